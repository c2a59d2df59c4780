/*
 * Returns the current user id from the vendor UserHandleEx class, chosen by device brand, or -1
 * when that call throws.
 */
package unnamed;

import com.hihonor.android.os.UserHandleEx;

public final class UserHandleCompat {
    public static final int getMyUserId() {
        int result = -1;
        try {
            // Honor devices use the Honor SDK, all others the Huawei one
            if (BrandChecker.isHonorDevice()) {
                result = UserHandleEx.myUserId();
            } else {
                result = com.huawei.android.os.UserHandleEx.myUserId();
            }
        } catch (Throwable e) {
            // Throwable is caught so that an Error, such as a missing vendor class or method, also
            // yields -1 instead of propagating.
            CryptoProviderUtil.logError("getMyUserId: throwable = ", e, "UseHandlerCompat");
            return result;
        }
        return result;
    }
}
