/*
 * Gives the process a single entry point for authenticating and sending requests through a
 * gateway, and every operation refuses to proceed until a one-time initialization has run.
 * Initialization stores the app context, may set the HTTP keep-alive, maps the configured gateway
 * number to a gateway name and builds the PKI auth and access helpers from it. Public auth,
 * request and upload methods funnel into private helpers that check initialization, network
 * connectivity and auth type, in that order. The helpers then dispatch on the type, where only PKI
 * leads to a real call. Asynchronous variants run the same helpers on a shared thread pool and
 * deliver the result through a callback.
 */
package com.hihonor.intellianalytics.unifiedaccess;

import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessCallback;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessFileRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.unifiedaccess.access.pki.AccessByPkiService;
import com.hihonor.intellianalytics.unifiedaccess.auth.AuthCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intellianalytics.unifiedaccess.auth.pki.AuthByPki;
import com.hihonor.intellianalytics.unifiedaccess.http.ConnectTimingEnum;
import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;
import com.hihonor.intellianalytics.unifiedaccess.url.AccessUrlManager;
import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.ThreadPoolExecutorUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.terminal.NetworkUtil;

public class IntelligentAccessService {
    private static final String TAG = "IntelligentAccessService";
    private final Object initLock = new Object();
    /**
     * Written last in init, after every other field; because it is volatile, a reader that sees
     * true also sees the gateway name, ticket flag and helpers written before it.
     */
    private volatile boolean isInit;
    /**
     * Null until init; it is only reached through auth, which returns HAS_NOT_INIT first, so it is
     * not dereferenced before init.
     */
    private AuthByPki authByPki;
    /**
     * Also null until init; it is only reached after isErrorParam has confirmed initialization.
     */
    private AccessByPkiService accessByPkiService;
    /**
     * Empty until init; getDefaultGateWay does not check isInit, so it returns this empty string
     * when called first.
     */
    private String initRequestGateWay = "";
    /**
     * Ticket version chosen at init (true means ticket 2.0 per the overload docs), used whenever a
     * caller does not pass its own flag.
     */
    private boolean isAuthV2 = false;

    private IntelligentAccessService() {
    }

    public static class IntelligentAccessServiceHolder {
        /**
         * The holder's static initializer creates the instance the first time getInstance touches
         * the holder class, so construction is lazy and guarded by class initialization without a
         * lock.
         */
        private static IntelligentAccessService instance = new IntelligentAccessService();

        private IntelligentAccessServiceHolder() {
        }
    }

    public static IntelligentAccessService getInstance() {
        return IntelligentAccessServiceHolder.instance;
    }

    /**
     * Initializes the service once; later calls are ignored.
     *
     * @param conf AccessConfig 配置信息
     */
    public void init(IntelligentAccessConf conf) {
        // A null conf or context is rejected before the flag is touched, so a bad config never
        // marks the service initialized and a later valid call can still succeed.
        if (conf == null || conf.getContext() == null) {
            RunLog.e(TAG, "init conf or conf.context is null");
            return;
        }
        RunLog.i(TAG, "init method call : " + isInit);
        // Fast path without the lock; the second check inside the lock stops two threads that both
        // passed here from running initMain twice.
        if (isInit) {
            return;
        }
        synchronized (initLock) {
            if (isInit) {
                return;
            }
            // The flag is set only after initMain returns, so if initMain throws, isInit stays
            // false and a later call retries the whole setup.
            initMain(conf);
            isInit = true;
        }
    }

    /**
     * Authenticates against the default gateway.
     *
     * @param type auth type
     * @return the auth response
     */
    public IntelligentAccessAuthResp authSync(IntelligentAccessAuthType type) {
        // isInit is read before the default gateway and ticket version so that they are seen as
        // written by init.
        if (!isInit) {
            RunLog.e(TAG, "auth: init failed");
            return new IntelligentAccessAuthResp(AuthCodeDesc.HAS_NOT_INIT);
        }
        // Uses the init-time gateway name and ticket version, with PRECONNECT timing.
        return auth(type, initRequestGateWay, this.isAuthV2, ConnectTimingEnum.PRECONNECT);
    }

