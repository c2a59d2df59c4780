/*
 * Wraps an NLU service whose backend is picked once in the constructor by
 * PluginUtils.isSupportNluInVoiceEngine. init stores the caller's callback and registers a
 * backend-specific callback that forwards connect and disconnect events to it. destroy tears down
 * the backend and clears the stored callback. In voice-engine mode, participleContact passes the
 * JSON text through shared memory: it writes the text into a MemoryFile, duplicates its
 * descriptor, sends it through NluSessionHelper and reads the first line of the returned
 * descriptor. init has to succeed first; otherwise the isConnected check makes participleContact
 * return "".
 */
package com.hihonor.intelligent.voicesdk.adapter.nlu;

import android.content.Context;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.NluConnectCallback;
import unnamed.NluLog;
import unnamed.NluServiceConnector;
import unnamed.NluSessionHelper;
import unnamed.StringBuilderUtil;

public class NluServiceClient {
    private static final String TAG = NluServiceClient.class.getSimpleName();

    private final boolean isVoiceEngineAvailable;

    private com.hihonor.aipluginengine.nlu.NluServiceClient nluServiceClientInAiEngine;

    /**
     * Created without a context; the context is supplied later through init.
     */
    private NluServiceConnector nluServiceClientInVoiceEngine;

    /**
     * Null before init and after destroy. The forwarding callbacks read this field each time they
     * fire, so events go to the callback most recently passed to init.
     */
    private NluServiceConnectCallback nluServiceConnectCallback;

