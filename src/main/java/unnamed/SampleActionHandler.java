/*
 * Handler for SampleAction events that does nothing and claims no events, plus static helpers for
 * Koin lookups and HTTP method checks.
 */
package unnamed;

import org.koin.core.qualifier.Qualifier;
import org.koin.java.KoinJavaComponent;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import org.koin.core.Koin;

import kotlin.jvm.internal.Reflection;

@EventPermissions(type = "SampleAction")
public final class SampleActionHandler implements Handler2 {
    @Override
    public void handle(ActionEvent event) {
    }

    @Override
    public boolean canHandle(ActionEvent event) {
        return false;
    }

    @Override
    public String getName2(ActionEvent event) {
        return null;
    }

    @Override
    public boolean matches(ActionEvent event) {
        return false;
    }

    public static final Object resolveFromKoin(Class clazz, Qualifier qualifier, Function0 function0) {
        KotlinIntrinsics.checkParameterIsNotNull(clazz, "clazz");
        // Resolves eagerly at call time; lazyInject below returns a Lazy that resolves on its
        // first getValue, with no qualifier or parameters.
        return KoinJavaComponent.get(clazz, qualifier, function0);
    }

    public static Lazy lazyInject(Class clazz) {
        return KoinJavaComponent.inject(clazz, null, null);
    }

    public static final boolean isWriteMethod(String method) {
        KotlinIntrinsics.checkParameterIsNotNull(method, "method");
        // The comparison is exact and case-sensitive: "POST" and "get" both count as writes, and
        // only "GET" and "HEAD" do not.
        return !KotlinIntrinsics.areEqual(method, "GET") && !KotlinIntrinsics.areEqual(method, "HEAD");
    }
}
