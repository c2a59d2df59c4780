package unnamed;

import java.util.function.Function;

public final class FunctionAdapter implements Function {
    public final bd0 transform;

    public FunctionAdapter(bd0 transformer) {
        this.transform = transformer;
    }

    @Override
    public final Object apply(Object obj) {
        bd0 transform = this.transform;
        tu0.h(transform, "$tmp0");
        // Calls the wrapped transform. A result that is not an ActionConfig throws
        // ClassCastException.
        return (ActionConfig) transform.o(obj);
    }
}
