/*
 * Narrows LifecycleProvider so getLifecycle yields an AndroidX LifecycleRegistry.
 */
package unnamed;

@Deprecated
public interface LifecycleProvider2 extends LifecycleProvider {
    androidx.lifecycle.LifecycleRegistry getLifecycle();
}
