package unnamed;

@BehaviorMarker
public final class ZenModeBehavior extends BaseBehavior {
    @Override
    public final String getAction(int i) {
        // 0 maps to CloseZenMode and 1 to OpenZenMode. Callers must handle a null action for any
        // other value.
        if (i != 0) {
            if (i != 1) {
                // Unexpected states are reported and map to no action.
                RSUtils.report(MapBuilder.of(new KeyValue<>("trigger", "ZenModeTrigger"), new KeyValue<>("source", "awareness")), 2, ReportTarget.DEFAULT,
                        "035000114");
                return null;
            }
            return "OpenZenMode";
        }
        return "CloseZenMode";
    }

    @Override
    public final String getModeKey() {
        return "zen_mode";
    }
}
