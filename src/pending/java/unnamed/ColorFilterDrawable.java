/*
 * Final subclass of BaseDrawable that declares no members of its own, so it behaves exactly like
 * BaseDrawable.
 */
package unnamed;

public final class ColorFilterDrawable extends BaseDrawable {
}
