package unnamed;

public final class TtsMessageDeleteBySceneStatement extends v52 {
    public TtsMessageDeleteBySceneStatement(uy1 database) {
        super(database);
    }

    @Override
    public final String c() {
        // Placeholder 1 is the sceneId bound in TtsMessageDao2.count.
        return "DELETE FROM ttsMessage WHERE sceneId = (?)";
    }
}
