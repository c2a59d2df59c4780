/*
 * Base type for recovery rules that Jackson deserializes polymorphically: the JSON "type" property
 * picks ErrorRuleInfo, ExeSceneRuleInfo or UserOpRuleInfo by matching the TYPE_ constants below.
 * Each rule carries a type, an action and a name. All three are read through final getters, and
 * only type can be set afterwards, which subclasses use to fix their own type.
 */
package com.hihonor.sceneservice.core.recovery.base.rule;

import androidx.annotation.Keep;

import com.hihonor.sceneservice.core.infrastructure.entity.resp.UnknownAction;
import com.hihonor.sceneservice.core.recovery.error.ErrorRuleInfo;
import com.hihonor.sceneservice.core.recovery.exeScene.ExeSceneRuleInfo;
import com.hihonor.sceneservice.core.recovery.userOp.UserOpRuleInfo;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * 恢复规则的基类，按 type 字段反序列化为具体的规则子类
 */
@JsonSubTypes({
        // The subtype names are the TYPE_ constants, so changing a constant's value changes which
        // JSON "type" string maps to that subclass.
        @JsonSubTypes.Type(value = ErrorRuleInfo.class, name = BaseRuleInfo.TYPE_ERROR),
        @JsonSubTypes.Type(value = ExeSceneRuleInfo.class, name = BaseRuleInfo.TYPE_EXE_HISTORY),
        @JsonSubTypes.Type(value = UserOpRuleInfo.class, name = BaseRuleInfo.TYPE_OPERATION)
})
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type",
        defaultImpl = UnknownAction.class
)
@Keep
public class BaseRuleInfo {

    public static final String KEY_TRIGGER_TYPE = "trigger_type";

    public static final String KEY_FENCE_KEY = "fence_key";

    public static final String TYPE_ERROR = "error";

    public static final String TYPE_EXE_HISTORY = "exe_history";

    public static final String TYPE_OPERATION = "user_op";

    public static final String TYPE_UNKNOWN = "unknown";

    public static final String ACTION_SYNC = "sync";

    public static final String ACTION_CLEAR_SYNC = "clear_sync";

    public static final String ACTION_PUSH = "push";

    public static final Companion Companion = new Companion();

    private String type;

    private String action;

    private String name;

    public final String getAction() {
        return action;
    }

    public final String getName() {
        return name;
    }

    public final String getType() {
        return type;
    }

    // This is the only mutator, and it is how a subclass such as UnknownRuleInfo assigns its type
    // from its constructor.
    public final void setType(String type) {
        this.type = type;
    }

    public static final class Companion {
    }

}
