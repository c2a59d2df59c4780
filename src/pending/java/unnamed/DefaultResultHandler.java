/*
 * Runs the TaskCallback passed as o synchronously, then returns a holder wrapping an OptionalValue
 * of null.
 */
package unnamed;

public final class DefaultResultHandler implements ServiceProvider {
    @Override
    public final ValueHolder5<OptionalValue> getProxy(Object o, Callback2 callback2) {
        TaskCallback taskCallback = (TaskCallback) o;
        ValueHolder5 taskInputValueHolder = new ValueHolder5<>(new OptionalValue<>(null));
        taskCallback.run();
        return taskInputValueHolder;
    }
}
