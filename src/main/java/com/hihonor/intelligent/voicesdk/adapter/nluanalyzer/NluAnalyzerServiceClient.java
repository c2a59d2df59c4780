/*
 * Routes natural-language analysis requests to one of two backends, chosen once at construction by
 * a plugin check. When the voice engine hosts the central-control NLU plugin, each operation
 * becomes a command string sent through NluClient.executeService. Otherwise each operation calls
 * the matching method of the plugin engine's own analyzer client. init stores the caller's connect
 * callback. On the voice-engine path it also joins the shared CcNluClient connection under its
 * write lock, either reusing an existing or pending binding or starting a new bind, and destroy
 * later leaves that connection. Every operation first checks that the chosen client object exists,
 * returning an empty string, false or nothing when it does not.
 */
package com.hihonor.intelligent.voicesdk.adapter.nluanalyzer;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import java.util.Locale;
import java.util.NoSuchElementException;

import unnamed.CcNluClient;
import unnamed.DebugLog;
import unnamed.InitCallback;
import com.google.gson.JsonParser;
import unnamed.NluClient;
import unnamed.VoiceListener;

/**
 * CCNLU适配类,内部持有voiceengine和ai plugin的客户端对象
 */
public class NluAnalyzerServiceClient {
    private static final String TAG = "CCNluClientAdapter";

    /**
     * Fixed at construction and read by every method to pick the backend, so this class only ever
     * assigns one of the two client fields below.
     */
    private final boolean isVoiceEngineAvailable;

    /**
     * Assigned only when the voice engine is available. init sets its nluBinder and isInited
     * fields and destroy clears them, and this object is the entry added to and removed from the
     * shared CcNluClient client list.
     */
    private NluClient voiceEngineNluAnalyzerServiceClient;

    /**
     * Assigned only when the voice engine is not available. init, destroy and every operation hand
     * their work straight to it.
     */
    private com.hihonor.aipluginengine.nlu.analyzer.NluAnalyzerServiceClient aiplugineNluAnalyzerServiceClient;

    /**
     * Set by init once its arguments pass the null check, and cleared only at the end of a
     * completed destroy. While it is null, destroy and releaseResources return early.
     * notifyServiceConnect forwards connection results to it.
     */
    private NluAnalyzerServiceConnectCallback nluServiceConnectCallback;

