package unnamed;

public interface SuspendingSource<T> {
   /**
    * Returns Object so it can give back either a result or a suspension marker.
    */
   Object fetch(ValueCollector<? super T> collector, Continuation<? super KotlinUnit> continuation);
}