    /**
     * Authenticates against the given gateway, or the default one if it is empty.
     *
     * @param type auth type
     * @param gateWay 用户自定义网关
     * @return the auth response
     */
    public IntelligentAccessAuthResp authSync(IntelligentAccessAuthType type, String gateWay) {
        if (!isInit) {
            RunLog.e(TAG, "auth: init failed");
            return new IntelligentAccessAuthResp(AuthCodeDesc.HAS_NOT_INIT);
        }
        // A null or empty gateway falls back to the init-time name, e.g. "" with conf gateway 2
        // becomes "dataPlatformGateway".
        String requestGateWay = gateWay;
        if (requestGateWay == null || TextUtils.isEmpty(requestGateWay)) {
            requestGateWay = initRequestGateWay;
        }
        return auth(type, requestGateWay, this.isAuthV2, ConnectTimingEnum.PRECONNECT);
    }

    /**
     * Authenticates against the given gateway, or the default one if it is empty.
     *
     * @param type auth type
     * @param gateWay 用户自定义网关
     * @param isAuth2 判断登录凭证是否走ticket2.0 :true => ticket2.0 : false => ticket1.0
     * @return the auth response
     */
    public IntelligentAccessAuthResp authSync(IntelligentAccessAuthType type, String gateWay, boolean isAuth2) {
        // Pins connection timing to PRECONNECT; the four-argument overload does the init check and
        // gateway fallback.
        return authSync(type, gateWay, isAuth2, ConnectTimingEnum.PRECONNECT);
    }

    /**
     * Authenticates against the given gateway, or the default one if it is empty.
     *
     * @param type auth type
     * @param gateWay 用户自定义网关
     * @param isAuth2 判断登录凭证是否走ticket2.0 :true => ticket2.0 : false => ticket1.0
     * @param connectTiming connect timing
     * @return the auth response
     */
    public IntelligentAccessAuthResp authSync(IntelligentAccessAuthType type, String gateWay, boolean isAuth2, ConnectTimingEnum connectTiming) {
        if (!isInit) {
            RunLog.e(TAG, "auth: init failed");
            return new IntelligentAccessAuthResp(AuthCodeDesc.HAS_NOT_INIT);
        }
        // Unlike the two-argument overload, the ticket version here comes from the caller rather
        // than from init.
        if (gateWay == null || TextUtils.isEmpty(gateWay)) {
            return auth(type, initRequestGateWay, isAuth2, connectTiming);
        }
        return auth(type, gateWay, isAuth2, connectTiming);
    }

    /**
     * Authenticates against the default gateway on the thread pool.
     *
     * @param callback 调用返回
     */
    public void authAsync(IntelligentAccessAuthType type, IntelliAccessAuthCallback callback) {
        if (callback == null) {
            RunLog.e(TAG, "auth callback is null");
            return;
        }
        // notifyAuthResult reads isInit on the pool thread, so the init state used is the one seen
        // when the task runs, not when it was queued.
        ThreadPoolExecutorUtil.getInstance().getThreadPool()
                .execute(() -> notifyAuthResult(callback, type));
    }

    /**
     * Authenticates against the given gateway on the thread pool.
     *
     * @param callback 调用返回
     */
    public void authAsync(IntelligentAccessAuthType type, IntelliAccessAuthCallback callback, String gateWay) {
        if (callback == null) {
            RunLog.e(TAG, "auth callback is null");
            return;
        }
        // The gateway is handed to auth as given, without the empty-string fallback of authSync,
        // and the init-time ticket version is read only after isInit is seen true.
        ThreadPoolExecutorUtil.getInstance().getThreadPool()
                .execute(() -> callback.onResult(isInit
                        ? auth(type, gateWay, this.isAuthV2, ConnectTimingEnum.PRECONNECT)
                        : new IntelligentAccessAuthResp(AuthCodeDesc.HAS_NOT_INIT)));
    }

    /**
     * Authenticates against the given gateway on the thread pool.
     *
     * @param callback 调用返回
     */
    public void authAsync(IntelligentAccessAuthType type, IntelliAccessAuthCallback callback, String gateWay, boolean isAuth2) {
        if (callback == null) {
            RunLog.e(TAG, "auth callback is null");
            return;
        }
        // No init check here: auth itself returns HAS_NOT_INIT when not initialized, so the
        // callback still receives that code.
        ThreadPoolExecutorUtil.getInstance().getThreadPool()
                .execute(() -> callback.onResult(auth(type, gateWay, isAuth2, ConnectTimingEnum.PRECONNECT)));
    }

    /**
     * Sends a request synchronously.
     *
     * @param httpContext [http路由参数]
     * @return the http response
     */
    public IntelligentAccessResponse requestSync(IntelligentAccessContext httpContext, String requestBody) {
        // Runs on the caller's thread and may block on the network; httpContext must be non-null,
        // since request reads its auth type before any check.
        return request(httpContext, requestBody);
    }

