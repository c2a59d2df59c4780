/*
 * Sends each IDS operation (dialog history, hot words, generic query, update and delete, destroy)
 * to one of two backends, chosen once in the constructor by PluginUtils.isSupportIdsInVoiceEngine.
 * After construction only one of the two client fields is non-null, and every method checks
 * isVoiceEngineAvailable first, so the null field is never touched. In voice-engine mode,
 * bindIdsService works directly on the shared connector of IdsVoiceEngineClient and must run
 * before the data calls can reach the service. While that client's idsService is null, the data
 * calls log an error and return null, and destroy returns "-1". In plugin-engine mode every call
 * is passed through unchanged.
 */
package com.hihonor.intelligent.voicesdk.adapter.ids;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import java.util.concurrent.Executors;

import unnamed.IdsEngineConnector;
import unnamed.IdsVoiceEngineClient;
import unnamed.SdkLog;

public class IdsServiceClient implements IdsInnerServiceInterface {
    private static final String TAG = "IdsServiceClient";

    /**
     * Fixed for the life of the object, so an instance never switches backend, even if the engine
     * becomes available later.
     */
    private final boolean isVoiceEngineAvailable;

    /**
     * Assigned only when the voice engine lacks IDS support, and null otherwise.
     */
    private com.hihonor.aipluginengine.ids.service.IdsServiceClient
            idsServiceClientInAiPluginEngine;

    /**
     * Assigned only when the voice engine supports IDS; its connector, bindCallback and idsService
     * are read directly by the methods below.
     */
    private IdsVoiceEngineClient idsServiceClientInVoiceEngine;

