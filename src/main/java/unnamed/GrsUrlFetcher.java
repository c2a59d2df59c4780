/*
 * Resolves a service URL synchronously. It builds lookup info from the request's app name, with
 * the service country set to the device's issue country. It then starts an asynchronous query with
 * GrsUrlCallback and blocks on a one-count latch until the callback fires or five seconds pass.
 * The holder starts as an empty string, so a failure or a timeout yields "".
 */
package unnamed;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.sceneservice.core.infrastructure.entity.req.GrsReq;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class GrsUrlFetcher {
    public final String getGrsUrl(Context context, GrsReq grsReq) {
        try {
            SceneLog.logDebug("GrsUtil", "enableGrsLog:pre env do nothing");
            GrsBaseInfo grsBaseInfo = new GrsBaseInfo(context);
            grsBaseInfo.setAppName(grsReq.getAppName());
            KotlinIntrinsics.checkParameterIsNotNull(context, "context");
            String issueCountry = grsBaseInfo.getIssueCountry();
            KotlinIntrinsics.checkExpressionValueIsNotNull(issueCountry, "grsBaseInfo.issueCountry");
            grsBaseInfo.setSerCountry(issueCountry);
            SceneLog.logInfo("AbstractGrsUtil", "getUrl start,serCountry=" + grsBaseInfo.getSerCountry());
            GrsClient grsClient = new GrsClient(context, grsBaseInfo);
            ValueHolder3<String> urlHolder = new ValueHolder3<>();
            urlHolder.value = "";
            CountDownLatch countDownLatch = new CountDownLatch(1);
            grsClient.ayncGetGrsUrl(grsReq.getServerName(), grsReq.getUrlKey(), new GrsUrlCallback(urlHolder, countDownLatch));
            // A timeout is only logged, and the method still returns the holder's current value.
            if (!countDownLatch.await(5L, TimeUnit.SECONDS)) {
                SceneLog.logError("AbstractGrsUtil", "getUrl: get grs time out");
            }
            SceneLog.logInfo("AbstractGrsUtil", "getUrl: end");
            return urlHolder.value;
        } catch (Throwable throwable) {
            // Any throwable, including an InterruptedException from await, propagates unwrapped.
            // The throw keyword lets this path end without a return.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as InterruptedException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