    /**
     * upload one or more files to cloud
     *
     * @param httpContext [http路由参数]
     * @return the http response
     */
    public IntelligentAccessResponse uploadFilesSync(IntelligentAccessContext httpContext,
                                                     IntelliAccessFileRequest request) {
        return uploadFiles(httpContext, request);
    }

    /**
     * upload byteArray to cloud
     *
     * @return the http response
     */
    public IntelligentAccessResponse uploadBytesSync(IntelligentAccessContext httpContext,
                                                     IntelliAccessByteRequest request) {
        return uploadBytes(httpContext, request);
    }

    /**
     * Obtain the current area.
     *
     * @return the area, or an empty string if not initialized
     */
    public String getArea() {
        // Before init this returns an empty string instead of asking the URL manager, which init
        // configures.
        if (!isInit) {
            RunLog.e(TAG, "getArea: init failed");
            return "";
        }
        return AccessUrlManager.getInstance().getArea();
    }

    /**
     * Obtain the version number of the current SDK.
     *
     * @return the version number of the current SDK
     */
    public long getVersion() {
        // Fixed value, independent of init state.
        return 9022L;
    }

    /**
     * Release the Http connection.
     */
    public void releaseIdleConnection() {
        if (!isInit) {
            RunLog.e(TAG, "auth: init failed when releaseIdleConnection");
            return;
        }
        RunLog.i(TAG, "start release idle connection.");
        // Evicts every pooled connection from the shared HttpUtils instance; later requests open
        // new connections.
        HttpUtils.getInstance().evictAll();
    }

    /**
     * Returns the gateway name chosen at init.
     *
     * @return the default gateway name
     */
    public String getDefaultGateWay() {
        return initRequestGateWay;
    }

    private void initMain(IntelligentAccessConf conf) {
        RunLog.i(TAG, "init main context is " + conf.getContext());
        // Stored first because auth and the request checks later read the context back through
        // EnvironmentUtil for the network test.
        EnvironmentUtil.setAppContext(conf.getContext());
        int httpTimeOut = conf.getKeepAliveTime();
        // Zero or negative keep-alive values leave HttpUtils unconfigured by this call.
        if (httpTimeOut > 0) {
            HttpUtils.getInstance(httpTimeOut);
        }
        // The URL manager receives the raw gateway number, while the auth helper below gets the
        // converted name.
        AccessUrlManager.getInstance().setRequestGateWay(conf.getRequestGateWay());
        initRequestGateWay = convertRequestGateWay(conf.getRequestGateWay());
        RunLog.i(TAG, "initRequestGateWay : " + initRequestGateWay);
        isAuthV2 = conf.getIsAuthV2();
        // Built from the converted name and the ticket flag, so it must follow both assignments
        // above.
        authByPki = new AuthByPki(initRequestGateWay, isAuthV2);
        accessByPkiService = new AccessByPkiService();
    }

    // Maps the configured gateway type to its gateway name; unknown types use the business gateway.
    private String convertRequestGateWay(int requestGateWay) {
        // For example, 1 gives "openAiGateway" and 4 gives "officeGateway", while 0, 5 or -1 all
        // give "businessGateway".
        if (requestGateWay == 1) {
            return "openAiGateway";
        }
        if (requestGateWay == 2) {
            return "dataPlatformGateway";
        }
        if (requestGateWay == 3) {
            return "voiceGateway";
        }
        if (requestGateWay == 4) {
            return "officeGateway";
        }
        return "businessGateway";
    }