    public IdsServiceClient(Context context) {
        // 判断当前VoiceEngine版本是否支持意图调用，如果支持就调用VoiceEngine提供的解决方案
        // 否则就调用AiPluginEngine提的解决方案
        isVoiceEngineAvailable = PluginUtils.isSupportIdsInVoiceEngine(context);
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            idsServiceClientInVoiceEngine = new IdsVoiceEngineClient(context);
        } else {
            idsServiceClientInAiPluginEngine =
                    new com.hihonor.aipluginengine.ids.service.IdsServiceClient(context);
        }
    }

    /**
     * In voice-engine mode this binds the plugin service itself and returns early, with only a
     * log, when the connector or callback is missing or bindState is already 1. In plugin-engine
     * mode it delegates to the other client's own bind.
     */
    public void bindIdsService() {
        SdkLog.logInfo(TAG, "init called");
        if (isVoiceEngineAvailable) {
            SdkLog.logInfo(TAG, "init called");
            IdsEngineConnector connector = idsServiceClientInVoiceEngine.connector;
            if (connector == null) {
                SdkLog.logError(TAG, "init call dead aiengine");
                return;
            }
            IdsEngineConnector.ConnectionCallback bindCallback = idsServiceClientInVoiceEngine.bindCallback;
            if (bindCallback == null) {
                SdkLog.logWarn(TAG, "bind callback is null");
                return;
            }
            // 1 means the plugin service is already bound
            if (connector.bindState.get() == 1) {
                SdkLog.logWarn(TAG, "bind service not repeat call");
                return;
            }
            // The callback and action are written onto the shared connector before binding, so the
            // connector holds them when its connection is passed to bindService below.
            connector.callback = bindCallback;
            connector.serviceAction = "ids_binder";
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.hihonor.voiceengine",
                    "com.hihonor.voiceengine.plugin.PluginService"));
            // The pool is created lazily and stored on the connector, so a later bind attempt
            // reuses the same executor instead of creating another one.
            if (connector.executor == null) {
                connector.executor = Executors.newCachedThreadPool();
            }
            try {
                // This Context.bindService overload delivers the ServiceConnection callbacks on
                // the given executor. A false return means the system could not bind, and
                // bindState stays unchanged, so a later call tries again.
                if (!connector.appContext.bindService(intent, Context.BIND_AUTO_CREATE, connector.executor,
                        connector.connection)) {
                    SdkLog.logWarn(TAG, "bind service fail");
                    return;
                }
                SdkLog.logInfo("IdsEngineService", "bind service succ");
                // The state is marked bound only after bindService returns true, which is what
                // makes the repeat check above skip later calls.
                connector.bindState.set(1);
            } catch (SecurityException e) {
                SdkLog.logError("IdsEngineService", "no permission to bind service");
            }
        } else {
            idsServiceClientInAiPluginEngine.bindIdsService();
        }
    }

    @Override
    public String queryDialogHistory(String params) throws RemoteException {
        SdkLog.logInfo(TAG, "ids  queryDialogHistory called");
        if (isVoiceEngineAvailable) {
            SdkLog.logInfo(TAG, "ids  queryDialogHistory called");
            if (idsServiceClientInVoiceEngine.idsService != null) {
                SdkLog.logInfo(TAG, "init, params: " + params);
                return idsServiceClientInVoiceEngine.idsService.queryDialogHistory(params);
            }
            SdkLog.logError(TAG, "ids queryDialogHistory error");
            return null;
        } else {
            return idsServiceClientInAiPluginEngine.queryDialogHistory(params);
        }
    }

    @Override
    public String updateDialogHistory(String params) throws RemoteException {
        SdkLog.logInfo(TAG, "ids  updateDialogHistory called");
        if (isVoiceEngineAvailable) {
            SdkLog.logInfo(TAG, "ids  updateDialogHistory called");
            if (idsServiceClientInVoiceEngine.idsService != null) {
                SdkLog.logInfo(TAG, "init, params: " + params);
                return idsServiceClientInVoiceEngine.idsService.updateDialogHistory(params);
            }
            SdkLog.logError(TAG, "ids updateDialogHistory error");
            return null;
        } else {
            return idsServiceClientInAiPluginEngine.updateDialogHistory(params);
        }
    }

    @Override
    public String syncGeneralDataFromCloud(String params) throws RemoteException {
        SdkLog.logInfo(TAG, "ids  syncGeneralDataFromCloud called");
        if (isVoiceEngineAvailable) {
            return idsServiceClientInVoiceEngine.removeData(params);
        } else {
            return idsServiceClientInAiPluginEngine.delete(params);
        }
    }

    @Override
    public String update(String params) throws RemoteException {
        SdkLog.logInfo(TAG, "ids update called");
        if (isVoiceEngineAvailable) {
            SdkLog.logInfo(TAG, "ids update called");
            if (idsServiceClientInVoiceEngine.idsService != null) {
                SdkLog.logInfo(TAG, "init, params: " + params);
                return idsServiceClientInVoiceEngine.idsService.update(params);
            }
            SdkLog.logError(TAG, "ids update error");
            return null;
        } else {
            return idsServiceClientInAiPluginEngine.update(params);
        }
    }

    @Override
    public String destroy() throws RemoteException {
        SdkLog.logInfo(TAG, "ids  destroy called");
        if (isVoiceEngineAvailable) {
            SdkLog.logInfo(TAG, "ids  destroy called");
            if (idsServiceClientInVoiceEngine.idsService != null) {
                idsServiceClientInVoiceEngine.idsService.destroy();
                return "0";
            }
            SdkLog.logError(TAG, "ids delete error");
            return "-1";
        } else {
            return idsServiceClientInAiPluginEngine.destroy();
        }
    }

    @Override
    public String queryHotWords(String params) throws RemoteException {
        SdkLog.logInfo(TAG, "ids query HotWords called");
        if (isVoiceEngineAvailable) {
            SdkLog.logInfo(TAG, "ids query HotWords called");
            if (idsServiceClientInVoiceEngine.idsService != null) {
                SdkLog.logInfo(TAG, "init, params: " + params);
                return idsServiceClientInVoiceEngine.idsService.queryHotWords(params);
            }
            SdkLog.logError(TAG, "ids query error");
            return null;
        } else {
            return idsServiceClientInAiPluginEngine.queryHotWords(params);
        }
    }

    @Override
    public String updateHotWords(String params) throws RemoteException {
        SdkLog.logInfo(TAG, "ids update HotWords called");
        if (isVoiceEngineAvailable) {
            SdkLog.logInfo(TAG, "ids update HotWords called");
            if (idsServiceClientInVoiceEngine.idsService != null) {
                SdkLog.logInfo(TAG, "init, params: " + params);
                return idsServiceClientInVoiceEngine.idsService.updateHotWords(params);
            }
            SdkLog.logError(TAG, "ids update error");
            return null;
        } else {
            return idsServiceClientInAiPluginEngine.updateHotWords(params);
        }
    }

    @Override
    public String deleteHotWords(String params) throws RemoteException {
        SdkLog.logInfo(TAG, "ids delete HotWords called");
        if (isVoiceEngineAvailable) {
            SdkLog.logInfo(TAG, "ids delete HotWords called");
            if (idsServiceClientInVoiceEngine.idsService != null) {
                SdkLog.logInfo(TAG, "init, params: " + params);
                return idsServiceClientInVoiceEngine.idsService.deleteHotWords(params);
            }
            SdkLog.logError(TAG, "ids delete error");
            return null;
        } else {
            return idsServiceClientInAiPluginEngine.deleteHotWords(params);
        }
    }

    @Override
    public String query(String params) throws RemoteException {
        SdkLog.logInfo(TAG, "ids query called");
        if (isVoiceEngineAvailable) {
            SdkLog.logInfo(TAG, "ids query called");
            if (idsServiceClientInVoiceEngine.idsService != null) {
                SdkLog.logInfo(TAG, "init, params: " + params);
                return idsServiceClientInVoiceEngine.idsService.query(params);
            }
            SdkLog.logError(TAG, "ids query error");
            return null;
        } else {
            return idsServiceClientInAiPluginEngine.query(params);
        }
    }

    @Override
    public String delete(String params) throws RemoteException {
        SdkLog.logInfo(TAG, "ids delete kv called");
        if (isVoiceEngineAvailable) {
            return idsServiceClientInVoiceEngine.removeData(params);
        } else {
            return idsServiceClientInAiPluginEngine.delete(params);
        }
    }
}
