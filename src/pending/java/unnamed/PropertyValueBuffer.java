package unnamed;

import java.io.IOException;
import java.util.BitSet;

/** 属性设置缓存
 * Object that contains collected properties to deserialize, so that
 * instance can be constructed and/or values assigned.
 */
public final class PropertyValueBuffer
{
    public final DeserializationContext config;

    public final Declaration context;

    /**
     * Buffer we use for temporarily buffering property values.
     */
    public PathNode buffered;

    /**
     * Array of values to be passed to creator method.
     */
    public final Object[] values;

    /**
     * Bit mask used to track which parameters have been assigned.
     */
    public int presentBits;

    public final ResolvedProperty creator;

    public Object delegateResult;

    /**
     * Number of parameters still missing.
     */
    public int remaining;

    /**
     * Used instead of the bit mask when there are 32 or more parameters.
     */
    public final BitSet seenSet;

    public PropertyValueBuffer(Declaration context, DeserializationContext config, int declaringFieldName,
                               ResolvedProperty creator){
        this.context = context;
        this.config = config;
        this.remaining = declaringFieldName;
        this.creator = creator;
        this.values = new Object[declaringFieldName];
        // With fewer than 32 parameters, presentBits is used. At 32 or more the BitSet takes over,
        // because in Java 1 << 32 equals 1 and index 32 would alias index 0.
        this.seenSet = (declaringFieldName < 32)? null : new BitSet();

    }

    /**引用节点对应元素获取
     * Helper method needed to avoid some of type system limitations.
     */
    public Object getMissingParameter(SettableBeanProperty prop) throws JsonMappingException {
        // 注入元素
        if (prop.getInjectableValueId() != null) { // fugly call...
            // An injected value takes priority over the required and fail-on-missing checks.
            return config.findInjectableValue(prop.getInjectableValueId());
        }
        Boolean required = prop.metadata.required;
        // If required, complain:
        if ((required != null) && required) {
            return config.reportPropertyError(prop,"Missing required creator property '%s' (index %d)",
                    prop.propertyName.simpleName,prop.getIndex());
        }

        // Otherwise, let's see if we are to throw an exception
        if (config.isEnabled(
                DeserializationFeature.FAIL_ON_MISSING_CREATOR_PROPERTIES)) {
            return config.reportPropertyError(prop,
                    "Missing creator property '%s' (index %d); `DeserializationFeature.FAIL_ON_MISSING_CREATOR_PROPERTIES` enabled",
                    prop.propertyName.simpleName,prop.getIndex());
        }

        // 检查是否存在默认值
        try {
            // The default comes from the value deserializer; when that yields null, the null-value
            // provider supplies the value.
            Object absenceExpr = prop.valueDeserializer.deserialize(config);
            return (absenceExpr != null) ? absenceExpr : prop.getNullValueProvider()
                    .getNullValue(config);
        } catch (ValueBindingException e) {
            AnnotatedMemberBase anyWithGetter = prop.getMember();
            if (anyWithGetter != null) {
                // The binding error gets the member's raw type and property name added to its path
                // before it is rethrown.
                e.prependPath(anyWithGetter.getRawType(), prop.propertyName.simpleName);
            }
            throw e;
        }
    }

    public boolean assignIdProperty(String n) throws IOException {
        // Only the creator accessor's own name matches, and the result is stored in
        // delegateResult.
        if ((this.creator != null) && n.equals(this.creator.accessor.name)) {
            this.delegateResult = this.creator.deserialize(this.context, this.config);
            return true;
        }
        return false;
    }

    // // // Main API during traversal

    public boolean assignParameter(SettableBeanProperty prop, Object value)
    {
        final int ix = prop.getIndex();
        this.values[ix] = value;

        // Also: free up bit mask that keeps track of required parameters/checks so far
        BitSet seen = this.seenSet;
        if (seen == null) {
            int old = this.presentBits;
            int newBit = (1 << ix);
            // Assigning the same index again overwrites the value but does not lower remaining.
            // For example, with 3 parameters, indexes 0, 2, 0 leave remaining at 1.
            if (old != (old | newBit)) {
                this.presentBits = (old | newBit);
                if (--(this.remaining) <= 0) {
                    // Returns true only when nothing remains and either there is no creator or
                    // delegateResult is already set. The BitSet branch never returns true.
                    if (creator == null || delegateResult != null) return true;
                }
            }
        } else if (!seen.get(ix)) {
            seen.set(ix);
            --(this.remaining);
        }
        return false;
    }

    public void bufferProperty(BufferableProperty writer, String key, Object value) {
        // The buffer is a linked list with the newest item at the head, so traversal yields the
        // reverse of insertion order.
        this.buffered = new PathNode.FieldNode(this.buffered, value, writer, key);
    }

    public void bufferIdValue(SettableBeanProperty idProp, Object value) {
        this.buffered = new PathNode.ElementNode(this.buffered, value, idProp);
    }
}
