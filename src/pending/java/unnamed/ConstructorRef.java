package unnamed;

import android.content.Context;

/**
 * Function reference to the ServiceHttpClients(Context) constructor; each invoke builds a new
 * instance.
 */
public final class ConstructorRef extends FunctionReferenceBase implements OneArgFunction {
    public static final ConstructorRef INSTANCE = new ConstructorRef();

    public ConstructorRef() {
        super(1, ServiceHttpClients.class, "<init>", "<init>(Landroid/content/Context;)V");
    }

    @Override
    public final Object invoke(Object o) {
        Context context = (Context) o;
        return new ServiceHttpClients(context);
    }
}