    public NluServiceClient(Context context) {
        // 判断当前VoiceEngine版本是否支持意图调用，如果支持就调用VoiceEngine提供的解决方案
        // 否则就调用AiEngine提的解决方案
        isVoiceEngineAvailable = PluginUtils.isSupportNluInVoiceEngine(context);
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            nluServiceClientInVoiceEngine = new NluServiceConnector();
        } else {
            nluServiceClientInAiEngine = new com.hihonor.aipluginengine.nlu.NluServiceClient();
        }
    }

    /**
     * The backend destroy runs on every call, even a repeated one. The null check only decides
     * whether the warning is logged, since clearing an already-null field changes nothing.
     */
    public void destroy() {
        if (isVoiceEngineAvailable) {
            nluServiceClientInVoiceEngine.destroy();
        } else {
            nluServiceClientInAiEngine.destroy();
        }
        if (nluServiceConnectCallback == null) {
            LogUtil.warning(TAG, "nlu service is already destroyed.");
            return;
        }
        nluServiceConnectCallback = null;
    }

    public NluServiceConnectCallback getServiceConnectCallback() {
        return nluServiceConnectCallback;
    }

    /**
     * Returns false and changes nothing when either argument is null. Otherwise it stores the
     * callback before the backend init starts, so any connect event already finds it, and returns
     * the backend's own result.
     */
    public boolean init(Context context, NluServiceConnectCallback serviceConnectCallback) {
        if (context == null || serviceConnectCallback == null) {
            LogUtil.error(TAG, "context and serviceConnectCallback should not be null.");
            return false;
        }
        nluServiceConnectCallback = serviceConnectCallback;
        if (isVoiceEngineAvailable) {
            return nluServiceClientInVoiceEngine.init(context, new NluConnectCallback() {
                @Override
                public void onServiceConnect(int i, String msg) {
                    nluServiceConnectCallback.onServiceConnect(i, msg);
                }

                @Override
                public void onServiceDisconnected() {
                    nluServiceConnectCallback.onServiceDisconnected();
                }
            });
        } else {
            return nluServiceClientInAiEngine.init(
                    context,
                    new com.hihonor.aipluginengine.nlu.NluServiceConnectCallback() {
                        @Override
                        public void onServiceConnect(int i, String msg) {
                            nluServiceConnectCallback.onServiceConnect(i, msg);
                        }

                        @Override
                        public void onServiceDisconnected() {
                            nluServiceConnectCallback.onServiceDisconnected();
                        }
                    });
        }
    }

    /**
     * In voice-engine mode this returns "" when not connected or when jsonText is empty, and
     * otherwise returns the service's first output line. It falls back to "" when no result
     * descriptor comes back or reading fails before a line is read.
     */
    public String participleContact(String jsonText) {
        String serviceName = "PARTICIPLE_CONTACT";
        if (isVoiceEngineAvailable) {
            NluLog.info(
                    "jf1",
                    String.format(Locale.ENGLISH, "executeNluServiceByPfd start, serviceName is %s.", serviceName));
            if (nluServiceClientInVoiceEngine.isConnected()) {
                String result = "";
                if (!TextUtils.isEmpty(jsonText)) {
                    MemoryFile memoryFile = null;
                    ParcelFileDescriptor pfdIn = null;
                    ParcelFileDescriptor resultPfd = null;
                    Map<String, String> extras = new HashMap<>();
                    extras.put("nlu-sdk-version", "1.2.3");
                    NluSessionHelper sessionHelper = NluSessionHelper.INSTANCE;

                    // One generated name serves as both the MemoryFile name and the session id
                    // sent with the query, which ties the shared buffer to that request.
                    String sessionId = sessionHelper.generateName();
                    try {
                        // getBytes() without a charset uses the platform default, UTF-8 on
                        // Android. The memory file is sized to the exact byte count, e.g. "{}"
                        // gives a 2-byte region.
                        byte[] jsonArray = jsonText.getBytes();
                        memoryFile = new MemoryFile(sessionId, jsonArray.length);
                        memoryFile.writeBytes(jsonArray, 0, 0, jsonArray.length);
                        Class<?> memoryclazz = MemoryFile.class;
                        // getFileDescriptor is not public MemoryFile API, so it is looked up by
                        // reflection. Any lookup or invoke failure lands in the catch below.
                        Method getFileDescriptor = memoryclazz.getDeclaredMethod("getFileDescriptor");
                        FileDescriptor fd = (FileDescriptor) getFileDescriptor.invoke(memoryFile);
                        // The duplicate is a separate descriptor that can be sent to the service
                        // process; it is closed in the finally block together with the memory
                        // file.
                        pfdIn = ParcelFileDescriptor.dup(fd);
                        resultPfd = sessionHelper.queryByFd(
                                sessionHelper.nluService,
                                pfdIn,
                                sessionId,
                                extras);
                        if (resultPfd == null) {
                            NluLog.error("jf1", "executeNluServiceByPfd, resultPfd is empty");
                            return result;
                        }
                        FileDescriptor resultFd = resultPfd.getFileDescriptor();
                        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(resultFd))) {
                            // Only the first line is taken as the result, so any later lines in
                            // the service output are not read.
                            result = bufferedReader.readLine();
                            NluLog.debug("jf1", "executeNluServiceByPfd result is: " + result);
                            if (CollectionUtils.isEmpty(result)) {
                                NluLog.error("jf1", "executeNluServiceByPfd, result is empty");
                                return "";
                            }
                            NluLog.info("jf1", "executeNluServiceByPfd result length is: " + result.length());
                        }
                    } catch (Exception exception) {
                        NluLog.error("jf1", "executeNluServiceByPfd error:" + exception.getMessage());
                    } finally {
                        // Resources are closed in reverse order of creation, and each only if it
                        // was created before a failure.
                        try {
                            if (resultPfd != null) {
                                resultPfd.close();
                            }
                            if (pfdIn != null) {
                                pfdIn.close();
                            }
                            if (memoryFile != null) {
                                memoryFile.close();
                            }
                        } catch (IOException e) {
                            NluLog.error(
                                    "jf1",
                                    StringBuilderUtil.newBuilder("executeNluServiceByPfd close error:")
                                            .append(e.getMessage())
                                            .toString());
                        }
                    }
                } else {
                    NluLog.error("jf1", "executeNluServiceByPfd, jsonText is empty");
                    return result;
                }
                NluLog.info(
                        "jf1",
                        String.format(Locale.ENGLISH, "executeNluServiceByPfd end, serviceName is %s.", serviceName));
                return result;
            } else {
                NluLog.error("jf1", "client is not init or service is unbind");
                return "";
            }
        } else {
            // The plugin-engine path passes jsonText through with no connection or emptiness check
            // at this level.
            return nluServiceClientInAiEngine.participleContact(jsonText);
        }
    }
}
