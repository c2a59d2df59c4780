/*
 * Runnable that queries an account content provider for the login state, reads hasLogin and
 * loginLevel from the returned rows, then releases a latch and, unless cancelled, reports the
 * result to a callback. The latch and the cancellation flag are shared with whoever started the
 * task, which can wait on the latch and set the flag to suppress the callback. When the context is
 * an Activity the callback is posted to its UI thread; otherwise it runs on the thread executing
 * run().
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LoginStatusQuery implements Runnable {
    public final LoginCallback callback;
    public final CountDownLatch latch;
    public final AtomicBoolean cancelled;
    public final Context context;

    public LoginStatusQuery(Context context, CountDownLatch countDownLatch, AtomicBoolean atomicBoolean, LoginCallback loginCallback) {
        this.context = context;
        this.latch = countDownLatch;
        this.cancelled = atomicBoolean;
        this.callback = loginCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Defaults reported when the query fails, returns no rows or lacks columns: not logged in,
        // level -2.
        int hasLogin = 0;
        int loginLevel = -2;
        Cursor cursor = null;
        try {
            Uri parse = Uri.parse("content://" + "com.hihonor.id.api.provider" + "/has_login");
            cursor = this.context.getContentResolver().query(parse, null, null, null, null);
            if (cursor == null) {
                LogUtil.e("SDKAccountManager", "isAccountAlreadyLogin cursor is null.");
            }
            // Every row is read and the last row's values win; only a stored 1 counts as logged
            // in, so 2 becomes 0.
            while (cursor != null && cursor.moveToNext()) {
                String str;
                int columnIndex2 = cursor.getColumnIndex("hasLogin");
                // Without a hasLogin column the row changes nothing, and loginLevel is read only
                // when hasLogin was found.
                if (columnIndex2 == -1) {
                    str = "isAccountAlreadyLogin index -1";
                } else {
                    hasLogin = cursor.getInt(columnIndex2);
                    hasLogin = 1 == hasLogin ? 1 : 0;
                    int columnIndex3 = cursor.getColumnIndex("loginLevel");
                    if (columnIndex3 == -1) {
                        str = "account loginLevel index -1";
                    } else {
                        loginLevel = cursor.getInt(columnIndex3);
                        str = "account loginLevel is" + loginLevel;
                    }
                }
                LogUtil.logIfEnabled("SDKAccountManager", str, true);
            }
        } catch (SQLException unused) {
            LogUtil.logIfEnabled("SDKAccountManager", "isAccountAlreadyLogin SQLException.", true);
        } catch (IllegalArgumentException unused2) {
            LogUtil.logIfEnabled("SDKAccountManager", "isAccountAlreadyLogin IllegalArgumentException.", true);
        } catch (SecurityException unused3) {
            LogUtil.logIfEnabled("SDKAccountManager", "isAccountAlreadyLogin SecurityException.", true);
        } catch (Throwable unused4) {
            LogUtil.logIfEnabled("SDKAccountManager", "isAccountAlreadyLogin Throwable.", true);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The latch is released before the callback runs, so a waiting thread may resume first; it
        // is released even after a failed query.
        this.latch.countDown();
        // Checked after the countdown, so a waiter that gave up can still suppress the callback by
        // setting the flag.
        if (!this.cancelled.get()) {
            LoginCallback loginCallback = this.callback;
            if (loginCallback != null) {
                if (this.context instanceof Activity) {
                    // Copied into final locals for the UI-thread runnable; a nonzero hasLogin is
                    // reported as true.
                    final int loginResult = hasLogin;
                    final int level = loginLevel;
                    ((Activity) this.context).runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            LoginStatusQuery.this.callback.onLoginResult(loginResult != 0, level);
                        }
                    });
                } else {
                    loginCallback.onLoginResult(hasLogin != 0, loginLevel);
                }
            }
        }
        LogUtil.logIfEnabled("SDKAccountManager", "isLogin result ", true);
    }
}
