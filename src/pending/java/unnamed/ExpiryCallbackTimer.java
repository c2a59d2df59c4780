package unnamed;

public final class ExpiryCallbackTimer extends NamedItem {
    public final NoArgFunction<UnitValue> loader;

    public ExpiryCallbackTimer(String str, NoArgFunction function) {
        super(str, true);
        this.loader = function;
    }

    @Override // unnamed.NamedItem
    public final long compute() {
        // The loader runs only for its effect. The result is always -1.
        this.loader.invoke();
        return -1L;
    }
}
