/*
 * Sends the calls of the LlmAbility interface to backend paths appended to
 * AccessUrlUtil.getAccessUrl(), each carrying the base headers from the constructor plus
 * x-private-status and x-business-tag. Requests follow three patterns. clearContext,
 * startConversation and checkDocumentStatus are one-shot JSON posts handed to
 * OkHttpUtils.postWithJson with an LlmCallbackAdapter. completionTemplate, startDocumentQA and
 * startDocumentQAAgain are server-sent-event streams built as RealEventSource on the long-timeout
 * client. uploadDocument is a file post through postWithFile. Streams and the upload are
 * registered in LlmRequestManager under an id from randomRequestId, and that id is returned so
 * cancelRequest can find them later; streams unregister themselves when they close or fail.
 */
package com.hihonor.intelligent.llm.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;
import com.hihonor.intelligent.adapter.LlmCallbackAdapter;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.llm.interfaces.LlmAbility;
import com.hihonor.intelligent.llm.request.CheckDocumentStatusRequest;
import com.hihonor.intelligent.llm.request.ClearContextRequest;
import com.hihonor.intelligent.llm.request.CompletionTemplateRequest;
import com.hihonor.intelligent.llm.request.StartConversationRequest;
import com.hihonor.intelligent.llm.request.StartDocumentQAAgainRequest;
import com.hihonor.intelligent.llm.request.StartDocumentQARequest;
import com.hihonor.intelligent.llm.request.UploadDocumentRequest;
import com.hihonor.intelligent.llm.result.CheckDocumentStatusResult;
import com.hihonor.intelligent.llm.result.ClearContextResult;
import com.hihonor.intelligent.llm.result.CompletionTemplateResult;
import com.hihonor.intelligent.llm.result.StartConversationResult;
import com.hihonor.intelligent.llm.result.StartDocumentQAAgainResult;
import com.hihonor.intelligent.llm.result.StartDocumentQAResult;
import com.hihonor.intelligent.llm.result.UploadDocumentResult;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.HeaderUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

import okhttp3.Call;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import com.google.gson.Gson;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.internal.sse.RealEventSource;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * LLM ability implementation
 */
@NBSInstrumented
public class LlmAbilityImpl extends BaseLlmAbilityImpl implements LlmAbility {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(LlmAbilityImpl.class);

    /**
     * 启动会话上报 uri
     */
    private static final String LLM_ABILITY_START_CONVERSATION = "/aicloud-ml/agi/v1/conversation/open";

    /**
     * 关闭会话上报 uri
     */
    private static final String LLM_ABILITY_CLEAR_CONTEXT = "/aicloud-ml/agi/v1/conversation/close";

    /**
     * 快捷操作 uri
     */
    private static final String LLM_ABILITY_COMPLETION_TEMPLATE = "/aicloud-ml/agi/v1/llm-template/sse/completion";

    /**
     * 文档问答 uri
     */
    private static final String LLM_ABILITY_START_DOCUMENT_QA = "/aicloud-ml/agi/v1/doc/sse/qa";

    /**
     * 文档重新提问 uri
     */
    private static final String LLM_ABILITY_START_DOCUMENT_QA_AGAIN = "/aicloud-ml/agi/v1/doc/sse/qa-again";

    /**
     * 文档上传 uri
     */
    private static final String LLM_ABILITY_UPLOAD_DOCUMENT = "/aicloud-ml/agi/v1/doc/upload";

    /**
     * 检查文档状态 uri
     */
    private static final String LLM_ABILITY_CHECK_DOCUMENT_STATUS = "/aicloud-ml/agi/v1/doc/status";

