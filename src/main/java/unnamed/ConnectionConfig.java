/*
 * Names a service and its class; protocol defaults to SSL_V1 and onReady does nothing.
 */
package unnamed;

public interface ConnectionConfig {
    default SslVersion getProtocol() {
        return SslVersion.SSL_V1;
    }

    String getServiceName();

    Class<?> getServiceClass();

    default void onReady() {

    }
}
