package com.hihonor.sceneservice.client.domain;

import androidx.annotation.Keep;

/**
 * constant.
 */
@Keep
public class SceneConstant {

    /**
     * basic log method.
     */
    public static final String BASIC_LOG_METHOD = "getBasicLog";

    /**
     * not support
     */
    public static final int DEFAULT_NOT_SUPPORT = -104;

    /**
     * param error
     */
    public static final int DEFAULT_PARAM_ERROR = -101;

    /**
     * default value
     */
    public static final int DEFAULT_VALUE = -1;

    /**
     * dts support.
     */
    public static final int DTS_SUPPORT = 2;

    /**
     * action id.
     */
    public static final String EXTRA_ACTION_ID = "actionId";

    /**
     * audio type.
     */
    public static final String EXTRA_AUDIO_TYPE = "audioType";

    /**
     * sub audio type.
     */
    public static final String EXTRA_SUB_AUDIO_TYPE = "subAudioType";

    /**
     * class name.
     */
    public static final String EXTRA_CLASS_NAME = "className";

    /**
     * device id.
     */
    public static final String EXTRA_DEVICE_ID = "deviceId";

    /**
     * enable state.
     */
    public static final String EXTRA_ENABLE = "enable";

    /**
     * environment type
     */
    public static final String EXTRA_ENVIRONMENT_TYPE = "environmentType";

    /**
     * history wifi info list.
     */
    public static final String EXTRA_HISTORY_WIFI_INFO_LIST = "historyWifiInfoList";

    /**
     * home id bundle params.
     */
    public static final String EXTRA_HOME_ID = "extra_home_id";

    /**
     * bundle params, is local action.
     */
    public static final String EXTRA_IS_LOCAL_ACTION = "extra_is_local_action";

    /**
     * bundle params, 是否支持历史wifi信息
     */
    public static final String EXTRA_IS_SUPPORT_HISTORY_WIFI_INFO_LIST = "isSupportHistoryWifiInfoList";

    /**
     * PackageName of app.
     * In the parameter, it is represented by package name.
     */
    public static final String EXTRA_PACKAGE_NAME = "packageName";

    /**
     * AutoPush ID.
     */
    public static final String EXTRA_PARAM_AUTO_PUSH_ID = "auto_push_id";

    /**
     * AutoPush show result key.
     */
    public static final String EXTRA_PARAM_AUTO_PUSH_SHOW_RESULT = "auto_push_show_result";

    /**
     * battery charge status.
     */
    public static final String EXTRA_PARAM_BATTERY_CHARGE_STATUS = "charge_status";

    /**
     * battery levels.
     */
    public static final String EXTRA_PARAM_BATTERY_LEVELS = "levels";

    /**
     * bluetooth mac list.
     */
    public static final String EXTRA_PARAM_BT_MAC_LIST = "bt_mac_list";

    /**
     * card type.
     */
    public static final String EXTRA_PARAM_CARD_TYPE = "card_type";

    /**
     * card widget id.
     */
    public static final String EXTRA_PARAM_CARD_WIDGET_ID = "card_widget_id";

    /**
     * device mac address.
     */
    public static final String EXTRA_PARAM_DEVICE_MAC = "deviceMac";

    /**
     * home id.
     */
    public static final String EXTRA_PARAM_HOME_ID = "homeId";

    /**
     * mac address.
     */
    public static final String EXTRA_PARAM_MAC = "mac";

    /**
     * scene id.
     */
    public static final String EXTRA_PARAM_SCENE_ID = "sceneId";

    /**
     * scene log id.
     */
    public static final String EXTRA_PARAM_SCENE_LOG_ID = "sceneLogId";

    /**
     * scene trace id.
     */
    public static final String EXTRA_PARAM_SCENE_TRACE_ID = "sceneTraceId";

    /**
     * status.
     */
    public static final String EXTRA_PARAM_STATUS = "status";

    /**
     * TTS action.
     */
    public static final String EXTRA_PARAM_TTS_ACTION = "tts_action";

    /**
     * TTS response.
     */
    public static final String EXTRA_PARAM_TTS_RESPONSE = "tts_response";

    /**
     * uid.
     */
    public static final String EXTRA_PARAM_UID = "uid";

    /**
     * privacy state.
     */
    public static final String EXTRA_PRIVACY_STATE = "privacyState";

    /**
     * personal recommend accept state.
     */
    public static final String EXTRA_SET_PERSONAL_RECOMMEND_ACCEPTED_STATE = "personalRecommendAcceptedState";

    /**
     * String with source flag.
     */
    public static final String EXTRA_SOURCE_FLAG = "flag";

    /**
     * scene group id.
     */
    public static final String EXTRA_SCENE_GROUP_ID = "sceneGroupId";

    /**
     * scene group id list.
     */
    public static final String EXTRA_SCENE_GROUP_ID_LIST = "sceneGroupIdList";

    /**
     * scene id.
     */
    public static final String EXTRA_SCENE_ID = "sceneId";

