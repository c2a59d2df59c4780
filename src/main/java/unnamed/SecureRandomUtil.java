/*
 * Hands out random byte arrays from a per-thread SecureRandom, so each thread uses its own
 * generator instance.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.Random;

public final class SecureRandomUtil {
    public static final ThreadLocal secureRandoms = new ThreadLocal() {
        @Override
        public final Object initialValue() {
            Random random = new SecureRandom();
            // Drawing one value forces the generator to seed when it is created.
            random.nextLong();
            return random;
        }
    };

    /**
     * A size of 0 gives an empty array; a negative size throws NegativeArraySizeException.
     */
    public static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        ((SecureRandom) secureRandoms.get()).nextBytes(bytes);
        return bytes;
    }
}
