package unnamed;

import java.util.ArrayList;

public final class SceneNodeWrapper {
    public final ArrayList<ActionNodeWrapper> children;
    public EventNode matchedEventNode;
    public long nodeExpiredTime;
    public final String nodeId;
    public final SceneNode sceneNode;
    public final long nodeTime;

    public SceneNodeWrapper(long j, SceneNode sceneNode2) {
        this.nodeTime = j;
        this.sceneNode = sceneNode2;
        // -1 means no expiry time has been set yet. nodeId is a snapshot of sceneNode.id taken at
        // construction.
        this.nodeExpiredTime = -1;
        String str = sceneNode2.id;
        this.nodeId = str;
        this.children = new ArrayList<>();
    }

    @Override
    public final String toString() {
        return "SceneNodeWrapper(sceneNode=" + this.sceneNode + ")";
    }
}
