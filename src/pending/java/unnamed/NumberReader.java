package unnamed;

import java.io.IOException;

public interface NumberReader {
    /**
     * Implementations read one numeric value from input and may fail with IOException.
     */
    public Number readNumber(s01 input) throws IOException;
}
