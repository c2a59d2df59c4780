/*
 * Converts a response body into an object. It reads the body as a character stream into a
 * Declaration tree, configures the context with that tree, then deserializes it. The body is
 * closed in finally, so it is released even when parsing throws.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

public final class StreamParser<T> implements Converter2 {
    public final ConverterDelegate parser;

    public StreamParser(ConverterDelegate jsonParser) {
        this.parser = jsonParser;
    }

    @Override
    public final Object convert(Object obj) throws IOException {
        ResponseBody resposeBody = (ResponseBody) obj;
        try {
            ConverterDelegate jsonParser = this.parser;
            Reader charStream = resposeBody.charStream();
            jsonParser.traceRead("r", charStream);
            SerializerContext jsonParserContext = jsonParser.context;
            Declaration jsonElement = jsonParser.gson.read(charStream);
            jsonParserContext.configure(jsonElement, jsonParser.options);
            return jsonParser.deserialize(jsonElement);
        } finally {
            resposeBody.close();
        }
    }
}
