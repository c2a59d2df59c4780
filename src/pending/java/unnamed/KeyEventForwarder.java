package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class KeyEventForwarder implements View.OnUnhandledKeyEventListener {
  public final ViewKeys.KeyHandler handler;

  public KeyEventForwarder(ViewKeys.KeyHandler handler) {
    this.handler = handler;
  }

  @Override
  public final boolean onUnhandledKeyEvent(View view, KeyEvent keyEvent) {
    // The view and event are ignored; whatever the handler returns decides whether the event
    // counts as consumed.
    return handler.handle();
  }
}
