/*
 * Presents map entries whose values are LazyField holders as if they held the resolved value.
 * LazyIterator wraps each such entry in a LazyEntry, whose getValue resolves through
 * initValue(null) and whose setValue swaps in a new message. LazyField itself bases its hash,
 * equality and string form on that same resolved value.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class LazyField extends LazyHolder {

    public static final class LazyEntry<K> implements Map.Entry<K, Object> {
        public Map.Entry<K, LazyField> entry;

        public LazyEntry(Map.Entry entry) {
            this.entry = entry;
        }

        /** Get key. */
        @Override
        public final K getKey() {
            return entry.getKey();
        }

        @Override
        public final Object getValue() {
            LazyField field = entry.getValue();
            // A null LazyField value reads as null instead of failing.
            return field == null ? null : field.initValue(null);
        }

        /**
         * Replaces the message held by the underlying LazyField and returns the previous one. Only
         * message values are accepted.
         */
        @Override
        public final Object setValue(Object value) {
            if (value instanceof BinaryRecord) {
                LazyField field = entry.getValue();
                BinaryRecord record = (BinaryRecord) value;
                BinaryRecord originalValue = field.cachedValue;
                // cachedResult is cleared during the swap so it cannot stay paired with the
                // replaced message.
                field.cachedResult = null;
                field.cachedValue = record;
                return originalValue;
            }
            throw new IllegalArgumentException(
                    "LazyField now only used for MessageSet, "
                            + "and the value of MessageSet must be an instance of MessageLite");
        }
    }

    public static final class LazyIterator<K> implements Iterator<Object> {
        public Iterator<Map.Entry<K, Object>> iterator;

        public LazyIterator(Iterator<Map.Entry<K, Object>> iterator) {
            this.iterator = iterator;
        }

        @Override
        public final boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public final Object next() {
            Map.Entry<K, Object> entry = iterator.next();

            // Only entries whose value is a LazyField are wrapped; other entries pass through
            // unchanged, and remove still acts on the underlying map.
            return entry.getValue() instanceof LazyField
                    ? new LazyEntry<K>(entry)
                    : entry;
        }

        @Override
        public final void remove() {
            iterator.remove();
        }
    }

    /** Compute hashCode based on the field's value. */
    @Override
    public final int hashCode() {
        return Objects.hashCode(initValue(null));
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares the resolved value with obj itself, so a LazyField equals a plain object that
        // equals its value, and two nulls count as equal.
        return Objects.equals(initValue(null), obj);
    }

    @Override
    public final String toString() {
        return String.valueOf(initValue(null));
    }
}
