package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * Exception that keeps a reference to the {@link JsonGenerator} it was raised for.
 */
public abstract class SerializedFailure extends JsonProcessingException
{
    private static final long serialVersionUID = 2L;
    
    /**
     * Transient, so after Java deserialization this is null.
     */
    public transient JsonGenerator details;

    public SerializedFailure(String msg, JsonGenerator jp)
    {
        super(msg, null, null);
        details = jp;
    }
}
