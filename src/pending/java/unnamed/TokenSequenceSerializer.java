/*
 * Replays a TokenSequence's buffered tokens onto an OutputGenerator, one generator call per token.
 * Tokens sit in a linked list of fixed-size chunks. writeSequence walks every chunk in order and
 * writes any type id and object id stored for a slot before the token itself. It then maps the
 * token kind to the matching write call, using the value stored in the same slot.
 * serializeWithType surrounds the same walk with the type prefix and suffix from the
 * TypeInfoWriter.
 */
package unnamed;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Serializer for {@link TokenSequence} values: writes out all buffered tokens,
 * together with their type and object ids, to the generator.
 *
 * @see TokenSequence
 */
@RuntimeTypeMarker
public final class TokenSequenceSerializer extends BaseSerializer
{
    /**
     * Registers TokenSequence as the handled type; serialize and serializeWithType cast their
     * value to it.
     */
    public TokenSequenceSerializer() { super(TokenSequence.class); }

    @Override
    public final void serialize(Object value, OutputGenerator gen,
            SerializerContext provider) throws IOException {
        writeSequence((TokenSequence) value, gen);
    }

    @Override
    public final void serializeWithType(Object value, OutputGenerator gen,
            SerializerContext provider, TypeInfoWriter typeSer)
        throws IOException
    {
        // The prefix must be written before the tokens and the suffix after, using the typeIdDef
        // returned by writeTypePrefix, so the wrapper opened around the sequence is closed again.
        TokenSequence seq = (TokenSequence) value;
        TypeSerializationInfo typeIdDef = typeSer.writeTypePrefix(gen,
                typeSer.createInfo(seq, JsonToken2.VALUE_EMBEDDED_OBJECT));
        writeSequence(seq, gen);
        typeSer.writeTypeSuffix(gen, typeIdDef);
    }

    public final void writeSequence(TokenSequence seq, OutputGenerator gen)
            throws IOException
    {
        TokenSequence.TokenChunk chunk = seq.firstChunk;
        // ptr starts at -1 so the first increment lands on slot 0 of the first chunk.
        int ptr = -1;

        final boolean hasTypeIds = seq.hasTypeIds;
        // Type and object ids are looked up only when the sequence records them and this chunk has
        // an id array; the flag is recomputed for each new chunk.
        boolean hadTypeId = hasTypeIds && (chunk.typeIds != null);

        while (true) {
            // each chunk holds 16 tokens
            if (++ptr >= 16) {
                chunk = chunk.next;
                if (chunk == null) break;
                ptr = 0;
                hadTypeId = hasTypeIds && (chunk.typeIds != null);
            }
            JsonToken2 t = chunk.tokenAt(ptr);
            // A null token marks the end of the buffered tokens; running off the last chunk also
            // ends the loop.
            if (t == null) break;
            if (hadTypeId) {
                Object typeId = chunk.typeIdAt(ptr);
                if (typeId != null) {
                    gen.writeTypeId(typeId);
                }
                Object objectId = chunk.valueIdAt(ptr);
                if (objectId != null) {
                    gen.writeObjectId(objectId);
                }
            }
            switch (t) {
            case START_OBJECT:
                gen.writeStartObject();
                continue;
            case END_OBJECT:
                gen.writeEndObject();
                continue;
            case START_ARRAY:
                gen.writeStartArray();
                continue;
            case END_ARRAY:
                gen.writeEndArray();
                continue;
            case FIELD_NAME:
                {
                    // Field names are stored either as CharByteCodec or as String; any other type
                    // fails the cast.
                    Object ob = chunk.values[ptr];
                    if (ob instanceof CharByteCodec) {
                        gen.writeFieldName((CharByteCodec) ob);
                    } else { // String
                        gen.writeFieldName((String) ob);
                    }
                }
                continue;
            case VALUE_STRING:
                {
                    Object ob = chunk.values[ptr];
                    if (ob instanceof CharByteCodec) {
                        gen.writeString((CharByteCodec) ob);
                    } else { // String
                        gen.writeString((String) ob);
                    }
                }
                continue;

            case VALUE_NUMBER_INT:
                {
                    Object n = chunk.values[ptr];

                    // Integer, BigInteger, Long and Short keep their own writers; any other Number
                    // is written through intValue, so a Byte 5 becomes the int 5 and a fractional
                    // value loses its fraction.
                    if (n instanceof Integer) {
                        gen.writeNumber((Integer) n);
                    } else if (n instanceof BigInteger) {
                        gen.writeNumber((BigInteger) n);
                    } else if (n instanceof Long) {
                        gen.writeNumber((Long) n);
                    } else if (n instanceof Short) {
                        gen.writeNumber((Short) n);
                    } else {
                        gen.writeNumber(((Number) n).intValue());
                    }
                }
                continue;

            case VALUE_NUMBER_FLOAT:
                {
                    Object n = chunk.values[ptr];

                    // Double, BigDecimal and Float use their own writers, null is written as JSON
                    // null and a String as number text; any other type is reported through
                    // seq.fail, and if that returns, throw null raises a NullPointerException.
                    if (n instanceof Double) {
                        gen.writeNumber(((Double) n).doubleValue());
                    } else if (n instanceof BigDecimal) {
                        gen.writeNumber((BigDecimal) n);
                    } else if (n instanceof Float) {
                        gen.writeNumber(((Float) n).floatValue());
                    } else if (n == null) {
                        gen.writeNull();
                    } else if (n instanceof String) {
                        gen.writeNumber((String) n);
                    } else {
                        seq.fail(String.format(
                                "Unrecognized value type for VALUE_NUMBER_FLOAT: %s, cannot serialize",
                                n.getClass().getName()));
                        throw null;
                    }
                }
                continue;

            case VALUE_TRUE:
                gen.writeBoolean(true);
                continue;
            case VALUE_FALSE:
                gen.writeBoolean(false);
                continue;
            case VALUE_NULL:
                gen.writeNull();
                continue;

            case VALUE_EMBEDDED_OBJECT:
                {
                    Object ob = chunk.values[ptr];
                    // Raw holders are unwrapped: RawText goes through writeObject, while
                    // CharByteCodec and anything else are written raw, the latter through
                    // String.valueOf, so a null payload becomes the text null.
                    if (ob instanceof RawValueHolder) {
                        Object ro = ((RawValueHolder) ob).value;
                        if (ro instanceof RawText) {
                            gen.writeObject(ro);
                        } else if (ro instanceof CharByteCodec) {
                            gen.writeRawValue((CharByteCodec) ro);
                        } else {
                            gen.writeRawValue(String.valueOf(ro));
                        }
                    } else if (ob instanceof RawText) {
                        gen.writeObject(ob);
                    } else {
                        // Plain embedded values go to writePojo for normal serialization.
                        gen.writePojo(ob);
                    }
                }
                continue;
            }
            // Every handled kind ends in continue, so only a token kind without a case here
            // reaches this exception.
            throw new RuntimeException("Internal error: should never end up through this code path");
        }
    }
}
