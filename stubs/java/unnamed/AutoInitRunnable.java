// Stand-in for the Honor push SDK's auto-init task (not served by any registry): fetches the
// app's push token from the push service and hands it to the app's HonorMessageService
// (onNewToken), as the SDK does when auto init is enabled.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hihonor.push.framework.aidl.entity.PushTokenResult;
import com.hihonor.push.sdk.HonorMessageService;

public final class AutoInitRunnable implements Runnable {
    private final Context context;

    public AutoInitRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            PushRequest request = new GetPushTokenRequest(context);
            request.header = PushSdkUtils.buildHeader(context);
            String token = ((PushTokenResult) TaskAwaiter.await(PushApiClient.INSTANCE.execute(request))).getPushToken();
            Intent intent = new Intent(HonorMessageService.ACTION).setPackage(context.getPackageName());
            intent.putExtra(HonorMessageService.EXTRA_TOKEN, token);
            context.startService(intent);
        } catch (Exception e) {
            Log.e("AutoInitRunnable", "push auto init failed", e);
        }
    }
}
