package unnamed;

/**
 * The callback registered with the Honor voice-settings service: its results reach
 * SettingConnectionManager.onResult.
 */
public final class SettingsEngine extends SettingsServiceCallback.SettingsServiceCallbackStub {
}
