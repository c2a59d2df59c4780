/*
 * Sends natural-language generation requests for call and note businesses to a cloud service as
 * server-sent event streams, and reports the results through listener callbacks. A public entry
 * point stores the caller's listener and request bean in fields. A helper then asks for a PKI auth
 * token asynchronously. In the token callback, genRequestBody builds a JSON body,
 * genCommonRequestHeader fills the shared header builder from the token and that body, and
 * genCommonRequest adds the URL for the scene. requestNlgService opens the stream, registers it in
 * RequestManager under a random request id, and hands that id back through an AtomicReference that
 * the caller waits for on a latch. Stream events and failures are routed by business and scene
 * type to the stored listener that matches.
 */
package com.hihonor.intelligent.kit.ability.nlg.impl;

import com.google.gson.JsonObject;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType;
import com.hihonor.intelligent.kit.ability.nlg.constant.CloudConstants;
import com.hihonor.intelligent.kit.ability.nlg.constant.NlgErrorCode;
import com.hihonor.intelligent.kit.ability.nlg.constant.SceneType;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallAntiFraudRequestBean;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallReplyGenerationRequestBean;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallSummaryRequestBean;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.NoteSummaryRequestBean;
import com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud.CallAntiFraudReqBody;
import com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud.CallReplyReqBody;
import com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud.CallTextSummaryReqBody;
import com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud.NoteTextSummaryReqBody;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextClassificationReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextGenerationReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextClassificationResultInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextGenerationResultInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextSummaryResultInfos;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.ICloudNlgAbility;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextClassificationListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextGenerationListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextSummaryListener;
import com.hihonor.intelligent.kit.utils.CloudUtils;
import com.hihonor.intelligent.kit.utils.RequestManager;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicekit.VoiceKitConfig;
import com.hihonor.intelligent.voicekit.VoiceKitContext;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import com.google.gson.JsonParser;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import com.google.gson.Gson;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.internal.sse.RealEventSource;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Per-call state lives in fields, so each entry point overwrites the listener and bean that later
 * stream callbacks read. The business and scene types fixed in the constructor choose the body,
 * headers, URL and listener for every request this instance makes.
 */
public class CloudNlgAbilityImpl extends BaseNlgAbilityImpl implements ICloudNlgAbility {

  private static final String TAG = "CloudNlgAbilityImpl";
  /**
   * Selects which request bean each entry point reads, and which listener branch
   * onBusinessEventResult and onBusinessEventFailed use.
   */
  private BusinessType mBusinessType;
  /**
   * Chooses the body builder, the extra header, the endpoint path and the listener. It must agree
   * with mBusinessType: for example, CALL with NOTE_SUMMARIZATION makes genRequestBody return an
   * empty string.
   */
  private SceneType mSceneType;
  /**
   * Set by the matching entry point and read later from the auth and stream callbacks; each call
   * of that entry point replaces it.
   */
  private CloudTextClassificationListener mCloudTextClassificationListener;
  private CloudTextGenerationListener mCloudTextGenerationListener;
  private CloudTextSummaryListener mCloudTextSummaryListener;
  /**
   * Request inputs saved by the entry points and read by the body builders once the auth callback
   * runs.
   */
  private CallAntiFraudRequestBean mCallAntiFraudRequestBean;
  private CallReplyGenerationRequestBean mCallReplyGenerationRequestBean;
  private CallSummaryRequestBean mCallTextSummaryRequestBean;
  private NoteSummaryRequestBean mNoteTextSummaryRequestBean;
  /**
   * Supplies the endpoint copied into every request body and into the header request params.
   */
  private VoiceKitConfig sdkConfig;

  /**
   * Each genCommonRequestHeader call starts a new builder, and genCommonRequest builds the request
   * headers from whatever it holds at that moment.
   */
  private Headers.Builder headerBuild = new Headers.Builder();

  /**
   * CloudNlgAbilityImpl.
   *
   * @param sdkConfig sdkConfig
   * @param businessType businessType
   * @param mSceneType mSceneType
   */
  public CloudNlgAbilityImpl(VoiceKitConfig sdkConfig, BusinessType businessType, SceneType mSceneType) {
    // The business and scene types are set only here; no shown code changes them afterwards.
    this.sdkConfig = sdkConfig;
    this.mBusinessType = businessType;
    this.mSceneType = mSceneType;
  }

