/*
 * Exposes one shared instance of this SdkCommonUtil subclass through INSTANCE.
 */
package unnamed;

public final class DefaultInstance extends SdkCommonUtil {
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
