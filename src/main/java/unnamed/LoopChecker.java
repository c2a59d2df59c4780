/*
 * Records which scenes and actions are running and when they ended, and uses those timings to
 * trace chains in which one scene's action set off the event that started another scene. Scenes
 * enter runningScenes through onSceneBeginExecute, gain action wrappers through
 * onActionBeginExecute, get end stamps through onActionEndExecute and move into finishedScenes
 * through onSceneEndExecute. The onSingleAction methods drive that same sequence per action,
 * opening a scene on demand and closing it once its local actions have run. buildLoopTree turns a
 * list of scene records into a tree of links, and countActionLoops counts how often one scene
 * recurs in it.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.ActionCategory;
import com.hihonor.sceneservice.core.domain.entity.ActionInfo;
import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class LoopChecker {

    // How long after an action ended an event may still be linked to it.
    public static long timeoutMillis = TimeUnit.SECONDS.toMillis(15);

    /**
     * Every ended scene record per scene id, in end order. It is a list because the same scene may
     * run and end many times.
     */
    public static final LinkedHashMap<String, List<SceneNodeWrapper>> finishedScenes =
            new LinkedHashMap<>();

    /**
     * At most one record per scene id. Starting a scene again replaces its earlier record along
     * with the action wrappers it had gathered.
     */
    public static final LinkedHashMap<String, SceneNodeWrapper> runningScenes =
            new LinkedHashMap<>();

    /**
     * Recursively attaches to node each recorded action that could have caused an event of
     * eventType at timestamp, then repeats from the event that started each linked scene. An
     * action qualifies when its tags contain eventType and it ended no more than timeoutMillis
     * before timestamp. With an end at 100000 ms and a 15000 ms window, an event at 114000 links
     * (115000 >= 114000), while one at 116000 does not. sceneNodeList is changed in place.
     */
    public final void buildLoopTree(long timestamp, String eventType,
                                    TreeNode<LoopNode> node,
                                    List<SceneNodeWrapper> sceneNodeList) {
        ArrayList<LoopNode> loopNodeList = new ArrayList<>();
        for (SceneNodeWrapper residualNode : sceneNodeList) {
            ArrayList<LoopNode> sameList = new ArrayList<>();
            for (ActionNodeWrapper it : residualNode.children) {
                if (it.actionTags.contains(eventType)) {
                    if (it.endTimestamp + timeoutMillis >= timestamp) {
                        sameList.add(new LoopNode(residualNode, it));
                    }
                }
            }
            loopNodeList.addAll(sameList);
        }
        SceneLog.logInfo("LoopChecker",
                "findLoopTree: loopNodeList = " + loopNodeList.size());
        ArrayList<TreeNode<LoopNode>> treeNodes = new ArrayList<>(loopNodeList.size());
        for (LoopNode loopNode : loopNodeList) {
            treeNodes.add(new TreeNode<>(loopNode));
        }
        node.children.addAll(treeNodes);
        // Linked scenes are taken out of the pool before any recursion, so a scene record cannot
        // be linked again deeper in the tree. The recursion also ends once a level finds no
        // matches, since each level that adds children shrinks the pool.
        Iterator<LoopNode> loopNodeIterator = loopNodeList.iterator();
        while (loopNodeIterator.hasNext()) {
            sceneNodeList.remove(loopNodeIterator.next().sceneNode);
        }
        // Each branch continues from the linked scene's own start time and the type of the event
        // that started it, moving one causal step further back.
        for (TreeNode<LoopNode> child : node.children) {
            EventNode eventNode = child.root.sceneNode.matchedEventNode;
            // A scene started with an event id not found among its own event nodes has no matched
            // event, so its branch stops here.
            if (eventNode == null) {
                SceneLog.logWarn("LoopChecker", "buildTree: eventNode is null");
            } else {
                long nodeId = child.root.sceneNode.nodeTime;
                buildLoopTree(nodeId, eventNode.type, child, sceneNodeList);
            }
        }
    }

    /**
     * Counts nodes below node, at any depth, whose scene id equals sceneId. The node itself is not
     * counted, and a null tree gives 0. For root → A(scene X) → B(scene X), the first loop counts
     * A, the recursion into A counts B, and the result is 2.
     */
    public final int countActionLoops(String sceneId, TreeNode<LoopNode> node) {
        int count = 0;
        if (node == null) {
            return 0;
        }
        for (TreeNode<LoopNode> child : node.children) {
            if (KotlinIntrinsics.areEqual(child.root.sceneNode.nodeId, sceneId)) {
                count++;
            }
        }
        for (TreeNode<LoopNode> child : node.children) {
            count += countActionLoops(sceneId, child);
        }
        return count;
    }

    /**
     * Records that an action of a running scene has started by appending a wrapper stamped with
     * the current time, so beginning the same action twice appends two wrappers. An unknown scene
     * id, or an action id absent from the scene's action nodes, is logged and otherwise ignored.
     */
    public final void onActionBeginExecute(String sceneId, String actionId) {
        ActionNode wrapper;
        KotlinIntrinsics.checkParameterIsNotNull(sceneId, "sceneId");
        SceneLog.logDebug("LoopChecker",
                "onActionBeginExecute(): sceneId = " + sceneId + ", actionId = " + actionId);
        SceneNodeWrapper sceneNodeWrapper = runningScenes.get((Object) sceneId);
        if (sceneNodeWrapper == null) {
            SceneLog.INSTANCE.logPrivacy("LoopChecker", "onActionBeginExecute: sceneNodeWrapper is null, ",
                    "sceneId=" + sceneId + ", actionId=" + actionId);
            return;
        }
        Iterator<ActionNode> it = sceneNodeWrapper.sceneNode.actionNodes.iterator();
        while (true) {
            if (!it.hasNext()) {
                wrapper = null;
                break;
            }
            wrapper = it.next();
            if (KotlinIntrinsics.areEqual(wrapper.id, actionId)) {
                break;
            }
        }
        ActionNode actionNode = wrapper;
        if (actionNode == null) {
            SceneLog.logWarn("LoopChecker",
                    "onActionBeginExecute: action node is null, actionId=" + actionId);
            return;
        }
        sceneNodeWrapper.children.add(
                new ActionNodeWrapper(System.currentTimeMillis(), actionNode));
    }

    /**
     * Stamps the end time on the first wrapper of the running scene whose actionName equals
     * actionId, so when an action has begun more than once the earliest wrapper is the one
     * updated. Nothing changes if the scene is not running or the action never began.
     */
    public final void onActionEndExecute(String sceneId, String actionId) {
        ActionNodeWrapper wrapper;
        KotlinIntrinsics.checkParameterIsNotNull(sceneId, "sceneId");
        SceneLog.logDebug("LoopChecker",
                "onActionEndExecute(): sceneId = " + sceneId + ", actionId = " + actionId);
        SceneNodeWrapper sceneNodeWrapper = runningScenes.get((Object) sceneId);
        if (sceneNodeWrapper == null) {
            SceneLog.INSTANCE.logPrivacy("LoopChecker", "onActionEndExecute: sceneNodeWrapper is null, ",
                    "sceneId=" + sceneId + ", actionId=" + actionId);
            return;
        }
        Iterator<ActionNodeWrapper> it = sceneNodeWrapper.children.iterator();
        while (true) {
            if (!it.hasNext()) {
                wrapper = null;
                break;
            }
            wrapper = it.next();
            if (KotlinIntrinsics.areEqual(wrapper.actionName, actionId)) {
                break;
            }
        }
        ActionNodeWrapper actionNodeWrapper = wrapper;
        if (actionNodeWrapper == null) {
            SceneLog.logWarn("LoopChecker",
                    "onActionEndExecute: action node wrapper is null, actionId=" + actionId);
            return;
        }
        actionNodeWrapper.endTimestamp = System.currentTimeMillis();
    }

    /**
     * Converts scene, stamps a new running record with the current time and links it to the event
     * node whose id equals eventId. A missing event is only logged: the record is stored with a
     * null event, and it replaces any record already running under the same scene id.
     */
    public final void onSceneBeginExecute(String eventId, Scene scene) {
        EventNode eventNode;
        KotlinIntrinsics.checkParameterIsNotNull(eventId, "eventId");
        KotlinIntrinsics.checkParameterIsNotNull(scene, "scene");
        SceneNode sceneNode = SceneConverter.toSceneModel(scene);
        SceneLog.logDebug("LoopChecker",
                "onSceneBeginExecute() : sceneNode = " + sceneNode.id + ", eventId = " + eventId);
        SceneNodeWrapper sceneNodeWrapper = new SceneNodeWrapper(System.currentTimeMillis(), sceneNode);
        Iterator<EventNode> it = sceneNode.eventNodes.iterator();
        while (true) {
            if (!it.hasNext()) {
                eventNode = null;
                break;
            }
            eventNode = it.next();
            if (KotlinIntrinsics.areEqual(eventNode.id, eventId)) {
                break;
            }
        }
        EventNode foundEventNode = eventNode;
        if (foundEventNode == null) {
            SceneLog.logWarn("LoopChecker",
                    "onSceneBeginExecute: not find event, " + eventId);
        }
        sceneNodeWrapper.matchedEventNode = foundEventNode;
        runningScenes.put(sceneNode.id, sceneNodeWrapper);
    }

    public final void onSceneEndExecute(String sceneId) {
        KotlinIntrinsics.checkParameterIsNotNull(sceneId, "sceneId");
        SceneLog.logDebug("LoopChecker", "onSceneEndExecute() called with: sceneId = " + sceneId);
        // Removing first means a second end call for the same id finds nothing and returns early.
        SceneNodeWrapper sceneNodeWrapper = runningScenes.remove((Object) sceneId);
        if (sceneNodeWrapper == null) {
            SceneLog.INSTANCE.logPrivacy("LoopChecker",
                    "onEndExecute: scene is not running, ", sceneId);
            return;
        }
        // A positive expiry means this record was already stamped as ended once.
        if (sceneNodeWrapper.nodeExpiredTime > 0) {
            SceneLog.logWarn("LoopChecker", "onEndExecute: end timestamp is valid");
        }
        sceneNodeWrapper.nodeExpiredTime = System.currentTimeMillis();
        // computeIfAbsent creates the per-scene list on the first end of that scene.
        finishedScenes.computeIfAbsent(sceneId, key -> new ArrayList<>()).add(sceneNodeWrapper);
    }

    /**
     * Marks an action ended, then closes the scene once every action whose category is Local has
     * at least begun, since begun actions are the wrappers subtracted below. With local ids {a, b}
     * and a wrapper only for a, {b} remains and the scene stays running; once b has begun the set
     * empties and onSceneEndExecute runs. A scene with no action info yields an empty set and is
     * closed at once.
     */
    public final synchronized void onSingleActionEndExecute(String actionId, Scene scene) {
        Set tags;
        KotlinIntrinsics.checkParameterIsNotNull(scene, "scene");
        String sceneId = scene.getSceneId();
        // Ending the action first puts its end stamp on the wrapper before the scene may be moved
        // to finishedScenes.
        onActionEndExecute(sceneId, actionId);
        SceneNodeWrapper sceneNodeWrapper = runningScenes.get((Object) sceneId);
        if (sceneNodeWrapper == null) {
            SceneLog.logWarn("LoopChecker", "onSingleActionEndExecute: running scene is null");
            return;
        }
        ActionInfo actionInfo = scene.getActionInfo();
        Iterable actionList;
        if (actionInfo != null && (actionList = actionInfo.getActionList()) != null) {
            ArrayList localActionList = new ArrayList();
            for (Object next : actionList) {
                if (((ActionInfo.ActionItem) next).getCategory() == ActionCategory.Local) {
                    localActionList.add(next);
                }
            }
            ArrayList localActionIds = new ArrayList(localActionList.size());
            for (Object item : localActionList) {
                localActionIds.add(((ActionInfo.ActionItem) item).getId());
            }
            tags = new LinkedHashSet(localActionIds);
        } else {
            tags = new LinkedHashSet();
        }
        // Whatever remains are local actions that have not been executed yet.
        for (ActionNodeWrapper child : sceneNodeWrapper.children) {
            tags.remove(child.actionName);
        }
        if (tags.isEmpty()) {
            SceneLog.logInfo("LoopChecker",
                    "onSingleActionEndExecute: all local action is executed");
            onSceneEndExecute(sceneId);
        } else {
            SceneLog.INSTANCE.logPrivacy("LoopChecker", "onSingleActionEndExecute: " + tags.size(), tags.toString());
        }
    }

    /**
     * Opens the scene's running record on demand before recording the action start. With exactly
     * one cloud event, that event's key is used; otherwise the first cloud event whose id is
     * "hand" is used. With neither, no record is made, and the onActionBeginExecute call at the
     * end logs the missing scene and does nothing.
     */
    public final synchronized void onSingleActionBeginExecute(String actionId, Scene scene) {
        ArrayList cloudEventList;
        KotlinIntrinsics.checkParameterIsNotNull(scene, "scene");
        if (!runningScenes.containsKey((Object) scene.getSceneId())) {
            SceneLog.logInfo("LoopChecker",
                    "onSingleActionBeginExecute: scene is not running");
            String eventKey;
            TriggerInfo triggerInfo = scene.getTriggerInfo();
            Iterable eventList;
            if (triggerInfo != null && (eventList = triggerInfo.getEventList()) != null) {
                cloudEventList = new ArrayList();
                for (Object eventInfo : eventList) {
                    // Category 2 marks a cloud event.
                    boolean isCloudEvent = false;
                    if (((TriggerInfo.EventInfo) eventInfo).getCategory() == 2) {
                        isCloudEvent = true;
                    }
                    if (isCloudEvent) {
                        cloudEventList.add(eventInfo);
                    }
                }
            } else {
                cloudEventList = null;
            }
            if (cloudEventList != null && cloudEventList.size() == 1) {
                SceneLog.logInfo("LoopChecker",
                        "onSingleActionBeginExecute: only one cloud event");
                eventKey = ((TriggerInfo.EventInfo) cloudEventList.get(0)).getKey();
                // The event key, not its event id, is what onSceneBeginExecute matches against the
                // ids of the scene's event nodes.
                onSceneBeginExecute(eventKey, scene);
            } else {
                TriggerInfo.EventInfo eventInfo = null;
                if (cloudEventList != null) {
                    Iterator it = cloudEventList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object next = it.next();
                        // "hand" identifies a manually triggered event.
                        if (KotlinIntrinsics.areEqual(((TriggerInfo.EventInfo) next).getEventId(), "hand")) {
                            eventInfo = (TriggerInfo.EventInfo) next;
                            break;
                        }
                    }
                }
                if (eventInfo == null) {
                    SceneLog.logInfo("LoopChecker",
                            "onSingleActionBeginExecute: multi cloud event " + (cloudEventList != null ? Integer.valueOf(cloudEventList.size()) : null));
                } else {
                    SceneLog.logInfo("LoopChecker",
                            "onSingleActionBeginExecute: has manual event");
                    eventKey = eventInfo.getKey();
                    onSceneBeginExecute(eventKey, scene);
                }
            }
        }
        onActionBeginExecute(scene.getSceneId(), actionId);
    }

    /**
     * Pairs a scene record with the one of its own actions that matched an event in buildLoopTree.
     * Equality and hashing cover both fields, and a null action hashes as 0.
     */
    public final static class LoopNode {

        public final SceneNodeWrapper sceneNode;

        public final ActionNodeWrapper actionNode;

        @Override
        public String toString() {
            return "LoopNode(sceneNodeWrapper=" + this.sceneNode + ", actionNode=" + this.actionNode + ')';
        }

        public LoopNode(SceneNodeWrapper sceneNodeWrapper, ActionNodeWrapper actionNodeWrapper) {
            this.sceneNode = sceneNodeWrapper;
            this.actionNode = actionNodeWrapper;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LoopNode)) {
                return false;
            }
            LoopNode loopNode = (LoopNode) obj;
            if (!KotlinIntrinsics.areEqual(this.sceneNode, loopNode.sceneNode)) {
                return false;
            }
            return KotlinIntrinsics.areEqual(this.actionNode, loopNode.actionNode);
        }

        @Override
        public int hashCode() {
            int result = this.sceneNode.hashCode() * 31;
            ActionNodeWrapper actionNodeWrapper = this.actionNode;
            return result + (actionNodeWrapper == null ? 0 : actionNodeWrapper.hashCode());
        }
    }

    /**
     * Generic tree node whose equality and hash use only root, so two nodes with the same root but
     * different children compare equal.
     */
    public final static class TreeNode<T> {

        public final T root;
        public ArrayList<TreeNode<T>> children;

        @Override
        public String toString() {
            return "TreeNode(root=" + this.root + ", children=" + this.children + ')';
        }

        public TreeNode(T t) {
            this.root = t;
            this.children = new ArrayList<>();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TreeNode)) {
                return false;
            }
            return KotlinIntrinsics.areEqual(this.root, ((TreeNode) obj).root);
        }

        @Override
        public int hashCode() {
            T t = this.root;
            if (t == null) {
                return 0;
            }
            return t.hashCode();
        }
    }

    /**
     * Shared instance. The synchronized onSingleAction methods lock it, while the record maps are
     * static and so shared by every instance.
     */
    public static final LoopChecker INSTANCE = new LoopChecker();
}
