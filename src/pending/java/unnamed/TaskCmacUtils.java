/*
 * Groups unrelated static helpers: a blocking wait for a task's result, two fixed-size byte
 * operations on 16-byte blocks, and a mapping from a primitive class to its wrapper class.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public class TaskCmacUtils {
    public static Object await2(LockHolder lockHolder) throws ExecutionException, InterruptedException {
        // Waiting on the main thread is refused outright, before any state is read.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("await must not be called on the UI thread");
        }
        boolean done;
        // done is read under the task's lock so a finished task returns its result without
        // creating a latch.
        synchronized (lockHolder.lock) {
            done = lockHolder.done;
        }
        if (done) {
            return TaskResults.getResult(lockHolder);
        }
        LatchHolder latchHolder = new LatchHolder();
        ExecutorHolder executorHolder = ExecutorHolder.INSTANCE;
        // Both listeners share one latch holder on the main executor; the await below returns only
        // once that latch reaches zero.
        lockHolder.addInitializer(new Initializer(executorHolder.mainExecutor, latchHolder));
        lockHolder.addInitializer(new LatchHolder2(executorHolder.mainExecutor, latchHolder));
        ((CountDownLatch) latchHolder.value).await();
        // The result is fetched the same way as on the fast path above.
        return TaskResults.getResult(lockHolder);
    }

    public static byte[] pad(byte[] message) {
        // Only messages shorter than one block are accepted; for example 5 bytes become those 5
        // bytes, then 0x80, then 10 zero bytes.
        if (message.length >= 16) {
            throw new IllegalArgumentException("x must be smaller than a block.");
        }
        byte[] padded = Arrays.copyOf(message, 16);
        padded[message.length] = (byte) 128;
        return padded;
    }

    public static byte[] shiftLeftXor(byte[] value) {
        if (value.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] result = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Each byte shifts left and takes the next byte's top bit as its low bit, so the 16
            // bytes shift as one big-endian number: 0x01,0x80 becomes 0x03,0x00.
            result[i] = (byte) ((value[i] << 1) & 254);
            if (i < 15) {
                result[i] |= (byte) ((value[i + 1] >> 7) & 1);
            }
        }
        // Folds the reduction constant into the last byte when the top bit was set.
        byte last = result[15];
        // value[0] >> 7 is -1 when the top bit is set and 0 otherwise, so the mask yields 135 or
        // 0; a leading byte 0x80 XORs 135 into the last byte.
        result[15] = (byte) ((byte) ((value[0] >> 7) & 135) ^ last);
        return result;
    }

    public static final Class<?> toWrapperClass(KClassRef kClassRef) {
        KotlinIntrinsics.checkParameterIsNotNull(kClassRef, "<this>");
        // The argument must also be a ClassSupplier, or the cast throws ClassCastException.
        Class value = ((ClassSupplier) kClassRef).getClassType();
        if (value.isPrimitive()) {
            String name = value.getName();
            // Switches on the name's hash, then confirms with equals; a hash match with a
            // different name returns the class unchanged.
            switch (name.hashCode()) {
                case -1325958191:
                    if (!name.equals("double")) {
                        return value;
                    }
                    return Double.class;
                case 104431:
                    if (!name.equals("int")) {
                        return value;
                    }
                    return Integer.class;
                case 3039496:
                    if (!name.equals("byte")) {
                        return value;
                    }
                    return Byte.class;
                case 3052374:
                    if (!name.equals("char")) {
                        return value;
                    }
                    return Character.class;
                case 3327612:
                    if (!name.equals("long")) {
                        return value;
                    }
                    return Long.class;
                case 3625364:
                    if (!name.equals("void")) {
                        return value;
                    }
                    return Void.class;
                case 64711720:
                    if (!name.equals("boolean")) {
                        return value;
                    }
                    return Boolean.class;
                case 97526364:
                    if (!name.equals("float")) {
                        return value;
                    }
                    return Float.class;
                case 109413500:
                    if (!name.equals("short")) {
                        return value;
                    }
                    return Short.class;
                default:
                    return value;
            }
        }
        // Non-primitive classes, wrappers included, are returned unchanged.
        return value;
    }
}
