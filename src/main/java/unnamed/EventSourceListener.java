package unnamed;

import okhttp3.Response;
import okhttp3.sse.EventSource;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listen to events emitted by a {@linkplain EventSource EventSource}.
 */
public abstract class EventSourceListener {
  /** Invoked when a {@link EventSource} has been opened. */
  public void onOpen(EventSource eventSource, Response response) {
    Intrinsics.checkParameterIsNotNull(eventSource, "eventSource");
    Intrinsics.checkParameterIsNotNull(response, "response");
  }

  /** Invoked when a {@link EventSource} emits an event. */
  public void onEvent(EventSource eventSource, String id,
      String type, String data) {
    Intrinsics.checkParameterIsNotNull(eventSource, "eventSource");
    Intrinsics.checkParameterIsNotNull(data, "data");
  }

  /** Invoked when a {@link EventSource} has been closed. */
  public void onClosed(EventSource eventSource) {
    Intrinsics.checkParameterIsNotNull(eventSource, "eventSource");
  }

  /** Invoked when a {@link EventSource} has encountered a problem. */
  public void onFailure(EventSource eventSource, Throwable throwable,
      Response response) {
    Intrinsics.checkParameterIsNotNull(eventSource, "eventSource");
  }
}
