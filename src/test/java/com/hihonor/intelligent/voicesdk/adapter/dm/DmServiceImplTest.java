/*
 * Drives DmServiceImpl against a simulated engine package in Robolectric. Each test installs a
 * package whose split list names the intention agent, then either maps the plugin component to an
 * in-process binder or makes binding throw or fail. The init helper idles the main looper until
 * the listener answers and folds success and error into one int, so each test asserts on a single
 * value. The dialog calls are then made synchronously, and the streamed variant's listener
 * collects its events into a list that is compared after the call returns.
 */
package com.hihonor.intelligent.voicesdk.adapter.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;

import com.hihonor.voiceengine.plugin.CCNluPluginService;

import unnamed.IPluginService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dialog turns reach the voice engine's intention agent, whole and streamed.
 */
@RunWith(RobolectricTestRunner.class)
public class DmServiceImplTest {

    /**
     * Registers the engine package with the shadow package manager, with the intention agent's
     * split name on its application info; a test still has to map the plugin component to a binder
     * before a bind can connect.
     */
    private static void installEngine(Application app) {
        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.hihonor.voiceengine";
        engine.applicationInfo = new ApplicationInfo();
        engine.applicationInfo.packageName = engine.packageName;
        engine.applicationInfo.splitNames = new String[] {"intentionagent"};
        shadowOf(app.getPackageManager()).installPackage(engine);
    }

    /** Starts init and waits for its answer: 1 once inited, minus the code of an error, 0 without an answer. */
    private static int init(DmServiceImpl dm) throws InterruptedException {
        // Stays 0 until a callback fires. An error stores the negated code, so error 1006 becomes
        // -1006 and cannot be confused with the 1 of success while codes are positive.
        AtomicInteger inited = new AtomicInteger();
        dm.init(new DialogListener() {
            @Override
            public void onInited() {
                inited.incrementAndGet();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                inited.set(-errCode);
            }
        });
        // Up to 200 rounds of looper idling plus a 10 ms sleep, about 2 s in all; idling delivers
        // the queued connection callback, and the sleep gives work off the main thread time to
        // post its answer.
        for (int i = 0; i < 200 && inited.get() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A result of 0 means no callback arrived within the budget, which the callers'
        // assertEquals then reports as a mismatch.
        return inited.get();
    }

    @Test
    public void dialogTurnsReachTheEngineWholeAndStreamed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installEngine(app);
        // Maps the engine's plugin component to an in-process binder, so the bind made during init
        // connects to it when the looper idles.
        shadowOf(app).setComponentNameAndServiceForBindService(
            new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.CCNluPluginService"),
            CCNluPluginService.newBinder());

        DmServiceImpl dm = new DmServiceImpl(app);
        assertEquals(1, init(dm));

        // doDialog returns the reply synchronously as a JSON string; the engine numbers turns from
        // 1 and echoes the text under heard.
        JSONObject first = new JSONObject(dm.doDialog("open the window"));
        assertEquals(1, first.getInt("turn"));
        assertEquals("open the window", first.getString("heard"));

        // Copy-on-write, so appends from callbacks on another thread cannot disturb the later
        // read.
        List<String> streamed = new CopyOnWriteArrayList<>();
        String answer = dm.doDialogStream("and the door", new IDialogStreamListener() {
            @Override
            public void onDmStreamResult(IDialogStreamResult result) {
                streamed.add(result.getType() + ":" + result.getData());
            }

            @Override
            public boolean isCanceled() {
                return false;
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                streamed.add("error:" + errorCode);
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
        // The second call is turn 2, so one DmServiceImpl instance keeps its session across the
        // whole and the streamed call.
        assertEquals(2, new JSONObject(answer).getInt("turn"));
        // One text event per word of "and the door", then an end event whose data equals the
        // returned answer; the final reply is both streamed and returned.
        assertEquals(List.of("text:and", "text:the", "text:door", "end:" + answer), streamed);
        // The history carries the first turn's text, so the streamed call continues the session
        // that doDialog opened.
        assertTrue(new JSONObject(answer).getJSONArray("history").toString().contains("open the window"));
    }

    @Test
    public void initReportsAnErrorWhenTheEngineCannotBeBound() {
        Application app = RuntimeEnvironment.getApplication();
        installEngine(app);
        List<String> errors = new CopyOnWriteArrayList<>();
        DialogListener listener = new DialogListener() {
            @Override
            public void onInited() {
                errors.add("inited");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                errors.add(errMsg);
            }
        };
        // Two instances whose context wrappers override the four-argument bindService: the first
        // throws, the second returns false. The same listener collects both outcomes in call
        // order.
        new DmServiceImpl(new ContextWrapper(app) {
            @Override
            public boolean bindService(Intent service, int flags, Executor executor, ServiceConnection conn) {
                // A SecurityException is expected to map to the permission message, and a false
                // return to the plain bind-failure message.
                throw new SecurityException("not allowed");
            }
        }).init(listener);
        new DmServiceImpl(new ContextWrapper(app) {
            @Override
            public boolean bindService(Intent service, int flags, Executor executor, ServiceConnection conn) {
                return false;
            }
        }).init(listener);
        // No looper idling precedes this check, so both failures must be reported synchronously
        // inside init, in the order of the two calls.
        assertEquals(List.of("no permission to bind service", "bind service fail"), errors);
    }

    /** An engine whose plugin service holds no intention agent: init hears of the disconnect instead of waiting. */
    @Test
    public void anEngineWithoutTheIntentionAgentReportsTheDisconnect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installEngine(app);
        // A plugin stub whose lookups return null for every name and code, so no intention-agent
        // binder can be obtained from it.
        shadowOf(app).setComponentNameAndServiceForBindService(
            new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.CCNluPluginService"),
            new IPluginService.Stub() {
                @Override
                public IBinder getBinder(String name) {
                    return null;
                }

                @Override
                public IBinder getSplitBinder(int code) {
                    return null;
                }
            });

        // -1006 means the listener's onError got code 1006 rather than an onInited.
        assertEquals(-1006, init(new DmServiceImpl(app)));
    }
}
