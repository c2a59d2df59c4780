package unnamed;

public interface Supplier3 {
    /**
     * Single-method supplier of a Scope2.
     */
    Scope2 get();
}
