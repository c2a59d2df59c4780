/*
 * Loads recovery rules from the recovery.json asset on the first lookup and finds a rule by type
 * and name. Each element of the JSON's "rules" array is turned into a BaseRuleInfo subclass, and
 * any element that cannot be read is skipped. The loaded list lives as long as the store does. A
 * Factory builds a store from a Context.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.sceneservice.core.recovery.base.rule.BaseRuleInfo;

import java.io.IOException;
import java.util.ArrayList;

public final class RecoveryRuleStore {
    public static final Factory CREATOR = new Factory();

    public final Context context;
    public final ArrayList<BaseRuleInfo> rules;
    /**
     * Set before any reading, so the asset is read at most once per store, even when it is empty
     * or parsing stops part way.
     */
    public boolean loaded;

    public RecoveryRuleStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.rules = new ArrayList<>();
    }

    /**
     * type is not null-checked and can match a rule whose type is null. On duplicates, the first
     * rule in file order wins; null means no match.
     */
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

    // The check is made under the lock: a caller that comes while another loads waits for the rules.
    public final synchronized void loadRules() {
        if (!this.loaded) {
            synchronized (this) {
                this.loaded = true;
                String readAssetString = FileUtils2.readAssetString(this.context, "recovery.json");
                // Empty asset text leaves the list empty for good, since loaded is already true.
                if (!(readAssetString.length() == 0)) {
                    JsonObject parseToJsonObject = JsonExtensions.stringToJsonObject(readAssetString);
                    if (!(parseToJsonObject == null)) {
                        JsonElement jsonElement = parseToJsonObject.get("rules");
                        if (!(jsonElement == null)) {
                            // getAsJsonArray throws if "rules" is not an array; the store then
                            // stays marked loaded with whatever rules were added.
                            JsonArray asJsonArray = jsonElement.getAsJsonArray();
                            if (!(asJsonArray == null)) {
                                for (JsonElement jsonElement2 : asJsonArray) {
                                    BaseRuleInfo rule = readRule(JsonExtensions.toJsonString(jsonElement2));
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

    /**
     * BaseRuleInfo names its subclasses in Jackson's type info ("type" picks ErrorRuleInfo,
     * ExeSceneRuleInfo or UserOpRuleInfo), so a rule is read with the app's Jackson mapper; an
     * unreadable rule gives null.
     */
    private static BaseRuleInfo readRule(String json) {
        try {
            return JsonMappers.create().readValue(json, BaseRuleInfo.class);
        } catch (IOException e) {
            CryptoProviderUtil.logError("fromJson: throwable = ", e, "RecoveryRuleStore");
            return null;
        }
    }

    public static final class Factory extends AccountRepoCompanion {
        @Override
        public final Object create(Object obj) {
            // The factory argument must be a Context; anything else fails the cast.
            Context context = (Context) obj;
            Intrinsics.checkNotNullParameter(context, "param");
            return new RecoveryRuleStore(context);
        }
    }
}
