package unnamed;

public final class Base64Alphabets {
    public static final byte[] standardAlphabet;

    static {
        // Standard Base64 alphabet, with '+' and '/' as symbols 62 and 63.
        standardAlphabet = Base64Factory.INSTANCE.create("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes;
        Base64Factory.INSTANCE.create("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
