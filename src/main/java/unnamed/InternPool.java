/*
 * Bounded string-intern cache shared through INSTANCE. A hit returns the stored copy, and a miss
 * stores and returns the JVM-interned string. Once 180 entries are held, the whole map is cleared
 * before the next insert.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Intern字符串池
 */
public final class InternPool extends ConcurrentHashMap<String, String> {

    private static final long serialVersionUID = 1L;
    private static final int MAX_SIZE = 180;
    public final Object lock = new Object();

    public static final InternPool INSTANCE = new InternPool();

    public InternPool() {
        super(180, 0.8F, 4);
    }

    public final String intern(String text) {
        String localIntern = this.get(text);
        if (localIntern != null) {
            return localIntern;
        }
        // The size is checked again under the lock so that only one thread clears when several
        // reach the limit at once.
        if (this.size() >= MAX_SIZE) {
            synchronized (lock) {
                if (this.size() >= MAX_SIZE) {
                    this.clear();
                }
            }
        }
        localIntern = text.intern();
        this.put(localIntern, localIntern);

        return localIntern;
    }
}