    private IntelligentAccessAuthResp auth(IntelligentAccessAuthType type, String gateWay, boolean isAuth2, ConnectTimingEnum connectTiming) {
        if (!isInit) {
            RunLog.e(TAG, "auth: init failed");
            return new IntelligentAccessAuthResp(AuthCodeDesc.HAS_NOT_INIT);
        }
        // Network is checked before the type, so a null type while offline reports NET_DISCONNECT
        // rather than UN_MATCHING_AUTH_TYPE.
        if (!NetworkUtil.isNetworkConnected(EnvironmentUtil.getAppContext())) {
            RunLog.e(TAG, "auth: network is not connected");
            return new IntelligentAccessAuthResp(AuthCodeDesc.NET_DISCONNECT);
        }
        // Switching on a null enum throws NullPointerException, so null is mapped to an error code
        // before the switch.
        if (type == null) {
            RunLog.e(TAG, "auth: auth type is null");
            return new IntelligentAccessAuthResp(AuthCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
        RunLog.i(TAG, "auth type is " + type);
        switch (type) {
            case PKI:
                // Only PKI is handled; any other constant falls to the default branch and gets
                // UN_MATCHING_AUTH_TYPE.
                return authByPki.auth(gateWay, isAuth2, connectTiming);
            default:
                return new IntelligentAccessAuthResp(AuthCodeDesc.UN_MATCHING_AUTH_TYPE);
        }

    }

    /**
     * Returns null when init, network and type all pass, otherwise the response for the first
     * failing check; callers treat null as the go-ahead to dispatch.
     */
    private IntelligentAccessResponse isErrorParam(IntelligentAccessAuthType type) {
        if (!isInit) {
            RunLog.e(TAG, "isErrorParam: init failed");
            return new IntelligentAccessResponse(AccessCodeDesc.HAS_NOT_INIT);
        }
        if (!NetworkUtil.isNetworkConnected(EnvironmentUtil.getAppContext())) {
            RunLog.e(TAG, "isErrorParam: network is not connected");
            return new IntelligentAccessResponse(AccessCodeDesc.NET_DISCONNECT);
        }
        if (type == null) {
            RunLog.e(TAG, "isErrorParam: auth type is null");
            return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
        return null;
    }

    private void notifyAuthResult(IntelliAccessAuthCallback callback, IntelligentAccessAuthType type) {
        // Checks init before reading initRequestGateWay and isAuthV2 so their init values are
        // visible; auth repeats the check itself.
        if (!isInit) {
            RunLog.e(TAG, "auth: init failed");
            callback.onResult(new IntelligentAccessAuthResp(AuthCodeDesc.HAS_NOT_INIT));
            return;
        }
        callback.onResult(auth(type, initRequestGateWay, isAuthV2, ConnectTimingEnum.PRECONNECT));
    }

    private IntelligentAccessResponse request(IntelligentAccessContext httpContext, String requestBody) {
        // httpContext is dereferenced without a null check; the null-type check in isErrorParam
        // runs before the switch below, which would otherwise throw.
        IntelligentAccessResponse irp = isErrorParam(httpContext.getAuthType());
        if (irp != null) {
            return irp;
        }
        switch (httpContext.getAuthType()) {
            case PKI:
                return accessByPkiService.execute(httpContext, requestBody);
            default:
                RunLog.e(TAG, "request: unsupported auth type: " + httpContext.getAuthType());
                return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    private IntelligentAccessResponse uploadFiles(IntelligentAccessContext httpContext,
                                                  IntelliAccessFileRequest request) {
        // The null request is checked before init and network, so it yields UPLOAD_FILES_EMPTY
        // even when the service is uninitialized or offline.
        if (request == null) {
            RunLog.e(TAG, "uploadFiles: request is null");
            return new IntelligentAccessResponse(AccessCodeDesc.UPLOAD_FILES_EMPTY);
        }
        IntelligentAccessResponse irp = isErrorParam(httpContext.getAuthType());
        if (irp != null) {
            return irp;
        }
        switch (httpContext.getAuthType()) {
            case PKI:
                return accessByPkiService.executeUploadFiles(httpContext, request);
            default:
                RunLog.e(TAG, "uploadFiles: unsupported auth type: " + httpContext.getAuthType());
                return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    private IntelligentAccessResponse uploadBytes(IntelligentAccessContext httpContext,
                                                  IntelliAccessByteRequest request) {
        // Same check order as uploadFiles, and a null byte request reports the same
        // UPLOAD_FILES_EMPTY code.
        if (request == null) {
            RunLog.e(TAG, "uploadBytes: request is null");
            return new IntelligentAccessResponse(AccessCodeDesc.UPLOAD_FILES_EMPTY);
        }
        IntelligentAccessResponse irp = isErrorParam(httpContext.getAuthType());
        if (irp != null) {
            return irp;
        }
        switch (httpContext.getAuthType()) {
            case PKI:
                return accessByPkiService.executeUploadBytes(httpContext, request);
            default:
                RunLog.e(TAG, "uploadBytes: unsupported auth type: " + httpContext.getAuthType());
                return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    /**
     * Returns at once, and a null callback means nothing is queued; otherwise the request runs on
     * the shared pool, and its response goes to the callback, including the check error codes.
     */
    public void requestAsync(IntelligentAccessContext httpContext, String requestBody,
                             IntelliAccessCallback callback) {
        if (callback == null) {
            RunLog.e(TAG, "requestAsync callback is null");
            return;
        }
        ThreadPoolExecutorUtil.getInstance().getThreadPool()
                .execute(() -> callback.onResult(request(httpContext, requestBody)));
    }
}
