package unnamed;

/**
 * Builds a decoder from the context and bean description, or throws DecodeException.
 */
public interface DecoderFactory {
    ValueDecoder<?> createDecoder(SerializerProvider deserializationContext, BasicBeanDescription param) throws DecodeException;
}
