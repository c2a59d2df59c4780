package unnamed;

public final class SessionCloseable extends WebSocketConnection.StreamPair {
    public final SessionReleaser releaser;

    public SessionCloseable(BufferedSourceLike bufferedSourceLike, BufferedSinkLike bufferedSinkLike, SessionReleaser sessionReleaser) {
        super(bufferedSourceLike, bufferedSinkLike);
        this.releaser = sessionReleaser;
    }

    @Override
    public final void close() {
        // Closing leaves the streams untouched and passes everything to the releaser.
        this.releaser.release(-1L, true, true, null);
    }
}
