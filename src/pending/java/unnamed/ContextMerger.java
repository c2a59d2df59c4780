package unnamed;

public final class ContextMerger extends b41 implements pd0 {
    public static final ContextMerger INSTANCE = new ContextMerger();

    public ContextMerger() {
        super(2);
    }

    /**
     * Removes the element's key from acc; if nothing is left, the element stands alone. If an
     * entry under wr.a.a remains, it is pulled out and put outermost, after the new element.
     */
    @Override
    public final Object r(Object acc, Object element) {
        mt scopedContext = (mt) acc;
        mt.a element2 = (mt.a) element;
        tu0.h(scopedContext, "acc");
        tu0.h(element2, "element");
        mt minusKey = scopedContext.minusKey(element2.getKey());

        u10 emptyContext = u10.a;
        if (minusKey != emptyContext) {
            int i = wr.J;
            wr.a beginRet = wr.a.a;
            wr registry = minusKey.get(beginRet);
            if (registry == null) {
                return new no(minusKey, element2);
            }
            mt minusKey2 = minusKey.minusKey(beginRet);
            return minusKey2 == emptyContext ? new no(element2, registry) : new no(new no(minusKey2, element2), registry);
        }
        return element2;
    }
}
