package unnamed;

public final class ResultException extends SerializedFailure {

    private static final long serialVersionUID = 123L;

    public ResultException(String message, JsonGenerator details) {
        super(message, details);
        this.details = details;
    }

    @Override
    public final Object getPayload() {
        return details;
    }

}
