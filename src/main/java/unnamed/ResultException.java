/*
 * Failure that carries a message and a Jackson JsonGenerator as details; getProcessor returns that
 * same generator.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;

public final class ResultException extends SerializedFailure {

    private static final long serialVersionUID = 123L;

    public ResultException(String message, JsonGenerator details) {
        super(message, details);
        this.details = details;
    }

    @Override
    public final Object getProcessor() {
        return details;
    }

}
