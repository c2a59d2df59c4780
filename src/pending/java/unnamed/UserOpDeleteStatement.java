package unnamed;

public final class UserOpDeleteStatement extends v52 {
    public UserOpDeleteStatement(uy1 db2) {
        super(db2);
    }

    @Override
    public final String c() {
        // The single parameter is the name whose rows are removed, and the caller binds it.
        return "DELETE from user_op WHERE name = (?)";
    }
}
