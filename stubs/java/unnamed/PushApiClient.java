// Stand-in for the Honor push SDK's API client (not served by any registry): runs a request
// against the local push-service stand-in and hands back its pending result.
package unnamed;

import java.util.concurrent.FutureTask;

public final class PushApiClient {
    public static final PushApiClient INSTANCE = new PushApiClient();

    private PushApiClient() {
    }

    public FutureTask<Object> execute(PushRequest request) {
        FutureTask<Object> task = new FutureTask<>(request::run);
        task.run();
        return task;
    }
}
