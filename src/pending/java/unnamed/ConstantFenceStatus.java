package unnamed;

public final class ConstantFenceStatus implements ConfigSource3 {
    public final AlwaysTrueResult fence;

    /**
     * Always reports disabled, whatever fence was given; getConfig still returns that fence.
     */
    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final AlwaysTrueResult getConfig() {
        return this.fence;
    }

    public ConstantFenceStatus(AlwaysTrueResult alwaysTrueResult) {
        this.fence = alwaysTrueResult;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
