package unnamed;

public final class ActionExeLogDeleteBySceneAdapter extends v52 {
    public ActionExeLogDeleteBySceneAdapter(uy1 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String c() {
        // The DAO binds both placeholders, and a NULL argument matches no rows.
        return "DELETE FROM actionExeLog WHERE sceneId =(?) and traceId =(?)";
    }
}
