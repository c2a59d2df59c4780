/*
 * Runs named tasks in order on one background HandlerThread and warns when any one task holds the
 * queue for five seconds or more. INSTANCE starts the thread when it is constructed.
 * TaskQueue.post wraps a NamedTask in a Message and sends it with no delay to a WorkerHandler. The
 * handler's dispatchMessage runs the task itself, or passes a Message carried in obj through the
 * normal Handler path, and times the work.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public final class QueueWorker {
    public static final QueueWorker INSTANCE = new QueueWorker();
    public HandlerThread handlerThread;

    public QueueWorker() {
        HandlerThread handlerThread = new HandlerThread("QueueWorker");
        handlerThread.start();
        this.handlerThread = handlerThread;
    }

    public static abstract class NamedTask implements Runnable {
        public String name;

        public NamedTask(String name) {
            this.name = name;
        }
    }

    public static final class WorkerHandler extends Handler {
        /**
         * Prefixes the slow-task warning, followed by an underscore and the task name.
         */
        public String tag = "AiEngineService";

        /**
         * Overriding dispatchMessage lets the whole step be timed; the outer message's own
         * callback and handleMessage are not invoked here.
         */
        @Override
        public final void dispatchMessage(Message message) {
            long currentTimeMillis = System.currentTimeMillis();
            Object obj = message.obj;
            String taskName = null;
            if (obj instanceof NamedTask) {
                NamedTask namedTask = (NamedTask) obj;
                taskName = namedTask.name;
                namedTask.run();
            } else if (obj instanceof Message) {
                // A nested Message is labelled by its what code, and it is dispatched like an
                // ordinary message.
                String valueOf = String.valueOf(((Message) obj).what);
                super.dispatchMessage((Message) obj);
                taskName = valueOf;
            } else {
                // Any other obj, null included, is skipped with a warning, and taskName stays null
                // in a later slow-task log.
                SdkLog.logWarn("QueueWorker", "invalid type");
            }
            // Example: a task that takes 6200 ms logs AiEngineService_ followed by its name, msg
            // consume too long, and 6200.
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            // Warn about tasks that block the queue for five seconds or longer.
            if (currentTimeMillis2 >= 5000) {
                StringBuilder builder = new StringBuilder();
                StringBuilderUtils.appendAll(builder, this.tag, "_", taskName, " msg consume too long ");
                SdkLog.logWarn("QueueWorker", builder.append(currentTimeMillis2).toString());
            }
        }

        public WorkerHandler(Looper looper) {
            super(looper, null);
        }
    }

    public static final class TaskQueue {
        public WorkerHandler handler;

        public final void post(NamedTask namedTask) {
            Message obtain = Message.obtain();
            // what is set to the task's hashCode and serves only as a label; the task itself
            // travels in obj.
            obtain.what = (Object) namedTask instanceof Message ? ((Message) (Object) namedTask).what : namedTask.hashCode();
            obtain.obj = namedTask;
            // A delay of 0 places the message at the tail of the queue, so tasks run in the order
            // they were posted.
            this.handler.sendMessageDelayed(obtain, 0);
        }

        public TaskQueue(WorkerHandler workerHandler) {
            this.handler = workerHandler;
        }
    }
}
