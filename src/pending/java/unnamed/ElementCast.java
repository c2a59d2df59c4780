package unnamed;

public final class ElementCast extends LambdaImpl implements Transformer {
    public static final ElementCast INSTANCE = new ElementCast();

    public ElementCast() {
        super(1);
    }

    /**
     * Safe cast for the key: null for elements that are not DispatcherBase.
     */
    @Override
    public final Object invoke(Object p1) {
        ScopedContext.Element it = (ScopedContext.Element) p1;
        return it instanceof DispatcherBase ? (DispatcherBase) it : null;
    }
}
