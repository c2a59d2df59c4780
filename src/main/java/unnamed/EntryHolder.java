/*
 * Holds shared, serializable default arrays for a Jackson deserializer setup: zero-length arrays
 * for deserializers, bean modifiers, type resolvers and value instantiators, and a
 * key-deserializer array with one StdKeyDeserializers. iterateEntries exposes the deserializer
 * array through Jackson's ArrayIterator.
 */
package unnamed;

import com.fasterxml.jackson.databind.AbstractTypeResolver;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.fasterxml.jackson.databind.deser.Deserializers;
import com.fasterxml.jackson.databind.deser.KeyDeserializers;
import com.fasterxml.jackson.databind.deser.ValueInstantiators;
import com.fasterxml.jackson.databind.deser.std.StdKeyDeserializers;
import com.fasterxml.jackson.databind.util.ArrayIterator;

import java.io.Serializable;

public final class EntryHolder implements Serializable {
    private static final long serialVersionUID = 1;
    public static final Deserializers[] EMPTY_ENTRIES = new Deserializers[0];
    public static final BeanDeserializerModifier[] EMPTY_TO_ARRAY = new BeanDeserializerModifier[0];
    public static final AbstractTypeResolver[] EMPTY_TO_REFS = new AbstractTypeResolver[0];
    public static final ValueInstantiators[] EMPTY_TAGS = new ValueInstantiators[0];
    /**
     * The only non-empty default: a single standard key deserializer held in a static array that
     * all readers share.
     */
    public static final KeyDeserializers[] SERIALIZERS = new KeyDeserializers[]{new StdKeyDeserializers()};

    public final Iterable<Deserializers> iterateEntries() {
        // EMPTY_ENTRIES has length zero, so the returned Iterable yields no elements; each call
        // builds a new ArrayIterator.
        return new ArrayIterator<>(EMPTY_ENTRIES);
    }
}
