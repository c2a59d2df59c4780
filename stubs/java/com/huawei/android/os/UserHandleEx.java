// Stand-in for the Huawei framework's com.huawei.android.os.UserHandleEx (not served by any registry):
// the calling process's user id, from the platform UserHandle.
package com.huawei.android.os;

import android.os.UserHandle;

public final class UserHandleEx {
    private UserHandleEx() {
    }

    public static int myUserId() {
        return UserHandle.myUserId();
    }
}
