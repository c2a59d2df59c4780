package unnamed;

/** Device identity kept for the process: the UDID, read once through DeviceIdProvider. */
public final class AttestationHelper {
    public static final AttestationHelper INSTANCE = new AttestationHelper();

    public static volatile String deviceId = "";

    private AttestationHelper() {
    }

    /** The device UDID, read through DeviceIdProvider once and kept (an empty read is tried again next time). */
    public String getUdid() {
        if (deviceId.isEmpty()) {
            deviceId = DeviceIdProvider.getUdid();
            if (deviceId.isEmpty()) {
                SceneLog.logWarn("DeviceInfo", "getDeviceId: deviceId is empty");
            }
        }
        return deviceId;
    }
}
