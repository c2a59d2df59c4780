package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class InterceptorChain {
    public final List<e52> interceptors;

    public InterceptorChain(final List<e52> interceptors) {
        this.interceptors = interceptors;
    }

    public InterceptorChain() {
        this.interceptors = new ArrayList<>();
    }

    /**
     * Every interceptor gets its own declaration, opened from the parser and advanced before use.
     * The same source object is returned.
     */
    public final Object apply(xx context, Object source, DeclarationSource parser) throws IOException {
        int size = this.interceptors.size();
        for (int i = 0; i < size; i++) {
            e52 property = this.interceptors.get(i);
            Declaration par = parser.openDeclaration();
            par.advance();
            property.i(par, context, source);
        }
        return source;
    }
}
