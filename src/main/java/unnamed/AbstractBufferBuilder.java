/*
 * Base for self-typed builders that carry a buffer size; B is the concrete builder type, so
 * setters return it for chaining.
 */
package unnamed;

import org.apache.commons.io.file.PathUtils;

import java.nio.charset.Charset;
import java.nio.file.OpenOption;

public abstract class AbstractBufferBuilder<T, B extends AbstractBufferBuilder<T, B>> extends AbstractBuilder<T, B>
{
    public int bufferSize;

    public AbstractBufferBuilder() {
        this.bufferSize = 8192;
        Charset.defaultCharset();
        Charset.defaultCharset();
    }

    public final B setBufferSize(final int bufferSize) {
        // A zero or negative size falls back to 8192. For example, setBufferSize(0) gives 8192 and
        // setBufferSize(4096) keeps 4096.
        this.bufferSize = ((bufferSize <= 0) ? 8192 : bufferSize);
        return (B)this;
    }

    static {
        final OpenOption[] defaultOpenOptions = PathUtils.EMPTY_OPEN_OPTION_ARRAY;
    }
}