  /**
   * getTextClassification.
   *
   * @param infos infos
   * @param cloudTextClassificationListener cloudTextClassificationListener
   * @return the request id
   */
  @Override
  public String getTextClassification(TextClassificationReqInfos infos,
      CloudTextClassificationListener cloudTextClassificationListener) {
    // Stored before validation so that the null-bean error below, and any later stream events,
    // reach this listener.
    this.mCloudTextClassificationListener = cloudTextClassificationListener;
    // Only the CALL business supports classification. Any other type leaves the switch, logs, and
    // returns an empty id without calling the listener.
    switch (mBusinessType) {
      case CALL:
        mCallAntiFraudRequestBean = infos.getCallAntiFraudRequestBean();
        if (Objects.isNull(mCallAntiFraudRequestBean)) {
          LogUtil.error(TAG,
              "business[call] is not suitable for request infos is null");
          mCloudTextClassificationListener.onError(new ErrorInfo(
              NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getCode(),
              NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getMessage()));
          return "";
        }
        // Returns the request id, or null if the auth callback has not stored one within the 2000
        // ms wait in getCallAntiFraud.
        return getCallAntiFraud();
      default:

    }
    LogUtil.error(TAG, "business is not support" + mBusinessType.getBusinessTag());

    return "";
  }

  /**
   * getTextGeneration.
   *
   * @param infos infos
   * @param cloudTextGenerationListener cloudTextGenerationListener
   * @return the request id
   */
  @Override
  public String getTextGeneration(
      TextGenerationReqInfos infos, CloudTextGenerationListener cloudTextGenerationListener) {
    // Stored first so that both the null-bean error below and later stream events reach this
    // listener.
    this.mCloudTextGenerationListener = cloudTextGenerationListener;
    // Only CALL supports generation; any other business logs and returns an empty id without
    // notifying the listener.
    switch (mBusinessType) {
      case CALL:
        mCallReplyGenerationRequestBean = infos.getCallResponseGenerationRequestBean();
        if (Objects.isNull(mCallReplyGenerationRequestBean)) {
          LogUtil.error(TAG,
              "business[call] is not suitable for request infos is null");
          mCloudTextGenerationListener.onError(new ErrorInfo(
              NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getCode(),
              NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getMessage()));
          return "";
        }
        // Returns the request id, or null if the auth callback has not stored one within 1000 ms.
        return getCallReplyGeneration();
      default:
    }
    LogUtil.error(TAG, "business is not support" + mBusinessType.getBusinessTag());
    return "";
  }

  /**
   * getTextSummary.
   *
   * @param infos infos
   * @param cloudTextSummaryListener cloudTextSummaryListener
   * @return the request id
   */
  @Override
  public String getTextSummary(
      TextSummaryReqInfos infos, CloudTextSummaryListener cloudTextSummaryListener) {
    this.mCloudTextSummaryListener = cloudTextSummaryListener;
    // CALL and NOTES both go through getCommonSummary; the scene type then decides which body
    // builder and URL are used.
    switch (mBusinessType) {
      case CALL:
        mCallTextSummaryRequestBean = infos.getCallTextSummaryRequestBean();
        if (Objects.isNull(mCallTextSummaryRequestBean)) {
          LogUtil.error(TAG,
              "business[call] is not suitable for request infos is null");
          mCloudTextSummaryListener.onError(new ErrorInfo(
              NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getCode(),
              NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getMessage()));
          return "";
        }
        return getCommonSummary();
      case NOTES:
        // Only the note bean is stored on this path, so mCallTextSummaryRequestBean keeps whatever
        // an earlier call left in it.
        mNoteTextSummaryRequestBean = infos.getNoteTextSummaryRequestBean();
        if (Objects.isNull(mNoteTextSummaryRequestBean)) {
          LogUtil.error(TAG,
              "business[note] is not suitable for request infos is null");
          mCloudTextSummaryListener.onError(new ErrorInfo(
              NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getCode(),
              NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getMessage()));
          return "";
        }
        return getCommonSummary();
      default:
    }
    LogUtil.error(TAG, "business is not support" + mBusinessType.getBusinessTag());
    return "";
  }

