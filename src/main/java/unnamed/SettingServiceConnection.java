/*
 * Receives the settings service binder and publishes it through static fields of
 * SettingConnectionManager. On connect it picks one of two interface flavors by an installed
 * package's version code. It wraps and stores the binder, registers the manager's callback object,
 * links a death recipient, then sets connectionState to 3 and counts connectLatch down. A failure,
 * a disconnect or a dead binding clears both service fields and sets state 1. Only the failure and
 * disconnect paths count the latch down.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;

public final class SettingServiceConnection implements ServiceConnection {
   @Override
   public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
      SceneLog.INSTANCE.logPrivacy("SettingConnectionManager", "onServiceConnected: ", String.valueOf(componentName));
      SettingConnectionManager manager = SettingConnectionManager.INSTANCE;
      Context context = (Application) SettingConnectionManager.application$delegate.getValue();
      Intrinsics.checkParameterIsNotNull(context, "context");
      long versionCode = 0L;

      boolean isHonor;
      // isHonor is true only when the package is installed and its long version code exceeds
      // 800000000. For example, 800000001 gives true, while exactly 800000000, a missing package
      // or any throwable gives false.
      honorCheck: {
         try {
            PackageManager packageManager = context.getPackageManager();
            versionCode = packageManager.getPackageInfo("com.hihonor.magicvoice", PackageManager.GET_META_DATA).getLongVersionCode();
            if (versionCode > 800000000L) {
               isHonor = true;
               break honorCheck;
            }
         } catch (Throwable e) {
            isHonor = false;
            break honorCheck;
         }

         isHonor = false;
      }

      if (isHonor) {
         MiscUtils.logDebug("is honor service: ", true, "SettingConnectionManager");
      } else {
         MiscUtils.logDebug("is honor service: ", false, "SettingConnectionManager");
      }

      try {
         int defaultCode;
         SettingsService honorService;
         ISettingsService huaweiService;
         if (isHonor) {
            defaultCode = SettingsService.SettingsServiceStub.TRANSACT_FALLBACK;
            if (iBinder == null) {
               honorService = null;
            } else {
               String descriptor = "com.hihonor.hivoice.ISettingsService";
               // queryLocalInterface returns the service object itself when it lives in this
               // process. Otherwise calls go through a proxy over the binder.
               IInterface localInterface = iBinder.queryLocalInterface(descriptor);
               if (localInterface != null && localInterface instanceof SettingsService) {
                  honorService = (SettingsService) localInterface;
               } else {
                  honorService = new SettingsService.SettingsServiceStub.SettingsServiceProxy(iBinder);
               }
            }

            SettingConnectionManager.honorSettingsService = honorService;
            if (honorService != null) {
               // The callback comes from a lazy delegate on the manager, so it is created on first
               // use here.
               honorService.registerCallback((SettingsEngine) SettingConnectionManager.settingsEngine$delegate.getValue());
            }

            // Reads the stored field back, so the recipient is linked to the same binder it later
            // unlinks from.
            IInterface service = SettingConnectionManager.honorSettingsService;
            if (service != null) {
               IBinder serviceBinder = service.asBinder();
               if (serviceBinder != null) {
                  HonorDeathRecipient recipient = new HonorDeathRecipient();
                  // linkToDeath throws RemoteException if the binder is already dead, which lands
                  // in the catch below and resets the state.
                  serviceBinder.linkToDeath(recipient, 0);
               }
            }
         } else {
            defaultCode = ISettingsService.Stub.defaultResult;
            if (iBinder == null) {
               huaweiService = null;
            } else {
               String descriptor = "com.huawei.hivoice.ISettingsService";
               IInterface localInterface = iBinder.queryLocalInterface(descriptor);
               if (localInterface != null && localInterface instanceof ISettingsService) {
                  huaweiService = (ISettingsService) localInterface;
               } else {
                  huaweiService = new ISettingsService.Stub.Proxy2(iBinder);
               }
            }

            // This branch fills only huaweiSettingsService, and the other branch only
            // honorSettingsService. Neither clears the other field.
            SettingConnectionManager.huaweiSettingsService = huaweiService;
            if (huaweiService != null) {
               huaweiService.registerCallback((SettingsCallback) SettingConnectionManager.settingsCallback$delegate.getValue());
            }

            IInterface service = SettingConnectionManager.huaweiSettingsService;
            if (service != null) {
               IBinder serviceBinder = service.asBinder();
               if (serviceBinder != null) {
                  HuaweiDeathRecipient recipient = new HuaweiDeathRecipient();
                  serviceBinder.linkToDeath(recipient, 0);
               }
            }
         }

         // Counting the latch down here, in the catch, and on disconnect releases a waiter however
         // the attempt ends.
         SettingConnectionManager.connectionState = 3;
         SettingConnectionManager.connectLatch.countDown();
         StringBuilder builder = new StringBuilder();
         // Logs whichever field is set, checking honorSettingsService first.
         IInterface connectedService = SettingConnectionManager.honorSettingsService;
         if (connectedService == null) {
            connectedService = SettingConnectionManager.huaweiSettingsService;
         }

         SceneLog.logInfo("SettingConnectionManager", builder.append("onServiceConnected: ").append(connectedService).toString());
      } catch (Throwable e) {
         // Any throwable from wrapping, registering or linking drops both services, so a
         // half-set-up service is never left published.
         CryptoProviderUtil.logError("Error in onServiceConnected: throwable = ", e, "SettingConnectionManager");
         SettingConnectionManager.honorSettingsService = null;
         SettingConnectionManager.huaweiSettingsService = null;
         SettingConnectionManager.connectionState = 1;
         SettingConnectionManager.connectLatch.countDown();
      }

   }

   @Override
   public void onServiceDisconnected(ComponentName componentName) {
      SceneLog.INSTANCE.logPrivacy("SettingConnectionManager", "onServiceDisconnected: ", String.valueOf(componentName));
      SettingConnectionManager.honorSettingsService = null;
      SettingConnectionManager.huaweiSettingsService = null;
      SettingConnectionManager.connectionState = 1;
      SettingConnectionManager.connectLatch.countDown();
   }

   @Override
   public void onBindingDied(ComponentName componentName) {
      // Unlike onServiceDisconnected, this path leaves connectLatch untouched.
      ServiceConnection.super.onBindingDied(componentName);
      SceneLog.INSTANCE.logPrivacy("SettingConnectionManager", "onBindingDied: ", String.valueOf(componentName));
      SettingConnectionManager.honorSettingsService = null;
      SettingConnectionManager.huaweiSettingsService = null;
      SettingConnectionManager.connectionState = 1;
   }
}
