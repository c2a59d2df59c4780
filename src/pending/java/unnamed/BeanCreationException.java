/*
 * A BeanException that builds its own BeanContextImpl, pointing back at itself, whenever it is
 * created without a context.
 */
package unnamed;

public final class BeanCreationException extends BeanException {
    private static final long serialVersionUID = -1L;

    public BeanCreationException() {
        super(null);
        context = new BeanContextImpl(this, null, null);
    }
    
    public BeanCreationException(BeanContextImpl ctxt) {
        super(ctxt);
        if (ctxt == null) {
            context = new BeanContextImpl(this, null, null);
        }

    }

    /**
     * The inherited context is cast to BeanContextImpl, so a context of any other type throws
     * ClassCastException here.
     */
    @Override
    public final BeanContext getContext() {
        return (BeanContextImpl) context;
    }

}
