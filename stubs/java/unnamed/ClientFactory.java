// Stand-in for the Honor network kit (an OkHttp add-on the intelli-analytics access SDK builds its
// client with; no registry serves it): collects the components (DNS strategy, interceptors,
// event listener factories) for an OkHttp client builder and builds the client with them.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.EventListener;
import okhttp3.OkHttpClient;

public final class ClientFactory {
    public final OkHttpClient client;

    public ClientFactory(Builder builder) {
        this.client = builder.clientBuilder == null ? null : builder.clientBuilder.build();
    }

    public static final class EventConfig {
        public Object reportListener;
    }

    public static final class Builder {
        public final Context context;
        public final List<Object> components = new ArrayList<>();
        public final EventConfig eventConfig = new EventConfig();
        public OkHttpClient.Builder clientBuilder;
        public List<EventListener.Factory> eventListenerFactories;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
