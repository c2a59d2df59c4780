/*
 * Serves as a serializable base for Kotlin function objects. It keeps the arity given at
 * construction and renders itself in toString through Kotlin reflection's lambda description.
 */
package unnamed;

import kotlin.jvm.internal.FunctionBase;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Reflection;

import java.io.Serializable;

public abstract class LambdaImpl<R> implements FunctionBase<R>, Serializable {
    public final int arity;

    public LambdaImpl(int i) {
        this.arity = i;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    public final String toString() {
        String renderLambdaToString = Reflection.renderLambdaToString(this);
        Intrinsics.checkNotNullExpressionValue(renderLambdaToString, "renderLambdaToString(this)");
        return renderLambdaToString;
    }
}
