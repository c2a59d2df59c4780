package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * One shared background thread for the SDK's service callbacks: QueueHandler.handler runs on it,
 * and a QueueHandler posts named tasks (or messages, for the factory's callback) through a
 * HandlerThreadFactory (a Handler on a given looper).
 */
public final class HandlerThreadHelper {
    public static final HandlerThreadHelper INSTANCE = new HandlerThreadHelper();

    private HandlerThreadHelper() {
    }

    /** A Handler named for its user, on the given looper. */
    public static final class HandlerThreadFactory extends Handler {
        public final String name;

        public HandlerThreadFactory(String name, Looper looper, Handler.Callback callback) {
            super(looper, callback);
            this.name = name;
        }
    }

    /** Posts tasks to its factory's looper. */
    public static final class QueueHandler {
        /** The Handler of the shared background thread. */
        public static final Handler handler;

        static {
            HandlerThread thread = new HandlerThread("VoiceSdkHandlerThread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        private final HandlerThreadFactory factory;

        public QueueHandler(HandlerThreadFactory factory) {
            this.factory = factory;
        }

        public boolean post(NamedTask task, long delayMillis) {
            return factory.postDelayed(task, delayMillis);
        }

        public boolean postDelayed(Message msg, long delayMillis) {
            return factory.sendMessageDelayed(msg, delayMillis);
        }
    }

    /** A task with a name for the logs. */
    public abstract static class NamedTask implements Runnable {
        public final String name;

        public NamedTask(String name) {
            this.name = name;
        }
    }
}
