package unnamed;

import java.util.LinkedHashMap;

/** Fills the "start_signin" analytics event (033000403): the sign-in source and whether it ran on the main thread. */
public final class SignInStartEvent implements ResultConsumer<LinkedHashMap<String, String>> {
    public final String source;
    public final boolean mainThread;

    public SignInStartEvent(String source, boolean mainThread) {
        this.source = source;
        this.mainThread = mainThread;
    }

    @Override
    public void accept(LinkedHashMap<String, String> params) {
        params.put("source", source);
        params.put("isMainThread", String.valueOf(mainThread));
    }
}
