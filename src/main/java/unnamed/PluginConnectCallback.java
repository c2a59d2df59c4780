package unnamed;

/**
 * An AiEngineConnector callback that is also told why the voice engine plugin could not be reached (bind
 * refused, no plugin service, no binder of the asked name).
 */
public interface PluginConnectCallback extends AiEngineConnector.ServiceCallback {
    void onError(String msg);
}
