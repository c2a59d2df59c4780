/*
 * Sends multimodal question-answer requests to three paths under AccessUrlUtil.getAccessUrl():
 * commonQa and infer open server-sent-event streams, and upload posts a file. Each call gets a
 * request id from the bundle and sets it as x-trace-id on the inherited headerBuild. It then
 * registers the live EventSource or Call with LlmRequestManager under that id, so cancelRequest
 * can reach it, and returns the id at once while the work continues asynchronously. Stream events
 * are wrapped with the request id and passed to the caller's listener. A closed stream removes its
 * id from the manager, and failures go to the inherited onRealEventSourceFailure. headerBuild is
 * shared by all calls on an instance, so a header one call sets stays for later calls until
 * another call overwrites or removes it.
 */
package com.hihonor.intelligent.mmqa.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intelligent.adapter.LlmCallbackAdapter;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.llm.impl.BaseLlmAbilityImpl;
import com.hihonor.intelligent.llm.impl.LlmRequestManager;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.mmqa.interfaces.MmqaAbility;
import com.hihonor.intelligent.mmqa.request.CommonQaRequest;
import com.hihonor.intelligent.mmqa.request.InferRequest;
import com.hihonor.intelligent.mmqa.request.UploadRequest;
import com.hihonor.intelligent.mmqa.result.CommonQaResult;
import com.hihonor.intelligent.mmqa.result.InferResult;
import com.hihonor.intelligent.mmqa.result.UploadResult;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.Headers;
import okhttp3.internal.sse.RealEventSource;
import com.google.gson.Gson;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

@NBSInstrumented
public class MmqaAbilityImpl extends BaseLlmAbilityImpl implements MmqaAbility {

    private static final Logger LOG = LoggerFactoryImpl.getLogger(MmqaAbilityImpl.class);

    /**
     * Each path is appended to the access URL for every request, so a change of access URL applies
     * to the next call without rebuilding this object.
     */
    private static final String MMQA_ABILITY_COMMON_QA = "/aicloud/v1/mm-qa/common/qa";

    private static final String MMQA_ABILITY_INFER = "/aicloud/v1/mm-qa/model/infer";

    private static final String MMQA_ABILITY_UPLOAD = "/aicloud/v1/mm-qa/file/upload";

