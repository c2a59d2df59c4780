// Stand-in for the Honor push SDK's internal request type (not served by any registry): one call
// to the push service, answered by PushApiClient.
package unnamed;

import android.content.Context;

import java.util.Map;

public abstract class PushRequest {
    public Map<String, String> header;
    protected final Context context;

    protected PushRequest(Context context) {
        this.context = context;
    }

    abstract Object run();
}
