// Stand-in for the Honor framework's com.hihonor.android.os.ServiceManagerEx (not served by any
// registry): looks a system service binder up by name in the platform ServiceManager (null when
// no such service is registered).
package com.hihonor.android.os;

import android.os.IBinder;
import android.os.ServiceManager;

public final class ServiceManagerEx {
    private ServiceManagerEx() {
    }

    public static IBinder getService(String name) {
        return ServiceManager.getService(name);
    }
}
