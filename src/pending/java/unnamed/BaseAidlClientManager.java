/*
 * Runs queued client tasks against a bound Android service. A 3001 message binds when idle;
 * onServiceConnected hands the binder to onBinderReady and posts 3002, after which doTask drains
 * mTaskQueue onto a shared three-thread pool. Disconnect (3003), a finished task with an empty
 * queue (3004) and exhausted bind retries (3005) each set serviceState back to 0, and 3005 also
 * fails every waiting task.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseAidlClientManager implements ServiceConnection {
    /**
     * Shared by all instances; decremented once for each queued task that the 3005 path fails.
     */
    public static final AtomicInteger pendingTasks = new AtomicInteger();
    /**
     * Shared by every instance, so at most three submitted tasks run at once across all managers.
     */
    public static final ExecutorService taskExecutor = Executors.newFixedThreadPool(3);
    public Context context;

    /**
     * Bound to a dedicated HandlerThread, so its messages are handled one at a time, off the main
     * thread.
     */
    public ClientHandler clientHandler;
    /**
     * 0 idle, 1 bind requested, 2 connected, as set by bindService and the handler.
     */
    public final AtomicInteger serviceState = new AtomicInteger(0);
    /**
     * False while a bind is pending; true after connect or after retries run out, which makes
     * later timeout checks return at once.
     */
    public final AtomicBoolean serviceConnected = new AtomicBoolean(false);
    /**
     * Replaced on each bind and counted down on connect; null until the first bindService.
     */
    public CountDownLatch connectedLatch = null;
    public final AtomicInteger retryCounter = new AtomicInteger(0);
    public final LinkedBlockingQueue mTaskQueue = new LinkedBlockingQueue<>();

    public BaseAidlClientManager(Context context) {
        HandlerThread handlerThread = new HandlerThread("BaseAIDLClientManager");
        this.context = context.getApplicationContext();
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        handlerThread.start();
        this.clientHandler = new ClientHandler(handlerThread.getLooper());
    }

    public static void doTask(BaseAidlClientManager baseAidlClientManager) {
        Objects.requireNonNull(baseAidlClientManager);
        SecurityUtils.logIfEnabled("BaseAIDLClientManager", "doTask", true);
        // Holding the queue lock while draining keeps a concurrent 3005 drain from also taking
        // these tasks.
        synchronized (baseAidlClientManager.mTaskQueue) {
            while (true) {
                ClientTask clientTask = (ClientTask) baseAidlClientManager.mTaskQueue.poll();
                if (clientTask == null) {
                    return;
                }
                try {
                    // A task whose submit throws has already been polled, so it is logged and
                    // neither run nor put back.
                    taskExecutor.submit(clientTask);
                } catch (RejectedExecutionException unused) {
                    SecurityUtils.logError("BaseAIDLClientManager", "Execute submit RejectedExecutionException!");
                } catch (NullPointerException unused2) {
                    SecurityUtils.logError("BaseAIDLClientManager", "Execute submit NullPointerException!");
                } catch (Exception unused3) {
                    SecurityUtils.logError("BaseAIDLClientManager", "Execute submit Exception!");
                }
            }
        }
    }

    public static void onServiceConnectedTimeout(BaseAidlClientManager baseAidlClientManager) {
        Objects.requireNonNull(baseAidlClientManager);
        SecurityUtils.logIfEnabled("BaseAIDLClientManager", "onServiceConnectedTimeout", true);
        // Nothing to do if the service connected, or retries already ran out, before this check.
        if (baseAidlClientManager.serviceConnected.get()) {
            return;
        }
        baseAidlClientManager.unbindService();
        SecurityUtils.logIfEnabled("BaseAIDLClientManager", "onServiceConnectedTimeout times num = " + baseAidlClientManager.retryCounter.get(), true);
        // Example: counts 0, 1 and 2 each lead to a rebind, so the fourth timeout, seeing 3, gives
        // up; four bind attempts in all.
        if (baseAidlClientManager.retryCounter.get() < 3) {
            baseAidlClientManager.retryCounter.addAndGet(1);
            baseAidlClientManager.bindService();
            return;
        }
        // Setting the flag stops further timeout handling; 3005 then fails the queued tasks on the
        // handler thread.
        baseAidlClientManager.serviceConnected.set(true);
        baseAidlClientManager.clientHandler.sendEmptyMessage(3005);
    }

    public abstract void onBinderReady(IBinder iBinder);

    public final void bindService() {
        SecurityUtils.logIfEnabled("BaseAIDLClientManager", "startService", true);
        this.serviceState.set(1);
        SecurityUtils.logIfEnabled("BaseAIDLClientManager", "checkServiceConnectedTimeout start", true);
        this.serviceConnected.set(false);
        // A fresh latch for this attempt, counted down by the next onServiceConnected.
        this.connectedLatch = new CountDownLatch(1);
        new Thread(new ServiceStartTask(this)).start();
        SecurityUtils.logIfEnabled("BaseAIDLClientManager", "begin to bindService", true);
        Intent intent = new Intent();
        // Only the null check matters here; NullPointerException if getInstance returns null.
        Objects.requireNonNull(AppContextSingleton.getInstance(this.context));
        // This cast and the one in unbindService both require the instance to be a
        // CloudAccountClient.
        Context context = ((CloudAccountClient) this).context;
        // The first of two action names for which PackageChecker.isInstalled returns true is used;
        // the action is null if neither is.
        String str = "com.hihonor.id.HnICloudService";
        if (!PackageChecker.isInstalled(context, str)) {
            str = "com.hihonor.id.ICloudService";
            if (PackageChecker.isInstalled(context, str)) {
                SecurityUtils.logIfEnabled("BaseUtil", "getCloudAccountService : com.hihonor.id.ICloudService", true);
            } else {
                str = null;
            }
        } else {
            SecurityUtils.logIfEnabled("BaseUtil", "getCloudAccountService : com.hihonor.id.HnICloudService", true);
        }
        intent.setAction(str);
        intent.setPackage("com.hihonor.id");
        try {
            // Flag 1 is Context.BIND_AUTO_CREATE; a false return or an exception is only logged,
            // and serviceState stays 1.
            if (this.context.bindService(intent, this, 1)) {
                return;
            }
            SecurityUtils.logError("BaseAIDLClientManager", "bind service failed");
        } catch (Exception unused) {
            SecurityUtils.logError("BaseAIDLClientManager", "bind service exception");
        }
    }

    public final void unbindService() {
        SecurityUtils.logIfEnabled("BaseAIDLClientManager", "unbind Service", true);
        try {
            // Context.unbindService throws IllegalArgumentException when the connection is not
            // bound, for example after a timeout already unbound it; that is logged and ignored.
            this.context.unbindService(this);
        } catch (Exception unused) {
            SecurityUtils.logIfEnabled("BaseAIDLClientManager", "unbind service error", true);
        }
        CloudAccountClient cloudAccountClient = (CloudAccountClient) this;
        // Clears the stored service under taskQueue, the same lock the handler's 3003 path uses.
        synchronized (cloudAccountClient.taskQueue) {
            cloudAccountClient.service = null;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        SecurityUtils.logIfEnabled("BaseAIDLClientManager", "onServiceConnected", true);
        try {
            this.retryCounter.set(0);
            onBinderReady(iBinder);
            // If onBinderReady throws, this flag, the 3002 message and the latch countDown are all
            // skipped, so serviceConnected stays false for onServiceConnectedTimeout.
            this.serviceConnected.set(true);
            this.clientHandler.sendEmptyMessage(3002);
            this.connectedLatch.countDown();
        } catch (RuntimeException unused) {
            SecurityUtils.logError("BaseAIDLClientManager", "onServiceConnected RuntimeException!");
        } catch (Exception unused2) {
            SecurityUtils.logError("BaseAIDLClientManager", "onServiceConnected Exception!");
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        SecurityUtils.logIfEnabled("BaseAIDLClientManager", "onServiceDisconnected", true);
        // The queue is left alone; the 3003 handler only drops the service and sets the state to
        // idle.
        this.retryCounter.set(0);
        this.clientHandler.sendEmptyMessage(3003);
    }

    /**
     * Drives the service state: 3001 start, 3002 connected, 3003 disconnected,
     * 3004 task finished, 3005 start failed.
     */
    public final class ClientHandler extends Handler {
        public ClientHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            SecurityUtils.logIfEnabled("BaseAIDLClientManager", MessageUtils.builder("msg.what: ").append(message.what).toString(), true);
            int what = message.what;
            if (what == 3001) {
                // State 2 falls through to doTask below; state 0 starts a bind; state 1 means a
                // bind is already under way, so nothing happens.
                if (serviceState.get() != 2) {
                    if (serviceState.get() == 0) {
                        bindService();
                    }
                    return;
                }
            } else {
                if (what != 3002) {
                    // Disconnect: state goes to idle and the service is cleared, while queued
                    // tasks wait for the next 3001.
                    if (what == 3003) {
                        serviceState.set(0);
                        CloudAccountClient cloudAccountClient = (CloudAccountClient) BaseAidlClientManager.this;
                        synchronized (cloudAccountClient.taskQueue) {
                            cloudAccountClient.service = null;
                            return;
                        }
                    }
                    if (what == 3004) {
                        // Unbinds only when no tasks are waiting; otherwise the connection stays
                        // up for them.
                        if (mTaskQueue.isEmpty()) {
                            SecurityUtils.logIfEnabled("BaseAIDLClientManager", "MSG_FINISH_TASK, unbind", true);
                            unbindService();
                            serviceState.set(0);
                        }
                        return;
                    }
                    // Every queued task is removed and failed with error code 40, under the lock
                    // that doTask also takes.
                    if (what == 3005) {
                        SecurityUtils.logIfEnabled("BaseAIDLClientManager", "MSG_START_SERVICE_FAILED all login return failed", true);
                        serviceState.set(0);
                        BaseAidlClientManager manager = BaseAidlClientManager.this;
                        SecurityUtils.logIfEnabled("BaseAIDLClientManager", "onBindServiceFailed", true);
                        synchronized (manager.mTaskQueue) {
                            while (true) {
                                ClientTask clientTask = (ClientTask) manager.mTaskQueue.poll();
                                if (clientTask == null) {
                                    return;
                                }
                                pendingTasks.decrementAndGet();
                                clientTask.onError(new ErrorStatus(40, "start APK service ERROR"));
                            }
                        }
                    }
                    return;
                }
                // Connected: mark state 2 and fall through to doTask.
                serviceState.set(2);
            }
            doTask(BaseAidlClientManager.this);
        }
    }
}
