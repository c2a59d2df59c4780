package unnamed

/**
 * A unique marker object with a name (NetworkUtils.NO_DECISION, the undecided state of Consensus);
 * compared by identity.
 */
class NamedSymbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
