/*
 * A process-wide singleton owning one NlgClient. initNlgService registers that client with the
 * shared NlgConnectionManager under its write lock, reusing an existing connection, joining one in
 * progress, or starting a new bind. Init outcomes reach the listener through invokeInitCallback,
 * which on success also sends an INIT_RAG_ABILITY request. The chat, retrieval and knowledge
 * methods forward strings to the client under fixed command names, so initNlgService must have
 * connected first. destroy unregisters the client and unbinds the service only when no other
 * client remains.
 */
package com.hihonor.intelligent.kit.utils;

import android.app.Application;
import android.content.Context;

import com.hihonor.intelligent.kit.ability.nlg.entity.result.BaseResult;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.EventListener;
import com.hihonor.intelligent.util.LogUtil;

import java.util.Locale;
import java.util.NoSuchElementException;

import unnamed.ClientInfo;
import unnamed.CollectionUtils;
import unnamed.NlgClient;
import unnamed.NlgConnectionManager;
import unnamed.NlgLogger;
import unnamed.ResultHolder2;

public class DeviceNlgUtils {
    private static final String TAG = "DeviceNlgUtils";
    /**
     * The same client object is reused across every init and destroy cycle of the singleton.
     */
    private NlgClient nlgServiceClient = new NlgClient();

    public static DeviceNlgUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A null listener returns before anything is registered; a null context only logs, and the
     * listener is never called.
     */
    public void initNlgService(Context context, EventListener<BaseResult> initListener){
        LogUtil.info(TAG, "init nlg service");
        if (initListener == null) {
            LogUtil.warning(TAG, "listener is null, return");
            return;
        }
        NlgClient client = this.nlgServiceClient;
        // Pairs this instance with the listener so the stored connect callback can reach
        // invokeInitCallback.
        ClientInfo clientInfo = new ClientInfo(this, initListener);
        if (context != null) {
            client.serviceConnectCallback = clientInfo;
            client.isInitialized = true;
            NlgConnectionManager manager = NlgConnectionManager.instance;
            NlgLogger.info("ff1",
                    String.format(Locale.ENGLISH,
                    "try to connect service, and current connectStatus is %s, nlgClient is %s.",
                    manager.connectionState.getMessage(), Integer.valueOf(client.hashCode())));
            // Holding the write lock makes reading connectionState and changing the client list
            // one step for other lock holders.
            manager.writeLock.lock();
            try {
                NlgConnectionManager.ConnectionState status = manager.connectionState;
                NlgConnectionManager.ConnectionState connected = NlgConnectionManager.ConnectionState.IS_CONNECTED;
                // Already connected: the client is added and the connected state's code and
                // message are reported right away.
                if (status == connected) {
                    // 已连接，只需添加客户端并回调当前状态
                    NlgLogger.info("ff1", "current process is already connected to server, only need add client instance.");
                    manager.addClient(client);
                    ClientInfo connectCallback = client.serviceConnectCallback;
                    if (connectCallback != null) {
                        int code = connected.getCode();
                        String message = connected.getMessage();
                        connectCallback.utils.invokeInitCallback(connectCallback.listener, code, message);
                    }
                } else {
                    NlgConnectionManager.ConnectionState currentStatus = manager.connectionState;
                    NlgConnectionManager.ConnectionState connecting =
                            NlgConnectionManager.ConnectionState.BEGIN_CREATE_CONNECTION;
                    // A connection is already being set up: the client is only added, and no
                    // callback is made here.
                    if (currentStatus == connecting) {
                        NlgLogger.info("ff1", "current process is connecting to server, only need add client instance.");
                        manager.addClient(client);
                    } else {
                        // The manager keeps an application context so the binding is not tied to a
                        // shorter-lived component such as an activity.
                        if (context instanceof Application) {
                            NlgLogger.info("ff1", "input context is application context.");
                        } else {
                            NlgLogger.info("ff1",
                                    "input context is not application context, now using it's application context.");
                            context = context.getApplicationContext();
                        }
                        manager.context = context;
                        // A fresh attempt drops stale clients, marks the state as connecting, then
                        // adds this client before binding.
                        manager.clientList.clear();
                        manager.updateConnectionStatus(connecting);
                        manager.addClient(client);
                        if (manager.bindNlgService()) {
                            NlgLogger.info("ff1", "success to trigger bind service.");
                        } else {
                            NlgLogger.error("ff1", "failed to trigger bind service.");
                            // When the bind can't be triggered, the state goes back to NOT_CONNECT
                            // and every registered client is notified.
                            manager.updateConnectionStatus(NlgConnectionManager.ConnectionState.NOT_CONNECT);
                            manager.notifyClientsStatus();
                        }
                    }
                }
            } finally {
                manager.writeLock.unlock();
            }
        } else {
            NlgLogger.error("df1", "context and serviceConnectCallback should not be null.");
        }
    }

