package unnamed;

public final class ActionExeLogClearAdapter extends v52 {
    public ActionExeLogClearAdapter(uy1 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String c() {
        // No WHERE clause, so every row is removed and the DAO returns the count.
        return "DELETE FROM actionExeLog";
    }
}
