/*
 * Consumer applied to each PropertySource in turn, copying a key's value into the two maps of a
 * ConfigLoader.Cache. Because both writes use putIfAbsent, the first source that supplies a value
 * wins and later sources never override it. When shouldStore is false, accept only checks the
 * source and stores nothing.
 */
package unnamed;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public final class PreferenceMergeConsumer implements Consumer {
    public final ConfigLoader.Cache cache;
    public final String key;
    public final boolean shouldStore;
    public final List keyPath;

    public PreferenceMergeConsumer(ConfigLoader.Cache cache, String key, boolean shouldStore, List keyPath) {
        this.cache = cache;
        this.key = key;
        this.shouldStore = shouldStore;
        this.keyPath = keyPath;
    }

    @Override
    public final void accept(Object item) {
        ConfigLoader.Cache cache = this.cache;
        String key = this.key;
        boolean shouldStore = this.shouldStore;
        List keyPath = this.keyPath;
        PropertySource source = (PropertySource) item;
        Objects.requireNonNull(cache);
        if (source.contains(key)) {
            String value = source.getProperty(key);
            if (shouldStore) {
                // Stores the plain key's value under the whole key path, so later sources holding
                // the same key leave this entry unchanged.
                cache.valuesByPath.putIfAbsent(keyPath, value);
            }
        }
        if (shouldStore) {
            // Prefer the value under the key resolved from the path, fall back to the plain key
            String resolvedKey = Objects.toString(source.resolveKey(keyPath), null);
            // For example, if keyPath resolves to a key this source lacks, the plain key's value
            // is stored under key instead; when neither exists, nothing is stored from this
            // source.
            if (resolvedKey == null || !source.contains(resolvedKey)) {
                if (source.contains(key)) {
                    cache.valuesByKey.putIfAbsent(key, source.getProperty(key));
                    return;
                }
                return;
            }
            cache.valuesByKey.putIfAbsent(key, source.getProperty(resolvedKey));
        }
    }
}
