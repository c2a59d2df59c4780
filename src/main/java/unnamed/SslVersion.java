/*
 * Three constants, NONE and two SSL levels, whose ordinals follow declaration order.
 */
package unnamed;

public enum SslVersion {
    NONE,
    SSL_V1,
    SSL_V2
}
