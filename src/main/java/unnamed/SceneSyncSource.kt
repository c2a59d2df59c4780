/*
 * Each constant pairs a source name with three strategy strings, in the order name, login,
 * network, frequency, so a new constant must keep its values in those places.
 */
package unnamed

/**
 * Where a full scene sync is asked from (the reason given to SceneInitManager.initScenes) and the
 * login, network and frequency gates SyncAllSceneUseCase applies for it.
 */
enum class SceneSyncSource(
    val sourceName: String,
    val loginStrategy: String,
    val networkStrategy: String,
    val frequencyStrategy: String,
) {
    /**
     * The only source with FREQUENCY_ONE_PER_TEN; the other sources that need both login and
     * network have no frequency limit.
     */
    NETWORK_AVAILABLE("network_available", "LOGIN_REQUIRED", "NETWORK_REQUIRED", "FREQUENCY_ONE_PER_TEN"),
    LOGIN_SUC("login_suc", "LOGIN_REQUIRED", "NETWORK_REQUIRED", "FREQUENCY_NOT_LIMIT"),
    /**
     * Privacy enabling, the MagicHome trigger and the daily sync use LOGIN_TRY. Of these, only
     * privacy enabling has no frequency limit.
     */
    PRIVACY_ENABLE("privacy_enable", "LOGIN_TRY", "APPLY_NETWORK", "FREQUENCY_NOT_LIMIT"),
    ENVIRONMENT_CHANGE("environment_change", "LOGIN_REQUIRED", "NETWORK_REQUIRED", "FREQUENCY_NOT_LIMIT"),
    VERSION_CHANGED("version_changed", "LOGIN_REQUIRED", "NETWORK_REQUIRED", "FREQUENCY_NOT_LIMIT"),
    MULTI_SUB_SCENE_SUPPORTED_CHANGED("multi_sub_scene_supported_changed", "LOGIN_REQUIRED", "NETWORK_REQUIRED", "FREQUENCY_NOT_LIMIT"),
    RECOVERY("recovery", "LOGIN_REQUIRED", "NETWORK_REQUIRED", "FREQUENCY_NOT_LIMIT"),
    /**
     * The three not-found sources share the same gates: LOGIN_REQUIRED, APPLY_NETWORK and
     * FREQUENCY_TWO_PER_TEN.
     */
    DELAY_ACTION_NOT_FOUND("delay_action_not_found", "LOGIN_REQUIRED", "APPLY_NETWORK", "FREQUENCY_TWO_PER_TEN"),
    EXECUTE_SCENE_NOT_FOUND("execute_scene_not_found", "LOGIN_REQUIRED", "APPLY_NETWORK", "FREQUENCY_TWO_PER_TEN"),
    PUSH_ACTION_NOT_FOUND("push_action_not_found", "LOGIN_REQUIRED", "APPLY_NETWORK", "FREQUENCY_TWO_PER_TEN"),
    MAGICHOME_TRIGGER("magichome_trigger", "LOGIN_TRY", "APPLY_NETWORK", "FREQUENCY_ONE_PER_TWO"),
    SYNC_ALL_SCENE_ONCE_PER_DAY("sync_all_scene_once_per_day", "LOGIN_TRY", "APPLY_NETWORK", "FREQUENCY_ONE_PER_DAY"),
}
