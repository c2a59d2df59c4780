/*
 * Base for pager adapters: a subclass reports an item count and whether a view matches an object,
 * and listeners can register with the shared observable.
 */
package unnamed;

import android.database.DataSetObservable;

public abstract class AbstractPagerAdapter {
    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract boolean isViewFromObject();

    /**
     * Always throws UnsupportedOperationException and never returns.
     */
    public final void destroyItemUnsupported() {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }
}
