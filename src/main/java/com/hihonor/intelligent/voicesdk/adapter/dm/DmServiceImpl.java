/*
 * Routes dialog calls to one of two back ends chosen once in the constructor: a dialog service
 * manager in the voice engine when that package ships the intention-agent split, otherwise the AI
 * engine's own dialog service. Only the field for the chosen back end is created, and every method
 * branches on the same final flag, so the other field stays null. init stores the caller's
 * DialogListener and, on the voice path, binds the engine service; doDialog, doDialogStream and
 * destroy forward to the back end, adapting listeners and results between each back end's types
 * and the caller's.
 */
package com.hihonor.intelligent.voicesdk.adapter.dm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import java.util.Objects;
import java.util.concurrent.Executors;

import unnamed.DialogErrorListener;
import unnamed.DialogServiceManager;
import unnamed.DialogStreamListener;
import unnamed.DmEngineProxy;
import unnamed.DmLog;
import unnamed.DmServiceWrapper;
import unnamed.TextCallbackAdapter;

/**
 * to access dialog service
 */
public class DmServiceImpl implements DmService {
    private static final String TAG = "DmServiceImpl";

    /**
     * Fixed at construction; decides which of the two service fields below is non-null.
     */
    private final boolean isVoiceEngineAvailable;

    /**
     * Created only when the voice engine is used; null otherwise.
     */
    private DialogServiceManager dmServiceInVoiceEngine;

    /**
     * Created only when the voice engine is not used; null otherwise.
     */
    private com.hihonor.aipluginengine.dm.device.impl.DmServiceImpl dmServiceInAiEngine;

    /**
     * Held so the adapter callbacks built in init can forward errors and init completion to the
     * caller.
     */
    private DialogListener dialogListener;

    @Override
    public void destroy() {
        if (isVoiceEngineAvailable) {
            DmLog.logInfo(TAG, "destroy called");
            // The dialog wrapper may still be null; destroy then only logs an error instead of
            // throwing.
            DmServiceWrapper dmServiceWrapper = dmServiceInVoiceEngine.dialog;
            if (dmServiceWrapper != null) {
                dmServiceWrapper.destroy();
            } else {
                DmLog.logError(TAG, "destroy error, dmServiceWrapper has not be init");
            }
        } else {
            dmServiceInAiEngine.destroy();
        }
    }

    @Override
    public String doDialog(String cardInfo) throws RemoteException {
        if (isVoiceEngineAvailable) {
            DmLog.logInfo(TAG, "doDialog called");
            // On the voice path an unset wrapper yields null rather than an exception; the AI path
            // forwards directly.
            DmServiceWrapper dmServiceWrapper = dmServiceInVoiceEngine.dialog;
            if (dmServiceWrapper != null) {
                return dmServiceWrapper.doDialog(cardInfo);
            }
            DmLog.logError(TAG, "doDialog error");
            return null;
        }
        return dmServiceInAiEngine.doDialog(cardInfo);
    }

    @Override
    public String doDialogStream(String cardInfo, IDialogStreamListener listener) throws RemoteException {
        if (isVoiceEngineAvailable) {
            // Adapter that forwards to the caller's listener; asBinder and isCanceled pass
            // straight through so the engine sees the caller's binder and cancel state.
            DialogStreamListener streamListener = new DialogStreamListener() {
                @Override
                public IBinder asBinder() {
                    return listener.asBinder();
                }

                @Override
                public boolean isCanceled() throws RemoteException {
                    return listener.isCanceled();
                }

                @Override
                public void onDmStreamResult(com.hihonor.voicekit.dm.service.IDialogStreamResult result)
                        throws RemoteException {
                    // Data and type are copied into the caller's result class, since the engine's
                    // result type is a different class.
                    IDialogStreamResult t = new IDialogStreamResult();
                    t.setData(result.getData());
                    t.setType(result.getType());
                    listener.onDmStreamResult(t);
                }

                @Override
                public void onError(int code, String errMsg) throws RemoteException {
                    listener.onError(code, errMsg);
                }
            };
            DmLog.logInfo(TAG, "doDialog stream called");
            if (dmServiceInVoiceEngine.dialog != null) {
                // TextCallbackAdapter wraps the stream listener for the wrapper's callback API;
                // the returned string is passed back unchanged.
                return dmServiceInVoiceEngine.dialog.sendTextWithCallback(cardInfo,
                        new TextCallbackAdapter(streamListener));
            }
            DmLog.logError(TAG, "doDialog stream error, dmServiceWrapper has not be init");
            return null;
        }
        // The AI path builds the same kind of adapter against the AI engine's listener and result
        // types.
        return dmServiceInAiEngine.doDialogStream(cardInfo,
                new com.hihonor.aipluginengine.dm.service.IDialogStreamListener() {
                    @Override
                    public IBinder asBinder() {
                        return listener.asBinder();
                    }

                    @Override
                    public boolean isCanceled() throws RemoteException {
                        return listener.isCanceled();
                    }

                    @Override
                    public void onDmStreamResult(com.hihonor.aipluginengine.dm.service.IDialogStreamResult result)
                            throws RemoteException {
                        IDialogStreamResult t = new IDialogStreamResult();
                        t.setData(result.getData());
                        t.setType(result.getType());
                        listener.onDmStreamResult(t);
                    }

                    @Override
                    public void onError(int code, String errMsg) throws RemoteException {
                        listener.onError(code, errMsg);
                    }
                });
    }

