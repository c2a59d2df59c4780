/*
 * Applies tint to a CompoundButton's button drawable and reads the button's styled attributes at
 * inflation. loadAttributes resolves the attributes listed in AesUtils.attrs. It sets the button
 * drawable from index 1 or, failing that, from index 0, and passes the tint list and mode from
 * indices 2 and 3 to the view. applyTint works from the helper's own fields, applying only the
 * tint parts whose has-flag is set.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import java.util.WeakHashMap;

public final class CompoundButtonHelper {
    public boolean hasButtonTintList = false;
    public boolean hasButtonTintMode = false;
    public final CompoundButton view;
    public PorterDuff.Mode buttonTintMode = null;
    public boolean initialized;
    public ColorStateList buttonTintList = null;

    public CompoundButtonHelper(CompoundButton compoundButton) {
        this.view = compoundButton;
    }

    public final void applyTint() {
        Drawable buttonDrawable = this.view.getButtonDrawable();
        if (buttonDrawable != null && (this.hasButtonTintList || this.hasButtonTintMode)) {
            // mutate() gives this view its own drawable instance, so tinting it does not change
            // other drawables sharing the same constant state.
            Drawable mutate = buttonDrawable.mutate();
            if (this.hasButtonTintList) {
                mutate.setTintList(this.buttonTintList);
            }
            if (this.hasButtonTintMode) {
                mutate.setTintMode(this.buttonTintMode);
            }
            // A stateful drawable gets the view's current drawable state, so it shows the right
            // state at once rather than after the next state change.
            if (mutate.isStateful()) {
                mutate.setState(this.view.getDrawableState());
            }
            this.view.setButtonDrawable(mutate);
        }
    }

    public final void loadAttributes(AttributeSet attributeSet, int defStyleAttr) {
        Context context = this.view.getContext();
        int[] attrs = AesUtils.attrs;
        StyledAttributes styled = StyledAttributes.obtain(context, attributeSet, attrs, defStyleAttr);
        View targetView = this.view;
        Context viewContext = targetView.getContext();
        TypedArray typedArray = styled.typedArray;
        WeakHashMap<View, ViewAnimatorCompat> animatorMap = ViewSupport.animatorMap;
        ViewSupport.attributeSaver.saveAttributeDataForStyleable(targetView, viewContext, attrs, attributeSet, typedArray, defStyleAttr, 0);
        try {
            // Stays true only if index 1 holds a non-zero resource that loads without
            // Resources.NotFoundException.
            boolean drawableLoaded = true;
            if (styled.hasValue(1)) {
                int resourceId = styled.getResourceId(1, 0);
                if (resourceId != 0) {
                    try {
                        this.view.setButtonDrawable(DrawableLoader.getDrawable(this.view.getContext(), resourceId));
                    } catch (Resources.NotFoundException e) {
                        drawableLoaded = false;
                    }
                } else {
                    drawableLoaded = false;
                }
            } else {
                drawableLoaded = false;
            }
            // fall back to attribute 0 when attribute 1 gave no drawable
            if (!drawableLoaded && styled.hasValue(0)) {
                int resourceId = styled.getResourceId(0, 0);
                if (resourceId != 0) {
                    // Unlike index 1, a Resources.NotFoundException here is not caught; it leaves
                    // the method after the finally block recycles the attributes.
                    this.view.setButtonDrawable(DrawableLoader.getDrawable(this.view.getContext(), resourceId));
                }
            }
            if (styled.hasValue(2)) {
                this.view.setButtonTintList(styled.getColorStateList(2));
            }
            if (styled.hasValue(3)) {
                this.view.setButtonTintMode(TintModes.parseTintMode(styled.getInt(3, -1), null));
            }
        } finally {
            // Recycling in finally releases the attributes on every exit path, including
            // exceptions from the drawable loads.
            styled.recycle();
        }
    }
}
