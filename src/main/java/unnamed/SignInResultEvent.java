package unnamed;

import android.os.SystemClock;

import java.util.LinkedHashMap;

/**
 * Fills the "signin_suc" analytics event (033000404): the sign-in result, its error status, the
 * time it took since startTime (elapsedRealtime), the source and whether it ran on the main thread.
 */
public final class SignInResultEvent implements ResultConsumer<LinkedHashMap<String, String>> {
    public final long startTime;
    public final HeaderInfo result;
    public final String source;
    public final boolean mainThread;

    public SignInResultEvent(long startTime, HeaderInfo result, String source, boolean mainThread) {
        this.startTime = startTime;
        this.result = result;
        this.source = source;
        this.mainThread = mainThread;
    }

    @Override
    public void accept(LinkedHashMap<String, String> params) {
        params.put("isSuc", String.valueOf(result.isSuc));
        params.put("errorStatus", String.valueOf(result.errorStatus));
        params.put("costTime", String.valueOf(SystemClock.elapsedRealtime() - startTime));
        params.put("source", source);
        params.put("isMainThread", String.valueOf(mainThread));
    }
}
