/*
 * An UnknownHostException whose message includes the IP string that could not be turned into an
 * InetAddress.
 */
package unnamed;

import java.net.UnknownHostException;

public final class InvalidIpException extends UnknownHostException {
    public InvalidIpException(String ip) {
        super(TextUtils2.concat("ip convert to InetAddress fail, ip=", ip));
    }
}
