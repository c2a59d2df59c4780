/*
 * Unchecked exception that stores its message in a field and returns it from getMessage.
 */
package unnamed;

public final class CloudConfigException extends RuntimeException {

    public final String message;

    public CloudConfigException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return message;
    }
}
