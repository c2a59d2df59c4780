package unnamed;

public interface LifecycleProvider {

    androidx.lifecycle.c getLifecycle();

}