    /**
     * Every header in requestParams is added to the shared builder with add, not set, so a name
     * given twice is kept twice. With null params, headerBuild and endpoint keep what the base
     * class gives them.
     */
    public MmqaAbilityImpl(RequestParams requestParams) {
        if (requestParams != null) {
            for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
                headerBuild.add(entry.getKey(), entry.getValue());
            }
            endpoint = requestParams.getEndpoint();
        }
    }

    /**
     * Rejects a null request, an empty businessTag, a null uri, or an empty device type or device
     * id, logging the reason for each. A request that passes with an empty resType is changed in
     * place to "IMAGE", so the caller's object is modified as a side effect.
     */
    private boolean checkUploadRequest(UploadRequest mmqaRequest) {
        if (mmqaRequest == null) {
            return false;
        }
        if (TextUtils.isEmpty(mmqaRequest.getBusinessTag())) {
            LOG.warn("businessTag empty");
            return false;
        }
        if (mmqaRequest.getUri() == null) {
            LOG.warn("file info error");
            return false;
        }
        if (TextUtils.isEmpty(mmqaRequest.getDeviceType()) || TextUtils.isEmpty(mmqaRequest.getDeviceId())) {
            LOG.warn("device info error");
            return false;
        }
        if (TextUtils.isEmpty(mmqaRequest.getResType())) {
            mmqaRequest.setResType("IMAGE");
        }

        return true;
    }

    @Override
    public int cancelRequest(String requestId) {
        // The id is the one returned by commonQa, infer or upload; lookup and the returned status
        // are handled by the base class.
        return super.cancelRequestById(requestId);
    }

    @Override
    public String commonQa(CommonQaRequest commonQaRequest, Bundle bundle,
                           final EventListener<CommonQaResult> eventListener) {
        LOG.info("commonQa");
        // The x-business-tag header is sent only when a tag is present. infer and upload set it
        // whatever the tag is.
        if (!TextUtils.isEmpty(commonQaRequest.getBusinessTag())) {
            // Removing the header in the else branch matters because headerBuild is shared:
            // without it, a tag from an earlier call would be sent with this request.
            headerBuild.set("x-business-tag", commonQaRequest.getBusinessTag());
        } else {
            headerBuild.removeAll("x-business-tag");
        }
        headerBuild.set("Content-Type", "text/event-stream");
        // The body's endpoint is filled only when it is null, so an endpoint the caller set wins
        // here. infer instead always overwrites its endpoint.
        if (commonQaRequest.getBody() != null) {
            if (commonQaRequest.getBody().getEndpoint() == null) {
                commonQaRequest.getBody().setEndpoint(endpoint);
            }
        }

        // Serialization comes after the endpoint fill, so the JSON carries the filled endpoint.
        String commonQaRequestJson = NBSGsonInstrumentation.toJson(new Gson(), commonQaRequest);

        final String requestId = getRequestId(bundle);
        headerBuild.set("x-trace-id", requestId);
        Headers requestHeaders = headerBuild.build();

        RequestBody requestBody =
                RequestBody.create(TEXT_TYPE, commonQaRequestJson);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(AccessUrlUtil.getAccessUrl() + MMQA_ABILITY_COMMON_QA);
        requestBuilder.headers(requestHeaders);
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();
        // commonQa uses the long-timeout client; infer uses the regular QA client.
        OkHttpClient client = OkHttpUtils.getInstance().getLongTimeoutQaOkHttpClient();
        EventSourceListener listener = new EventSourceListener() {
            @Override
            public void onOpen(EventSource eventSource, Response response) {
                LOG.info("onOpen");
            }

            @Override
            public void onEvent(EventSource eventSource,
                                String id, String type, String data) {
                LOG.debug("onEvent");
                // A null listener is allowed; each event is then only logged and dropped.
                if (eventListener != null) {
                    CommonQaResult commonQaResult = new CommonQaResult();
                    commonQaResult.setResult(data);
                    commonQaResult.setRequestId(requestId);
                    eventListener.onEvent(commonQaResult);
                }
            }

            @Override
            public void onClosed(EventSource eventSource) {
                LOG.info("onClosed");
                // Removing the id on close stops the manager from keeping a finished stream, after
                // which cancelRequest with this id no longer finds it.
                LlmRequestManager.getInstance().remove(requestId);
            }

            @Override
            public void onFailure(EventSource eventSource, Throwable t, Response response) {
                LOG.info("commonQa onFailure");
                onRealEventSourceFailure(requestId, t, response, eventListener);
            }
        };
        RealEventSource realEventSource = new RealEventSource(request, listener);
        // The source is registered before connect, so the id is already in the manager when a
        // close or failure callback removes it.
        LlmRequestManager.getInstance().put(requestId, realEventSource);
        realEventSource.connect(client);
        return requestId;
    }

    @Override
    public String infer(InferRequest inferRequest, Bundle bundle,
                        final EventListener<InferResult> eventListener) {
        LOG.info("infer");
        checkBusinessTag(inferRequest.getBusinessTag());
        // The endpoint is always overwritten, and ts is set to the current millisecond time; both
        // happen before serialization so they appear in the JSON.
        inferRequest.setEndpoint(endpoint);
        long time = System.currentTimeMillis();
        inferRequest.setTs(time);
        String inferRequestJson = NBSGsonInstrumentation.toJson(new Gson(), inferRequest);
        // The header is set after serialization and from the same request field that goes into the
        // body.
        headerBuild.set("x-business-tag", inferRequest.getBusinessTag());

        final String requestId = getRequestId(bundle);
        headerBuild.set("x-trace-id", requestId);
        Headers requestHeaders = headerBuild.build();

        RequestBody requestBody =
                RequestBody.create(JSON_TYPE, inferRequestJson);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(AccessUrlUtil.getAccessUrl() + MMQA_ABILITY_INFER);
        requestBuilder.headers(requestHeaders);
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();
        OkHttpClient client = OkHttpUtils.getInstance().getQaOkHttpClient();

        EventSourceListener listener = new EventSourceListener() {
            @Override
            public void onOpen(EventSource eventSource, Response response) {
                LOG.info("onOpen");
            }

            @Override
            public void onEvent(EventSource eventSource,
                                String id, String type, String data) {
                LOG.debug("onEvent");
                if (eventListener != null) {
                    InferResult inferResult = new InferResult();
                    inferResult.setResult(data);
                    inferResult.setRequestId(requestId);
                    eventListener.onEvent(inferResult);
                }
            }

            @Override
            public void onClosed(EventSource eventSource) {
                LOG.info("onClosed");
                LlmRequestManager.getInstance().remove(requestId);
            }

            @Override
            public void onFailure(EventSource eventSource, Throwable t, Response response) {
                LOG.info("infer onFailure");
                onRealEventSourceFailure(requestId, t, response, eventListener);
            }
        };
        RealEventSource realEventSource = new RealEventSource(request, listener);
        LlmRequestManager.getInstance().put(requestId, realEventSource);
        realEventSource.connect(client);
        return requestId;

    }

    @Override
    public String upload(UploadRequest mmqaRequest, Bundle bundle,
                         final EventListener<UploadResult> eventListener) {
        LOG.info("upload");
        checkBusinessTag(mmqaRequest.getBusinessTag());

        // The trace id is set on the shared builder before validation, so a rejected request still
        // changes x-trace-id for whichever call builds headers next.
        String requestId = getRequestId(bundle);
        headerBuild.set("x-trace-id", requestId);

        if (!checkUploadRequest(mmqaRequest)) {
            // Validation failures are reported synchronously with code 5 and "param error", and
            // the id is still returned even though no request is sent.
            ErrorInfo errorInfo = new ErrorInfo(requestId, 5,
                    "", "", "param error");
            eventListener.onError(errorInfo);
            return requestId;
        }

        headerBuild.set("x-business-tag", mmqaRequest.getBusinessTag());

        Headers requestHeaders = headerBuild.build();
        // The Call from postWithFile is stored under the request id so cancelRequest can reach it.
        // The adapter is given the listener, UploadResult.class and the same id.
        Call call = OkHttpUtils.getInstance().postWithFile(AccessUrlUtil.getAccessUrl() + MMQA_ABILITY_UPLOAD,
                mmqaRequest, requestHeaders,
                new LlmCallbackAdapter(eventListener, UploadResult.class, requestId));
        LlmRequestManager.getInstance().put(requestId, call);

        return requestId;

    }
}
