package unnamed;

/**
 * Every subclass reports NUMBER, since c is final and cannot be overridden.
 */
public abstract class fi1 extends jn2 {
    private static final long serialVersionUID = 1L;

    @Override // unnamed.jn2
    public final b01 c() {
        return b01.NUMBER;
    }
}
