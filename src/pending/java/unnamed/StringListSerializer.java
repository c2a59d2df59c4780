/*
 * Writes a List of strings as JSON, with one string per element and null elements written as JSON
 * null through the serializer context. serialize writes either a bracketed array or, for exactly
 * one element with unwrapping on, the bare element. serializeWithType always writes the array,
 * framed by a type-id prefix and suffix. withUnwrap makes a copy that carries a new unwrap
 * setting.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

@RuntimeTypeMarker
public final class StringListSerializer extends ListSerializerBase {
    private static final long serialVersionUID = 1L;

    public static final StringListSerializer INSTANCE = new StringListSerializer();

    public StringListSerializer() {
        super(List.class);
    }

    public StringListSerializer(final StringListSerializer src,
                                final Boolean unwrapSingle) {
        super(src, unwrapSingle);
    }

    @Override
    public final void serializeWithType(final Object value,
                        final JsonWriter gen, final SerializerContext serializers,
                        final TypeInfoWriter typeSer) throws IOException {
        final List<String> list = (List<String>) value;

        // The type id is requested for START_ARRAY, so the typed form is always an array, whatever
        // unwrapSingle holds.
        final TypeSerializationInfo typePrefixed = typeSer.writePrefix(gen,
                typeSer.typeIdFor(list, JsonToken2.START_ARRAY));
        gen.setCurrentValue(list);
        writeElements(list, gen, serializers, list.size());
        typeSer.writeSuffix(gen, typePrefixed);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void serialize(final Object value, final JsonWriter gen,
                        final SerializerContext serializers) throws IOException {
        final List<String> list = (List<String>) value;
        final int len = list.size();
        // unwrapSingle overrides the context feature: TRUE always unwraps a one-element list,
        // FALSE never does, and null defers to WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED. For example,
        // ["a"] with TRUE writes "a" alone, while ["a","b"] is always written as an array.
        if (len == 1 && ((unwrapSingle == null && serializers
                .isEnabled(OutputFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED))
                || unwrapSingle == Boolean.TRUE)) {
            writeElements(list, gen, serializers, 1);
        } else {
            gen.startArray(list);
            writeElements(list, gen, serializers, len);
            gen.endArray();
        }
    }

    @Override
    public final JsonValueWriter<?> withUnwrap(final Introspectable valueSer, final Boolean unwrapSingle) {
        return new StringListSerializer(this, unwrapSingle);
    }

    public final void writeElements(final List<String> list, final JsonWriter jgen,
                               final SerializerContext provider, final int len)
            throws IOException {
        // len can be smaller than the list; serialize passes 1 in the unwrapped case.
        for (int i = 0; i < len; i++) {
            try {
                final String value = list.get(i);
                if (value == null) {
                    provider.writeNull(jgen);
                } else {
                    jgen.writeString(value);
                }
            } catch (final Exception e) {
                // wrapAndThrow receives the list and the index of the failing element. If it
                // returns without throwing, throw null still ends the loop with a
                // NullPointerException, so no further elements are written.
                wrapAndThrow(provider, e, list, i);
                throw null;
            }
        }
    }
}
