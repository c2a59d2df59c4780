package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * The voice engine base SDK's worker: one HandlerThread for the process, on which ServiceConnector runs
 * its connection events one at a time (the same shape as the voice-add SDK's QueueWorker).
 */
public final class TaskScheduler {
    public static final TaskScheduler INSTANCE = new TaskScheduler();
    public final HandlerThread handlerThread;

    private TaskScheduler() {
        handlerThread = new HandlerThread("TaskScheduler");
        handlerThread.start();
    }

    public abstract static class NamedTask implements Runnable {
        public final String name;

        public NamedTask(String name) {
            this.name = name;
        }
    }

    public static final class LooperHandler extends Handler {
        public LooperHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof NamedTask) {
                ((NamedTask) msg.obj).run();
            }
        }
    }

    public static final class Dispatcher {
        public final LooperHandler handler;

        public Dispatcher(LooperHandler handler) {
            this.handler = handler;
        }

        public void post(NamedTask task) {
            handler.sendMessage(handler.obtainMessage(0, task));
        }
    }
}
