package unnamed;

/**
 * Adds no members; behaves exactly like BaseEventListener.
 */
public class LegacyValueNode extends BaseEventListener {
}
