// Stand-in for the Hihonor framework's com.hihonor.android.os.UserHandleEx (not served by any registry):
// the calling process's user id, from the platform UserHandle.
package com.hihonor.android.os;

import android.os.UserHandle;

public final class UserHandleEx {
    private UserHandleEx() {
    }

    public static int myUserId() {
        return UserHandle.myUserId();
    }
}
