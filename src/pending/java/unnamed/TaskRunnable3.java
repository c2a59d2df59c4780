/*
 * Runnable whose action is chosen by kind. Kind 0 calls c() on the target, and kind 1 resets
 * fields of an androidx.room.c target under two locks. Any other kind removes the current thread's
 * value from the target ThreadLocal. Kind 0 reaches its call by falling out of its empty case.
 */
package unnamed;

import java.util.Arrays;

public final class TaskRunnable3
        implements Runnable{
    public final Object target;
    public final int kind;

    public TaskRunnable3(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ((ThreadLocal)this.target).remove();
                return;
            }
            case 1: {
                androidx.room.c roomTarget = (androidx.room.c)this.target;
                // The locks are taken on the target first and then on its h field.
                synchronized (roomTarget) {
                    roomTarget.f = false;
                    androidx.room.c.b nested = roomTarget.h;
                    synchronized (nested) {
                        Arrays.fill(nested.b, false);
                        nested.d = true;
                    }
                    return;
                }
            }
            case 0:
        }
        ((androidx.emoji2.text.e.b)this.target).c();
    }
}
