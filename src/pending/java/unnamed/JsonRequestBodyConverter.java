/*
 * Turns any value into a JSON request body. A generator from the request builder's factory writes
 * the value into a pooled byte buffer, and the bytes are copied out. The buffer's current block
 * goes back to the pool, and the bytes are wrapped with a UTF-8 JSON media type. Only the
 * configured requestBuilder is shared between calls.
 */
package unnamed;

import java.io.IOException;

public final class JsonRequestBodyConverter<T> implements Converter2<T, RequestBody> {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.Companion.a("application/json; charset=UTF-8");

    public final RequestBuilder requestBuilder;

    public JsonRequestBodyConverter(final RequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    @Override
    public final RequestBody convert(final T value) throws IOException {
        final RequestBuilder requestBuilder = this.requestBuilder;
        try {
            final RequestBodyBuilder requestBodyBuilder = new RequestBodyBuilder(
                    requestBuilder.generatorFactory.getBufferPool());
            final JsonGenerator generator = requestBuilder.generatorFactory
                    .createGenerator(requestBodyBuilder, JsonEncoding.UTF8);
            requestBuilder.configure(generator);
            requestBuilder.writeValue(generator, value);
            // The bytes are taken before reset empties the builder.
            final byte[] bytes = requestBodyBuilder.toByteArray();
            requestBodyBuilder.reset();
            // hand the current block back to the pool
            final BufferPool bufferPool = requestBodyBuilder.bufferPool;
            if (bufferPool != null) {
                final byte[] block = requestBodyBuilder.currentBlock;
                if (block != null) {
                    bufferPool.release(2, block);
                    // Clearing the reference stops this builder from touching the block after it
                    // has gone back to the pool.
                    requestBodyBuilder.currentBlock = null;
                }
            }
            return RequestBody.create(JSON_MEDIA_TYPE, bytes);
        } catch (final LocatedException ex) {
            throw ex;
        } catch (final IOException cause) {
            throw JsonMappingException.fromUnexpectedIOE(cause);
        }
    }
}
