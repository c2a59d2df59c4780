package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The callback binder registered with the older (Huawei) voice-settings service.
 */
public final class SettingsCallback extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