    /**
     * Code 0 counts as success: it sends INIT_RAG_ABILITY with "init", ignores that reply, and
     * calls onEvent with code "0". Any other code goes straight to onError.
     */
    private void invokeInitCallback(EventListener<BaseResult> callback, int code, String message) {
        if (code == 0) {
            nlgServiceClient.sendRequest("INIT_RAG_ABILITY", "init");
            BaseResult initStatus = new BaseResult();
            initStatus.setCode("0");
            initStatus.setMessage("init success");
            callback.onEvent(initStatus);
        } else {
            // 收到端侧返回的error
            callback.onError(code, message);
        }
    }

    /**
     * Static entry that lets code holding only the utils instance and listener dispatch an init
     * result; it takes a raw EventListener.
     */
    public static void dispatchInitResult(DeviceNlgUtils utils, EventListener listener, int code, String message) {
        utils.invokeInitCallback(listener, code, message);
    }

    public String getChatResult(String contextData) {
        LogUtil.info(TAG, "get chat result");
        NlgClient client = this.nlgServiceClient;
        NlgLogger.info("df1", "rag chat");
        String result;
        // Empty context data returns "" without sending a request.
        if (CollectionUtils.isEmpty(contextData)) {
            NlgLogger.warn("df1", "params error, return");
            result = "";
        } else {
            result = client.sendRequest("RAG_CHAT", contextData);
        }
        return result;
    }

    public String getRetrievalResult(String contextData) {
        LogUtil.info(TAG, "get retrieval result");
        // The context data is passed as given, with no status holder.
        return nlgServiceClient.sendKnowledgeRequest("RETRIEVE_KNOWLEDGE", contextData, null);
    }

    public String updateKnowledge(String content, ResultHolder2 knowledgeStatus) {
        LogUtil.info(TAG, "insert knowledge by id");
        // The knowledgeStatus holder is passed along with the content under the CREATE_KNOWLEDGE
        // command.
        return nlgServiceClient.sendKnowledgeRequest("CREATE_KNOWLEDGE", content, knowledgeStatus);
    }

    public String deleteKnowledgeBase(String id) {
        LogUtil.info(TAG, "delete knowledge base");
        return nlgServiceClient.sendKnowledgeRequest("DELETE_KNOWLEDGE", id, null);

    }

    public void destroy() {
        LogUtil.info(TAG, "destroy nlg service");
        NlgClient client = this.nlgServiceClient;
        // A null callback means the client was never initialized or was already destroyed, so a
        // repeated destroy only logs.
        if (client.serviceConnectCallback == null) {
            NlgLogger.warn("df1", "nlg service is already destroyed.");
        } else {
            NlgConnectionManager manager = NlgConnectionManager.instance;
            Locale locale = Locale.ENGLISH;
            NlgLogger.info("ff1",
                    String.format(locale,
                    "try to disconnect service, and current connectStatus is %s, nlgClient is %s.",
                    Boolean.valueOf(manager.isConnected()), Integer.valueOf(client.hashCode())));
            manager.writeLock.lock();
            try {
                // Only this client is removed; other clients in the process keep the connection
                // alive.
                if (manager.clientList.contains(client)) {
                    manager.clientList.remove(client);
                }
                String message;
                if (!manager.clientList.isEmpty()) {
                    // 仍有其他客户端在使用，不断开服务
                    message = String.format(locale,
                            "still have %s client, can not disconnect, connectedClientList are %s.",
                            Integer.valueOf(manager.clientList.size()), manager.describeClients());
                } else {
                    NlgLogger.info("ff1", String.format(locale, "no client is using, now begin to disconnect service."));
                    // Unbinding happens only with a stored context and a live or pending
                    // connection; the status is reset either way.
                    if (manager.context != null && (manager.isConnected() || manager.connectionState
                            == NlgConnectionManager.ConnectionState.BEGIN_CREATE_CONNECTION)) {
                        try {
                            manager.context.unbindService(manager.serviceConnection);
                        } catch (NoSuchElementException | NullPointerException e) {
                            NlgLogger.warn("ff1", String.format(Locale.ENGLISH, "unlink death error."));
                        }
                    }
                    manager.updateConnectionStatus(NlgConnectionManager.ConnectionState.NOT_CONNECT);
                    manager.nlgService = null;
                    message = String.format(Locale.ENGLISH, "unbind nlgService success,caller pkg is %s.",
                            manager.getCallerPackageName());
                }
                NlgLogger.info("ff1", message);
            } finally {
                manager.writeLock.unlock();
            }
            // Reset after the lock is released so a later initNlgService can register the same
            // client again.
            client.isInitialized = false;
            client.serviceConnectCallback = null;
        }
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first loaded, which the class loader
     * performs once.
     */
    public static class SingletonHolder {
        private static final DeviceNlgUtils INSTANCE = new DeviceNlgUtils();

        private SingletonHolder() {}
    }
}
