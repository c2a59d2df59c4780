/*
 * Receives the voice SDK init callback and records the code and message in VoiceKitHelper's static
 * fields. It marks the helper initialized only on code 0, then releases the latch that the
 * initializing thread waits on.
 */
package unnamed;

import com.hihonor.intelligent.callback.SdkInitCallBack;

import java.util.concurrent.CountDownLatch;

public final class SdkInitListener implements SdkInitCallBack {

    public final CountDownLatch latch;


    public SdkInitListener(CountDownLatch latch) {
        this.latch= latch;
    }

    @Override
    public final void result(int code, String msg) {

        VoiceKitHelper.initCode=code;
        VoiceKitHelper.initMessage=msg;
        LogUtil2.logValue("initVoiceKit: code = ", code, "VoiceKitHelper");
        if (code == 0) {
            VoiceKitHelper.initialized = true;
        }
        this.latch.countDown();
    }
}
