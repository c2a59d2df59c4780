package unnamed;

import java.io.Serializable;

/**
 * Delegates to the wrapped adapter. Changing its fields changes its serialized form.
 */
public final class fh1 implements ch1, Serializable {
    private static final long serialVersionUID = 1L;
    public final ty0<?> a;

    public fh1(ty0<?> typeAdapter) {
        this.a = typeAdapter;
    }

    @Override // unnamed.ch1
    public final Object a(xx context) throws uz0 {
        return this.a.n(context);
    }
}
