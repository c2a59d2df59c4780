package unnamed;

@RequiresPermissions
public final class AutoRotateAction extends SettingsObserverTrigger {
    @Override
    public final String getSettingKey() {
        return "accelerometer_rotation";
    }

    @Override
    public final String stateToName(int state) {
        if (state == 0) {
            return "CloseAutoRotate";
        }
        if (state == 1) {
            return "OpenAutoRotate";
        }
        EventReporter.report(MapsKt.hashMapOf(new Pair2<>("trigger", "AccelerometerRotationTrigger"), new Pair2<>("source", "awareness")), 2, HiAnalyticsUtils.INSTANCE, "035000114");
        return null;
    }
}
