package unnamed;

public final class DeleteAllStatement extends ReusableStatement {
    public DeleteAllStatement(LocalDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Removes every row; there are no parameters to bind.
        return "DELETE FROM actionExeOfflineLog";
    }
}
