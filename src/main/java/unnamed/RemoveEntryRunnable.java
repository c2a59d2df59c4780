/*
 * When run, removes the entry stored under key from the shared unorderedScenes collection and
 * hands the removed value, with the owning dispatcher, to processSceneExecute.
 */
package unnamed;

public final class RemoveEntryRunnable implements Runnable {
    public final PushMessageDispatcher owner;
    public final String key;

    public RemoveEntryRunnable(PushMessageDispatcher owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void run() {
        PushMessageDispatcher dispatcher = this.owner;
        String msgReqId = this.key;
        PushMessageDispatcher.Companion.processSceneExecute(dispatcher, PushMessageDispatcher.unorderedScenes.remove(msgReqId));
    }
}
