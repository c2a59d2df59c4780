package unnamed;

/** Set by AppStartUseCase once every start step (server environment, GRS, config, channels, analytics) ran. */
public final class AppStartState {
    public static volatile boolean started;

    private AppStartState() {
    }
}
