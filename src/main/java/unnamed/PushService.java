package unnamed;

/**
 * Sends the push token to the scene cloud and the device cloud (implemented by
 * PushTokenNetworkService).
 */
public interface PushService {
    String getOaid();

    boolean uploadPushToken(String pushToken);

    boolean uploadPushTokenToDeviceCloud(String pushToken);

    boolean removePushTokenFromDeviceCloud();
}
