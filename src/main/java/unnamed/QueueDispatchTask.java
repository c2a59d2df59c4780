package unnamed;

import com.hihonor.sceneservice.core.domain.push.PushInvokeActionData;

import java.util.Queue;

/**
 * Runs the pushed actions queued for one scene trigger time, oldest first, on one pool thread.
 * An action that ends the scene as stopped marks the key, so later actions of that run are
 * reported as stopped. When the queue is empty the key is released for the next dispatch.
 */
public final class QueueDispatchTask implements Runnable {
    private final Queue<PushInvokeActionData> queue;
    private final long key;

    public QueueDispatchTask(Queue<PushInvokeActionData> queue, long key) {
        this.queue = queue;
        this.key = key;
    }

    @Override
    public void run() {
        PushExecuteSceneUseCase useCase = new PushExecuteSceneUseCase();
        while (true) {
            PushInvokeActionData data;
            // Same lock as PushQueue.enqueue, so an action added while the queue runs dry is
            // either taken here or starts a new task.
            synchronized (PushExecuteSceneUseCase.Companion) {
                data = queue.poll();
                if (data == null) {
                    PushExecuteSceneUseCase.pendingPushes.remove(key);
                    PushExecuteSceneUseCase.queueBusy.put(key, true);
                    return;
                }
            }
            try {
                if (useCase.apply(data)) {
                    PushExecuteSceneUseCase.stoppedScenes.put(key, true);
                }
            } catch (Throwable e) {
                SceneLog.logError("PushExecuteSceneUseCase", "dispatch: " + e);
            }
        }
    }
}
