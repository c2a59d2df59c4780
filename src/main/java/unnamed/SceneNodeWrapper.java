/*
 * Pairs a SceneNode with the time it was wrapped and a list of action children; the matched event
 * and expiry may change later, while the id is copied from the node once.
 */
package unnamed;

import java.util.ArrayList;

public final class SceneNodeWrapper {
    public final ArrayList<ActionNodeWrapper> children;
    public EventNode matchedEventNode;
    public long nodeExpiredTime;
    public final String nodeId;
    public final SceneNode sceneNode;
    public final long nodeTime;

    public SceneNodeWrapper(long nodeTime, SceneNode sceneNode) {
        this.nodeTime = nodeTime;
        this.sceneNode = sceneNode;
        // Starts at -1 until an expiry is assigned.
        this.nodeExpiredTime = -1;
        this.nodeId = sceneNode.id;
        this.children = new ArrayList<>();
    }

    @Override
    public final String toString() {
        return "SceneNodeWrapper(sceneNode=" + this.sceneNode + ")";
    }
}
