package unnamed;

public final class MessageException extends RuntimeException {
    public final String message;

    public MessageException(String message) {
        super(message);
        Intrinsics.h(message, "message");
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
