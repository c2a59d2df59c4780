/*
 * Static helpers plus two instance methods. They cover coroutine plumbing (an async launcher, a
 * suspending delay and a blocking runner), an id generator, an intent extras check, a timed
 * network post, readers for streams and assets, and a ValueFactory that builds lists.
 * readAssetString reads through readStream. runBlockingWait and closeQuietly pass their throwables
 * through sneakyThrow, so checked exceptions escape without being declared.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.secure.android.common.intent.SafeIntent;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.Dispatchers;

public final class AppUtils implements ValueFactory {
    /**
     * Starts block in the scope's context merged with context, and returns the coroutine as a
     * Deferred. The start mode is fixed to DEFAULT.
     */
    public static Deferred launchAsync(CoroutineScope coroutineScope, CoroutineContext context, Function2 function2) {
        CoroutineStart coroutineStart = CoroutineStart.DEFAULT;
        CoroutineContext coroutineContext = CoroutineContextKt.newCoroutineContext(coroutineScope, context);
        dx coroutine;
        // DEFAULT is not lazy, so the dx branch is the one taken.
        if (coroutineStart.isLazy()) {
            coroutine = new f41<>(coroutineContext, function2);
        } else {
            coroutine = new dx<>(coroutineContext, true);
        }
        // The coroutine is passed as both receiver and completion, so block runs with it as its
        // scope and block's result completes it.
        coroutineStart.invoke(function2, coroutine, coroutine);
        return coroutine;
    }

    /**
     * Suspends for j milliseconds. A non-positive j returns Unit at once without suspending.
     * Long.MAX_VALUE suspends with no resume scheduled, so only cancellation ends the wait.
     */
    public static final Object delay(long j, Continuation<? super Unit> continuation) {
        if (j <= 0) {
            return Unit.INSTANCE;
        }
        lk cancellableContinuation = new lk<>(IntrinsicsKt.intercepted(continuation));
        cancellableContinuation.initCancellability();
        if (j < Long.MAX_VALUE) {
            // Prefers the context's interceptor when it implements Delay, and otherwise falls back
            // to lw.a.
            CoroutineContext.Element element = cancellableContinuation.context.get(ContinuationInterceptor.Key);
            if (!(element instanceof Delay)) {
                element = null;
            }
            Delay delay = (Delay) element;
            if (delay == null) {
                delay = lw.a;
            }
            delay.scheduleResumeAfterDelay(j, cancellableContinuation);
        }
        // COROUTINE_SUSPENDED is passed up so the caller suspends until the scheduled resume; any
        // other result means the wait is already over, and Unit is returned.
        Object result = cancellableContinuation.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }


    /**
     * Builds a 32-character id: the builder's prefix text, then the current time in hex, then
     * random decimal digits to fill the rest. For example, a 14-character prefix plus time leaves
     * 32-14=18 digits; if it is already 32 or longer, no digits are added.
     */
    public static String createMagicId() {
        StringBuilder sb = StringBuilderFactory.newBuilder("APP");
        sb.append(Long.toHexString(System.currentTimeMillis()));
        SecureRandom secureRandom;
        try {
            secureRandom = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            secureRandom = new SecureRandom();
            Logger3.error("nf1", "magicHome sdk NoSuchAlgorithmException,", e.getMessage());
        }
        int c = 32 - sb.length();
        for (int i = 0; i < c; i++) {
            sb.append(secureRandom.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * Returns true for a null intent, for a SafeIntent whose d() is true, and for a plain Intent
     * whose extras throw when read. It returns false when a plain Intent's extras can be read or
     * when d() is false; each true result is logged.
     */
    public static boolean hasIntentBomb(Intent intent) {
        boolean hasBomb = true;
        if (intent == null) {
            SecurityLog.log("IntentUtils", "intent is null");
        } else if (intent instanceof SafeIntent) {
            Pattern pattern = SecurityLog.PATTERN;
            if (!TextUtils.isEmpty("safe intent")) {
                Log.i(SecurityLog.formatTag("IntentUtils"), SecurityLog.formatMessage("safe intent", false));
            }
            hasBomb =  ((SafeIntent) intent).d();
        } else {
            try {
                // Reading any extra makes the extras bundle unparcel, so malformed extras show up
                // here as an exception.
                intent.getStringExtra("ANYTHING");
                hasBomb = false;
            } catch (Exception e) {
            }
        }
        if (hasBomb) {
            SecurityLog.log("IntentUtils", "hasIntentBomb");
        }
        return hasBomb;
    }

    /**
     * Runs block on the calling thread and waits until it completes. It uses the current TaskLoop
     * as the context, adding the default dispatcher when that context has no interceptor. After
     * starting block, it processes events and parks until the coroutine state is no longer a
     * ConfigSource3.
     */
    public static Object runBlockingWait(Function2 block) throws InterruptedException {
        try {
            Thread currentThread = Thread.currentThread();
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
            CompletedFailure completedFailure = null;
            ThreadScopedHolder threadlocalHolder = ThreadScopedHolder.instance;
            TaskLoop a = ThreadScopedHolder.current();
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            CoroutineContext context = a != defaultDispatcher && a.get(key) == null ? a.plus(defaultDispatcher) : a;
            bg blockingCoroutine = new bg<>(context, currentThread, a);
            CoroutineStart.DEFAULT.invoke(block, blockingCoroutine, blockingCoroutine);
            // The loop's use count is raised before the wait and lowered in the finally block, so
            // it stays balanced when an interrupt or an exception ends the wait.
            TaskLoop startLoop = blockingCoroutine.eventLoop;
            if (startLoop != null) {
                int flags = TaskLoop.FLAGS;
                startLoop.incrementUseCount(false);
            }
            try {
                while (true) {
                    // Thread.interrupted clears the flag; the coroutine is cancelled with the same
                    // InterruptedException that is then thrown.
                    if (Thread.interrupted()) {
                        InterruptedException interruptedException = new InterruptedException();
                        blockingCoroutine.cancelCoroutine(interruptedException);
                        throw interruptedException;
                    }
                    TaskLoop eventLoop2 = blockingCoroutine.eventLoop;
                    // The value from processNextEvent sets the park time in nanoseconds; with no
                    // loop the park has no bound, so only an unpark or an interrupt wakes the
                    // thread.
                    long processNextEvent = eventLoop2 == null ? Long.MAX_VALUE : eventLoop2.processNextEvent();
                    if (!(blockingCoroutine.getState() instanceof ConfigSource3)) {
                        break;
                    }
                    LockSupport.parkNanos(blockingCoroutine, processNextEvent);
                }
            } finally {
                TaskLoop endLoop = blockingCoroutine.eventLoop;
                if (endLoop != null) {
                    int flags = TaskLoop.FLAGS;
                    endLoop.decrementUseCount(false);
                }
            }
            // A Value2 wrapper is unwrapped to its result. A CompletedFailure rethrows its cause;
            // any other state is returned as block's result.
            Object state2 = blockingCoroutine.getState();
            Value2 value2 = state2 instanceof Value2 ? (Value2) state2 : null;
            if (value2 != null) {
                state2 = value2.result;
            }
            if (state2 instanceof CompletedFailure) {
                completedFailure = (CompletedFailure) state2;
            }
            if (completedFailure != null) {
                throw completedFailure.cause;
            }
            return state2;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }



    /**
     * Sends the request and measures it with elapsedRealtimeNanos. Type 2 goes through the preload
     * helper when WuRegistry holds at least one key. Otherwise an empty url gives a result with
     * only the elapsed time, and any other request is posted directly. A throwable from the
     * request is logged and returned in the PostResult together with its elapsed time.
     */
    public PostResult postData(NetPostRequest request) {
        long start = SystemClock.elapsedRealtimeNanos();
        try {
            String[] urlGroup = (String[]) WuRegistry.INSTANCE.store.keys.clone();
            if (request.type == 2 && urlGroup.length > 0) {
                HttpResponseInfo response = PreloadHelper.getInstance().sendRequest(request.body, request.headers, "preload_url_tag");
                long end = SystemClock.elapsedRealtimeNanos();
                return new PostResult(response, end - start);
            }
            if (TextUtils.isEmpty(request.url)) {
                long end = SystemClock.elapsedRealtimeNanos();
                return new PostResult(end - start);
            }
            HttpResponseInfo response = HttpClient.postRequest(request.url, request.body, request.headers);
            long end = SystemClock.elapsedRealtimeNanos();
            return new PostResult(response, end - start);
        } catch (Throwable th) {
            Logger2.warn("NetManager", StringBuilderFactory.newBuilder("postData failE=")
                    .append(AndroidUtils.stackTraceOf(th)).toString());
            long end = SystemClock.elapsedRealtimeNanos();
            return new PostResult(th, end - start);
        }
    }

    /**
     * Closes closeable when it is non-null. With no pending th, a close failure propagates through
     * sneakyThrow. With a pending th, a close failure is passed to addSuppressedException together
     * with th and is not rethrown.
     */
    public static final void closeQuietly(Closeable closeable, Throwable th) {
        try {
            if (closeable != null) {
                if (th == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable th2) {
                        BiReportUtils.addSuppressedException(th, th2);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Joins every line with its line terminator dropped, so "a\nb\n" gives "ab". The text is
     * decoded with the platform default charset. Read errors propagate; close errors are only
     * logged.
     */
    public static final String readStream(InputStream inputStream) throws Exception {
        StringBuilder sb = new StringBuilder();
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            return sb.toString();
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
                SceneLog.logWarn("FileUtils", "getStringFromInputStream close exception");
            }
        }
    }

    /**
     * Returns the named asset's text through readStream, or an empty string when anything throws,
     * including a missing asset. The stream is closed in the finally block, and a close failure is
     * only logged.
     */
    public static final String readAssetString(Context context, String fileName) {
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream = null;
        try {
            try {
                inputStream = assetManager.open(fileName);
                return readStream(inputStream);
            } catch (Exception e) {
                SceneLog.logWarn("FileUtils", "readAssertResource getStr exception");
                return "";
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                    SceneLog.logWarn("FileUtils", "readAssertResource close exception");
                }
            }
        }
    }

    /**
     * Each call returns a new empty ArrayList, so no two callers share a list.
     */
    @Override
    public Object construct() {
        return new ArrayList();
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
