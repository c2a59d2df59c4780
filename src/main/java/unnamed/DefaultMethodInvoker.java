/*
 * Calls an interface's default method on a proxy through method handles, and on Android also
 * supplies an executor that posts to the main thread. One DEFAULT instance is chosen when the
 * class loads: the Android subclass when the VM reports its name as "Dalvik", the base class
 * otherwise. The base constructor tries to open the private Lookup constructor that takes a class
 * and an int mode. invokeDefault uses that constructor when it was found, and
 * MethodHandles.lookup() when it was not.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public class DefaultMethodInvoker {
    public static final DefaultMethodInvoker DEFAULT;

    public final boolean supported;
    @Nullable
    public final Constructor<MethodHandles.Lookup> lookupConstructor;

    static {
        DefaultMethodInvoker defaultMethodInvoker;
        if ("Dalvik".equals(System.getProperty("java.vm.name"))) {
            defaultMethodInvoker = new AndroidMethodInvoker();
        } else {
            defaultMethodInvoker = new DefaultMethodInvoker();
        }
        DEFAULT = defaultMethodInvoker;
    }

    @Nullable
    public Executor createExecutor() {
        return null;
    }

    public DefaultMethodInvoker() {
        this.supported = true;
        Constructor<MethodHandles.Lookup> lookupConstructor = null;
        // Either exception means this runtime has no such constructor, so lookupConstructor stays
        // null and invokeDefault falls back to MethodHandles.lookup().
        try {
            lookupConstructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, Integer.TYPE);
            lookupConstructor.setAccessible(true);
        } catch (NoClassDefFoundError | NoSuchMethodException ignored) {
        }
        this.lookupConstructor = lookupConstructor;
    }

    @IgnoreJRERequirement
    @Nullable
    public Object invokeDefault(Method method, Class<?> declaringClass, Object proxy, Object... args) throws Throwable {
        Constructor<MethodHandles.Lookup> constructor = this.lookupConstructor;
        MethodHandles.Lookup lookup;
        if (constructor != null) {
            lookup = constructor.newInstance(declaringClass, -1);
        } else {
            lookup = MethodHandles.lookup();
        }
        // unreflectSpecial targets declaringClass's own implementation instead of dispatching
        // through the proxy again. bindTo makes proxy the receiver, so args holds only the
        // method's own parameters.
        return lookup.unreflectSpecial(method, declaringClass).bindTo(proxy).invokeWithArguments(args);
    }

    public static final class AndroidMethodInvoker extends DefaultMethodInvoker {
        @Override
        public final Executor createExecutor() {
            return new MainThreadExecutor();
        }

        @Override
        @Nullable
        public final Object invokeDefault(Method method, Class<?> declaringClass, Object proxy, Object... args) throws Throwable {
            return super.invokeDefault(method, declaringClass, proxy, args);
        }

        public static final class MainThreadExecutor implements Executor {
            /**
             * Handler on the main looper, so each command passed to execute runs later on the main
             * thread rather than on the caller's thread.
             */
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public final void execute(Runnable command) {
                this.handler.post(command);
            }
        }
    }
}
