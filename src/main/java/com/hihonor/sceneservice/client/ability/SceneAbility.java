/*
 * Wraps each scene-service operation as a cross-process ContentProvider call and turns the reply
 * Bundle into a plain Java result. Most methods build a request Bundle and pass it with a method
 * name to SceneServiceFacade.callProvider, then read one key from the reply. The
 * SceneResponse-returning methods instead open an unstable ContentProviderClient on
 * SceneServiceFacade.providerUri and call it directly, so they can map a missing client, a null
 * mapping or any Throwable to an error response. Three methods hand the request to ThreadPoolUtil
 * and report back only through a callback. getSupportSceneInfo caches its answer in
 * SceneServiceFacade.cachedSupportSceneInfo under a lock on SceneServiceFacade.class.
 */
package com.hihonor.sceneservice.client.ability;

import android.content.ContentProviderClient;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.client.entity.HistoryWifiInfo;
import com.hihonor.sceneservice.client.entity.IGetAudioInfoCallBack;
import com.hihonor.sceneservice.client.entity.IPermissionCallBack;
import com.hihonor.sceneservice.client.entity.ISetAudioTypeCallBack;
import com.hihonor.sceneservice.client.entity.ISetDialogSwitchCallBack;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;
import com.hihonor.sceneservice.client.infrastructure.SceneMapper;
import com.hihonor.sceneservice.client.infrastructure.SceneServiceFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ThreadPoolUtil;
import unnamed.TaskRunnable;
import unnamed.GetAudioInfosTask;
import unnamed.SetAudioTypeTask;
import unnamed.TextUtils2;
import unnamed.ErrorLogger;
import unnamed.SceneLog;
import unnamed.KotlinIntrinsics;
import unnamed.CryptoProviderUtil;

@Keep
public final class SceneAbility {

  /**
   * method_query_running_sub_scenes
   *
   * @param context context
   * @return ArrayList<String>
   */
  public static ArrayList<String> queryRunningSubScenes(Context context) {
    // Nothing here catches, so whatever callProvider throws reaches the caller. The result is null
    // when the reply has no "result" list.
    Bundle response = SceneServiceFacade.callProvider(context, "method_query_running_sub_scenes", new Bundle());
    // The reply's class loader is set before reading so that any SceneResponse or other library
    // Parcelable in it can be unmarshalled. The framework's default loader may not see this
    // library's classes and would fail when it meets one.
    response.setClassLoader(SceneResponse.class.getClassLoader());
    return response.getStringArrayList("result");
  }

  /**
   *  method_query_running_scenes
   *
   * @param context context
   * @return ArrayList<String>
   */
  public static ArrayList<String> queryRunningScenes(Context context) {
    // Follows the same rules as queryRunningSubScenes: there is no catch, and the result is null
    // when the reply has no "result" list.
    Bundle response = SceneServiceFacade.callProvider(context, "method_query_running_scenes", new Bundle());
    response.setClassLoader(SceneResponse.class.getClassLoader());
    return response.getStringArrayList("result");
  }

  /**
   *  method_is_contain_aware_engine
   *
   * @param context context
   * @return Boolean
   */
  public static Boolean IsContainAwareEngine(Context context, ArrayList<String> types) {
    Bundle options = new Bundle();
    // A null types list is still stored under "extra_scene_types", as a key with a null value.
    options.putStringArrayList("extra_scene_types", types);
    Bundle response = SceneServiceFacade.callProvider(context, "method_is_contain_aware_engine", options);
    response.setClassLoader(SceneResponse.class.getClassLoader());
    // getBoolean returns a primitive, so the boxed Boolean is never null here. It is false when
    // "result" is absent or holds something other than a boolean.
    return response.getBoolean("result", false);
  }

  /**
   * method_query_notice_permission
   *
   * @param callBack callBack
   * @return SceneResponse
   */
  public static SceneResponse queryNoticePermission(Context context, IPermissionCallBack callBack) {
    Bundle options = new Bundle();
    if (callBack != null) {
      // The callback travels as its Binder, so the service process can call back into this one. A
      // null callBack leaves the key out of the request entirely.
      options.putBinder("is_support_get_history_wifi_info_list_bundle", callBack.asBinder());
    }
    Bundle response = SceneServiceFacade.callProvider(context, "method_query_notice_permission", options);
    response.setClassLoader(SceneResponse.class.getClassLoader());
    // The result is null when the reply has no "sceneResponse" entry. The class loader set on the
    // line above lets the SceneResponse Parcelable be rebuilt.
    return response.getParcelable("sceneResponse");
  }

  /**
   * method_to_show_ai_plugin_engine
   *
   * @param context context
   * @return Boolean
   */
  public static Boolean toShowAiPluginEngine(Context context) {
    // There is no try/catch, so any exception from callProvider, or from reading a null reply,
    // reaches the caller. A reply without "result" gives false.
    Bundle response = SceneServiceFacade.callProvider(context, "method_to_show_ai_plugin_engine", new Bundle());
    response.setClassLoader(SceneResponse.class.getClassLoader());
    return response.getBoolean("result", false);
  }

