/*
 * Value holder pairing a scene id with its event nodes and action nodes. Equality compares all
 * three fields, and the hash combines them in the same order, so equal nodes hash alike.
 */
package unnamed;

import java.util.List;

public final class SceneNode {
    public final List<ActionNode> actionNodes;
    public final List<EventNode> eventNodes;
    public final String id;

    @Override
    public final String toString() {
        // The output labels the lists eventNodeList and actionNodeList.
        StringBuilder newBuilder = TextUtils2.newBuilder("SceneNode(id=");
        newBuilder.append(this.id);
        newBuilder.append(", eventNodeList=");
        newBuilder.append(this.eventNodes);
        newBuilder.append(", actionNodeList=");
        return newBuilder.append(this.actionNodes).append(')').toString();
    }

    /**
     * Only the id is checked for null; both lists are stored as passed.
     */
    public SceneNode(String id, List<EventNode> eventNodes, List<ActionNode> actionNodes) {
        KotlinIntrinsics.checkParameterIsNotNull(id, "id");
        this.id = id;
        this.eventNodes = eventNodes;
        this.actionNodes = actionNodes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SceneNode)) {
            return false;
        }
        SceneNode sceneNode = (SceneNode) obj;
        if (!KotlinIntrinsics.areEqual(this.id, sceneNode.id)) {
            return false;
        }
        if (!KotlinIntrinsics.areEqual(this.eventNodes, sceneNode.eventNodes)) {
            return false;
        }
        if (!KotlinIntrinsics.areEqual(this.actionNodes, sceneNode.actionNodes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes (id.hashCode() * 31 + eventNodes.hashCode()) * 31 + actionNodes.hashCode(). For
        // example, hashes 1, 2 and 3 give (31 + 2) * 31 + 3 = 1026.
        return this.actionNodes.hashCode() + ((this.eventNodes.hashCode() + (this.id.hashCode() * 31)) * 31);
    }
}