    public void init(DialogListener listener) {
        LogUtil.info(TAG, "dialog init called");
        // requireNonNull fails fast with NullPointerException before any listener is installed or
        // any binding starts.
        dialogListener = Objects.requireNonNull(listener, "listener is null");
        if (isVoiceEngineAvailable) {
            DialogErrorListener initListener = new DialogErrorListener() {
                @Override
                public void onError(int errCode, String errMsg) {
                    dialogListener.onError(errCode, errMsg);
                }

                @Override
                public void onInited() {
                    dialogListener.onInited();
                }
            };
            DmLog.logInfo(TAG, "dialog init called");
            // The manager's error listener is replaced before any check, so the failures reported
            // below reach the caller.
            dmServiceInVoiceEngine.errorListener = initListener;
            DmEngineProxy engineProxy = dmServiceInVoiceEngine.engine;
            // With no engine proxy, error 1007 is reported through the listener just installed and
            // init stops.
            if (engineProxy == null) {
                DmLog.logError(TAG, "init call dead aiengine");
                dmServiceInVoiceEngine.errorListener.onError(1007, "init call dead aiengine");
                return;
            }
            DmEngineProxy.ServiceCallback bindCallback = dmServiceInVoiceEngine.connection;
            // A missing bind callback only logs a warning; no error callback is made, and init
            // itself never calls onInited.
            if (bindCallback == null) {
                DmLog.logWarn("bind callback is null");
            } else if (engineProxy.bindState.get() == 1) {
                // state 1: the service has already been bound
                DmLog.logWarn("bind service not repeat call");
            } else {
                // Callback and service name go onto the proxy before the bind attempt, so they
                // stay set even if the bind fails.
                engineProxy.callback = bindCallback;
                engineProxy.serviceName = "intention_agent_binder";
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.hihonor.voiceengine",
                        "com.hihonor.voiceengine.plugin.CCNluPluginService"));
                // The cached pool is created lazily and reused by later binds; bindService with an
                // Executor delivers the connection callbacks on it.
                if (engineProxy.executor == null) {
                    engineProxy.executor = Executors.newCachedThreadPool();
                }
                try {
                    if (!engineProxy.context.bindService(intent, Context.BIND_AUTO_CREATE,
                            engineProxy.executor, engineProxy.serviceConnection)) {
                        DmLog.logWarn("bind service fail");
                        dmServiceInVoiceEngine.errorListener.onError(1007, "bind service fail");
                        return;
                    }
                    DmLog.logInfo("DmEngineProxy", "bind service succ");
                    // bindState becomes 1 only after bindService returns true, so a failed or
                    // denied bind lets a later init try again.
                    engineProxy.bindState.set(1);
                } catch (SecurityException e) {
                    // A denied bind is reported with the same code as a failed one, and bindState
                    // stays unchanged.
                    DmLog.logError("DmEngineProxy", "no permission to bind service");
                    dmServiceInVoiceEngine.errorListener.onError(1007, "no permission to bind service");
                }
            }
        } else {
            // The AI path adapts the AI engine's listener type to the caller's DialogListener.
            dmServiceInAiEngine.init(new com.hihonor.aipluginengine.dm.device.impl.DialogListener() {
                @Override
                public void onError(int errCode, String errMsg) {
                    dialogListener.onError(errCode, errMsg);
                }

                @Override
                public void onInited() {
                    dialogListener.onInited();
                }
            });
        }
    }

    /**
     * 构造函数 根据是否支持DM插件，初始化对应的能力代理类
     *
     * @param context 上下文
     */
    public DmServiceImpl(Context context) {
        // Only the voice engine's intentionagent split is checked; when it is absent the AI engine
        // service is created without checking its dialog split.
        isVoiceEngineAvailable = PluginUtils.isSupportDmInVoiceEngine(context);
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            dmServiceInVoiceEngine = new DialogServiceManager(context);
        } else {
            dmServiceInAiEngine = new com.hihonor.aipluginengine.dm.device.impl.DmServiceImpl(context);
        }
    }
}
