package unnamed;

public final class WlanEventRepositoryDefinition extends b41 implements pd0 {
    public static final WlanEventRepositoryDefinition INSTANCE = new WlanEventRepositoryDefinition();

    public WlanEventRepositoryDefinition() {
        super(2);
    }

    @Override
    public final Object r(Object o, Object o1) {
        t22 scope = (t22) o;
        hm1 parameters = (hm1) o1;
        tu0.h(scope, "$this$single");
        tu0.h(parameters, "it");
        // The arguments are only checked. Each call builds a new WlanEventRepository.
        return new WlanEventRepository();
    }
}
