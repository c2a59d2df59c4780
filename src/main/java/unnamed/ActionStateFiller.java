/*
 * Writes two entries into the map passed to accept: "type", and a "state" stored as the text
 * "true" or "false". The source of both values is fixed when the object is built. Both puts
 * overwrite any earlier entries under those keys.
 */
package unnamed;

import android.nfc.NfcAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * kind decides how first and second are read. 0 expects an ActionEvent and a Ref.BooleanRef; any
 * other kind expects a type string and an NfcAdapter. Both write "type" and a string "state" into
 * the map.
 */
public final class ActionStateFiller implements ResultConsumer
{
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void accept(final Object value) {
        // Only kind 0 takes the first branch. Every other value, including negative ones, is
        // handled by the default branch.
        switch (this.kind) {
            case 0: {
                final ActionEvent actionEvent = (ActionEvent) this.first;
                final kotlin.jvm.internal.Ref.BooleanRef operationResult = (kotlin.jvm.internal.Ref.BooleanRef) this.second;
                // The value must be a LinkedHashMap; any other Map type throws ClassCastException
                // at this cast.
                final Map it = (LinkedHashMap) value;
                KotlinIntrinsics.checkParameterIsNotNull(actionEvent, "$actionParam");
                KotlinIntrinsics.checkParameterIsNotNull(operationResult, "$operationResult");
                KotlinIntrinsics.checkNotNullValue(it, "it");
                final Map<String, Object> objectMap = it;
                objectMap.put("type", actionEvent.type);
                // The BooleanRef is read when accept runs, not at construction, so changes made to
                // element in between are what get stored.
                objectMap.put("state", String.valueOf(operationResult.element));
                return;
            }
            default: {
                final String type = (String) this.first;
                final NfcAdapter adapter = (NfcAdapter) this.second;
                final Map it2 = (LinkedHashMap) value;
                KotlinIntrinsics.checkParameterIsNotNull(type, "$type");
                KotlinIntrinsics.checkNotNullValue(it2, "it");
                final Map<String, Object> objectMap2 = it2;
                objectMap2.put("type", type);
                // isEnabled is queried on each accept call, so the stored state reflects the
                // adapter at that moment.
                objectMap2.put("state", String.valueOf(adapter.isEnabled()));
                return;
            }
        }
    }

    /**
     * Arguments come in the order first, second, then kind.
     */
    public ActionStateFiller(final Object first, final Object second, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
