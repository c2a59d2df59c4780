/*
 * Receives the result of the asynchronous URL query, stores it in the shared holder and releases
 * the waiting thread through the latch.
 */
package unnamed;

import com.hihonor.framework.network.grs.IQueryUrlCallBack;

import java.util.concurrent.CountDownLatch;

public final class GrsUrlCallback implements IQueryUrlCallBack {
    public final ValueHolder3<String> $holder;
    public final CountDownLatch $latch;

    public GrsUrlCallback(ValueHolder3<String> urlHolder, CountDownLatch latch) {
        this.$holder = urlHolder;
        this.$latch = latch;
    }

    @Override
    public final void onCallBackFail(int errorCode) {
        SceneLog.logError("AbstractGrsUtil", "onCallBackFail: errorCode=" + errorCode);
        // Counts down without touching the holder, so the waiter keeps whatever value it preset.
        this.$latch.countDown();
    }

    @Override
    public final void onCallBackSuccess(String url) {
        SceneLog.logDebug("AbstractGrsUtil", "onCallBackSuccess: url=" + url);
        ValueHolder3<String> urlHolder = this.$holder;
        // A null URL is stored as an empty string.
        if (url == null) {
            url = "";
        }
        urlHolder.value = url;
        this.$latch.countDown();
    }
}
