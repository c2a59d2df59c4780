/*
 * Declares one method that returns an AndroidX Lifecycle.
 */
package unnamed;

public interface LifecycleProvider {

    androidx.lifecycle.Lifecycle getLifecycle();

}
