/*
 * Abstract Drawable base that declares no members; subclasses supply all drawing behaviour and
 * state.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class BaseDrawable extends Drawable {

}
