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

    /** The device's unique id the cloud calls send as x-unique-device-id: the UDID. */
    public String uniqueDeviceId() {
        return getUdid();
    }

    /** The device's OAID (open anonymous device identifier), from the OAID service; null when it has none. */
    public String getOaid(android.content.Context context) {
        return OaidClient.getOaid(context);
    }

    /**
     * Attestation certificates the device cloud accepts in place of a signed-in account. They come from
     * the vendor's attestation keystore (SceneKeyStore, "HwKeystore"), which the app does not build:
     * none are offered, so the device cloud calls go ahead only for a signed-in user.
     */
    public java.util.List<String> getAttestations() {
        return java.util.Collections.emptyList();
    }

    /**
     * The attested device info that manual executions send as the "deviceInfo" header. Like
     * getAttestations it comes from the vendor's attestation keystore, which the app does not
     * build: null, so the header is left out.
     */
    public static String getDeviceInfo(android.content.Context context) {
        return null;
    }
}
