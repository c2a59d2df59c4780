package unnamed;

public final class ValidationException2 extends Exception {
    public ValidationException2(String message) {
        super(message);
        tu0.h(message, "");
    }
}
