/*
 * Reacts to the death of the binder held in SettingConnectionManager.huaweiSettingsService. It
 * first detaches itself from that binder, logging any throwable instead of rethrowing it. It then
 * clears the field and sets connectionState to 1, the same value the disconnect paths use.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class HuaweiDeathRecipient implements IBinder.DeathRecipient {
   @Override
   public final void binderDied() {
      SceneLog.logInfo("SettingConnectionManager", "service death");

      try {
         IInterface service = SettingConnectionManager.huaweiSettingsService;
         IBinder binder;
         if (service != null) {
            binder = service.asBinder();
            if (binder != null) {
               binder.unlinkToDeath(this, 0);
            }
         }
      } catch (Throwable e) {
         CryptoProviderUtil.logError("unlinkToDeath: throwable = ", e, "SettingConnectionManager");
      }

      // The reset runs even when unlinking failed, so the manager never keeps a dead service.
      SettingConnectionManager.huaweiSettingsService = null;
      SettingConnectionManager.connectionState = 1;
   }
}