    /**
     * Seeds the shared base headers with every header from requestParams, followed by x-device-id
     * from DeviceUtil.getUdid(). Because Headers.Builder.add appends, an x-device-id already
     * present in requestParams is sent twice. With null requestParams only the device id header is
     * set, and endpoint stays null.
     */
    public LlmAbilityImpl(RequestParams requestParams) {
        super();
        if (requestParams != null) {
            for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
                headerBuild.add(entry.getKey(), entry.getValue());
            }
        }
        headerBuild.add("x-device-id", DeviceUtil.getUdid());
        if (requestParams != null) {
            this.endpoint = requestParams.getEndpoint();
        }
    }

    /**
     * One-shot JSON post; the response reaches eventListener through the LlmCallbackAdapter typed
     * as ClearContextResult, and nothing is registered for cancellation.
     */
    @Override
    public void clearContext(ClearContextRequest clearContextRequest, Bundle extras,
                             EventListener<ClearContextResult> eventListener) {
        LOG.info("clearContext");
        // Fails fast on the caller's thread before any header or network work; an empty tag is not
        // rejected here.
        if (clearContextRequest.getBusinessTag() == null) {
            throw new IllegalArgumentException("business tag shall not be null");
        }
        // The shared endpoint is written into the request object itself, so it ends up in the
        // serialized JSON body.
        clearContextRequest.setEndpoint(endpoint);
        String bodyRequest = NBSGsonInstrumentation.toJson(new Gson(), clearContextRequest);
        // Copies the base headers so that the per-request headers added below stay local to this
        // call.
        Headers.Builder requestHeaderBuild = headerBuild.build().newBuilder();
        // The private status is sent as the string 1 for true and 0 for false.
        requestHeaderBuild.add("x-private-status", clearContextRequest.isPrivateStatus() ? "1" : "0");
        requestHeaderBuild.add("x-business-tag", clearContextRequest.getBusinessTag());
        Headers clearContextHeader = requestHeaderBuild.build();
        OkHttpUtils.getInstance().postWithJson(AccessUrlUtil.getAccessUrl() +
                        LLM_ABILITY_CLEAR_CONTEXT, bodyRequest,
                clearContextHeader, new LlmCallbackAdapter(eventListener, ClearContextResult.class));
    }

    /**
     * Opens a server-sent-event stream and returns its generated request id at once; each data
     * chunk is delivered to eventListener.onEvent, and the id can be passed to cancelRequest to
     * stop the stream.
     */
    @Override
    public String completionTemplate(CompletionTemplateRequest completionTemplateRequest, Bundle extras,
                                     EventListener<CompletionTemplateResult> eventListener) {

        LOG.info("completionTemplate");
        if (completionTemplateRequest.getBusinessTag() == null) {
            throw new IllegalArgumentException("business tag shall not be null");
        }
        completionTemplateRequest.setEndpoint(endpoint);
        String bodyRequest = NBSGsonInstrumentation.toJson(new Gson(), completionTemplateRequest);
        Headers.Builder requestHeaderBuild = headerBuild.build().newBuilder();
        requestHeaderBuild.add("x-private-status", completionTemplateRequest.isPrivateStatus() ? "1" : "0");
        requestHeaderBuild.add("x-business-tag", completionTemplateRequest.getBusinessTag());
        // Logs a trace id only when the base headers from the constructor carried one; no trace
        // header is added here.
        LOG.info("traceId:" + requestHeaderBuild.get("x-trace-id"));
        Headers completionTemplateHeaders = requestHeaderBuild.build();
        // The serialized request is sent as the body with the JSON media type from the base class.
        RequestBody completionTemplateRequestBody = RequestBody.create(JSON_TYPE, bodyRequest);
        Request.Builder completionTemplateBuild = new Request.Builder();
        completionTemplateBuild.url(AccessUrlUtil.getAccessUrl() + LLM_ABILITY_COMPLETION_TEMPLATE);
        completionTemplateBuild.headers(completionTemplateHeaders);
        completionTemplateBuild.post(completionTemplateRequestBody);
        Request request = completionTemplateBuild.build();
        // Streams use the long-timeout client from OkHttpUtils rather than the client behind
        // postWithJson.
        OkHttpClient client = OkHttpUtils.getInstance().getLongTimeoutQaOkHttpClient();
        // Generated before the event source is built so that the listener callbacks can capture it
        // as their registry key.
        final String requestId = randomRequestId();
        RealEventSource completionTemplateCall = new RealEventSource(request,
                new EventSourceListener() {
                    @Override
                    public void onOpen(EventSource eventSource, Response response) {
                        LOG.debug("onOpen");
                    }

                    @Override
                    public void onClosed(EventSource eventSource) {
                        LOG.debug("onClosed");
                        // A stream that finished normally is unregistered, so a later
                        // cancelRequest with this id returns CANCEL_REQUEST_RESULT_FINISHED.
                        LlmRequestManager.getInstance().remove(requestId);
                    }

                    @Override
                    public void onEvent(EventSource eventSource, String id, String type, String data) {
                        // The SSE id and type fields are ignored, and each data payload becomes
                        // its own result object, so the listener receives the answer as a sequence
                        // of chunks.
                        LOG.debug("onEvent");
                        if (eventListener != null) {
                            CompletionTemplateResult result = new CompletionTemplateResult();
                            result.setResult(data);
                            eventListener.onEvent(result);
                        }
                    }

                    @Override
                    public void onFailure(EventSource eventSource, Throwable t, Response response) {
                        LOG.info("completionTemplate onFailure");
                        // Shared failure handling reports the error to the listener and
                        // unregisters the id.
                        onRealEventSourceFailure(requestId, t, response, eventListener);
                    }

                });
        // Registration must come before connect: onRealEventSourceFailure ignores ids that are not
        // registered, so a failure arriving before put would never reach the listener.
        LlmRequestManager.getInstance().put(requestId, completionTemplateCall);
        // connect enqueues the HTTP call on the client, so callbacks arrive on OkHttp's threads
        // after this method has already returned the id.
        completionTemplateCall.connect(client);
        return requestId;
    }

    /**
     * Returns the base-class code: 1 for an empty id or an unknown registered type, 2 when nothing
     * is registered under the id, and 0 when a Call or stream was cancelled.
     */
    @Override
    public int cancelRequest(String requestId) {
        return super.cancelRequestById(requestId);
    }

    /**
     * One-shot JSON post with the same header scheme as clearContext; the request is serialized as
     * given, with no endpoint written into it.
     */
    @Override
    public void startConversation(StartConversationRequest startConversationRequest, Bundle extras,
                                  EventListener<StartConversationResult> eventListener) {
        LOG.info("startConversation");
        if (startConversationRequest.getBusinessTag() == null) {
            throw new IllegalArgumentException("business tag shall not be null");
        }
        String bodyRequest = NBSGsonInstrumentation.toJson(new Gson(), startConversationRequest);
        Headers.Builder requestHeaderBuild = headerBuild.build().newBuilder();
        requestHeaderBuild.add("x-private-status", startConversationRequest.isPrivateStatus() ? "1" : "0");
        requestHeaderBuild.add("x-business-tag", startConversationRequest.getBusinessTag());
        Headers startConversationHeader = requestHeaderBuild.build();
        OkHttpUtils.getInstance().postWithJson(AccessUrlUtil.getAccessUrl() + LLM_ABILITY_START_CONVERSATION, bodyRequest,
                startConversationHeader, new LlmCallbackAdapter(eventListener, StartConversationResult.class));
    }

    /**
     * Same stream lifecycle as completionTemplate: it posts to the document QA path and wraps each
     * data chunk in a StartDocumentQAResult.
     */
    @Override
    public String startDocumentQA(StartDocumentQARequest startDocumentQARequest, Bundle extras,
                                  EventListener<StartDocumentQAResult> eventListener) {
        LOG.info("startDocumentQA");
        if (startDocumentQARequest.getBusinessTag() == null) {
            throw new IllegalArgumentException("business tag shall not be null");
        }
        startDocumentQARequest.setEndpoint(endpoint);
        String bodyRequest = NBSGsonInstrumentation.toJson(new Gson(), startDocumentQARequest);
        Headers.Builder requestHeaderBuild = headerBuild.build().newBuilder();
        requestHeaderBuild.add("x-private-status", startDocumentQARequest.isPrivateStatus() ? "1" : "0");
        requestHeaderBuild.add("x-business-tag", startDocumentQARequest.getBusinessTag());
        LOG.info("traceId:" + requestHeaderBuild.get("x-trace-id"));
        Headers startDocumentQAHeaders = requestHeaderBuild.build();
        RequestBody startDocumentQARequestBody = RequestBody.create(JSON_TYPE, bodyRequest);
        Request.Builder startDocumentQABuild = new Request.Builder();
        startDocumentQABuild.url(AccessUrlUtil.getAccessUrl() + LLM_ABILITY_START_DOCUMENT_QA);
        startDocumentQABuild.headers(startDocumentQAHeaders);
        startDocumentQABuild.post(startDocumentQARequestBody);
        Request request = startDocumentQABuild.build();
        OkHttpClient startDocumentQAClient = OkHttpUtils.getInstance().getLongTimeoutQaOkHttpClient();
        final String requestId = randomRequestId();
        RealEventSource documentQACall = new RealEventSource(request,
                new EventSourceListener() {

                    @Override
                    public void onOpen(EventSource eventSource, Response response) {
                        LOG.info("onOpen");
                    }

                    @Override
                    public void onClosed(EventSource eventSource) {
                        LOG.info("onClosed");
                        LlmRequestManager.getInstance().remove(requestId);
                    }

                    @Override
                    public void onEvent(EventSource eventSource, String id, String type, String data) {
                        LOG.debug("onEvent");
                        if (eventListener != null) {
                            StartDocumentQAResult result = new StartDocumentQAResult();
                            result.setResult(data);
                            eventListener.onEvent(result);
                        }
                    }

                    @Override
                    public void onFailure(EventSource eventSource, Throwable t, Response response) {
                        LOG.info("startDocumentQA onFailure");
                        onRealEventSourceFailure(requestId, t, response, eventListener);
                    }

                });
        // Registered before connecting for the same reason as in completionTemplate.
        LlmRequestManager.getInstance().put(requestId, documentQACall);
        documentQACall.connect(startDocumentQAClient);
        return requestId;
    }

    /**
     * Same flow as startDocumentQA against the qa-again path, with each chunk wrapped as a
     * StartDocumentQAAgainResult.
     */
    @Override
    public String startDocumentQAAgain(StartDocumentQAAgainRequest startDocumentQAAgainRequest,
                                       Bundle extras, EventListener<StartDocumentQAAgainResult> eventListener) {
        LOG.info("startDocumentQAAgain");
        if (startDocumentQAAgainRequest.getBusinessTag() == null) {
            throw new IllegalArgumentException("business tag shall not be null");
        }
        startDocumentQAAgainRequest.setEndpoint(endpoint);
        String bodyRequest = NBSGsonInstrumentation.toJson(new Gson(), startDocumentQAAgainRequest);
        Headers.Builder requestHeaderBuild = headerBuild.build().newBuilder();
        requestHeaderBuild.add("x-private-status", startDocumentQAAgainRequest.isPrivateStatus() ? "1" : "0");
        requestHeaderBuild.add("x-business-tag", startDocumentQAAgainRequest.getBusinessTag());
        LOG.info("traceId:" + requestHeaderBuild.get("x-trace-id"));
        Headers startDocumentQAAgainHeaders = requestHeaderBuild.build();
        RequestBody startDocumentQAAgainRequestBody = RequestBody.create(JSON_TYPE, bodyRequest);
        Request.Builder startDocumentQAAgainBuild = new Request.Builder();
        startDocumentQAAgainBuild.url(AccessUrlUtil.getAccessUrl() + LLM_ABILITY_START_DOCUMENT_QA_AGAIN);
        startDocumentQAAgainBuild.headers(startDocumentQAAgainHeaders);
        startDocumentQAAgainBuild.post(startDocumentQAAgainRequestBody);
        Request request = startDocumentQAAgainBuild.build();
        OkHttpClient startDocumentQAAgainClient = OkHttpUtils.getInstance().getLongTimeoutQaOkHttpClient();
        final String requestId = randomRequestId();
        RealEventSource documentQACall = new RealEventSource(request,
                new EventSourceListener() {

                    @Override
                    public void onOpen(EventSource eventSource, Response response) {
                        LOG.info("onOpen");
                    }

                    @Override
                    public void onClosed(EventSource eventSource) {
                        LOG.info("onClosed");
                        LlmRequestManager.getInstance().remove(requestId);
                    }

                    @Override
                    public void onEvent(EventSource eventSource, String id, String type, String data) {
                        LOG.debug("onEvent");
                        if (eventListener != null) {
                            StartDocumentQAAgainResult result = new StartDocumentQAAgainResult();
                            result.setResult(data);
                            eventListener.onEvent(result);
                        }
                    }

                    @Override
                    public void onFailure(EventSource eventSource, Throwable t, Response response) {
                        LOG.info("startDocumentQAAgain onFailure");
                        onRealEventSourceFailure(requestId, t, response, eventListener);
                    }

                });
        // Registered before connecting so that early failures still find the id and reach the
        // listener.
        LlmRequestManager.getInstance().put(requestId, documentQACall);
        documentQACall.connect(startDocumentQAAgainClient);
        return requestId;
    }

    /**
     * Validates the request, posts the document through OkHttpUtils.postWithFile and registers the
     * returned Call so cancelRequest can abort the upload; the id is returned whether or not
     * validation passed.
     */
    @Override
    public String uploadDocument(UploadDocumentRequest uploadDocumentRequest, Bundle extras,
                                 EventListener<UploadDocumentResult> eventListener) {
        LOG.info("uploadDocument");
        // The id is generated before validation so that even the parameter-error report carries
        // it.
        final String requestId = randomRequestId();
        if (!checkUploadDocumentRequest(uploadDocumentRequest)) {
            // Validation failures are reported through the listener with type 5 instead of an
            // exception, and nothing is registered, so cancelRequest on this id returns
            // CANCEL_REQUEST_RESULT_FINISHED.
            eventListener.onError(new ErrorInfo(requestId, 5,
                    "", "", "param error"));

            return requestId;
        }
        Headers.Builder requestHeaderBuild = headerBuild.build().newBuilder();
        requestHeaderBuild.add("x-private-status", uploadDocumentRequest.isPrivateStatus() ? "1" : "0");
        requestHeaderBuild.add("x-business-tag", uploadDocumentRequest.getBusinessTag());
        // set replaces any x-trace-id inherited from the base headers with a fresh value from
        // HeaderUtil, whereas the other requests keep the base value.
        requestHeaderBuild.set("x-trace-id", HeaderUtil.getTraceIdValue());
        Headers uploadDocumentHeader = requestHeaderBuild.build();
        // Always true here and passed as the last argument of postWithFile.
        boolean isSupportTmsAntiTheftUpload = true;
        // Unlike the JSON posts, the callback adapter here also receives the request id.
        Call uploadDocumentCall = OkHttpUtils.getInstance().postWithFile(AccessUrlUtil.getAccessUrl() +
                        LLM_ABILITY_UPLOAD_DOCUMENT, uploadDocumentRequest,
                uploadDocumentHeader, new LlmCallbackAdapter(eventListener, UploadDocumentResult.class, requestId),
                isSupportTmsAntiTheftUpload);
        LlmRequestManager.getInstance().put(requestId, uploadDocumentCall);
        return requestId;
    }

    /**
     * Checks, in order: a non-null request, a non-null business tag and document, a non-empty
     * business tag, device type and id, and a context id with a non-empty alive context list; the
     * first failing check logs a warning and returns false.
     */
    private boolean checkUploadDocumentRequest(UploadDocumentRequest uploadDocumentRequest) {
        if (uploadDocumentRequest == null) {
            return false;
        }
        if (uploadDocumentRequest.getBusinessTag() == null) {
            LOG.warn("business tag shall not be null");
            return false;
        }
        if (uploadDocumentRequest.getDocument() == null) {
            LOG.warn("document info error");
            return false;
        }
        if (TextUtils.isEmpty(uploadDocumentRequest.getBusinessTag())) {
            LOG.warn("businessTag empty");
            return false;
        }
        if (TextUtils.isEmpty(uploadDocumentRequest.getDeviceType()) ||
                TextUtils.isEmpty(uploadDocumentRequest.getDeviceId())) {
            LOG.warn("device info error");
            return false;
        }
        if (TextUtils.isEmpty(uploadDocumentRequest.getContextId()) ||
                uploadDocumentRequest.getAliveContextList() == null ||
                uploadDocumentRequest.getAliveContextList().isEmpty()) {
            LOG.warn("contextId error");
            return false;
        }
        if (TextUtils.isEmpty(uploadDocumentRequest.getResType())) {
            // Mutates the caller's request: an empty or null resource type defaults to DOCUMENT
            // before the upload is built.
            uploadDocumentRequest.setResType("DOCUMENT");
        }
        return true;
    }

    /**
     * One-shot JSON post like startConversation; the request is serialized as given, and the
     * result reaches eventListener through the LlmCallbackAdapter typed as
     * CheckDocumentStatusResult.
     */
    @Override
    public void checkDocumentStatus(CheckDocumentStatusRequest checkDocumentStatusRequest, Bundle extras,
                                    EventListener<CheckDocumentStatusResult> eventListener) {
        LOG.info("checkDocumentStatus");
        if (checkDocumentStatusRequest.getBusinessTag() == null) {
            throw new IllegalArgumentException("business tag shall not be null");
        }
        String bodyRequest = NBSGsonInstrumentation.toJson(new Gson(), checkDocumentStatusRequest);
        Headers.Builder requestHeaderBuild = headerBuild.build().newBuilder();
        requestHeaderBuild.add("x-private-status", checkDocumentStatusRequest.isPrivateStatus() ? "1" : "0");
        requestHeaderBuild.add("x-business-tag", checkDocumentStatusRequest.getBusinessTag());
        Headers checkDocumentStatusHeaders = requestHeaderBuild.build();
        OkHttpUtils.getInstance().postWithJson(AccessUrlUtil.getAccessUrl() +
                        LLM_ABILITY_CHECK_DOCUMENT_STATUS, bodyRequest,
                checkDocumentStatusHeaders, new LlmCallbackAdapter(eventListener, CheckDocumentStatusResult.class));
    }
}
