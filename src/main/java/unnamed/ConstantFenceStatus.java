package unnamed;

import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.NodeList;

public final class ConstantFenceStatus implements Incomplete {
    public final NodeList fence;

    /**
     * Always reports inactive, whatever list was given; getList still returns that list.
     */
    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final NodeList getList() {
        return this.fence;
    }

    public ConstantFenceStatus(NodeList alwaysTrueResult) {
        this.fence = alwaysTrueResult;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
