/*
 * Checked IOException that carries only a message and adds no state or behavior.
 */
package unnamed;

import java.io.IOException;

public final class ConfigurationIOException extends IOException
{
    private static final long serialVersionUID = 1L;
    
    public ConfigurationIOException(final String s) {
        super(s);
    }
}
