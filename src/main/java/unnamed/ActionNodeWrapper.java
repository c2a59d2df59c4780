/*
 * Pairs an ActionNode with a start timestamp and a settable end timestamp, keeping the node's name
 * and tags in their own fields from construction on; toString prints start, node and end.
 */
package unnamed;

import java.util.Set;

public final class ActionNodeWrapper {
    public final ActionNode actionNode;
    public final String actionName;
    public final Set<String> actionTags;
    public long endTimestamp;
    public final long startTimestamp;

    public ActionNodeWrapper(long startTimestamp, ActionNode actionNode) {
        this.startTimestamp = startTimestamp;
        this.actionNode = actionNode;
        // -1 is the value until a caller assigns one, and toString prints it as is.
        this.endTimestamp = -1;
        this.actionName = actionNode.name;
        // This is the node's own Set reference, not a copy, so later changes to that set show
        // through here.
        this.actionTags = this.actionNode.tags;
    }

    @Override
    public String toString() {
        StringBuilder sb = TextUtils2.newStringBuilder("ActionNodeWrapper(startTimestamp=");
        sb.append(this.startTimestamp);
        sb.append(", actionNode=");
        sb.append(this.actionNode);
        sb.append(", endTimestamp=");
        return TextUtils2.appendLongAndChar(sb, this.endTimestamp, ')');
    }
}
