/*
 * Helpers that register a built-up algorithm name with a provider, and log a message joined with a
 * throwable's text.
 */
package unnamed;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class CryptoProviderUtil {
    public static StringBuilder appendAndAddAlgorithm(StringBuilder sb, String value, ConfigurableProvider configurableProvider, String key, String nextPrefix) {
        sb.append(value);
        configurableProvider.addAlgorithm(key, sb.toString());
        // Returns a new builder seeded with nextPrefix, so callers can chain registrations without
        // reusing sb.
        return new StringBuilder().append(nextPrefix);
    }

    public static void logError(String message, Throwable throwable, String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(message);
        sb.append(throwable);
        SceneLog.logError(tag, sb.toString());
    }

}
