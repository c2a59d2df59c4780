/*
 * Calls showAtLocation on delegate.p with delegate.o, then makes delegate.o visible. It fades
 * delegate.o in only when delegate.s is set, delegate.t is non-null and ViewCompat.f.c(t) returns
 * true.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegateImpl;

import java.util.WeakHashMap;

public final class AppCompatShowPopupRunnable implements Runnable {
    public final AppCompatDelegateImpl delegate;

    public AppCompatShowPopupRunnable(AppCompatDelegateImpl appCompatDelegateImpl) {
        this.delegate = appCompatDelegateImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z;
        this.delegate.p.showAtLocation(this.delegate.o, 55, 0, 0);
        this.delegate.G();
        AppCompatDelegateImpl appCompatDelegateImpl = this.delegate;
        if (appCompatDelegateImpl.s) {
            ViewGroup viewGroup = appCompatDelegateImpl.t;
            if (viewGroup != null) {
                WeakHashMap<View, ViewAnimation> animators = ViewCompat.a_4;
                z = ViewCompat.f.c(viewGroup);
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        // The fade sets o to alpha 0 and animates it to 1, keeping the animation in delegate.r.
        // The listener makes o visible when the animation starts. When it ends, the listener fixes
        // alpha at 1 and clears both itself and r.
        if (z) {
            this.delegate.o.setAlpha(0.0f);
            final AppCompatDelegateImpl appCompatDelegateImpl2 = this.delegate;
            ViewAnimation animate = ViewCompat.animate(appCompatDelegateImpl2.o);
            animate.alpha2(1.0f);
            appCompatDelegateImpl2.r = animate;
            this.delegate.r.setListener(new ViewLifecycleListener() {
                @Override // unnamed.ViewLifecycleListener
                public final void onAnimationStart() {
                    AppCompatShowPopupRunnable.this.delegate.o.setVisibility(0);
                }

                @Override // unnamed.ViewLifecycleListener
                public final void onAnimationEnd() {
                    AppCompatShowPopupRunnable.this.delegate.o.setAlpha(1.0f);
                    AppCompatShowPopupRunnable.this.delegate.r.setListener(null);
                    AppCompatShowPopupRunnable.this.delegate.r = null;
                }
            });
            return;
        }
        // Without a fade, o is shown at once with full alpha.
        this.delegate.o.setAlpha(1.0f);
        this.delegate.o.setVisibility(0);
    }
}
