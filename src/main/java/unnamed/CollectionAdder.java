/*
 * Consumer that adds each accepted object to a wrapped collection, with the mode choosing how the
 * target and element are cast.
 */
package unnamed;

import org.apache.logging.log4j.util.PropertySource;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.poi.hssf.record.CFRuleBase;

/**
 * CollectionAdder
 */
public final class CollectionAdder implements Consumer {
    public final int mode;
    public final Collection target;

    /**
     * CollectionAdder
     *
     * @param collection collection
     * @param mode       mode
     */
    public CollectionAdder(Collection collection, int mode) {
        this.mode = mode;
        this.target = collection;
    }

    @Override
    public void accept(Object object) {
        // Mode 0 treats the target as a Set of PropertySource and any other mode as a List of
        // CFRuleBase. A mismatched collection or element fails at the cast with
        // ClassCastException.
        switch (this.mode) {
            case 0:
                ((Set) this.target).add((PropertySource) object);
                break;
            default:
                ((List) this.target).add((CFRuleBase) object);
                break;
        }
    }
}