    public NluAnalyzerServiceClient(Context context) {
        // The plugin check runs once here, so later changes to installed plugins do not switch the
        // backend for this instance.
        isVoiceEngineAvailable = PluginUtils.checkPluginInVoiceEngine(context, "centralcontrolnlu");
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            voiceEngineNluAnalyzerServiceClient = new NluClient();
        } else {
            aiplugineNluAnalyzerServiceClient = new com.hihonor.aipluginengine.nlu.analyzer.NluAnalyzerServiceClient();
        }
    }

    /**
     * 智能助手分析
     *
     * @param sourceString various data
     * @return result
     */
    public String analyzeAssistant(String sourceString) {
        LogUtil.info(TAG, "analyzeAssistant");
        // The voice-engine path sends ANALYZE_ASSISTANT with no listener and returns its reply,
        // while the other path calls the matching plugin method. Neither path checks isReady,
        // unlike getNormalizedExtendEntity, getSmoothText and timeInferring.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.executeService(
                    "ANALYZE_ASSISTANT", sourceString, null);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.analyzeAssistant(sourceString);
        }
    }

    /**
     * 对话分析接口
     *
     * @param inputQuery 输入
     * @return 分析结果
     */
    public String analyzeDialog(String inputQuery) {
        LogUtil.info(TAG, "start analyzeDialog");
        // Same dispatch as analyzeAssistant, using the ANALYZE_DIALOG command. The empty string
        // returned for a missing client looks the same to the caller as an empty service reply.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            DebugLog.debug("start analyzeDialog.");
            return voiceEngineNluAnalyzerServiceClient.executeService("ANALYZE_DIALOG", inputQuery, null);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.analyzeDialog(inputQuery);
        }
    }

    /**
     * 图库意图分析接口
     *
     * @param inputQuery 输入
     * @return 分析结果
     */
    public String analyzeGalleryIntention(String inputQuery) {
        LogUtil.info(TAG, "analyzeGalleryIntention start.");
        // Same dispatch pattern, using the ANALYZE_GALLERY command on the voice-engine path.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            DebugLog.debug("analyzeGalleryIntention start.");
            return voiceEngineNluAnalyzerServiceClient.executeService("ANALYZE_GALLERY", inputQuery, null);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.analyzeGalleryIntention(inputQuery);
        }
    }

    /**
     * 断开服务并释放客户端
     */
    public void destroy() {
        LogUtil.info(TAG, "destroy");
        // A null callback means init never stored one or an earlier destroy finished, so a
        // repeated destroy only logs a warning.
        if (nluServiceConnectCallback == null) {
            LogUtil.warning(TAG, "nlu service is already destroyed.");
            return;
        }
        LogUtil.info(TAG, "start releaseModelResources");
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            // A null nluBinder means init's setup never ran for this client or it was already
            // released. Only a warning is logged, but the callback is still cleared at the end.
            if (voiceEngineNluAnalyzerServiceClient.nluBinder == null) {
                DebugLog.warn("cj", "nlu service is already destroyed.");
            } else {
                DebugLog.info("cj", "start releaseModelResources");
                // 从连接管理中移除本客户端,无其他客户端时断开服务
                CcNluClient engine = CcNluClient.INSTANCE;
                DebugLog.info(CcNluClient.TAG,
                        String.format(Locale.ENGLISH,
                                "try to disconnect service, and current connectStatus is %s, nluClient is %s.",
                                engine.isConnected(),
                                voiceEngineNluAnalyzerServiceClient.hashCode()));
                // The write lock keeps this removal from interleaving with init, which edits
                // connectedClients and connectionState under the same lock.
                engine.writeLock.lock();
                try {
                    // 先去掉本次的client,以便后面比较是否要解绑服务
                    if (engine.connectedClients.contains(voiceEngineNluAnalyzerServiceClient)) {
                        engine.connectedClients.remove(voiceEngineNluAnalyzerServiceClient);
                    }
                    if (engine.connectedClients.isEmpty()) {
                        DebugLog.info(CcNluClient.TAG,
                                String.format(Locale.ENGLISH, "no client is using, now begin to disconnect service."));
                        // 没有其他客户端时断开和服务的连接
                        if (engine.context != null && (engine.isConnected()
                                || engine.connectionState == CcNluClient.ConnectionState.BEGIN_CREATE_CONNECTION)) {
                            // Unbinding is attempted both when connected and while the bind
                            // started by init is still in BEGIN_CREATE_CONNECTION. A
                            // NoSuchElementException or NullPointerException from unbindService is
                            // logged and swallowed, so the state reset below still runs.
                            try {
                                engine.context.unbindService(engine.serviceConnection);
                            } catch (NoSuchElementException | NullPointerException exception) {
                                DebugLog.warn(CcNluClient.TAG,
                                        String.format(Locale.ENGLISH, "unlink death error."));
                            }
                        }
                        // The shared state goes back to NOT_CONNECT and the service reference is
                        // dropped whether or not the unbind succeeded. A later init therefore
                        // falls through to a fresh bind.
                        engine.updateConnectionState(CcNluClient.ConnectionState.NOT_CONNECT);
                        engine.nluService = null;
                        DebugLog.info(CcNluClient.TAG,
                                String.format(Locale.ENGLISH, "unbind nluService success,caller pkg is %s.",
                                        engine.getCallerPackage()));
                    } else {
                        // Other instances remain registered, so the binding stays up and only this
                        // client has left the list.
                        DebugLog.info(CcNluClient.TAG,
                                String.format(Locale.ENGLISH,
                                        "still have %s client, can not disconnect, connectedClientList are %s.",
                                        engine.connectedClients.size(),
                                        engine.describeClients()));
                    }
                } finally {
                    // 注意要在finally中调用，抛异常后不影响下面的调用
                    engine.unlockWriteLock();
                }
                // Both fields are reset for this client in either branch above, whether or not the
                // shared service was unbound. The cleared nluBinder is what releaseResources and a
                // repeated destroy test.
                voiceEngineNluAnalyzerServiceClient.isInited = false;
                voiceEngineNluAnalyzerServiceClient.nluBinder = null;
            }
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            // The plugin-engine path hands the whole teardown to its client's destroy.
            aiplugineNluAnalyzerServiceClient.destroy();
        }
        // Reached only after a completed teardown. The early returns above leave the callback set,
        // so destroy can be called again later.
        nluServiceConnectCallback = null;
    }

    /**
     * 获取归一化的扩展实体
     *
     * @param intentResult 意图结果
     * @return 归一化结果
     */
    public String getNormalizedExtendEntity(String intentResult) {
        LogUtil.info(TAG, "getNormalizedExtendEntity start:");
        String result = "";
        // result starts empty and is returned unchanged when the call below is skipped.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            DebugLog.info("cj", "getNormalizedExtendEntity start:");
            // This path checks isReady first and skips the call for a null or empty input. Either
            // way the empty string is returned, so a skipped call looks the same as an empty
            // reply.
            if (!voiceEngineNluAnalyzerServiceClient.isReady()) {
                DebugLog.error("cj", "client is not init or service is unbind");
            } else if (!TextUtils.isEmpty(intentResult)) {
                result = voiceEngineNluAnalyzerServiceClient.executeService(
                        "GET_NORMALIZED_EXTEND_ENTITY", intentResult, null);
                DebugLog.info("cj", "getNormalizedExtendEntity result: " + result);
            }
            return result;
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            // The plugin-engine path passes the input through without the readiness or emptiness
            // checks.
            return aiplugineNluAnalyzerServiceClient.getNormalizedExtendEntity(intentResult);
        }
    }

    /**
     * 获取顺滑文本
     *
     * @param query 输入
     * @return 服务返回的结果
     */
    public String getSmoothText(String query) {
        LogUtil.info(TAG, "getSmoothText start:");
        // On the voice-engine path, result first holds the masked copy used for logging and is
        // then reassigned to the value returned.
        String result = "";
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            DebugLog.info("cj", "getSmoothText start:");
            if (!voiceEngineNluAnalyzerServiceClient.isReady()) {
                DebugLog.error("cj", "client is not init or service is unbind");
            } else if (!TextUtils.isEmpty(query)) {
                // Reached only when the client is ready and query is non-empty; otherwise the
                // empty result is returned.
                String smoothText = voiceEngineNluAnalyzerServiceClient.executeService(
                        "GET_SMOOTH_TEXT", query, null);
                // The service reply is expected to be a JSON object with a string "smoothResult"
                // member. Any other reply is returned as is, without the masked log.
                JsonObject jsonObject;
                String smoothResult;
                try {
                    // A null reply, a reply that is not a JSON object, or a missing smoothResult
                    // member (get returns null, so getAsString throws) raises a RuntimeException.
                    // That exception is caught below, and the raw reply, or an empty string for
                    // null, is returned.
                    jsonObject = JsonParser.parseString(smoothText).getAsJsonObject();
                    smoothResult = jsonObject.get("smoothResult").getAsString();
                } catch (RuntimeException e) {
                    DebugLog.warn("cj", "getSmoothText parse exception" + e);
                    return smoothText == null ? "" : smoothText;
                }
                // 日志中只输出脱敏后的顺滑结果,只保留首字符
                if (smoothResult != null) {
                    try {
                        if (smoothResult.length() != 0) {
                            // Masking keeps the first character and replaces each later one with
                            // an asterisk. A five-character result becomes its first character
                            // followed by four asterisks, and an empty result leaves result as the
                            // empty string.
                            StringBuilder builder = new StringBuilder();
                            int length = smoothResult.length();
                            for (int i = 0; i < length; i++) {
                                if (i < 1) {
                                    builder.append(smoothResult.charAt(i));
                                } else {
                                    builder.append("*");
                                }
                            }
                            result = builder.toString();
                        }
                    } catch (Exception e) {
                        DebugLog.warn("cj", "secureString str exception" + e);
                    }
                }
                // The masked text overwrites smoothResult only in the parsed copy printed to the
                // debug log. The caller still gets the unmasked reply, because result is
                // reassigned to smoothText on the next lines.
                jsonObject.addProperty("smoothResult", result);
                DebugLog.debug("getSmoothText result: " + jsonObject);
                result = smoothText;
            }
            return result;
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            // The plugin-engine path hands the query straight to its client, without the parse and
            // mask steps.
            return aiplugineNluAnalyzerServiceClient.getSmoothText(query);
        }
    }

    /**
     * 初始化分析引擎
     *
     * @param context                  context
     * @param callback : 绑定回调
     * @return boolean: true:初始化成功, false: 失败
     */
    public boolean init(Context context, NluAnalyzerServiceConnectCallback callback) {
        LogUtil.info(TAG, "init nlu analyzer sdk");
        // Both arguments are checked before anything is stored, so a rejected call leaves any
        // earlier callback in place.
        if (context == null || callback == null) {
            LogUtil.error(TAG, "context and serviceConnectCallback should not be null.");
            return false;
        }
        // The callback is stored before the backend branch so that results routed through
        // notifyServiceConnect find it set, including the synchronous one sent when a connection
        // already exists.
        this.nluServiceConnectCallback = callback;
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return false;
            }
            DebugLog.info("cj", "init nlu analyzer sdk");
            // Pointing nluBinder at notifyServiceConnect routes this client's connection events to
            // the caller's callback. destroy and releaseResources later test this field to decide
            // whether the client is live.
            voiceEngineNluAnalyzerServiceClient.nluBinder = this::notifyServiceConnect;
            voiceEngineNluAnalyzerServiceClient.isInited = true;
            CcNluClient engine = CcNluClient.INSTANCE;
            DebugLog.info(CcNluClient.TAG, String.format(Locale.ENGLISH,
                    "try to connect service, and current connectStatus is %s, nluClient is %s.",
                    engine.connectionState.getMessage(),
                    voiceEngineNluAnalyzerServiceClient.hashCode()));
            // Under the shared write lock there are three cases. If already connected, the client
            // joins and is notified at once. If a bind is pending, it joins without a notification
            // here. If not connected, this call starts a new bind.
            engine.writeLock.lock();
            try {
                if (engine.connectionState == CcNluClient.ConnectionState.IS_CONNECTED) {
                    DebugLog.info(CcNluClient.TAG,
                            "current process is already connected to server, only need add client instance.");
                    engine.addClient(voiceEngineNluAnalyzerServiceClient);
                    if (voiceEngineNluAnalyzerServiceClient.nluBinder == null) {
                        return true;
                    }
                    // The connection already exists, so the callback fires synchronously on the
                    // caller's thread while the write lock is still held.
                    voiceEngineNluAnalyzerServiceClient.nluBinder.onServiceConnect(
                            CcNluClient.ConnectionState.IS_CONNECTED.getCode(),
                            CcNluClient.ConnectionState.IS_CONNECTED.getMessage());
                    return true;
                }
                if (engine.connectionState == CcNluClient.ConnectionState.BEGIN_CREATE_CONNECTION) {
                    DebugLog.info(CcNluClient.TAG,
                            "current process is connecting to server, only need add client instance.");
                    engine.addClient(voiceEngineNluAnalyzerServiceClient);
                    return true;
                }
                // Only an application context is stored in the shared engine, and destroy later
                // passes that stored context to unbindService.
                if (context instanceof Application) {
                    DebugLog.info(CcNluClient.TAG, "input context is application context.");
                } else {
                    DebugLog.info(CcNluClient.TAG,
                            "input context is not application context, now using it's application context.");
                    context = context.getApplicationContext();
                }
                engine.context = context;
                // Clearing the list before adding this client means a fresh bind starts with this
                // instance as its only registered client.
                engine.connectedClients.clear();
                engine.updateConnectionState(CcNluClient.ConnectionState.BEGIN_CREATE_CONNECTION);
                engine.addClient(voiceEngineNluAnalyzerServiceClient);
                // True is returned as soon as the bind is triggered. The state stays at
                // BEGIN_CREATE_CONNECTION, so other instances calling init meanwhile join without
                // binding again.
                if (engine.bindNluService()) {
                    DebugLog.info(CcNluClient.TAG, "success to trigger bind service.");
                    return true;
                }
                DebugLog.error(CcNluClient.TAG, "failed to trigger bind service.");
                // After a failed trigger, the state returns to NOT_CONNECT before notifyClients
                // runs. At that point the list holds only this client, and init then returns
                // false.
                engine.updateConnectionState(CcNluClient.ConnectionState.NOT_CONNECT);
                engine.notifyClients();
            } finally {
                engine.unlockWriteLock();
            }
            return false;
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return false;
            }
            // Both outcomes reach the same callback. Errors pass through with their own code and
            // message, and successful initialisation is reported with the IS_CONNECTED code and
            // message, so both backends signal success the same way. The caller's context is
            // passed here unchanged.
            return aiplugineNluAnalyzerServiceClient.init(context, new InitCallback() {
                @Override
                public void onError(int code, String msg) {
                    notifyServiceConnect(code, msg);
                }

                @Override
                public void onInited() {
                    notifyServiceConnect(CcNluClient.ConnectionState.IS_CONNECTED.getCode(),
                            CcNluClient.ConnectionState.IS_CONNECTED.getMessage());
                }
            });
        }
    }

    private void notifyServiceConnect(int statusCode, String desc) {
        // Shared sink for both backends' connection events. It reads the field at call time, so
        // events go to whichever callback the latest init stored.
        nluServiceConnectCallback.onServiceConnect(statusCode, desc);
    }

    /**
     * 初始化智能助手
     *
     * @return result
     */
    public String initAssistant() {
        LogUtil.info(TAG, "initAssistant");
        // The voice-engine path sends INIT_ASSISTANT with the fixed payload "init"; the plugin
        // method takes no argument.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.executeService("INIT_ASSISTANT", "init", null);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.initAssistant();
        }
    }

    /**
     * 中文归一化
     *
     * @param text 输入文本
     * @return 归一化结果
     */
    public String normalizeChinese(String text) {
        LogUtil.info(TAG, "start normalizeChinese");
        // Sends GET_NORMALIZECHINESE without the readiness or emptiness checks used by
        // getNormalizedExtendEntity.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            DebugLog.info("cj", "start normalizeChinese.");
            return voiceEngineNluAnalyzerServiceClient.executeService("GET_NORMALIZECHINESE", text, null);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.normalizeChinese(text);
        }
    }

    /**
     * 联系人分词
     *
     * @param text 待分析的字符串
     * @return 分析结果
     */
    public String participleContact(String text) {
        LogUtil.info(TAG, "participleContact");
        // Sends PARTICIPLE_CONTACT with the text as given and returns the reply directly.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.executeService("PARTICIPLE_CONTACT", text, null);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.participleContact(text);
        }
    }

    /**
     * 预加载拉起服务
     *
     * @param text 输入文本
     */
    public void preStartService(String text) {
        LogUtil.info(TAG, "preStartService");
        // Sends INIT_SOURCE with the text. The reply is discarded, since this method returns
        // nothing.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            DebugLog.debug("start preStartService");
            voiceEngineNluAnalyzerServiceClient.executeService("INIT_SOURCE", text, null);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            aiplugineNluAnalyzerServiceClient.preStartService(text);
        }
    }

    /**
     * 释放资源
     *
     * @param text 输入文本
     */
    public void releaseResources(String text) {
        LogUtil.info(TAG, "releaseResources");
        // Uses the same guards as destroy: nothing is sent when no callback is stored or, on the
        // voice-engine path, when nluBinder is cleared.
        if (nluServiceConnectCallback == null) {
            LogUtil.warning(TAG, "nlu service is already destroyed.");
            return;
        }
        LogUtil.info(TAG, "start releaseResources");
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (voiceEngineNluAnalyzerServiceClient.nluBinder == null) {
                DebugLog.warn("cj", "nlu service is already destroyed.");
                return;
            }
            DebugLog.info("cj", "start releaseResources");
            // Unlike destroy, this sends DESTROY as a service command and leaves the shared
            // connection, the client list, nluBinder and the stored callback untouched.
            voiceEngineNluAnalyzerServiceClient.executeService("DESTROY", text, null);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            aiplugineNluAnalyzerServiceClient.releaseResources(text);
        }
    }

    /**
     * 停止大模型推理
     *
     * @return result
     */
    public String stopBigModelInfer() {
        LogUtil.info(TAG, "stopBigModelInfer");
        // The voice-engine path sends STOP_BIG_MODEL with the fixed payload "stop"; the plugin
        // method takes no argument.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.executeService("STOP_BIG_MODEL", "stop", null);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.stopBigModelInfer();
        }
    }

    /**
     * 时间推理
     *
     * @param dataSource 数据源
     * @return result
     */
    public String timeInferring(String dataSource) {
        LogUtil.info(TAG, "timeInferring start:");
        String result = "";
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            DebugLog.info("cj", "timeInferring start:");
            // Same readiness and emptiness guards as getNormalizedExtendEntity. The full reply
            // also goes to the debug log before being returned.
            if (!voiceEngineNluAnalyzerServiceClient.isReady()) {
                DebugLog.error("cj", "client is not init or service is unbind");
            } else if (!TextUtils.isEmpty(dataSource)) {
                result = voiceEngineNluAnalyzerServiceClient.executeService("TIME_INFERRING", dataSource, null);
                DebugLog.debug("timeInferring result: " + result);
            }
            return result;
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.timeInferring(dataSource);
        }
    }

    /**
     * 智能助手分析,通过回调返回过程结果
     *
     * @param sourceString   各种数据
     * @param callback 结果回调
     * @return 结果
     */
    public String analyzeAssistant(String sourceString, NluAnalyzerCallback callback) {
        LogUtil.info(TAG, "analyzeAssistant with callback");
        // Each backend needs its own listener type, so the caller's callback is wrapped twice.
        // Each of the four events is forwarded unchanged, and the method also returns the call's
        // direct reply.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.executeService(
                    "ANALYZE_ASSISTANT", sourceString, new VoiceListener() {
                        @Override
                        public void onEnd() {
                            callback.onEnd();
                        }

                        @Override
                        public void onStart() {
                            callback.onStart();
                        }

                        @Override
                        public void onError(int statusCode, String desc) {
                            callback.onError(statusCode, desc);
                        }

                        @Override
                        public void onPartialResult(String result) {
                            callback.onPartialResult(result);
                        }
                    });
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.analyzeAssistant(sourceString,
                    new com.hihonor.aipluginengine.nlu.analyzer.callback.NluAnalyzerCallback() {
                        @Override
                        public void onEnd() {
                            callback.onEnd();
                        }

                        @Override
                        public void onStart() {
                            callback.onStart();
                        }

                        @Override
                        public void onError(int statusCode, String desc) {
                            callback.onError(statusCode, desc);
                        }

                        @Override
                        public void onPartialResult(String result) {
                            callback.onPartialResult(result);
                        }
                    });
        }
    }

    /**
     * 外部调用此方法时，可以检测与服务的连接状态
     *
     * @return 是否已连接
     */
    public boolean hasConnected() {
        LogUtil.info(TAG, "hasConnected called");
        // On the voice-engine path "connected" means NluClient.isReady, the same test that guards
        // getNormalizedExtendEntity, getSmoothText and timeInferring. The other path asks its own
        // client.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return false;
            }
            return voiceEngineNluAnalyzerServiceClient.isReady();
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return false;
            }
            return aiplugineNluAnalyzerServiceClient.hasConnected();
        }
    }
}
