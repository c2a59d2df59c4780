/*
 * Keeps a small, immutable cache from raw classes to JSON serializers that grows by copying: each
 * withAddedSerializer call returns a new map one entry larger and leaves the receiver unchanged.
 * Growth goes from EmptyClassSerializerMap to SingleClassSerializerMap, then
 * TwoClassSerializerMap, then SmallClassSerializerMap holding three to eight entries.
 * createLookupResult asks the provider for a serializer and pairs it with the grown map, so
 * callers must keep the returned map to see the new entry. Lookups compare classes by identity and
 * return null on a miss, and each new map copies the megamorphic flag from the map it grew from.
 */
package unnamed;

import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.util.Arrays;

public abstract class ClassSerializerMap {
    /**
     * Set once at construction, either to false or copied from the map being extended;
     * SmallClassSerializerMap reads it once it already holds eight entries.
     */
    public final boolean megamorphic;

    public ClassSerializerMap() {
        this.megamorphic = false;
    }

    public ClassSerializerMap(ClassSerializerMap orig) {
        this.megamorphic = orig.megamorphic;
    }

    /**
     * Returns the serializer stored for exactly this class object, or null when none matches; the
     * shown subclasses do no assignability or superclass checks.
     */
    public abstract JsonSerializer<Object> findSerializer(Class<?> cls);

    /**
     * The shown implementations return a new map and leave this one unchanged, and none of them
     * checks whether cls is already present.
     */
    public abstract ClassSerializerMap withAddedSerializer(Class<?> cls, JsonSerializer<Object> jsonSerializer);

    /**
     * Resolves a serializer through the provider. Returns it together with a new map keyed by
     * the type's raw class, and leaves this map unchanged.
     */
    public final SerializerLookupResult createLookupResult(JavaType type, SerializerProvider provider, BeanProperty property) throws JsonMappingException {
        // A JsonMappingException from the provider propagates before a new map is built, so a
        // failed lookup leaves no partial state.
        JsonSerializer<Object> serializer = provider.findValueSerializer(type, property);
        return new SerializerLookupResult(serializer, withAddedSerializer(type.getRawClass(), serializer));
    }

    /**
     * Pairs the serializer just resolved with the map that now caches it; both fields are set
     * once.
     */
    public static final class SerializerLookupResult {
        public final JsonSerializer<Object> serializer;
        public final ClassSerializerMap map;

        public SerializerLookupResult(JsonSerializer<Object> serializer, ClassSerializerMap map) {
            this.serializer = serializer;
            this.map = map;
        }
    }

    public static final class SingleClassSerializerMap extends ClassSerializerMap {
        public final Class<?> key;
        public final JsonSerializer<Object> serializer;

        public SingleClassSerializerMap(ClassSerializerMap base, Class<?> key2, JsonSerializer<Object> ser) {
            super(base);
            this.key = key2;
            this.serializer = ser;
        }

        /**
         * Moves from one entry to two; the existing entry stays first, so it wins if cls is the
         * same class as key.
         */
        public final ClassSerializerMap withAddedSerializer(Class<?> cls, JsonSerializer<Object> serializer2) {
            return new TwoClassSerializerMap(this, this.key, this.serializer, cls, serializer2);
        }

        public final JsonSerializer<Object> findSerializer(Class<?> type) {
            if (type == this.key) {
                return this.serializer;
            }
            return null;
        }
    }

    public static final class TwoClassSerializerMap extends ClassSerializerMap {
        public final Class<?> firstType;
        public final JsonSerializer<Object> firstSerializer;
        public final Class<?> secondType;
        public final JsonSerializer<Object> secondSerializer;

        public TwoClassSerializerMap(ClassSerializerMap base, Class<?> firstType2, JsonSerializer<Object> firstSerializer2, Class<?> secondType2, JsonSerializer<Object> secondSerializer2) {
            super(base);
            this.firstType = firstType2;
            this.firstSerializer = firstSerializer2;
            this.secondType = secondType2;
            this.secondSerializer = secondSerializer2;
        }

