package unnamed;

public final class ActionRunnable implements Runnable {
    public final int actionType;
    public final Object payload;

    // Type 0 runs the wrapped delegate; any other type treats the payload as a sub-scene id
    // whose notification is removed.
    @Override
    public final void run() {
        switch(this.actionType) {
            case 0:
                ((SqliteStatementWrapper) this.payload).delegate.run();
                return;
            default:
                String subSceneId = (String) this.payload;
                SceneNotificationManager notificationManager = SceneNotificationManager.INSTANCE;
                KotlinIntrinsics.checkParameterIsNotNull(subSceneId, "$subSceneId");
                SceneNotificationManager.INSTANCE.removeNotification(subSceneId);
                return;
        }
    }

    /**
     * Type 0 requires a SqliteStatementWrapper payload. Any other type requires a non-null String,
     * or run throws.
     */
    public ActionRunnable(final Object target, final int id) {
        this.actionType = id;
        this.payload = target;
    }
}
