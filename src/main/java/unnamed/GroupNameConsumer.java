/*
 * Acts as a one-shot callback that stores the received group name into a shared holder and
 * releases a latch, so that a thread waiting on the latch can read the name once it arrives.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class GroupNameConsumer implements Consumer {
    public final ObjectRef<String> groupHolder;

    public final CountDownLatch latch;

    public GroupNameConsumer(ObjectRef<String> stringHolder, CountDownLatch countDownLatch) {
        this.groupHolder = stringHolder;
        this.latch = countDownLatch;
    }

    @Override
    public final void accept(Object obj) {
        ObjectRef<String> stringHolder = this.groupHolder;
        CountDownLatch countDownLatch = this.latch;
        // A non-String argument throws ClassCastException before the holder is touched.
        String groupName = (String) obj;
        KotlinIntrinsics.checkParameterIsNotNull(stringHolder, "$groupName");
        KotlinIntrinsics.checkParameterIsNotNull(countDownLatch, "$countDownLatch");
        stringHolder.element = groupName;
        // The count drops only after the write, so a thread returning from await sees the stored
        // name.
        countDownLatch.countDown();
    }
}
