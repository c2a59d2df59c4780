/*
 * Base for dispatchers that name themselves relative to the shared instance in
 * MainDispatcherHolder. toString prints "Dispatchers.Main" or "Dispatchers.Main.immediate" when
 * this is that instance or its immediate variant. Otherwise it prints the simple class name and
 * the identity hex.
 */
package unnamed;

public abstract class MainDispatcherBase extends DispatcherBase {
    public abstract MainDispatcherBase getImmediate();

    public final String describeDispatcher() {
        DefaultDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
        MainDispatcherBase mainInstance = MainDispatcherHolder.instance;
        if (this == mainInstance) {
            return "Dispatchers.Main";
        }
        MainDispatcherBase immediate = null;
        try {
            // A main dispatcher without an immediate variant throws here, which leaves immediate
            // null, so the check below fails.
            immediate = mainInstance.getImmediate();
        } catch (UnsupportedOperationException e) {
            // the main dispatcher has no immediate variant
        }
        if (this == immediate) {
            return "Dispatchers.Main.immediate";
        }
        return null;
    }

    @Override
    public String toString() {
        MainDispatcherBase main;
        String describedResult = describeDispatcher();
        if (describedResult == null) {
            main = this;
            Class<?> cls = getClass();
            String simpleName = cls.getSimpleName();
            return simpleName + "@" + SecurityUtils.identityHex(main);
        }
        return describedResult;
    }
}