        public final ClassSerializerMap withAddedSerializer(Class<?> cls, JsonSerializer<Object> serializer) {
            // The new entry goes last in the array, and order matters because the small map scans
            // indexes 0 to 2 first.
            ClassSerializerEntry[] entries = {new ClassSerializerEntry(this.firstType, this.firstSerializer), new ClassSerializerEntry(this.secondType, this.secondSerializer), new ClassSerializerEntry(cls, serializer)};
            return new SmallClassSerializerMap(this, entries);
        }

        public final JsonSerializer<Object> findSerializer(Class<?> type) {
            if (type == this.firstType) {
                return this.firstSerializer;
            }
            if (type == this.secondType) {
                return this.secondSerializer;
            }
            return null;
        }
    }

    public static final class SmallClassSerializerMap extends ClassSerializerMap {
        public final ClassSerializerEntry[] entries;

        public SmallClassSerializerMap(ClassSerializerMap base, ClassSerializerEntry[] entries2) {
            super(base);
            this.entries = entries2;
        }

        public final ClassSerializerMap withAddedSerializer(Class<?> type, JsonSerializer<Object> ser) {
            int len = this.entries.length;
            // Eight is the cap, and a full map is not copied further. It returns itself, so the
            // new serializer goes uncached. When megamorphic is set, it instead starts over with a
            // one-entry map that drops all eight old entries.
            if (len == 8) {
                if (this.megamorphic) {
                    return new SingleClassSerializerMap(this, type, ser);
                }
                return this;
            }
            // Copies into an array one slot longer; for example, 5 entries become 6, with the new
            // one at index 5.
            ClassSerializerEntry[] next = Arrays.copyOf(this.entries, len + 1);
            next[len] = new ClassSerializerEntry(type, ser);
            return new SmallClassSerializerMap(this, next);
        }

        /**
         * Reads indexes 0, 1 and 2 without a length check, so the array must hold at least three
         * entries; that holds for arrays built by TwoClassSerializerMap and by growth from there.
         */
        public final JsonSerializer<Object> findSerializer(Class<?> type) {
            ClassSerializerEntry[] entries2 = this.entries;
            ClassSerializerEntry entry = entries2[0];
            if (entry.keyClass == type) {
                return entry.serializer;
            }
            ClassSerializerEntry entry2 = entries2[1];
            if (entry2.keyClass == type) {
                return entry2.serializer;
            }
            ClassSerializerEntry entry3 = entries2[2];
            if (entry3.keyClass == type) {
                return entry3.serializer;
            }
            // Each case falls through so every remaining entry is checked
            switch (entries2.length) {
                // The switch enters at the array length and walks down to index 3. For 6 entries
                // it checks index 5, then 4, then 3, then breaks. A three-entry array takes the
                // default branch and returns null.
                case 8:
                    entry = entries2[7];
                    if (entry.keyClass == type) {
                        return entry.serializer;
                    }
                case 7:
                    entry = entries2[6];
                    if (entry.keyClass == type) {
                        return entry.serializer;
                    }
                case 6:
                    entry = entries2[5];
                    if (entry.keyClass == type) {
                        return entry.serializer;
                    }
                case 5:
                    entry = entries2[4];
                    if (entry.keyClass == type) {
                        return entry.serializer;
                    }
                case 4:
                    entry = entries2[3];
                    if (entry.keyClass == type) {
                        return entry.serializer;
                    }
                    break;
                default:
                    break;
            }
            return null;
        }
    }

    public static final class ClassSerializerEntry {
        public final Class<?> keyClass;
        public final JsonSerializer<Object> serializer;

        public ClassSerializerEntry(Class<?> keyClass2, JsonSerializer<Object> serializer2) {
            this.keyClass = keyClass2;
            this.serializer = serializer2;
        }
    }

    public static final class EmptyClassSerializerMap extends ClassSerializerMap {
        /**
         * Shared starting point for a new cache; it holds no entries or state, so one instance can
         * serve all callers.
         */
        public static final EmptyClassSerializerMap EMPTY = new EmptyClassSerializerMap();

        public final ClassSerializerMap withAddedSerializer(Class<?> key, JsonSerializer<Object> ser) {
            return new SingleClassSerializerMap(this, key, ser);
        }

        public final JsonSerializer<Object> findSerializer(Class<?> type) {
            return null;
        }

        public EmptyClassSerializerMap() {
            super();
        }
    }
}