    /**
     * scene log id.
     */
    public static final String EXTRA_SCENE_LOG_ID = "extra_scene_log_id";

    /**
     * bundle params, scene response.
     */
    public static final String EXTRA_SCENE_RESPONSE = "sceneResponse";

    /**
     * scene trace id.
     */
    public static final String EXTRA_SCENE_TRACE_ID = "extra_scene_trace_id";

    /**
     * bundle params, 场景类型集合.
     */
    public static final String EXTRA_SCENE_TYPES = "extra_scene_types";

    /**
     * support scene.
     */
    public static final String EXTRA_SUPPORT_SCENE = "supportSceneInfo";

    /**
     * switch type.
     */
    public static final String EXTRA_SYSTEM_SWITCH = "type";

    /**
     * location service switch type.
     */
    public static final String EXTRA_SYSTEM_SWITCH_LOCATION_TYPE = "LocationService";

    /**
     * URI.
     */
    public static final String EXTRA_URI = "uri";

    /**
     * bundle params, whether uri exists.
     */
    public static final String EXTRA_URI_EXIST = "uri_exist";

    /**
     * scene user plan accept state.
     */
    public static final String EXTRA_USER_PLAN_ACCEPTED_STATE = "userPlanAcceptedState";

    /**
     * wait permission.
     */
    public static final String EXTRA_WAIT_PERMISSION = "waitPermission";

    /**
     * wait permission set in bundle.
     */
    public static final String EXTRA_WAIT_PERMISSION_BUNDLE = "waitPermissionBundle";

    /**
     * group id.
     */
    public static final String GROUP_ID = "group_id";

    /**
     * sound effect key.
     */
    public static final String KEY_EFFECT = "soundeffect";

    /**
     * result key.
     */
    public static final String KEY_RESULT = "result";

    /**
     * These are compile-time constants, so Java inlines the values into callers. Changing one
     * needs every dependent rebuilt, and any peer still matching the old string stops matching.
     * Unlike most values, this one is camelCase.
     */
    public static final String METHOD_ADD_CARD_TO_LAUNCHER = "addCardToLauncher";

    public static final String METHOD_CHANGE_ENVIRONMENT = "change_environment";

    public static final String METHOD_CHECK_MEDIA_FILE_EXIST = "check_media_file_exist";

    /**
     * The value is "delete_scene", not the past tense in the constant name; peers match the value.
     */
    public static final String METHOD_DELETED_SCENE = "delete_scene";

    /**
     * execute_scene, stop_execute_scene and stop_scene are three separate values; each one has to
     * be handled on its own.
     */
    public static final String METHOD_EXECUTE_SCENE = "execute_scene";

    public static final String METHOD_GET_AUDIO_INFOS = "get_audio_infos";

    public static final String METHOD_GET_DEVICE_ID = "get_device_id";

    /**
     * The get_ and set_ dialog switch values share the same suffix; keep them in step if one is
     * renamed.
     */
    public static final String METHOD_GET_DIALOG_SWITCH_STATUS = "get_dialog_switch_status";

    public static final String METHOD_GET_HISTORY_WIFI_INFO_LIST = "get_history_wifi_info_list";

    public static final String METHOD_GET_MEDIA_FILE_CACHE = "get_media_file_cache";

    public static final String METHOD_GET_MODEL_ID = "get_model_id";

    public static final String METHOD_ICONNECT_DESTROY = "iconnect_destroy";

    /**
     * init iconnect sdk.
     */
    public static final String METHOD_INIT_ICONNECT_SDK = "init_iconnect_sdk";

    /**
     * if contain aware engine.
     */
    public static final String METHOD_IS_CONTAIN_AWARE_ENGINE = "method_is_contain_aware_engine";

    /**
     * is support get history wifi info list.
     */
    public static final String METHOD_IS_SUPPORT_GET_HISTORY_WIFI_INFO_LIST =
            "is_support_get_history_wifi_info_list";

    /**
     * is support get history Wifi info list, result in bundle.
     */
    public static final String METHOD_IS_SUPPORT_GET_HISTORY_WIFI_INFO_LIST_BUNDLE =
            "is_support_get_history_wifi_info_list_bundle";

    public static final String METHOD_IS_SUPPORT_HONOR_TTS = "is_support_honor_tts";

    public static final String METHOD_JUMP_SOUND_EFFECT = "jump_sound_effect";

    public static final String METHOD_NOTIFY_ACCOUNT = "notify_account";

    /**
     * Keeps upper-case NFC, unlike the other lower-case snake_case values; it has to be sent
     * exactly as written.
     */
    public static final String METHOD_OPEN_NFC = "open_NFC";

    /**
     * The value drops the BLE part of the constant name: peers see "query_battery_level".
     */
    public static final String METHOD_QUERY_BLE_BATTERY_LEVEL = "query_battery_level";

