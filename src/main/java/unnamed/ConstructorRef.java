/*
 * Kotlin function reference to the ServiceHttpClients constructor: invoking it with an Android
 * Context builds a new client set. The shared INSTANCE is what ServiceHttpClients.Factory hands to
 * its companion base.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ConstructorRef extends FunctionReferenceImpl implements Function1 {
    public static final ConstructorRef INSTANCE = new ConstructorRef();

    public ConstructorRef() {
        super(1, ServiceHttpClients.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public final Object invoke(Object o) {
        Context context = (Context) o;
        return new ServiceHttpClients(context);
    }
}
