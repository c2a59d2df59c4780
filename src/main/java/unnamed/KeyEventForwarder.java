/*
 * Adapts the AndroidX compat unhandled-key listener to the platform View listener by passing each
 * view and key event straight through and returning its result.
 */
package unnamed;

import androidx.core.view.ViewCompat;

import android.view.KeyEvent;
import android.view.View;

public final class KeyEventForwarder implements View.OnUnhandledKeyEventListener {
  public final ViewCompat.OnUnhandledKeyEventListenerCompat handler;

  public KeyEventForwarder(ViewCompat.OnUnhandledKeyEventListenerCompat handler) {
    this.handler = handler;
  }

  @Override
  public final boolean onUnhandledKeyEvent(View view, KeyEvent keyEvent) {
    return handler.onUnhandledKeyEvent(view, keyEvent);
  }
}
