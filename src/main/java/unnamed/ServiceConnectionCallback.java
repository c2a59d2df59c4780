package unnamed;

/** Told when the PowerKit service connects or goes away (PowerKitManager). */
public interface ServiceConnectionCallback {
    void onServiceConnected();

    void onServiceDisconnected();
}
