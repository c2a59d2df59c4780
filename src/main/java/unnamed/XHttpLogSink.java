/*
 * OkHttp logging sink that writes each HTTP log message as a verbose SceneLog entry under the
 * XHttp tag, shared through INSTANCE.
 */
package unnamed;

import okhttp3.logging.HttpLoggingInterceptor;

public final class XHttpLogSink implements HttpLoggingInterceptor.Logger
{
  public static final XHttpLogSink INSTANCE = new XHttpLogSink();
  
  /**
   * Appends t.b()'s result and then value, and returns the builder's full text, including anything
   * already in it.
   */
  public static String appendPrefixed(StringBuilder builder, String value)
  {
    builder.append(com.networkbench.agent.impl.util.t.b());
    builder.append(value);
    return builder.toString();
  }
  
  @Override
  public void log(String message)
  {
    SceneLog.logVerbose("XHttp", "message: " + message);
  }
}
