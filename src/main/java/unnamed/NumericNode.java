package unnamed;

import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.fasterxml.jackson.databind.node.ValueNode;

/**
 * Every subclass reports NUMBER, since getNodeType is final and cannot be overridden.
 */
public abstract class NumericNode extends ValueNode {
    private static final long serialVersionUID = 1L;

    @Override // ValueNode
    public final JsonNodeType getNodeType() {
        return JsonNodeType.NUMBER;
    }
}
