/*
 * Restyles a ProgressBar's indeterminate and progress drawables, read from its style attributes,
 * so that bitmap images become rounded shapes filled by a repeating bitmap shader. tileDrawable
 * rebuilds them recursively through wrapped drawables, layer lists and animation frames. Animation
 * frames and progress or secondaryProgress layers are wrapped in ClipDrawable, so the drawable
 * level controls how much width shows.
 */
package unnamed;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.WrappedDrawable;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

public class ProgressBarStyler {

    /**
     * Order matters: obtainStyledAttributes returns values at these indexes, so getDrawable(0) is
     * the indeterminate drawable and getDrawable(1) is the progress drawable.
     */
    public static final int[] PROGRESS_DRAWABLE_ATTRS = new int[] {
            android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable };

    public final ProgressBar progressBar;

    /**
     * Holds the first bitmap tileDrawable meets; later bitmaps don't replace it.
     */
    public Bitmap tileBitmap;

    public ProgressBarStyler(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void applyStyleAttributes(AttributeSet attrs, int defStyle) {
        TintTypedArray ta = TintTypedArray.obtainStyledAttributes(progressBar.getContext(), attrs, PROGRESS_DRAWABLE_ATTRS, defStyle, 0);

        Drawable indeterminate = ta.getDrawable(0);

        if (indeterminate != null) {
            ProgressBar pb = progressBar;
            // Only animation indeterminates are rebuilt. Each frame is tiled with clipping and set
            // to level 10000, the maximum, so the clipped frame shows its full width; other
            // indeterminate drawables are set unchanged.
            if (indeterminate instanceof AnimationDrawable) {
                AnimationDrawable anim = (AnimationDrawable) indeterminate;
                int n = anim.getNumberOfFrames();
                AnimationDrawable newAnim = new AnimationDrawable();
                newAnim.setOneShot(anim.isOneShot());
                for (int i = 0; i < n; i++) {
                    Drawable f = anim.getFrame(i);
                    f = tileDrawable(f, true);
                    f.setLevel(10000);
                    newAnim.addFrame(f, anim.getDuration(i));
                }
                newAnim.setLevel(10000);
                indeterminate = newAnim;
            }
            pb.setIndeterminateDrawable(indeterminate);
        }

        Drawable progress = ta.getDrawable(1);
        if (progress != null) {
            // The top-level call passes false; inside a layer list, clipping is switched on per
            // layer by its id.
            progress = tileDrawable(progress, false);
            progressBar.setProgressDrawable(progress);
        }

        // Recycled only after both drawables have been read from it.
        ta.recycle();
    }

    public final Drawable tileDrawable(Drawable d, boolean atImagppView) {
        // A WrappedDrawable is updated in place through setWrappedDrawable(), and the same object is returned at the end.
        if (d instanceof WrappedDrawable) {
            WrappedDrawable wd = (WrappedDrawable) d;
            Drawable wrapped = wd.getWrappedDrawable();
            if (wrapped != null) {
                wrapped = tileDrawable(wrapped, atImagppView);
                wd.setWrappedDrawable(wrapped);
            }
        } else if (d instanceof LayerDrawable) {
            LayerDrawable in = (LayerDrawable) d;
            int n = in.getNumberOfLayers();
            Drawable[] outDrawables = new Drawable[n];

            for (int i = 0; i < n; i++) {
                int id = in.getId(i);
                // Example: a layer list of background, secondaryProgress and progress gives an
                // unclipped rounded background and two ClipDrawable layers.
                outDrawables[i] = tileDrawable(in.getDrawable(i),
                        (id == android.R.id.progress || id == android.R.id.secondaryProgress));
            }
            LayerDrawable out = new LayerDrawable(outDrawables);
            // Copies each layer's id, gravity, size and insets, so the ProgressBar can still find
            // the progress layers by id and the new list keeps the original geometry.
            for (int i = 0; i < n; i++) {
                out.setId(i, in.getId(i));
                out.setLayerGravity(i, in.getLayerGravity(i));
                out.setLayerWidth(i, in.getLayerWidth(i));
                out.setLayerHeight(i, in.getLayerHeight(i));
                out.setLayerInsetLeft(i, in.getLayerInsetLeft(i));
                out.setLayerInsetRight(i, in.getLayerInsetRight(i));
                out.setLayerInsetTop(i, in.getLayerInsetTop(i));
                out.setLayerInsetBottom(i, in.getLayerInsetBottom(i));
                out.setLayerInsetStart(i, in.getLayerInsetStart(i));
                out.setLayerInsetEnd(i, in.getLayerInsetEnd(i));
            }
            return out;
        } else if (d instanceof BitmapDrawable) {
            final BitmapDrawable bd = (BitmapDrawable) d;
            Bitmap bitmap = bd.getBitmap();
            if (tileBitmap == null) {
                tileBitmap = bitmap;
            }

            // Eight radii, an x and y pair for each of the four corners, all 5; the null inner
            // rectangle makes the shape solid.
            float[] roundedCorners = new float[8];
            roundedCorners[0] = 5f;
            roundedCorners[1] = 5f;
            roundedCorners[2] = 5f;
            roundedCorners[3] = 5f;
            roundedCorners[4] = 5f;
            roundedCorners[5] = 5f;
            roundedCorners[6] = 5f;
            roundedCorners[7] = 5f;
            RoundRectShape rr = new RoundRectShape(roundedCorners, null,null);
            ShapeDrawable outDrawable = new ShapeDrawable(rr);
            // REPEAT along x tiles the bitmap across the bar's width, while CLAMP along y
            // stretches its edge pixels beyond the bitmap's height.
            Shader s = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            outDrawable.getPaint().setShader(s);
            // Carries over the source bitmap's color filter, so a tint on it survives.
            outDrawable.getPaint().setColorFilter(bd.getPaint().getColorFilter());

            if (atImagppView) {
                return new ClipDrawable(outDrawable, Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
            } else {
                return outDrawable;
            }
        }
        // Drawables of any other type pass through unchanged.
        return d;
    }
}
