/*
 * A singleton that starts a background HandlerThread named QueueWorker so named tasks or plain
 * messages run on it one at a time. TaskPoster wraps each NamedTask in a Message with the task in
 * obj. QueueMessageHandler unwraps obj on the worker thread: a NamedTask is run, a Message gets
 * normal Handler dispatch, and any other object is logged as invalid. A NamedTask or Message that
 * runs for 5 seconds or more is logged with its label.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public final class WorkerQueue {
    public static final WorkerQueue INSTANCE = new WorkerQueue();
    public HandlerThread handlerThread;

    public WorkerQueue() {
        HandlerThread handlerThread = new HandlerThread("QueueWorker");
        // The thread is started here, so its looper becomes available once INSTANCE exists.
        handlerThread.start();
        this.handlerThread = handlerThread;
    }

    public static final class QueueMessageHandler extends Handler {
        public String tag = "AiEngineService";

        public QueueMessageHandler(Looper looper) {
            super(looper, null);
        }

        // Runs the queued task or message and warns when it took 5 seconds or longer.
        @Override // android.os.Handler
        public void dispatchMessage(Message message) {
            long currentTimeMillis = System.currentTimeMillis();
            Object obj = message.obj;
            // Stays null for an invalid obj, so a slow invalid message would be labelled null.
            String str = null;
            if (obj instanceof NamedTask) {
                NamedTask namedTask = (NamedTask) obj;
                str = namedTask.name;
                namedTask.run();
            } else if (!(obj instanceof Message)) {
                SdkCommonUtil.logPersonalTtsWarnSanitized("QueueWorker", "invalid type");
            } else {
                Message message2 = (Message) obj;
                str = String.valueOf(message2.what);
                // The inner message gets standard Handler dispatch: its callback, else the
                // handler's callback, else handleMessage.
                super.dispatchMessage(message2);
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            // The duration is wall-clock time. A task taking 6200 ms logs the tag, its label and
            // 6200.
            if (currentTimeMillis2 >= 5000) {
                StringBuilder builder = new StringBuilder();
                StringBuilders.appendAll(builder, this.tag, "_", str, " msg consume too long ");
                String sb = builder.append(currentTimeMillis2).toString();
                SdkCommonUtil.logPersonalTtsWarnSanitized("QueueWorker", sb);
            }
        }
    }

    public static abstract class NamedTask implements Runnable {
        /**
         * Used as the task's label in the slow-run warning.
         */
        public String name;

        public NamedTask(String str) {
            this.name = str;
        }
    }

    public static final class TaskPoster {
        public QueueMessageHandler handler;

        public TaskPoster(QueueMessageHandler queueMessageHandler) {
            this.handler = queueMessageHandler;
        }

        public final void post(NamedTask task) {
            Message message = Message.obtain();
            // Message is final, so no NamedTask can be a Message, and what is always the task's
            // hashCode. A delay of 0 queues the message behind any already pending.
            message.what = (Object) task instanceof Message ? ((Message) (Object) task).what : task.hashCode();
            message.obj = task;
            this.handler.sendMessageDelayed(message, 0L);
        }
    }
}
