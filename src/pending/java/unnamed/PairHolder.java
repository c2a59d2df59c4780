/*
 * Holds two final references, the first bounded to SdkCommonUtil, with no other behaviour.
 */
package unnamed;

public final class PairHolder<A extends SdkCommonUtil, M> {
    public final A first;
    public final M second;

    public PairHolder(A a, M m) {
        this.first = a;
        this.second = m;
    }
}
