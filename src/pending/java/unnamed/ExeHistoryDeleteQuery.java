package unnamed;

public final class ExeHistoryDeleteQuery extends v52 {
    public ExeHistoryDeleteQuery(uy1 database) {
        super(database);
    }

    // SQL used to delete history rows by name
    @Override
    public final String c() {
        // Every row with exactly this name is deleted, not just the first one.
        return "DELETE from exe_history WHERE name = (?)";
    }
}
