/*
 * Disposable task queue that can be asked for an int fusion mode.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

public interface FuseableObserver<T> extends Disposable, TaskQueue<Object> {
    int requestFusion(int mode);
}
