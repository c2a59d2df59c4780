package unnamed;

public final class TtsMessageClearStatement extends v52 {
    public TtsMessageClearStatement(uy1 database) {
        super(database);
    }

    @Override
    public final String c() {
        // There is no WHERE clause, so this removes every row.
        return "DELETE FROM ttsMessage";
    }
}