    /**
     * camelCase like METHOD_ADD_CARD_TO_LAUNCHER, not the snake_case used by most method values.
     */
    public static final String METHOD_QUERY_ITEM_INFO_IN_LAUNCHER = "queryItemInfoInLauncher";

    /**
     * query notice permission.
     */
    public static final String METHOD_QUERY_NOTICE_PERMISSION = "method_query_notice_permission";

    /**
     * query running scenes.
     */
    public static final String METHOD_QUERY_RUNNING_SCENES = "method_query_running_scenes";

    /**
     * query running sub-scenes.
     */
    public static final String METHOD_QUERY_RUNNING_SUB_SCENES = "method_query_running_sub_scenes";

    /**
     * query all scene actions from cloud.
     */
    public static final String METHOD_QUERY_SCENE_ALL_ACTION_CLOUD = "query_scene_all_action_cloud";

    /**
     * Register and remove differ only in their first word; the two values must stay distinct.
     */
    public static final String METHOD_REGISTER_BT_STATE_FENCE = "register_bt_state_fence";

    public static final String METHOD_REMOVE_BT_STATE_FENCE = "remove_bt_state_fence";

    /**
     * The value has no remove part. It is "notify_auto_push_show_result", which is
     * EXTRA_PARAM_AUTO_PUSH_SHOW_RESULT's key with a notify_ prefix.
     */
    public static final String METHOD_REMOVE_NOTIFY_AUTO_PUSH_SHOW_RESULT = "notify_auto_push_show_result";

    public static final String METHOD_SET_AUDIO_TYPE = "set_audio_type";

    public static final String METHOD_SET_DIALOG_SWITCH_STATUS = "set_dialog_switch_status";

    public static final String METHOD_SET_PERSONAL_RECOMMEND_ACCEPTED_STATE = "set_personal_recommend_accepted_state";

    public static final String METHOD_SET_PRIVACY_STATE = "set_privacy_state";

    /**
     * The constant says SYSTEM_SWITCH, but the value is "set_system_function_switch".
     */
    public static final String METHOD_SET_SYSTEM_SWITCH = "set_system_function_switch";

    public static final String METHOD_SET_USER_PLAN_ACCEPTED_STATE = "set_user_plan_accepted_state";

    public static final String METHOD_STOP_EXECUTE_SCENE = "stop_execute_scene";

    public static final String METHOD_STOP_SCENE = "stop_scene";

    public static final String METHOD_SUPPORT_SCENE = "support_scene";

    /**
     * Once per day appears only in the name; nothing in this class limits how often the string is
     * sent.
     */
    public static final String METHOD_SYNC_ALL_SCENE_ONCE_PER_DAY = "sync_all_scene_once_per_day";

    /**
     * sync scene.
     */
    public static final String METHOD_SYNC_SCENE = "sync_scene";

    /**
     * sync scene list.
     */
    public static final String METHOD_SYNC_SCENE_LIST = "sync_scene_list";

    /**
     * sync scene on wait permission request result.
     */
    public static final String METHOD_SYNC_SCENE_P = "sync_scene_wait_permission_request_result";

    /**
     * to show ai plugin engine.
     */
    public static final String METHOD_TO_SHOW_AI_PLUGIN_ENGINE = "method_to_show_ai_plugin_engine";

    /**
     * synthesis voice.
     */
    public static final String METHOD_TTS_SYNTHESIS_VOICE = "tts_synthesis_voice";

    /**
     * upload offline log.
     */
    public static final String METHOD_UPLOAD_OFFLINE_LOG = "upload_offline_log";

    /**
     * scene service package name.
     */
    public static final String PACKAGE_NAME_SCENE_SERVICE = "com.hihonor.sceneservice";

    /**
     * dts support provider
     */
    public static final String DTS_SUPPORT_PROVIDER = "content://com"
            + ".dts.dtsxultra.provider.DtsSupportProvider/"
            + "SoundEffect";

    /**
     * sws support provider
     */
    public static final String SWS_SUPPORT_PROVIDER = "content://com"
            + ".hihonor.imedia.sws.provider.SwsSupportProvider/"
            + "SoundEffect";

    /**
     * scene name.
     */
    public static final String SCENE_NAME = "scene_name";

    /**
     * scene id.
     */
    public static final String SCENE_ID = "scene_id";

    /**
     * scene status.
     */
    public static final String SCENE_STATUS = "scene_status";

    /**
     * scene trace id.
     */
    public static final String SCENE_TRACE_ID = "scene_trace_id";

    /**
     * scene sub business type.
     */
    public static final String SCENE_SUB_BUSINESS_TYPE = "scene_sub_business_type";

    /**
     * sub scene id.
     */
    public static final String SUB_SCENE_ID = "sub_scene_id";

    /**
     * The value is the constant name itself in upper case, unlike the lower-case METHOD_ and
     * EXTRA_ values.
     */
    public static final String ACTION_STOP_STYLE = "NOTIFICATION_ACTION_STOP_STYLE";
}
