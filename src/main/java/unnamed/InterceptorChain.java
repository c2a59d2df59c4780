/*
 * Applies a list of Jackson bean properties to one target object and returns that object. Each
 * property reads from its own parser over the same buffered tokens.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.SettableBeanProperty;
import com.fasterxml.jackson.databind.util.TokenBuffer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class InterceptorChain {
    public final List<SettableBeanProperty> interceptors;

    public InterceptorChain(final List<SettableBeanProperty> interceptors) {
        this.interceptors = interceptors;
    }

    public InterceptorChain() {
        this.interceptors = new ArrayList<>();
    }

    public final Object apply(DeserializationContext context, Object source, TokenBuffer parser) throws IOException {
        int size = this.interceptors.size();
        for (int i = 0; i < size; i++) {
            SettableBeanProperty property = this.interceptors.get(i);
            // A fresh parser per property, advanced to its first token, means each property reads
            // from the start of the buffer rather than where the previous one stopped.
            JsonParser par = parser.asParser();
            par.nextToken();
            property.deserializeAndSet(par, context, source);
        }
        // The target is filled in place; with an empty list it comes back unchanged.
        return source;
    }
}
