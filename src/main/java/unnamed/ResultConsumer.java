package unnamed;

/**
 * One-method callback that fills or takes a value: mostly the params map of an analytics event
 * (HiAnalyticsUtils.reportEvent / submitEvent). Written for the callers; the tree named it
 * ResultConsumer and Consumer2.
 */
public interface ResultConsumer<T> {
    void accept(T t);
}
