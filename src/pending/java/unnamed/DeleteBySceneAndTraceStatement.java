package unnamed;

public final class DeleteBySceneAndTraceStatement extends ReusableStatement {
    public DeleteBySceneAndTraceStatement(LocalDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Binding NULL to either parameter deletes nothing, because "= NULL" is never true.
        return "DELETE FROM actionExeOfflineLog WHERE sceneId =(?) and traceId =(?)";
    }
}
