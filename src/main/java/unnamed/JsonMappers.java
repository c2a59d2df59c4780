package unnamed;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;

/**
 * The Jackson mapper each cloud REST API converts its bodies with. Fields the app's beans do not
 * declare are skipped, so a response with more fields than a bean still reads.
 */
public final class JsonMappers {
    private JsonMappers() {
    }

    public static JsonMapper create() {
        return JsonMapper.builder().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES).build();
    }
}
