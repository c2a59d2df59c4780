package unnamed;

/**
 * Connection state of the central-control NLU service, pushed to each registered NluClient.
 */
public interface ConnectionCallback {
    void onServiceConnect(int statusCode, String desc);
}
