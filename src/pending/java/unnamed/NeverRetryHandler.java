package unnamed;

public final class NeverRetryHandler extends JobImpl {
    public NeverRetryHandler(CoroutineJob coroutineJob) {
        super(coroutineJob);
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        return false;
    }
}
