// Stand-in for the Honor framework's com.hihonor.android.content.pm.ApplicationInfoEx (not served
// by any registry): whether an app is a privileged system app, from the platform ApplicationInfo.
package com.hihonor.android.content.pm;

import android.content.pm.ApplicationInfo;

public final class ApplicationInfoEx {
    private ApplicationInfoEx() {
    }

    public static boolean isPrivilegedApp(ApplicationInfo applicationInfo) {
        return applicationInfo.isPrivilegedApp();
    }
}
