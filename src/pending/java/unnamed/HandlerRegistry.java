/*
 * Keeps per-kind lists of serialization hooks and runs them together with the same kinds of hooks
 * held by a JsonSerializer. addHandler sorts a handler into every list whose interface it
 * implements, creating a list only on first use, so a null list means no hooks of that kind.
 * During serialization the filter methods decide whether a field is written, the name method
 * rewrites its key and the value method converts and rewrites its value; in each, the serializer's
 * hooks run before this registry's.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class HandlerRegistry {
    public ArrayList beforeHandlers = null;
    public ArrayList afterHandlers = null;
    public ArrayList switchProviders = null;
    public ArrayList valueHandlers = null;
    public ArrayList nameHandlers = null;
    public ArrayList fieldFilters = null;
    public ArrayList labelHandlers = null;
    public ArrayList contextValueHandlers = null;

    public final void addHandler(BaseHandler baseHandler) {
        if (baseHandler == null) {
            return;
        }
        // The checks are not exclusive: a handler implementing both FieldFilter and NameHandler
        // lands in both lists and runs in both phases.
        if (baseHandler instanceof FieldFilter) {
            if (this.fieldFilters == null) {
                this.fieldFilters = new ArrayList<>();
            }
            this.fieldFilters.add((FieldFilter) baseHandler);
        }
        if (baseHandler instanceof NameHandler) {
            if (this.nameHandlers == null) {
                this.nameHandlers = new ArrayList<>();
            }
            this.nameHandlers.add((NameHandler) baseHandler);
        }
        if (baseHandler instanceof ValueHandler) {
            if (this.valueHandlers == null) {
                this.valueHandlers = new ArrayList<>();
            }
            this.valueHandlers.add((ValueHandler) baseHandler);
        }
        if (baseHandler instanceof ContextValueHandler) {
            if (this.contextValueHandlers == null) {
                this.contextValueHandlers = new ArrayList<>();
            }
            this.contextValueHandlers.add((ContextValueHandler) baseHandler);
        }
        if (baseHandler instanceof SwitchStateProvider) {
            if (this.switchProviders == null) {
                this.switchProviders = new ArrayList<>();
            }
            this.switchProviders.add((SwitchStateProvider) baseHandler);
        }
        if (baseHandler instanceof BeforeHandler) {
            if (this.beforeHandlers == null) {
                this.beforeHandlers = new ArrayList<>();
            }
            this.beforeHandlers.add((BeforeHandler) baseHandler);
        }
        if (baseHandler instanceof AfterHandler) {
            if (this.afterHandlers == null) {
                this.afterHandlers = new ArrayList<>();
            }
            this.afterHandlers.add((AfterHandler) baseHandler);
        }
        if (baseHandler instanceof LabelHandler) {
            if (this.labelHandlers == null) {
                this.labelHandlers = new ArrayList<>();
            }
            this.labelHandlers.add((LabelHandler) baseHandler);
        }
    }

    public final Object applyValueHandlers(JsonSerializer jsonSerializer, ConfigSnapshot configSnapshot, Object obj, String str, Object obj2, int i) {
        if (obj2 != null) {
            SerializerFeature feature = SerializerFeature.WriteNonStringValueAsString;
            // String conversion applies when SerializerFeature.isEnabled reports the feature for
            // the writer's features with i, or when the field's own features carry its mask.
            boolean writeAsString = SerializerFeature.isEnabled(jsonSerializer.writer.features, i, feature)
                    || (configSnapshot != null && (configSnapshot.fieldInfo.features & feature.mask) != 0);
            if (writeAsString && (obj2 instanceof Number || obj2 instanceof Boolean)) {
                // Numbers use the configured decimal format when there is one
                String format = null;
                if (obj2 instanceof Number && configSnapshot != null) {
                    format = configSnapshot.format;
                }
                // E.g. 3.14159 with format "0.00" becomes "3.14"; without a format, or for a
                // Boolean, toString is used, so true becomes "true".
                obj2 = format != null ? new DecimalFormat(format).format(obj2) : obj2.toString();
            } else if (configSnapshot != null && configSnapshot.fieldInfo.rawJson) {
                obj2 = JsonUtils.parse((String) obj2);
            }
        }
        ArrayList arrayList = jsonSerializer.valueHandlers;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // Each handler's return value replaces the current value, so after all four loops
                // the last handler to run decides the result.
                obj2 = ((ValueHandler) it.next()).handle();
            }
        }
        ArrayList arrayList2 = this.valueHandlers;
        if (arrayList2 != null) {
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                obj2 = ((ValueHandler) it2.next()).handle();
            }
        }
        // Order is fixed: serializer value handlers, this registry's value handlers, then the
        // serializer's and this registry's context value handlers.
        ArrayList arrayList3 = jsonSerializer.contextValueHandlers;
        if (arrayList3 != null) {
            Iterator it3 = arrayList3.iterator();
            while (it3.hasNext()) {
                obj2 = ((ContextValueHandler) it3.next()).handle();
            }
        }
        ArrayList arrayList4 = this.contextValueHandlers;
        if (arrayList4 != null) {
            Iterator it4 = arrayList4.iterator();
            while (it4.hasNext()) {
                obj2 = ((ContextValueHandler) it4.next()).handle();
            }
        }
        return obj2;
    }

    public final boolean passesCheckFilters(JsonSerializer jsonSerializer, Object obj, String str, Object obj2) {
        // Every provider must agree: the first false from either list stops the check, and with no
        // providers the field passes.
        ArrayList arrayList = jsonSerializer.switchProviders;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (!((SwitchStateProvider) it.next()).shouldProceed()) {
                    return false;
                }
            }
        }
        ArrayList arrayList2 = this.switchProviders;
        if (arrayList2 == null) {
            return true;
        }
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            if (!((SwitchStateProvider) it2.next()).shouldProceed()) {
                return false;
            }
        }
        return true;
    }

    public final boolean passesFieldFilters(JsonSerializer jsonSerializer, Object obj, String str) {
        // Same rule as the switch check: every field filter must return true, serializer filters
        // first, and missing lists count as passing.
        ArrayList arrayList = jsonSerializer.fieldFilters;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (!((FieldFilter) it.next()).test()) {
                    return false;
                }
            }
        }
        ArrayList arrayList2 = this.fieldFilters;
        if (arrayList2 == null) {
            return true;
        }
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            if (!((FieldFilter) it2.next()).test()) {
                return false;
            }
        }
        return true;
    }

    public final String applyNameHandlers(JsonSerializer jsonSerializer, Object obj, String str, Object obj2) {
        ArrayList arrayList = jsonSerializer.nameHandlers;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // Each name handler's result replaces the name, so the last one wins; with no
                // handlers the incoming name is returned unchanged.
                str = ((NameHandler) it.next()).getFixName();
            }
        }
        ArrayList arrayList2 = this.nameHandlers;
        if (arrayList2 == null) {
            return str;
        }
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            str = ((NameHandler) it2.next()).getFixName();
        }
        return str;
    }
}
