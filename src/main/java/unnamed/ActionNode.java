package unnamed;

import java.util.Set;

/**
 * One action of a scene in the loop check model: its id, type name and the trigger events it
 * causes (tags, from the handler's eventArray).
 */
public final class ActionNode {
    public final String id;
    public final String name;
    public final Set<String> tags;

    public ActionNode(String id, String name, Set<String> tags) {
        this.id = id;
        this.name = name;
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "ActionNode(id=" + id + ", name=" + name + ", tags=" + tags + ')';
    }
}
