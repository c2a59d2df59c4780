// Stand-in for the Honor network kit (an OkHttp add-on the intelli-analytics access SDK builds its
// client with; no registry serves it): a component that configures the OkHttp client builder itself.
package unnamed;

import okhttp3.OkHttpClient;

public interface ClientAware {
    void configure(OkHttpClient.Builder builder);
}