  /**
   * Builds the anti-fraud JSON body from the stored bean. It reads getCallAntiFraudCloudParams, so
   * the bean needs non-null cloud params. The business scene is fixed to the CALL tag, which
   * genCommonRequestHeader later copies into x-business-tag.
   */
  private String genCallAntiFraudRequestBodyStr() {
    CallAntiFraudReqBody callAntiFraudReqBody = new CallAntiFraudReqBody();
    callAntiFraudReqBody.setEndpoint(sdkConfig.getEndpoint());
    callAntiFraudReqBody.setSrcData(mCallAntiFraudRequestBean.getSrcData());
    callAntiFraudReqBody.setTemplateId(mCallAntiFraudRequestBean.getTemplateId());
    callAntiFraudReqBody.setSessionId(
        mCallAntiFraudRequestBean.getCallAntiFraudCloudParams().getSessionId());
    callAntiFraudReqBody.setUsingThink(
        mCallAntiFraudRequestBean.getCallAntiFraudCloudParams().getUsingThink());
    callAntiFraudReqBody.setBusinessScene(BusinessType.CALL.getBusinessTag());
    Gson gson = new Gson();
    return NBSGsonInstrumentation.toJson(gson,callAntiFraudReqBody);
  }

  /**
   * Copies the source data, template, reply contents, session id, max round and local reply
   * history from the stored reply bean, and sets the CALL business tag.
   */
  private String genCallReplyGenerationRequestBodyStr() {
    CallReplyReqBody callReplyreqBody = new CallReplyReqBody();
    callReplyreqBody.setEndpoint(sdkConfig.getEndpoint());
    callReplyreqBody.setSrcData(mCallReplyGenerationRequestBean.getSrcData());
    callReplyreqBody.setTemplateId(mCallReplyGenerationRequestBean.getTemplateId());
    callReplyreqBody.setCallReplyContentInfosList(
        mCallReplyGenerationRequestBean.getRequestReplyContent());
    callReplyreqBody.setSessionId(
        mCallReplyGenerationRequestBean.getCallReplyGenerationCloudParams().getSessionId());
    callReplyreqBody.setMaxRound(mCallReplyGenerationRequestBean.getMaxRound());
    callReplyreqBody.setLocalRspHistoryContent(
        mCallReplyGenerationRequestBean.getLocalRspHistoryContent());
    callReplyreqBody.setBusinessScene(BusinessType.CALL.getBusinessTag());
    Gson gson = new Gson();
    return NBSGsonInstrumentation.toJson(gson,callReplyreqBody);
  }

  /**
   * The call summary body carries only the endpoint, the source data and the CALL business tag,
   * with no template or session id.
   */
  private String genCallSummaryRequestBodyStr() {
    CallTextSummaryReqBody callReplyreqBody = new CallTextSummaryReqBody();
    callReplyreqBody.setEndpoint(sdkConfig.getEndpoint());
    callReplyreqBody.setSrcData(mCallTextSummaryRequestBean.getSrcData());
    callReplyreqBody.setBusinessScene(BusinessType.CALL.getBusinessTag());
    Gson gson = new Gson();
    return NBSGsonInstrumentation.toJson(gson,callReplyreqBody);
  }

