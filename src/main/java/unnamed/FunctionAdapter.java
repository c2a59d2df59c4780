/*
 * Adapts a Kotlin Function1 to java.util.function.Function and casts each result to ActionConfig.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.function.Function;

public final class FunctionAdapter implements Function {
    public final Function1 transform;

    public FunctionAdapter(Function1 transformer) {
        this.transform = transformer;
    }

    @Override
    public final Object apply(Object obj) {
        Function1 transform = this.transform;
        Intrinsics.checkNotNullParameter(transform, "$tmp0");
        // A result of any other type throws ClassCastException; a null result passes the cast.
        return (ActionConfig) transform.invoke(obj);
    }
}
