package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.sceneservice.core.recovery.base.rule.BaseRuleInfo;

import java.util.ArrayList;

public final class RecoveryRuleStore {
    public static final Factory CREATOR = new Factory();

    public final Context context;
    public final ArrayList<BaseRuleInfo> rules;
    public boolean loaded;

    public RecoveryRuleStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.rules = new ArrayList<>();
    }

    public final BaseRuleInfo findRule(String type, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        loadRules();
        ArrayList<BaseRuleInfo> arrayList = this.rules;
        for (BaseRuleInfo baseRuleInfo : arrayList) {
            if (Intrinsics.areEqual(baseRuleInfo.getType(), type) && Intrinsics.areEqual(baseRuleInfo.getName(), name)) {
                return baseRuleInfo;
            }
        }
        return null;
    }

    public final void loadRules() {
        if (!this.loaded) {
            synchronized (this) {
                this.loaded = true;
                String readAssetString = FileUtils2.readAssetString(this.context, "recovery.json");
                if (!(readAssetString.length() == 0)) {
                    JsonObject parseToJsonObject = JsonExtensions.stringToJsonObject(readAssetString);
                    if (!(parseToJsonObject == null)) {
                        JsonElement jsonElement = parseToJsonObject.get("rules");
                        if (!(jsonElement == null)) {
                            JsonArray asJsonArray = jsonElement.getAsJsonArray();
                            if (!(asJsonArray == null)) {
                                for (JsonElement jsonElement2 : asJsonArray) {
                                    BaseRuleInfo rule = JsonExtensions.fromJsonString(JsonExtensions.toJsonString(jsonElement2), BaseRuleInfo.class);
                                    if (!(rule == null)) {
                                        this.rules.add(rule);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static final class Factory extends AccountRepoCompanion {
        @Override
        public final Object create(Object obj) {
            Context context = (Context) obj;
            Intrinsics.checkNotNullParameter(context, "param");
            return new RecoveryRuleStore(context);
        }
    }
}