  /**
   * check_media_file_exist
   *
   * @param context context
   * @param actionId actionId
   * @param uri uri
   * @return boolean
   */
  public static boolean checkUriFileExist(Context context, String actionId, String uri) {
    // Any exception is logged and turns into false, as does a missing reply. So false means either
    // "no file" or "the check could not run".
    SceneLog.logInfo("SceneServiceFacade", "checkUriFileExist");
    boolean ret = false;
    try {
      Bundle bundleOption = new Bundle();
      bundleOption.putString("actionId", actionId);
      bundleOption.putString("uri", uri);
      Bundle response = SceneServiceFacade.callProvider(context, "check_media_file_exist", bundleOption);
      // A reply that lacks "uri_exist" also gives false, because the one-argument getBoolean
      // defaults to false.
      ret = response.getBoolean("uri_exist");
    } catch (Exception e) {
      ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("checkUriFileExist error = "), "SceneServiceFacade");
    }
    return ret;
  }

  /**
   * get_media_file_cache
   *
   * @param context context
   * @param actionId actionId
   * @param uri uri
   * @return retUri
   */
  public static String getMediaCacheUri(Context context, String actionId, String uri) {
    SceneLog.logInfo("SceneServiceFacade", "getMediaCacheUri");
    // The result stays null if the call throws or the reply has no "uri" string, so null covers
    // both "no cached copy" and "request failed".
    String retUri = null;
    try {
      Bundle bundleOption = new Bundle();
      bundleOption.putString("actionId", actionId);
      bundleOption.putString("uri", uri);
      Bundle response = SceneServiceFacade.callProvider(context, "get_media_file_cache", bundleOption);
      retUri = response.getString("uri");
    } catch (Exception e) {
      ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("getMediaCacheUri error = "), "SceneServiceFacade");
    }
    return retUri;
  }

  /**
   * get_dialog_switch_status
   *
   * @param context context
   * @param mac mac
   * @return boolean
   */
  public static boolean getDialogSwitchStatus(Context context, String mac) {
    SceneLog.logInfo("SceneServiceFacade", "getDialogSwitchStatus!");
    // False is both the starting value and the fallback. An exception, or a reply without
    // "result", reports the switch as off.
    boolean isSwitchOn = false;
    try {
      Bundle bundleOption = new Bundle();
      bundleOption.putString("mac", mac);
      Bundle response = SceneServiceFacade.callProvider(context, "get_dialog_switch_status",
          bundleOption);
      isSwitchOn = response.getBoolean("result", false);
    } catch (Exception e) {
      ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("getDialogSwitchStatus error = "), "SceneServiceFacade");
    }
    return isSwitchOn;
  }

  /**
   * jump_sound_effect
   *
   * @param context context
   * @param modelId modelId
   * @param mac mac
   * @return boolean
   */
  public static boolean jumpSoundEffectPage(Context context,
      String modelId, String mac) {
    // Unguarded like openNfc: exceptions propagate. modelId goes out under "packageName" and mac
    // under "className", and only the "result" flag of the reply is read.
    Bundle bundleOption = new Bundle();
    bundleOption.putString("packageName", modelId);
    bundleOption.putString("className", mac);
    Bundle response = SceneServiceFacade.callProvider(context, "jump_sound_effect", bundleOption);
    return response.getBoolean("result", false);
  }

  /**
   * open_NFC
   *
   * @param context context
   * @return boolean
   */
  public static boolean openNfc(Context context) {
    // No catch and no reply check. False means either a false or missing "result"; a thrown
    // exception goes to the caller.
    SceneLog.logDebug("SceneServiceFacade", "openNfc");
    Bundle response = SceneServiceFacade.callProvider(context, "open_NFC", new Bundle());
    return response.getBoolean("result", false);
  }

  /**
   * set_system_function_switch
   *
   * @param context context
   * @param enable enable
   * @return boolean
   */
  public static boolean setLocation(Context context, boolean enable) {
    Bundle bundleOption = new Bundle();
    // The "type" value is fixed, so this method only ever addresses the location switch; only the
    // enable flag changes from call to call.
    bundleOption.putString("type", "LocationService");
    bundleOption.putBoolean("enable", enable);
    Bundle response = SceneServiceFacade.callProvider(context, "set_system_function_switch", bundleOption);
    return response.getBoolean("result", false);
  }

  /**
   * getBasicLog
   *
   * @param context context
   * @param type type
   * @return result
   */
  public static String setLogRead(Context context, int type) {
    Bundle bundleOption = new Bundle();
    bundleOption.putInt("type", type);
    Bundle response = SceneServiceFacade.callProvider(context, "getBasicLog", bundleOption);
    // The two-argument getString returns null when "result" is missing. There is no catch, so
    // failures propagate.
    return response.getString("result", null);
  }

  /**
   * set_dialog_switch_status
   *
   * @param context context
   * @param mac mac
   * @param switchStatus switchStatus
   * @param callBack callBack
   */
  public static void setDialogSwitchStatus(Context context, String mac, boolean switchStatus, ISetDialogSwitchCallBack callBack) {
    SceneLog.logInfo("SceneServiceFacade",
        "setDialogSwitchStatus switchStatus = " + switchStatus);
    Bundle requestBundle = new Bundle();
    requestBundle.putString("mac", mac);
    requestBundle.putBoolean("status", switchStatus);
    // The request runs later on a ThreadPoolUtil thread, and this method returns before the
    // service is reached. Anything TaskRunnable reports can arrive only through callBack, since
    // nothing is returned here.
    ThreadPoolUtil.INSTANCE.execute(new TaskRunnable(context, requestBundle, callBack, 0));
  }

  /**
   * tts_synthesis_voice
   *
   * @param context context
   * @param tts_action tts_action
   * @return tts_response
   */
  public static String synthesisVoice(Context context, String tts_action) {
    SceneLog.logInfo("SceneServiceFacade", "synthesisVoice...");
    // Null is returned when the call throws or the reply has no "tts_response" string.
    String tts_response = null;
    try {
      Bundle bundleOption = new Bundle();
      bundleOption.putString("tts_action", tts_action);
      Bundle response = SceneServiceFacade.callProvider(context, "tts_synthesis_voice",
          bundleOption);
      tts_response = response.getString("tts_response");
    } catch (Exception e) {
      ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("synthesisVoice error = "), "SceneServiceFacade");
    }
    return tts_response;
  }

  /**
   * addCardToLauncher
   *
   * @param context context
   * @param card_type card_type
   * @return card_widget_id
   */
  public static int addCardToLauncher(Context context, int card_type) {
    SceneLog.logInfo("SceneServiceFacade", "addCardToLauncher...");
    // -1 is the sentinel for "no widget id". A thrown call leaves it at -1, and so does a reply
    // without "card_widget_id", because that is also the getInt default. A reply holding 42
    // returns 42.
    int card_widget_id = -1;
    try {
      Bundle bundleOption = new Bundle();
      bundleOption.putInt("card_type", card_type);
      Bundle response = SceneServiceFacade.callProvider(context, "addCardToLauncher",
          bundleOption);
      card_widget_id = response.getInt("card_widget_id", -1);
    } catch (Exception e) {
      ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("addCardToLauncher error = "), "SceneServiceFacade");
    }
    return card_widget_id;
  }

  /**
   * queryContainerFromLauncher
   *
   * @param context context
   * @param card_type card_type
   * @return result
   */
  public static Bundle queryContainerFromLauncher(Context context, int card_type) {
    SceneLog.logInfo("SceneServiceFacade", "queryContainerFromLauncher...");
    // The nested "result" Bundle is returned as is. Null means the call threw or the reply had no
    // such Bundle.
    Bundle result = null;
    try {
      Bundle bundleOption = new Bundle();
      bundleOption.putInt("card_type", card_type);
      Bundle response = SceneServiceFacade.callProvider(context, "queryItemInfoInLauncher",
          bundleOption);
      result = response.getBundle("result");
    } catch (Exception e) {
      ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("queryContainerFromLauncher error = "),
          "SceneServiceFacade");
    }
    return result;
  }

  /**
   * register_bt_state_fence
   *
   * @param context context
   * @param macList macList
   * @return boolean
   */
  public static boolean registerBtStateFence(Context context, String[] macList) {
    SceneLog.logInfo("SceneServiceFacade", "registerBtStateFence!");
    boolean isSuccess = false;
    try {
      Bundle bundleOption = new Bundle();
      bundleOption.putStringArray("bt_mac_list", macList);
      SceneServiceFacade.callProvider(context, "register_bt_state_fence", bundleOption);
      // isSuccess turns true once callProvider returns without throwing. The reply is never read,
      // so true does not show what the service did with the MAC list.
      isSuccess = true;
    } catch (Exception e) {
      ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("registerBtStateFence error = "), "SceneServiceFacade");
    }
    return isSuccess;
  }

  /**
   * remove_bt_state_fence
   *
   * @param context context
   * @param macList macList
   * @return boolean
   */
  public static boolean removeBtStateFence(Context context, String[] macList) {
    SceneLog.logInfo("SceneServiceFacade", "removeBtStateFence!");
    boolean isSuccess = false;
    try {
      Bundle bundleOption = new Bundle();
      bundleOption.putStringArray("bt_mac_list", macList);
      SceneServiceFacade.callProvider(context, "remove_bt_state_fence", bundleOption);
      // Same rule as registerBtStateFence: true only means callProvider did not throw; the reply
      // goes unread.
      isSuccess = true;
    } catch (Exception e) {
      ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("removeBtStateFence error = "), "SceneServiceFacade");
    }
    return isSuccess;
  }

  /**
   * set_privacy_state
   *
   * @param privacyState privacyState
   * @param context context
   * @return SceneResponse
   */
  public static SceneResponse setPrivacyStatementState(boolean privacyState, Context context) {
    SceneLog.logDebug("SceneServiceFacade",
        "setPrivacyStatementState() called with: enable = [" + privacyState + "]");
    // Starts non-null, so the catch branch below can reuse this object when the failure happens
    // before extraction.
    SceneResponse response = new SceneResponse();
    // try-with-resources closes the client when the block exits, including the early return and
    // the exception path. An unstable client lets a crash of the provider process surface here as
    // an exception rather than taking this process down.
    try (ContentProviderClient client = context.getContentResolver()
        .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
      if (client == null) {
        SceneLog.logDebug("SceneServiceFacade", "setPrivacyStatementState: client is null.");
        // Returns null when no client can be acquired. executeScene and several others return
        // createServerErrorResponse in that case, so callers of this method must check for null.
        return null;
      }
      Bundle requestBundle = new Bundle();
      requestBundle.putBoolean("privacyState", privacyState);
      // The provider's fixed authority string is passed with the method name; the arg is null and
      // the data goes in the extras Bundle.
      Bundle responseBundle = client.call("com.hihonor.sceneservice.ligthprovider",
          "set_privacy_state", null, requestBundle);
      // If the provider returned a null Bundle, this line throws a NullPointerException, which the
      // catch below turns into a ServerInternalError response.
      responseBundle.setClassLoader(SceneResponse.class.getClassLoader());
      response = SceneMapper.extractSceneResponse(responseBundle);
      SceneLog.logDebug("SceneServiceFacade",
          "setPrivacyStatementState: sceneResponse = " + response);
      // A reply that cannot be mapped into a SceneResponse becomes a ServerInternalError code with
      // that enum's message, so the caller gets an error object rather than null.
      if (response == null) {
        SceneLog.logDebug("SceneServiceFacade", "setPrivacyStatementState: sceneResponse is null.");
        response = new SceneResponse();
        response.setCode(SceneResponseEnum.ServerInternalError.getCode());
        response.setMessage(SceneResponseEnum.ServerInternalError.getMessage());
      }
    } catch (Throwable throwable) {
      CryptoProviderUtil.logError("setPrivacyStatementState: throw throwable: ", throwable,
          "SceneServiceFacade");
      // Reaching here with null is possible if extraction returned null and a later step threw.
      // The code is always set to ServerInternalError, and the message carries the Throwable's
      // toString, such as "throw exception java.lang.IllegalStateException".
      if (response == null) {
        response = new SceneResponse();
      }
      response.setCode(SceneResponseEnum.ServerInternalError.getCode());
      response.setMessage("throw exception " + throwable);
    }
    return response;
  }

  /**
   * isSupportHonorTts
   *
   * @param context context
   * @return boolean
   */
  public static boolean isSupportHonorTts(Context context) {
    // Unguarded like openNfc: false when "result" is absent, and exceptions propagate to the
    // caller.
    Bundle response = SceneServiceFacade.callProvider(context, "is_support_honor_tts", new Bundle());
    response.setClassLoader(SceneResponse.class.getClassLoader());
    return response.getBoolean("result", false);
  }

  /**
   *  set_user_plan_accepted_state
   *
   * @param userPlanAcceptedState userPlanAcceptedState
   * @param context context
   */
  public static void setUserPlanAcceptedState(boolean userPlanAcceptedState, Context context) {
    SceneLog.logDebug("SceneServiceFacade", "setUserPlanAcceptedState");
    try {
      Bundle bundleOptions = new Bundle();
      bundleOptions.putBoolean("userPlanAcceptedState", userPlanAcceptedState);
      // Synchronous but fire-and-forget: the reply is discarded and exceptions are only logged, so
      // the caller cannot tell whether the state was stored.
      SceneServiceFacade.callProvider(context, "set_user_plan_accepted_state", bundleOptions);
    } catch (Exception e) {
      ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("notifyAccount error = "), "SceneServiceFacade");
    }
  }

  /**
   * set_personal_recommend_accepted_state
   *
   * @param personalRecommendState personalRecommendState
   * @param context context
   */
  public static void setPersonalRecommendAcceptedState(boolean personalRecommendState, Context context) {
    SceneLog.logDebug("SceneServiceFacade", "setPersonalRecommendAcceptedState");
    try {
      Bundle bundleOptions = new Bundle();
      bundleOptions.putBoolean("personalRecommendAcceptedState", personalRecommendState);
      // Same as setUserPlanAcceptedState: the reply is ignored, and failures are logged and
      // swallowed.
      SceneServiceFacade.callProvider(context, "set_personal_recommend_accepted_state", bundleOptions);
    } catch (Exception e) {
      ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("notifyAccount error = "), "SceneServiceFacade");
    }
  }

  /**
   * sync_scene
   *
   * @param context context
   * @return SceneResponse
   */
  public static SceneResponse notifySceneChange(String sceneGroupId, String sceneId, Context context) {
    // Both ids pass through KotlinIntrinsics.maskValue before they are logged, rather than being
    // logged as given.
    SceneLog.logDebug("SceneServiceFacade", TextUtils2.newBuilder("notifySceneChange: sceneId = ")
        .append(KotlinIntrinsics.maskValue(sceneId)).append(" sceneGroupId = ")
        .append(KotlinIntrinsics.maskValue(sceneGroupId)).toString());
    SceneResponse response = new SceneResponse();
    try (ContentProviderClient client = context.getContentResolver()
        .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
      if (client == null) {
        SceneLog.logDebug("SceneServiceFacade", "notifySceneChange: client is null.");
        // With no client, this method returns the shared server-error response from
        // SceneServiceFacade instead of null.
        return SceneServiceFacade.createServerErrorResponse();
      }
      Bundle requestBundle = new Bundle();
      // Both ids are sent even if null; the reply is read through SceneMapper.extractSceneResponse
      // like every other SceneResponse call here.
      requestBundle.putString("sceneGroupId", sceneGroupId);
      requestBundle.putString("sceneId", sceneId);
      Bundle responseBundle = client.call("com.hihonor.sceneservice.ligthprovider", "sync_scene",
          null, requestBundle);
      responseBundle.setClassLoader(SceneResponse.class.getClassLoader());
      response = SceneMapper.extractSceneResponse(responseBundle);
      SceneLog.logDebug("SceneServiceFacade", "notifySceneChange: response = " + response);
      if (response == null) {
        SceneLog.logDebug("SceneServiceFacade", "notifySceneChange: SceneResponse is null.");
        response = new SceneResponse();
        response.setCode(SceneResponseEnum.ServerInternalError.getCode());
        response.setMessage(SceneResponseEnum.ServerInternalError.getMessage());
      }
    } catch (Throwable throwable) {
      CryptoProviderUtil.logError("notifySceneChange: throw exception, ", throwable, "SceneServiceFacade");
      if (response == null) {
        response = new SceneResponse();
      }
      response.setCode(SceneResponseEnum.ServerInternalError.getCode());
      response.setMessage("throw exception " + throwable);
    }
    return response;
  }

  /**
   * sync_scene_wait_permission_request_result
   *
   * @param context context
   * @return SceneResponse
   */
  public static SceneResponse notifySceneChangeWaitPermissionRequest(String sceneGroupId, String sceneId, Context context) {
    SceneLog.logDebug("SceneServiceFacade",
        TextUtils2.newBuilder("notifySceneChangeWaitPermissionRequest: sceneId = ")
        .append(KotlinIntrinsics.maskValue(sceneId))
        .append(" sceneGroupId = ").append(KotlinIntrinsics.maskValue(sceneGroupId)).toString());
    SceneResponse response = new SceneResponse();
    try (ContentProviderClient client = context.getContentResolver()
        .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
      if (client == null) {
        SceneLog.logDebug("SceneServiceFacade",
            "notifySceneChangeWaitPermissionRequest: client is null.");
        return SceneServiceFacade.createServerErrorResponse();
      }
      Bundle requestBundle = new Bundle();
      requestBundle.putString("sceneGroupId", sceneGroupId);
      requestBundle.putString("sceneId", sceneId);
      // This flag is always true here. Apart from the method name, it is the only request
      // difference from notifySceneChange.
      requestBundle.putBoolean("waitPermission", true);
      Bundle responseBundle = client.call("com.hihonor.sceneservice.ligthprovider",
          "sync_scene_wait_permission_request_result", null, requestBundle);
      responseBundle.setClassLoader(SceneResponse.class.getClassLoader());
      response = SceneMapper.extractSceneResponse(responseBundle);
      SceneLog.logDebug("SceneServiceFacade", "notifySceneChangeWaitPermissionRequest: response = " + response);
      if (response == null) {
        SceneLog.logDebug("SceneServiceFacade", "notifySceneChangeWaitPermissionRequest: SceneResponse is null.");
        response = new SceneResponse();
        response.setCode(SceneResponseEnum.ServerInternalError.getCode());
        response.setMessage(SceneResponseEnum.ServerInternalError.getMessage());
      }
    } catch (Throwable throwable) {
      CryptoProviderUtil.logError("notifySceneChangeWaitPermissionRequest: throw exception, ", throwable,
          "SceneServiceFacade");
      if (response == null) {
        response = new SceneResponse();
      }
      response.setCode(SceneResponseEnum.ServerInternalError.getCode());
      response.setMessage("throw exception " + throwable);
    }
    return response;
  }

  /**
   * sync_scene_list
   *
   * @param sceneIds  sceneIds
   * @param context context
   * @param waitPermission waitPermission
   * @return SceneResponse
   */
  public static SceneResponse notifySceneListChange(String[] sceneIds, Context context,
      boolean waitPermission) {
    SceneLog.logInfo("SceneServiceFacade",
        TextUtils2.newBuilder("notifySceneListChange: sceneIds = ").append(Arrays.toString(sceneIds)).toString());
    SceneResponse response = new SceneResponse();
    try (ContentProviderClient client = context.getContentResolver()
        .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
      if (client == null) {
        SceneLog.logDebug("SceneServiceFacade", "notifySceneListChange: client is null.");
        return SceneServiceFacade.createServerErrorResponse();
      }
      Bundle requestBundle = new Bundle();
      // The ids are sent under "sceneGroupIdList", and waitPermission is passed through from the
      // caller unchanged.
      requestBundle.putStringArray("sceneGroupIdList", sceneIds);
      requestBundle.putBoolean("waitPermission", waitPermission);
      Bundle responseBundle = client.call("com.hihonor.sceneservice.ligthprovider",
          "sync_scene_list", null, requestBundle);
      responseBundle.setClassLoader(SceneResponse.class.getClassLoader());
      response = SceneMapper.extractSceneResponse(responseBundle);
      SceneLog.logDebug("SceneServiceFacade", "notifySceneListChange: response = " + response);
      if (response == null) {
        SceneLog.logDebug("SceneServiceFacade", "notifySceneListChange: SceneResponse is null.");
        response = new SceneResponse();
        response.setCode(SceneResponseEnum.ServerInternalError.getCode());
        response.setMessage(SceneResponseEnum.ServerInternalError.getMessage());
      }
    } catch (Throwable throwable) {
      CryptoProviderUtil.logError("notifySceneListChange: throw exception, ", throwable,
          "SceneServiceFacade");
      if (response == null) {
        response = new SceneResponse();
      }
      response.setCode(SceneResponseEnum.ServerInternalError.getCode());
      response.setMessage("throw exception " + throwable);
    }
    return response;
  }

  /**
   * upload_offline_log
   *
   * @param context context
   * @return SceneResponse
   */
  public static SceneResponse uploadOfflineLog(Context context) {
    SceneLog.logDebug("SceneServiceFacade", "uploadOfflineLog():");
    SceneResponse response = new SceneResponse();
    try (ContentProviderClient client = context.getContentResolver()
        .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
      if (client == null) {
        SceneLog.logDebug("SceneServiceFacade", "uploadOfflineLog: client is null.");
        // Returns null when no client is available, as setPrivacyStatementState does.
        return null;
      }
      // No request extras are sent; the method name alone identifies the request.
      Bundle responseBundle = client.call("com.hihonor.sceneservice.ligthprovider",
          "upload_offline_log", null, null);
      responseBundle.setClassLoader(SceneResponse.class.getClassLoader());
      response = SceneMapper.extractSceneResponse(responseBundle);
      SceneLog.logDebug("SceneServiceFacade", "uploadOfflineLog: sceneResponse = " + response);
      if (response == null) {
        SceneLog.logDebug("SceneServiceFacade", "uploadOfflineLog: sceneResponse is null.");
        response = new SceneResponse();
        response.setCode(SceneResponseEnum.ServerInternalError.getCode());
        response.setMessage(SceneResponseEnum.ServerInternalError.getMessage());
      }
    } catch (Throwable throwable) {
      CryptoProviderUtil.logError("uploadOfflineLog: throw throwable: ", throwable, "SceneServiceFacade");
      if (response == null) {
        response = new SceneResponse();
      }
      response.setCode(SceneResponseEnum.ServerInternalError.getCode());
      response.setMessage("throw exception " + throwable);
    }
    return response;
  }

  /**
   * sync_all_scene_once_per_day
   *
   * @param context context
   * @return isSuccessful
   */
  public static boolean syncAllSceneOncePerDay(Context context) {
    SceneLog.logDebug("SceneServiceFacade", "syncAllSceneOncePerDay");
    // This method keeps no timestamp or guard, so every call reaches the service. It has no catch,
    // and false is returned when "result" is absent.
    Bundle response = SceneServiceFacade.callProvider(context, "sync_all_scene_once_per_day", new Bundle());
    response.setClassLoader(SceneResponse.class.getClassLoader());
    return response.getBoolean("result", false);
  }

  /**
   * delete_scene
   *
   * @param sceneGroupId sceneGroupId
   * @param sceneId sceneId
   * @param context context
   * @return SceneResponse
   */
  public static SceneResponse deleteScene(String sceneGroupId, String sceneId, Context context) {
    SceneLog.logDebug("SceneServiceFacade", TextUtils2.newBuilder("deleteScene: sceneId = ")
        .append(KotlinIntrinsics.maskValue(sceneId)).append(" sceneGroupId = ")
        .append(KotlinIntrinsics.maskValue(sceneGroupId)).toString());
    // Same flow as notifySceneChange: masked logging, a server-error response when there is no
    // client, ServerInternalError for an unmappable reply or any Throwable.
    SceneResponse response = new SceneResponse();
    try (ContentProviderClient client = context.getContentResolver()
        .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
      if (client == null) {
        SceneLog.logDebug("SceneServiceFacade", "deleteScene: client is null.");
        return SceneServiceFacade.createServerErrorResponse();
      }
      Bundle requestBundle = new Bundle();
      requestBundle.putString("sceneGroupId", sceneGroupId);
      requestBundle.putString("sceneId", sceneId);
      Bundle responseBundle = client.call("com.hihonor.sceneservice.ligthprovider", "delete_scene",
          null, requestBundle);
      responseBundle.setClassLoader(SceneResponse.class.getClassLoader());
      response = SceneMapper.extractSceneResponse(responseBundle);
      SceneLog.logDebug("SceneServiceFacade", "deleteScene: response = " + response);
      if (response == null) {
        SceneLog.logDebug("SceneServiceFacade", "deleteScene: SceneResponse is null.");
        response = new SceneResponse();
        response.setCode(SceneResponseEnum.ServerInternalError.getCode());
        response.setMessage(SceneResponseEnum.ServerInternalError.getMessage());
      }
    } catch (Throwable throwable) {
      CryptoProviderUtil.logError("deleteScene: throw exception, ", throwable, "SceneServiceFacade");
      if (response == null) {
        response = new SceneResponse();
      }
      response.setCode(SceneResponseEnum.ServerInternalError.getCode());
      response.setMessage("throw exception " + throwable);
    }
    return response;
  }

  /**
   * execute_scene
   *
   * @param sceneGroupId sceneGroupId
   * @param sceneId sceneId
   * @param ipDeviceType ipDeviceType
   * @param context context
   * @return SceneResponse
   */
  public static SceneResponse executeScene(String sceneGroupId, String sceneId, int ipDeviceType,
      Context context) {
    SceneLog.logDebug("SceneServiceFacade", TextUtils2.newBuilder("executeScene: sceneId = ")
        .append(KotlinIntrinsics.maskValue(sceneId))
        .append(" sceneGroupId = ").append(KotlinIntrinsics.maskValue(sceneGroupId)).toString());
    SceneResponse response = new SceneResponse();
    try (ContentProviderClient client = context.getContentResolver()
        .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
      if (client == null) {
        SceneLog.logDebug("SceneServiceFacade", "executeScene: client is null.");
        return SceneServiceFacade.createServerErrorResponse();
      }
      Bundle requestBundle = new Bundle();
      requestBundle.putString("sceneGroupId", sceneGroupId);
      requestBundle.putString("sceneId", sceneId);
      // ipDeviceType is sent under the key "flag".
      requestBundle.putInt("flag", ipDeviceType);
      Bundle responseBundle = client.call("com.hihonor.sceneservice.ligthprovider", "execute_scene",
          null, requestBundle);
      responseBundle.setClassLoader(SceneResponse.class.getClassLoader());
      response = SceneMapper.extractSceneResponse(responseBundle);
      SceneLog.logDebug("SceneServiceFacade", "executeScene: sceneResponse = " + response);
      if (response == null) {
        SceneLog.logDebug("SceneServiceFacade", "executeScene: sceneResponse is null.");
        response = new SceneResponse();
        response.setCode(SceneResponseEnum.ServerInternalError.getCode());
        response.setMessage(SceneResponseEnum.ServerInternalError.getMessage());
      }
    } catch (Throwable throwable) {
      CryptoProviderUtil.logError("executeScene: throw throwable: ", throwable, "SceneServiceFacade");
      if (response == null) {
        response = new SceneResponse();
      }
      response.setCode(SceneResponseEnum.ServerInternalError.getCode());
      response.setMessage("throw exception " + throwable);
    }
    return response;
  }

  /**
   * stop_execute_scene
   *
   * @param homeId homeId
   * @param sceneId sceneId
   * @param sceneLogId sceneLogId
   * @param traceId traceId
   * @param context context
   * @return SceneResponse
   */
  public static SceneResponse stopExecuteScene(String homeId, String sceneId, String sceneLogId, String traceId,
      Context context) {
    // Only sceneId and sceneLogId are logged, both masked; homeId and traceId are not logged.
    SceneLog.logDebug("SceneServiceFacade", TextUtils2.newBuilder("stopExecuteScene: sceneId = ")
        .append(KotlinIntrinsics.maskValue(sceneId)).append(" sceneLogId = ")
        .append(KotlinIntrinsics.maskValue(sceneLogId)).toString());
    SceneResponse response = new SceneResponse();
    try (ContentProviderClient client = context.getContentResolver()
        .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
      if (client == null) {
        SceneLog.logDebug("SceneServiceFacade", "stopExecuteScene: client is null.");
        return SceneServiceFacade.createServerErrorResponse();
      }
      Bundle requestBundle = new Bundle();
      requestBundle.putString("homeId", homeId);
      requestBundle.putString("sceneId", sceneId);
      requestBundle.putString("sceneLogId", sceneLogId);
      // traceId is sent under "sceneTraceId".
      requestBundle.putString("sceneTraceId", traceId);
      Bundle responseBundle = client.call("com.hihonor.sceneservice.ligthprovider",
          "stop_execute_scene", null, requestBundle);
      responseBundle.setClassLoader(SceneResponse.class.getClassLoader());
      response = SceneMapper.extractSceneResponse(responseBundle);
      SceneLog.logDebug("SceneServiceFacade", "stopExecuteScene: sceneResponse = " + response);
      if (response == null) {
        SceneLog.logDebug("SceneServiceFacade", "stopExecuteScene: sceneResponse is null.");
        response = new SceneResponse();
        response.setCode(SceneResponseEnum.ServerInternalError.getCode());
        response.setMessage(SceneResponseEnum.ServerInternalError.getMessage());
      }
    } catch (Throwable throwable) {
      CryptoProviderUtil.logError("stopExecuteScene: throw throwable: ", throwable, "SceneServiceFacade");
      if (response == null) {
        response = new SceneResponse();
      }
      response.setCode(SceneResponseEnum.ServerInternalError.getCode());
      response.setMessage("throw exception " + throwable);
    }
    return response;
  }

  /**
   * get_device_id
   *
   * @param context context
   * @return deviceId
   */
  public static String getDeviceId(Context context) {
    SceneLog.logDebug("SceneServiceFacade", "getDeviceId: ");
    try (ContentProviderClient client = context.getContentResolver()
        .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
      if (client == null) {
        SceneLog.logWarn("SceneServiceFacade", "getDeviceId: client is null.");
        // getDeviceId has three outcomes. It returns null when there is no client or the reply
        // Bundle is null. It returns "" when the reply has no "deviceId" or anything throws.
        // Otherwise it returns the id string.
        return null;
      }
      Bundle response = client.call("com.hihonor.sceneservice.ligthprovider",
          "get_device_id", null, new Bundle());
      if (response == null) {
        SceneLog.logWarn("SceneServiceFacade", "getDeviceId: response is null");
        return null;
      }
      // A null reply Bundle is caught on the check above, so reading here cannot hit a
      // NullPointerException on the Bundle itself.
      return response.getString("deviceId", "");
    } catch (Throwable throwable) {
      CryptoProviderUtil.logError("getDeviceId: throw throwable: ", throwable, "SceneServiceFacade");
      // Unlike the two checks above, a failure here returns an empty string rather than null.
      return "";
    }
  }

  /**
   * stop_scene
   *
   * @param context context
   *
   * @return SceneResponse
   */
  public static SceneResponse stopService(Context context) {
    SceneLog.logDebug("SceneServiceFacade", "stopService: ");
    SceneResponse response = new SceneResponse();
    try (ContentProviderClient client = context.getContentResolver()
        .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
      if (client == null) {
        SceneLog.logDebug("SceneServiceFacade", "stopService: client is null.");
        // Null when no client is available, like uploadOfflineLog. A client is acquired and closed
        // for this one call only.
        return null;
      }
      Bundle responseBundle = client.call("com.hihonor.sceneservice.ligthprovider",
          "stop_scene", null, new Bundle());
      responseBundle.setClassLoader(SceneResponse.class.getClassLoader());
      response = SceneMapper.extractSceneResponse(responseBundle);
      SceneLog.logDebug("SceneServiceFacade", "stopService: sceneResponse = " + response);
      if (response == null) {
        SceneLog.logDebug("SceneServiceFacade", "stopService: sceneResponse is null.");
        response = new SceneResponse();
        response.setCode(SceneResponseEnum.ServerInternalError.getCode());
        response.setMessage(SceneResponseEnum.ServerInternalError.getMessage());
      }
    } catch (Throwable throwable) {
      CryptoProviderUtil.logError("stopService: throw throwable: ", throwable, "SceneServiceFacade");
      if (response == null) {
        response = new SceneResponse();
      }
      response.setCode(SceneResponseEnum.ServerInternalError.getCode());
      response.setMessage("throw exception " + throwable);
    }
    return response;
  }

  /**
   * notify_account
   *
   * @param context context
   *
   * @param uid uid
   */
  public static void notifyAccount(Context context, String uid) {
    SceneLog.logDebug("SceneServiceFacade", "notifyAccount");
    try {
      Bundle bundleOptions = new Bundle();
      bundleOptions.putString("uid", uid);
      // The uid is sent as given. The reply is not read, and any exception is logged and
      // swallowed.
      SceneServiceFacade.callProvider(context, "notify_account", bundleOptions);
    } catch (Exception e) {
      ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("notifyAccount error = "), "SceneServiceFacade");
    }
  }

  /**
   * support_scene
   *
   * @param context context
   * @return SupportSceneInfo
   */
  public static SupportSceneInfo getSupportSceneInfo(Context context) {
    // The lock is the SceneServiceFacade class object, shared with any other code that
    // synchronizes on it. Concurrent first calls are serialized, so the second caller finds the
    // cache already filled instead of making its own IPC call.
    synchronized (SceneServiceFacade.class) {
      if (SceneServiceFacade.cachedSupportSceneInfo != null) {
        // Once filled, the same instance is returned to every caller without contacting the
        // service. Nothing in this method clears a successful result later.
        return SceneServiceFacade.cachedSupportSceneInfo;
      }
      // The cache is filled with an empty instance before the query. If no client is found or the
      // call throws, the cache is cleared again, so later calls ask the service anew.
      SceneServiceFacade.cachedSupportSceneInfo = new SupportSceneInfo();
      try (ContentProviderClient client = context.getContentResolver()
          .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
        if (client == null) {
          SceneLog.logDebug("SceneServiceFacade", "getSupportScene: client is null.");
          // Returns an empty placeholder without keeping it cached.
          SceneServiceFacade.cachedSupportSceneInfo = null;
          return new SupportSceneInfo();
        }
        Bundle responseBundle = client.call("com.hihonor.sceneservice.ligthprovider",
            "support_scene", null, new Bundle());
        // Uses SupportSceneInfo's loader so the mapper can read that type's Parcelables from the
        // reply.
        responseBundle.setClassLoader(SupportSceneInfo.class.getClassLoader());
        // If the mapper returns null, the cache becomes null: this call returns null at the end,
        // and the next call queries the service again.
        SceneServiceFacade.cachedSupportSceneInfo = SceneMapper.extractSupportSceneInfo(responseBundle);
        SceneLog.logDebug("SceneServiceFacade",
            "getSupportSceneInfo: supportSceneInfo = " + SceneServiceFacade.cachedSupportSceneInfo);
      } catch (Throwable throwable) {
        SceneLog.logError("SceneServiceFacade",
            "getSupportSceneInfo: throw exception, " + throwable);
        // This call returns null, and the placeholder set above is dropped from the cache.
        SceneServiceFacade.cachedSupportSceneInfo = null;
        return null;
      }
      return SceneServiceFacade.cachedSupportSceneInfo;
    }
  }

  /**
   * get_model_id
   *
   * @param context context
   * @return modelId
   */
  public static String getModelIdByMac(Context context, String mac) {
    SceneLog.logInfo("SceneServiceFacade", "getModelIdByMac!");
    // The empty string is both the starting value and the getString default, so a failed call and
    // a missing "result" both give "".
    String retModelId = "";
    try {
      Bundle bundleOption = new Bundle();
      bundleOption.putString("mac", mac);
      Bundle response = SceneServiceFacade.callProvider(context, "get_model_id", bundleOption);
      retModelId = response.getString("result", "");
    } catch (Exception e) {
      ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("getModelId error = "), "SceneServiceFacade");
    }
    return retModelId;
  }

  /**
   * notify_auto_push_show_result
   *
   * @param context context
   * @param autoPushId autoPushId
   * @param showResult showResult
   * @return whether the notification was sent
   */
  public static boolean notifyAutoPushShowResult(Context context, String autoPushId,
      boolean showResult) {
    SceneLog.logInfo("SceneServiceFacade", "notifyAutoPushShowResult " + showResult);
    // Starts false and is set true only after callProvider returns without throwing. The reply
    // content is not checked.
    boolean retResult = false;
    try {
      Bundle bundleOption = new Bundle();
      bundleOption.putString("auto_push_id", autoPushId);
      bundleOption.putBoolean("auto_push_show_result", showResult);
      SceneServiceFacade.callProvider(context, "notify_auto_push_show_result",
          bundleOption);
      retResult = true;
    } catch (Exception e) {
      ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("notifyAutoPushShowResult error = "),
          "SceneServiceFacade");
    }
    return retResult;
  }

  /**
   * change_environment
   *
   * @param context context
   *
   * @param environmentType environmentType
   */
  public static SceneResponse notifyChangeEnvironment(Context context, int environmentType) {
    SceneLog.logDebug("SceneServiceFacade", "notifyChangeEnvironment():");
    SceneResponse response = new SceneResponse();
    try (ContentProviderClient client = context.getContentResolver()
        .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
      if (client == null) {
        SceneLog.logDebug("SceneServiceFacade", "notifyChangeEnvironment: client is null.");
        // Returns null without a client, unlike the notifyScene* methods, which return a
        // server-error response.
        return null;
      }
      Bundle requestBundle = new Bundle();
      // environmentType is sent as given; this method does not check its range.
      requestBundle.putInt("environmentType", environmentType);
      Bundle responseBundle = client.call("com.hihonor.sceneservice.ligthprovider",
          "change_environment", null, requestBundle);
      responseBundle.setClassLoader(SceneResponse.class.getClassLoader());
      response = SceneMapper.extractSceneResponse(responseBundle);
      SceneLog.logDebug("SceneServiceFacade", "notifyChangeEnvironment: sceneResponse = " + response);
      if (response == null) {
        SceneLog.logDebug("SceneServiceFacade", "notifyChangeEnvironment: sceneResponse is null.");
        response = new SceneResponse();
        response.setCode(SceneResponseEnum.ServerInternalError.getCode());
        response.setMessage(SceneResponseEnum.ServerInternalError.getMessage());
      }
    } catch (Throwable throwable) {
      CryptoProviderUtil.logError("notifyChangeEnvironment: throw throwable: ", throwable, "SceneServiceFacade");
      if (response == null) {
        response = new SceneResponse();
      }
      response.setCode(SceneResponseEnum.ServerInternalError.getCode());
      response.setMessage("throw exception " + throwable);
    }
    return response;
  }

  /**
   * init_iconnect_sdk
   *
   * @param context context
   * @return boolean
   */
  public static boolean initIConnectSdk(Context context) {
    SceneLog.logInfo("SceneServiceFacade", "initIConnectSdk!");
    Bundle response = SceneServiceFacade.callProvider(context, "init_iconnect_sdk", new Bundle());
    // Unguarded: exceptions propagate, and a reply without "result" gives false.
    return response.getBoolean("result", false);
  }

  /**
   * iconnect_destroy
   *
   * @param context context
   * @return boolean
   */
  public static boolean destroyIConnectSdk(Context context) {
    SceneLog.logInfo("SceneServiceFacade", "destroyIConnectSdk!");
    Bundle response = SceneServiceFacade.callProvider(context, "iconnect_destroy", new Bundle());
    // Same contract as initIConnectSdk: no catch, and false when "result" is missing.
    return response.getBoolean("result", false);
  }

  /**
   * setAudioType
   *
   * @param context context
   * @param audioType audioType
   * @param subAudioType subAudioType
   * @param callback callback
   */
  public static void setAudioType(Context context, int audioType, int subAudioType, ISetAudioTypeCallBack callback){
    Bundle bundleOption = new Bundle();
    bundleOption.putInt("audioType", audioType);
    bundleOption.putInt("subAudioType", subAudioType);
    // The request runs on a ThreadPoolUtil thread, and this method returns at once. Any outcome
    // can reach the caller only through callback.
    ThreadPoolUtil.INSTANCE.execute(new SetAudioTypeTask(context, bundleOption, callback));
  }

  /**
   * getAudioInfos
   *
   * @param context context
   * @param audioType audioType
   * @param callback callback
   */
  public static void getAudioInfos(Context context, int audioType, IGetAudioInfoCallBack callback) {
    Bundle bundleOption = new Bundle();
    bundleOption.putInt("audioType", audioType);
    // Asynchronous like setAudioType: nothing is returned here, and audio info can only come back
    // through callback.
    ThreadPoolUtil.INSTANCE.execute(new GetAudioInfosTask(context, bundleOption, callback));
  }

  /**
   * is_support_get_history_wifi_info_list
   *
   * @param context context
   * @return isSupportHistoryWifiInfoList
   */
  public static Boolean isSupportGetHistoryWifiInfoList(Context context) {
    SceneLog.logDebug("SceneServiceFacade", "isSupportGetHistoryWifiInfoList():");
    // Unlike its siblings, this passes null instead of an empty Bundle as the request extras. The
    // result is false when "isSupportHistoryWifiInfoList" is absent, and exceptions are not
    // caught.
    Bundle response = SceneServiceFacade.callProvider(context, "is_support_get_history_wifi_info_list", null);
    response.setClassLoader(SceneResponse.class.getClassLoader());
    return response.getBoolean("isSupportHistoryWifiInfoList", false);
  }

  /**
   * getHistoryWifiInfoList
   *
   * @param context context
   * @return historyWifiInfoList
   */
  public static List<HistoryWifiInfo> getHistoryWifiInfoList(Context context) {
    SceneLog.logDebug("SceneServiceFacade", "getHistoryWifiInfoList():");
    // The empty list is returned only when no client is found. A reply without the key, or any
    // Throwable, gives null. Callers therefore see three cases: empty, null, or the list from the
    // reply.
    List<HistoryWifiInfo> historyWifiInfoList = new ArrayList<>();
    try (ContentProviderClient client = context.getContentResolver()
        .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
      if (client == null) {
        SceneLog.logWarn("SceneServiceFacade", "getHistoryWifiInfoList: client is null.");
        return historyWifiInfoList;
      }
      Bundle responseBundle = client.call("com.hihonor.sceneservice.ligthprovider",
          "get_history_wifi_info_list", null, new Bundle());
      responseBundle.setClassLoader(HistoryWifiInfo.class.getClassLoader());
      // The check tells a missing key apart from a present key. When the key is missing, the
      // result is null rather than an empty list.
      if (!responseBundle.containsKey("historyWifiInfoList")) {
        SceneLog.logError("SceneMapper", "mappingWifiInfoList: not contain historyWifiInfoList");
        historyWifiInfoList = null;
      } else {
        // The class loader set above lets HistoryWifiInfo items be rebuilt. A key holding a null
        // value yields null here as well.
        historyWifiInfoList = responseBundle.getParcelableArrayList("historyWifiInfoList");
      }
    } catch (Throwable throwable) {
      CryptoProviderUtil.logError("getHistoryWifiInfoList: throw exception, ", throwable, "SceneServiceFacade");
      // Any failure, including a null reply Bundle failing at setClassLoader, gives null instead
      // of the initial empty list.
      historyWifiInfoList = null;
    }
    return historyWifiInfoList;
  }

  /**
   * is_support_get_history_wifi_info_list
   *
   * @param context context
   * @param callBack callBack
   * @return SceneResponse
   */
  public static SceneResponse isSupportGetHistoryWifiInfoList(Context context, IPermissionCallBack callBack) {
    SceneLog.logDebug("SceneServiceFacade", "isSupportGetHistoryWifiInfoList():" + callBack);
    Bundle options = new Bundle();
    if (callBack != null) {
      // The binder is sent only when callBack is non-null, so the service can call back across
      // processes.
      options.putBinder("is_support_get_history_wifi_info_list_bundle", callBack.asBinder());
    }
    // This overload calls a different provider method from the Boolean overload and returns the
    // parsed "sceneResponse", or null if the reply lacks it.
    Bundle response = SceneServiceFacade.callProvider(context, "is_support_get_history_wifi_info_list_bundle", options);
    response.setClassLoader(SceneResponse.class.getClassLoader());
    return response.getParcelable("sceneResponse");
  }

  /**
   * query_scene_all_action_cloud
   *
   * @param context context
   * @param sceneId sceneId
   * @return result
   */
  public static int querySceneAllActionCloud(Context context, String sceneId){
    SceneLog.logInfo("SceneServiceFacade", "querySceneAllActionCloud");
    Bundle bundle = new Bundle();
    bundle.putString("sceneId", sceneId);
    Bundle response = SceneServiceFacade.callProvider(context, "query_scene_all_action_cloud", bundle);
    // 0 is the getInt default, so a missing "result" cannot be told apart from a real 0. There is
    // no catch here.
    return response.getInt("result", 0);
  }

}
