/*
 * Built-in trigger that fires when the clock app's close broadcast arrives. addFence creates one
 * static receiver on first use and schedules a guard job. It points the receiver's callback at a
 * new CloseAlarmDispatcher for the given filter and registers the receiver with the application
 * context only on that first call. On receipt, the callback runs inside a coroutine started by
 * launchIO. The awareness-fence methods return fixed values, and Koin comes from the global
 * context.
 */
package com.hihonor.sceneservice.business.trigger.inner;

import kotlin.LazyKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import org.koin.core.context.GlobalContext;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.util.GuardJobSchedulerUtil;

import unnamed.AwarenessFenceManager;
import unnamed.CoroutinesExtendKt;
import unnamed.EventFilter;
import unnamed.RequiresPermissions;
import unnamed.SceneLog;
import unnamed.TriggerParam;

/**
 * 关闭任意闹钟 内置触发器
 */
@RequiresPermissions
public final class InnerCloseAnyClockTrigger implements AwarenessFenceManager, KoinComponent {
    /**
     * Static, so every trigger instance shares this one receiver; once set, later addFence calls
     * reuse it.
     */
    public static CloseAnyClockReceiver receiver;
    
    public InnerCloseAnyClockTrigger() {
        super();
    }
    
    /**
     * setFenceEnabled returns false, and getFenceKey and getFence return null, so no awareness
     * fence object is built; addFence also ignores its fenceKey and awarenessFence.
     */
    @Override
    public boolean setFenceEnabled(TriggerParam triggerParam, boolean enabled) {
        return false;
    }
    
    @Override
    public String getFenceKey(TriggerParam triggerParam) {
        return null;
    }
    
    @Override
    public AwarenessFence getFence(TriggerParam triggerParam) {
        return null;
    }
    
    /**
     * 闹钟关闭监听  通过广播监听  定时任务唤醒
     */
    @Override
    public void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        SceneLog.logInfo("InnerCloseAnyClockTrigger", "handleFence: ");
        // Records whether this call created the receiver; that decides below whether it gets
        // registered.
        boolean isNewReceiver = InnerCloseAnyClockTrigger.receiver == null;
        if (isNewReceiver) {
            InnerCloseAnyClockTrigger.receiver = new CloseAnyClockReceiver();
        }
        // The Application lookup goes through getKoin, so Koin's global context must be started
        // before getValue runs below.
        Lazy application = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationProvider(this));
        GuardJobSchedulerUtil.INSTANCE.scheduleGuardJob();
        CloseAnyClockReceiver closeAnyClockReceiver = InnerCloseAnyClockTrigger.receiver;
        if (closeAnyClockReceiver != null) {
            Context context = (Application) application.getValue();
            CloseAlarmDispatcher callback = new CloseAlarmDispatcher(eventDispatcher);
            SceneLog.logInfo("InnerCloseAnyClockTrigger", "register: ");
            // Replaces any earlier callback. After addFence(A) and then addFence(B), broadcasts
            // reach only B's dispatcher.
            closeAnyClockReceiver.triggerCallBack = callback;
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.hihonor.deskclock.close");
            // Later calls stop here after swapping the callback, so the receiver is registered
            // once.
            if (!isNewReceiver) {
                return;
            }
            // From API 33, a runtime receiver for non-system broadcasts must state its export
            // flag. It is exported here so the clock app's broadcast can arrive, and the
            // permission argument limits senders to those holding that permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.getApplicationContext().registerReceiver(closeAnyClockReceiver, filter,
                        "com.hihonor.deskclock.broadcast.permission", null, Context.RECEIVER_EXPORTED);
            } else {
                context.getApplicationContext().registerReceiver(closeAnyClockReceiver, filter,
                        "com.hihonor.deskclock.broadcast.permission", null);
            }
        }
    }
    
    /**
     * Does nothing; the dispatcher arrives only through addFence.
     */
    @Override
    public void setEventDispatcher(EventFilter eventDispatcher) {
    }
    
    /**
     * Returns true without unregistering the receiver or clearing its callback.
     */
    @Override
    public boolean removeFence(TriggerParam triggerParam, boolean setEventDispatcher) {
        return true;
    }
    
    /**
     * GlobalContext.get() throws if Koin has not been started.
     */
    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
    
    public static final class CloseAnyClockReceiver extends BroadcastReceiver {
        /**
         * Set by addFence; while it is null, a received broadcast only logs a warning.
         */
        public Function0<Unit> triggerCallBack;
        
        public CloseAnyClockReceiver() {
            super();
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
            SceneLog.logInfo("InnerCloseAnyClockTrigger", "onReceive: ");
            // A null context or intent skips the callback and logs an error instead.
            if (context != null && intent != null) {
                // 在协程中执行触发回调
                final class NotifyTriggerTask extends SuspendLambda implements Function2<Object, Object, Object> {
                    
                    NotifyTriggerTask(Continuation<? super NotifyTriggerTask> continuation) {
                        super(2, (Continuation) continuation);
                    }
                    
                    @Override
                    public final Object invoke(Object scope, Object completion) {
                        // Builds a fresh task and runs its body directly; the body never suspends,
                        // so this returns Unit.
                        NotifyTriggerTask task = new NotifyTriggerTask((Continuation) completion);
                        Unit unit = Unit.INSTANCE;
                        task.invokeSuspend(unit);
                        return unit;
                    }
                    
                    @Override
                    public final Object invokeSuspend(Object result) {
                        Function0<Unit> callback = CloseAnyClockReceiver.this.triggerCallBack;
                        if (callback != null) {
                            callback.invoke();
                        } else {
                            SceneLog.logWarn("InnerCloseAnyClockTrigger",
                                    "onReceive: triggerCallBack had not initialed");
                        }
                        return Unit.INSTANCE;
                    }
                    
                    /**
                     * Gives the coroutine machinery a fresh instance for each start.
                     */
                    @Override
                    public final Continuation<Unit> create(Object value,
                            Continuation<?> completion) {
                        return (Continuation<Unit>) (Continuation)
                                new NotifyTriggerTask((Continuation) completion);
                    }
                }
                // onReceive returns as soon as the task is handed to launchIO; the callback runs
                // later inside it.
                CoroutinesExtendKt.launchIO(new NotifyTriggerTask(null));
                return;
            }
            SceneLog.logError("InnerCloseAnyClockTrigger", "onReceive: context is null or intent is null.");
        }
    }
}