  /**
   * Builds the headers for the next request into headerBuild: any scene-specific extra first, then
   * the auth headers, the device id and the business tag. It parses reqBody back into a JsonObject
   * to read fields the body builders set. That is why genRequestBody must run before it and
   * genCommonRequest after it.
   */
  private void genCommonRequestHeader(IntelligentAccessAuthResp tokenInfos, String reqBody) {
    //header build
    headerBuild = new Headers.Builder();
    Gson gson = new Gson();
    JsonObject reqBodyObj = NBSGsonInstrumentation.fromJson(gson,reqBody,JsonObject.class);
    // Only NOTE_SUMMARIZATION adds a scene header; the three call scenes only log.
    switch (mSceneType) {
      case CALL_SUMMARIZATION:
        LogUtil.info(TAG, "CALL_SUMMARIZATION has no extra infos for request header");
        break;
      case CALL_REPLY_GENERATION:
        LogUtil.info(TAG, "CALL_REPLY_GENERATION has no extra infos for request header");
        break;
      case CALL_ANTIFRAUD:
        LogUtil.info(TAG, "CALL_ANTIFRAUD has no extra infos for request header");
        break;
      case NOTE_SUMMARIZATION:
        // Reads privateStatus from the serialized body, so the x-private-status header repeats
        // what the body carries.
        String privateStatus = reqBodyObj.get("privateStatus").getAsString();
        headerBuild.add("x-private-status", privateStatus);
        break;
      default:
        LogUtil.warning(TAG, "current scene has no extra infos for request header");
        break;

    }
    RequestParams requestParams = new RequestParams();
    Endpoint endpoint = null;
    // A missing config falls back to an empty Endpoint, so the params object still gets one.
    if(sdkConfig!=null){
      endpoint= sdkConfig.getEndpoint();
    }else {
      LogUtil.warning(TAG, "sdkConfig is null");
      endpoint= new Endpoint();
    }
    requestParams.setEndpoint(endpoint);
    // Each header from the auth response is copied into the builder by the loop below;
    // RequestParams is used here only to carry them.
    requestParams.setHeaders(tokenInfos.getRequestHeaders());
    for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
      headerBuild.add(entry.getKey(), entry.getValue());
    }
    String udid = DeviceUtil.getUdid();
    headerBuild.add("x-device-id", udid);
    // The business tag comes from the body's businessScene, which each body builder sets to the
    // CALL or NOTES tag.
    String businessTag = reqBodyObj.get("businessScene").getAsString();
    headerBuild.add("x-business-tag", businessTag);
    // Logs only the header names, not their values.
    LogUtil.info(TAG, "current request header names are:" + headerBuild.build().names());
  }



  /**
   * Picks the endpoint path by scene, appends it to AccessUrlUtil.getAccessUrl(), and posts
   * reqBody as JSON with the headers last built by genCommonRequestHeader. Returns null for an
   * unknown scene or when OkHttp rejects the URL; the callers report both cases as
   * SCENE_NOT_SUPPORT.
   */
  private Request genCommonRequest(String reqBody) {

    //get request url
    String url = "";
    switch (mSceneType) {
      case CALL_SUMMARIZATION:
        url = new StringBuilder().append(AccessUrlUtil.getAccessUrl()).append("/aicloud/nlg-service/summary/callsummarization").toString();
        break;
      case CALL_REPLY_GENERATION:
        url = new StringBuilder().append(AccessUrlUtil.getAccessUrl()).append("/aicloud/nlg-service/generation/callreply").toString();
        break;
      case CALL_ANTIFRAUD:
        // Example: CALL_ANTIFRAUD posts to the access URL followed by
        // /aicloud/nlg-service/classification/callantifraud.
        url = new StringBuilder().append(AccessUrlUtil.getAccessUrl()).append("/aicloud/nlg-service/classification/callantifraud").toString();
        break;
      case NOTE_SUMMARIZATION:
        // Notes use an SSE completion path under aicloud-ml, separate from the nlg-service paths
        // of the three call scenes.
        url = new StringBuilder().append(AccessUrlUtil.getAccessUrl()).append("/aicloud-ml/agi/v1/llm-template/sse/completion").toString();
        break;
      default:
        LogUtil.warning(TAG, "current scene has not support");
        return null;
    }
    // build() takes a snapshot of the shared builder, so the request carries whatever the most
    // recent genCommonRequestHeader call added.
    Headers headers = headerBuild.build();
    RequestBody requestBody =
        RequestBody.Companion.create(reqBody, CloudConstants.JSON_TYPE_VALUE);
    Request request = null;
    // Request.Builder.url throws IllegalArgumentException for a malformed URL, for example when
    // the access URL lacks an http or https scheme. The catch turns this into a null return.
    try {
      request = new Request.Builder()
          .url(url)
          .headers(headers)
          .post(requestBody)
          .build();
    } catch (IllegalArgumentException ir) {
      LogUtil.error(TAG, "generate request error." + ir);
    }
    return request;
  }

  /**
   * Note summary body: the template id comes from getTemplateLang, and the completion type, source
   * identity and conversation id come from the note cloud params. The scene is the NOTES tag.
   */
  private String genNoteSummaryRequestBodyStr() {
    NoteTextSummaryReqBody noteTextSummaryReqBody = new NoteTextSummaryReqBody();
    noteTextSummaryReqBody.setEndpoint(sdkConfig.getEndpoint());
    noteTextSummaryReqBody.setCompletionType(
        mNoteTextSummaryRequestBean.getNoteSummaryCloudParams().getCompletionType());
    noteTextSummaryReqBody.setTemplateId(
        mNoteTextSummaryRequestBean.getNoteSummaryCloudParams().getTemplateLang());
    noteTextSummaryReqBody.setSrcIdentity(
        mNoteTextSummaryRequestBean.getNoteSummaryCloudParams().getSrcIdentity());
    noteTextSummaryReqBody.setConversationId(
        mNoteTextSummaryRequestBean.getNoteSummaryCloudParams().getConversationId());
    noteTextSummaryReqBody.setSrcData(mNoteTextSummaryRequestBean.getSrcData());
    noteTextSummaryReqBody.setBusinessScene(BusinessType.NOTES.getBusinessTag());
    Gson gson = new Gson();
    return NBSGsonInstrumentation.toJson(gson,noteTextSummaryReqBody);
  }

  /**
   * Dispatches on business, then on scene. Only CALL with one of its three call scenes, or NOTES
   * with NOTE_SUMMARIZATION, gives a body; every other pairing logs and returns an empty string.
   */
  private String genRequestBody() {
    switch (mBusinessType) {
      case CALL:
        switch (mSceneType) {
          case CALL_SUMMARIZATION:
            return genCallSummaryRequestBodyStr();
          case CALL_REPLY_GENERATION:
            return genCallReplyGenerationRequestBodyStr();
          case CALL_ANTIFRAUD:
            return genCallAntiFraudRequestBodyStr();
          default:
            LogUtil.warning(TAG, mBusinessType.getBusinessTag() + mSceneType.getSceneTypeTag()
                + ":this scene type is not support");
            return "";
        }
      case NOTES:
        switch (mSceneType) {
          case NOTE_SUMMARIZATION:
            return genNoteSummaryRequestBodyStr();
          default:
            LogUtil.warning(TAG, mBusinessType.getBusinessTag() + mSceneType.getSceneTypeTag()
                + ":this scene type is not support");
            return "";
        }
      default:
        LogUtil.warning(TAG, mBusinessType.getBusinessTag() + mSceneType.getSceneTypeTag() + ":this scene type is not support");
        return "";
    }
  }

  /**
   * Runs the anti-fraud request. It asks for a PKI token, and in the callback builds the body, the
   * headers and the request in that order, then starts the stream. The calling thread waits on the
   * latch for up to 2000 ms for the callback to store the request id.
   */
  private String getCallAntiFraud() {
    LogUtil.info(TAG, "getCallAntiFraud");
    CountDownLatch countDownLatch = new CountDownLatch(1);
    AtomicReference<String> result = new AtomicReference<>();
    AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(),
            intelligentAccessAuthResp -> {
                    // Code 0 is the only success value. Any other code reports an ErrorInfo with
                    // reason 3, the auth code as the business code, and the auth description as
                    // the message.
                    if (intelligentAccessAuthResp.getCode() == 0) {
                      String reqBody = genRequestBody();
                        genCommonRequestHeader(intelligentAccessAuthResp,reqBody);
                      Request request = genCommonRequest(reqBody);
                      // A null request comes from genCommonRequest rejecting the scene or URL, so
                      // no stream is opened and no id is stored.
                      if (Objects.isNull(request)) {
                        LogUtil.error(TAG, "request is null for current scene is not support");
                        mCloudTextClassificationListener.onError(
                            new ErrorInfo(
                                NlgErrorCode.CloudNlgErrorCode.SCENE_NOT_SUPPORT.getCode(), "", "",
                                NlgErrorCode.CloudNlgErrorCode.SCENE_NOT_SUPPORT.getMessage()));
                      } else {
                        result.set(requestNlgService(request));
                      }

                    } else {
                      LogUtil.error(TAG, "errorCode:" + intelligentAccessAuthResp.getCode() +
                              ", " + intelligentAccessAuthResp.getDesc());
                        LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s",
                                intelligentAccessAuthResp.getDesc()));
                      mCloudTextClassificationListener.onError(
                              new ErrorInfo(
                              3,
                              "",
                              String.valueOf(intelligentAccessAuthResp.getCode()),
                                      intelligentAccessAuthResp.getDesc()));
                    }
                    // Counted down on both the success and the failure path, so the waiting thread
                    // is released as soon as the callback finishes.
                    countDownLatch.countDown();
            });
    try {
      // If the callback has not finished within 2000 ms, await returns false and result still
      // holds null, which is returned. A late callback still starts the request, but its id no
      // longer reaches the caller.
      countDownLatch.await(2000L,
          TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
      // An interrupt is only logged; whatever result holds at that moment is returned.
      LogUtil.warning(TAG, "request cloud nlg service time out");
    }
    return result.get();
  }

  /**
   * Same flow as getCallAntiFraud for reply generation, but errors go to the generation listener
   * and the wait is only 1000 ms.
   */
  private String getCallReplyGeneration() {
    LogUtil.info(TAG, "getCallReplyGeneration");
    CountDownLatch countDownLatch = new CountDownLatch(1);
    AtomicReference<String> result = new AtomicReference<>();
    AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(),
            intelligentAccessAuthResp -> {
              if (intelligentAccessAuthResp.getCode() == 0) {
                String reqBody = genRequestBody();
                genCommonRequestHeader(intelligentAccessAuthResp,reqBody);
                Request request = genCommonRequest(reqBody);
                if (Objects.isNull(request)) {
                  LogUtil.error(TAG, "request is null for current scene is not support");
                  mCloudTextGenerationListener.onError(
                      new ErrorInfo(
                          NlgErrorCode.CloudNlgErrorCode.SCENE_NOT_SUPPORT.getCode(), "", "",
                          NlgErrorCode.CloudNlgErrorCode.SCENE_NOT_SUPPORT.getMessage()));
                } else {
                  result.set(requestNlgService(request));
                }

              } else {
                LogUtil.error(TAG, "errorCode:" + intelligentAccessAuthResp.getCode() +
                        ", " + intelligentAccessAuthResp.getDesc());
                  LogUtil.error(TAG, String.format(Locale.ROOT,"request token error: %s",
                          intelligentAccessAuthResp.getDesc()));
                mCloudTextGenerationListener.onError(new ErrorInfo(
                        3, "",
                        String.valueOf(intelligentAccessAuthResp.getCode()),
                        intelligentAccessAuthResp.getDesc()));
              }
              countDownLatch.countDown();
          });
    try {
      countDownLatch.await(1000L,
          TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
      LogUtil.warning(TAG, "request cloud nlg service time out");
    }
    return result.get();
  }

  /**
   * Shared by call and note summaries: the scene type decides the body and URL, and errors go to
   * the summary listener. Waits up to 1000 ms for the request id, otherwise returns null.
   */
  private String getCommonSummary() {
    LogUtil.info(TAG, "getCommonSummary");
    CountDownLatch countDownLatch = new CountDownLatch(1);
    AtomicReference<String> result = new AtomicReference<>();
    AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(),
            intelligentAccessAuthResp -> {
              if (intelligentAccessAuthResp.getCode() == 0) {
                String reqBody = genRequestBody();
                genCommonRequestHeader(intelligentAccessAuthResp,reqBody);
                Request request = genCommonRequest(reqBody);
                if (Objects.isNull(request)) {
                  LogUtil.error(TAG, "request is null for current scene is not support");
                    mCloudTextSummaryListener.onError(
                        new ErrorInfo(
                            NlgErrorCode.CloudNlgErrorCode.SCENE_NOT_SUPPORT.getCode(), "", "",
                            NlgErrorCode.CloudNlgErrorCode.SCENE_NOT_SUPPORT.getMessage()));
                } else {
                  result.set(requestNlgService(request));
                }
              } else {
                LogUtil.error(TAG, "errorCode:" + intelligentAccessAuthResp.getCode() +
                        ", " + intelligentAccessAuthResp.getDesc());
                  LogUtil.error(TAG, String.format(Locale.ROOT,"request token error: %s",
                          intelligentAccessAuthResp.getDesc()));
                mCloudTextSummaryListener.onError(new ErrorInfo(
                        3, "",
                        String.valueOf(intelligentAccessAuthResp.getCode()),
                        intelligentAccessAuthResp.getDesc()));
              }
              countDownLatch.countDown();
          });
    try {
      countDownLatch.await(1000L,
          TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
      LogUtil.warning(TAG, "request cloud nlg service time out[note|text_summary]");
    }
    return result.get();
  }

  /**
   * Sends an ErrorInfo with the given reason and codes to the listener matching the current
   * business and scene, and skips listeners that are still null. The callers pass reason 1 when no
   * HTTP response exists, and reason 2 when a response arrived or its body could not be parsed.
   */
  private void onBusinessEventFailed(
      int reason, String resCode, String bizCode, String resMsg) {
    LogUtil.warning(TAG, "onBusinessEventFailed");
    //通话闭环
    switch (mBusinessType) {
      case CALL:
        switch (mSceneType) {
          case CALL_SUMMARIZATION:
            if (mCloudTextSummaryListener != null) {
              mCloudTextSummaryListener.onError(
                  new ErrorInfo(reason, resCode, bizCode, resMsg));
            }
            break;
          case CALL_REPLY_GENERATION:
            if (mCloudTextGenerationListener != null) {
              mCloudTextGenerationListener.onError(
                  new ErrorInfo(reason, resCode, bizCode, resMsg));
            }
            break;
          case CALL_ANTIFRAUD:
            if (mCloudTextClassificationListener != null) {
              mCloudTextClassificationListener.onError(
                  new ErrorInfo(reason, resCode, bizCode, resMsg));
            }
            break;
          default:
            LogUtil.warning(TAG, "sceneType is invalid");
        }
        break;
      case NOTES:
        //笔记
        switch (mSceneType) {
          case NOTE_SUMMARIZATION:
            if (mCloudTextSummaryListener != null) {
              mCloudTextSummaryListener.onError(
                  new ErrorInfo(reason, resCode, bizCode, resMsg));
            }
            return;
          default:
            LogUtil.warning(TAG, "sceneType is invalid");
        }
      default:
        LogUtil.warning(TAG, "businessType is invalid");

    }

  }

  /**
   * Wraps the data string of one stream event in the result type of the matching listener and
   * delivers it. Every SSE event triggers one call here, so a reply spread over several events
   * reaches the listener as several onEvent callbacks.
   */
  private void onBusinessEventResult(String result) {
    LogUtil.warning(TAG, "onBusinessEventResult");
    switch (mBusinessType) {
      case CALL:
        switch (mSceneType) {
          case CALL_SUMMARIZATION:
            if (mCloudTextSummaryListener != null) {
              TextSummaryResultInfos textSummaryResultInfos = new TextSummaryResultInfos();
              textSummaryResultInfos.setResult(result);
              mCloudTextSummaryListener.onEvent(textSummaryResultInfos);
            }
            break;
          case CALL_REPLY_GENERATION:
            if (mCloudTextGenerationListener != null) {
              TextGenerationResultInfos textGenerationResultInfos = new TextGenerationResultInfos();
              textGenerationResultInfos.setResult(result);
              mCloudTextGenerationListener.onEvent(textGenerationResultInfos);
            }
            break;
          case CALL_ANTIFRAUD:
            if (mCloudTextClassificationListener != null) {
              TextClassificationResultInfos textClassificationResultInfos = new TextClassificationResultInfos();
              textClassificationResultInfos.setResult(result);
              mCloudTextClassificationListener.onEvent(textClassificationResultInfos);
            }
            break;
          default:
            LogUtil.warning(TAG, "sceneType is invalid");
        }
        break;
      case NOTES:
        switch (mSceneType) {
          case NOTE_SUMMARIZATION:
            if (mCloudTextSummaryListener != null) {
              TextSummaryResultInfos textSummaryResultInfos = new TextSummaryResultInfos();
              textSummaryResultInfos.setResult(result);
              mCloudTextSummaryListener.onEvent(textSummaryResultInfos);
            }
            break;
          default:
            LogUtil.warning(TAG, "sceneType is invalid");
            LogUtil.warning(TAG, "businessType is invalid");
        }
        break;
      default:
        LogUtil.warning(TAG, "businessType is invalid");
    }
  }

  /**
   * Opens a server-sent event stream for the request, with a 10 s connect timeout, a 60 s read
   * timeout and a fresh random request id. The listener logs each stage, forwards event data to
   * onBusinessEventResult, drops the id from RequestManager on close, and hands failures to
   * onRealEventSourceFailure.
   */
  private String requestNlgService(Request request) {
     OkHttpClient.Builder builder = new OkHttpClient.Builder();
     builder.connectTimeout(10L, TimeUnit.SECONDS);
     builder.readTimeout(60L, TimeUnit.SECONDS);
     OkHttpClient client = NBSOkHttp3Instrumentation.builderInit(builder);
    String requestId =
        CloudUtils.genRandomRequestId();
    LogUtil.info(TAG, "start request cloud nlg service[" + requestId + "][" + mBusinessType.getBusinessTag() + "]");
    RealEventSource realEventSource = new RealEventSource(request, new EventSourceListener() {
      @Override
      public void onClosed(EventSource eventSource) {
        LogUtil.info(TAG,
            "requestId[" + requestId + "]onClosed");
        // Removing the id on close leaves RequestManager holding only streams that have not ended.
        RequestManager.getInstance().remove(requestId);
      }

      @Override
      public void onEvent(EventSource eventSource, String id, String type, String data) {
        LogUtil.debug(TAG,
            "requestId[" + requestId + "]onEvent" +
                mBusinessType.getBusinessTag() + "|" + mSceneType.getSceneTypeTag());
        // The SSE event id and type are ignored; only the data is forwarded.
        onBusinessEventResult(data);
      }

      @Override
      public void onFailure(EventSource eventSource, Throwable t, Response response) {
        LogUtil.warning(TAG,
            "requestId[" + requestId + "]onFailure");
        onRealEventSourceFailure(requestId, t, response);
      }

      @Override
      public void onOpen(EventSource eventSource, Response response) {
        LogUtil.info(TAG,
            "requestId[" + requestId + "]onOpen" +
                mBusinessType.getBusinessTag());
      }
    });

    // connect starts the HTTP call, and the id is registered right after it. Failure handling
    // looks the id up in RequestManager to decide whether to report anything.
    realEventSource.connect(client);
    RequestManager.getInstance().put(requestId, realEventSource);
    return requestId;
  }

  /**
   * Reports a stream failure, then cancels and forgets the request. Ids already missing from
   * RequestManager are ignored, so a failure for a request that has already been removed produces
   * no callback.
   */
  private void onRealEventSourceFailure(String requestId, Throwable t, Response response) {
    if (!RequestManager.getInstance().containsKey(requestId)) {
      LogUtil.info(TAG,
          "current request id[" + requestId + "] is not existed");
      return;
    }
    if (!Objects.isNull(t)) {
      LogUtil.error(TAG,
          "request cloud-nlgservice error" + t.getMessage());
    }
    // A null response means no HTTP reply was received, as with a connection error. It is reported
    // with reason 1 and empty codes, and the id is cancelled and removed before returning.
    if (Objects.isNull(response)) {
      onBusinessEventFailed(1, "", "", "response is null");
      //手动结束当前requestId
      cancelRequestById(requestId);
      //清理连接，防止内存泄露
      RequestManager.getInstance().remove(requestId);
      return;
    }

    try {
      String resultStr = "";
      // An error reply body is read as JSON with code and message fields. Example: HTTP 500 with
      // body code "A1" and message "busy" leads to onBusinessEventFailed(2, "500", "A1", "busy").
      // The JSON message replaces the HTTP reason phrase.
      ResponseBody responseBody = response.body();
      String resMsg = response.message();
      String resCode = String.valueOf(response.code());
      String bizCode = "";
      if (!Objects.isNull(responseBody)) {
        // string() reads the whole body once, so the text is kept in resultStr for parsing and
        // logging.
        resultStr = responseBody.string();
        LogUtil.info(TAG, "response result is:"
            + resultStr);

        JsonObject result = JsonParser.parseString(resultStr).getAsJsonObject();
        bizCode = result.get("code").getAsString();
        resMsg = result.get("message").getAsString();

        LogUtil.error(TAG,
            "cloud-nlgservice response error[code: " + response.code() + ", businessCode: "
                + bizCode + ", msg: "
                + resMsg
                + "]");
      } else {
        LogUtil.error(TAG,
            "cloud-nlgservice responseBody null error[code: " + response.code() + ", businessCode: "
                + bizCode + ", msg: "
                + resMsg
                + "]");
      }
      onBusinessEventFailed(2, resCode, bizCode,
          resMsg
      );
    } catch (Exception e) {
      // A body that is not JSON, or that lacks code or message, throws and is reported with reason
      // 2 and empty codes.
      LogUtil.error(TAG,
          "cloud-nlgservice response parse error[code: " + response.code()
              + ", msg: " + response.message() + "]");
      onBusinessEventFailed(2, "", "", "cloud-nlgservice response parse error");
    }
    // Runs after either report path, so the stream is cancelled and its id removed whether or not
    // parsing succeeded.
    String reason = "failure";
    LogUtil.info(TAG,
        "[reason: " + reason + "] cancel request result is :" + cancelRequestById(requestId) + "");
    RequestManager.getInstance().remove(requestId);

  }

}
