/*
 * Contract for turning the next Gson JSON token into a Number.
 */
package unnamed;

import java.io.IOException;

import com.google.gson.stream.JsonReader;

public interface NumberReader {
    public Number readNumber(JsonReader input) throws IOException;
}
