package unnamed;

// Definition that hands out the shared ModuleSingleton instance
public final class UnitDefinition extends b41 implements pd0 {
    /**
     * One shared definition instance is enough because r keeps no state.
     */
    public static final UnitDefinition INSTANCE = new UnitDefinition();

    public UnitDefinition() {
        super(2);
    }

    @Override // unnamed.pd0
    public final Object r(Object o, Object o1) {
        t22 receiver = (t22) o;
        hm1 it = (hm1) o1;
        tu0.h(receiver, "$this$single");
        tu0.h(it, "it");
        // Every call returns the same ModuleSingleton.INSTANCE, whatever the receiver and argument
        // are.
        return ModuleSingleton.INSTANCE;
    }
}
