/*
 * Immutable value holding three battery readings (left, right and charger), each an int level
 * paired with a charging flag. equals, hashCode and toString all use the same six fields in the
 * same order. Two instances with equal fields therefore behave as the same key in maps and sets.
 */
package unnamed;

public final class MultiDeviceBatteryInfo {
    public final int leftBatteryValue;
    public final boolean isLeftBatteryCharge;
    public final int rightBatteryValue;
    public final boolean isRightBatteryCharge;
    public final int chargerBatteryValue;
    public final boolean isChargerBatteryCharge;

    /**
     * Lists every field as name=value inside MultiDeviceBatteryInfo(...), for example
     * MultiDeviceBatteryInfo(leftBatteryValue=80, isLeftBatteryCharge=true, ...).
     */
    @Override
    public String toString() {
        StringBuilder var1 = new StringBuilder();
        var1 = var1.append("MultiDeviceBatteryInfo(leftBatteryValue=");
        var1 = var1.append(this.leftBatteryValue);
        var1 = var1.append(", isLeftBatteryCharge=");
        var1 = var1.append(this.isLeftBatteryCharge);
        var1 = var1.append(", rightBatteryValue=");
        var1 = var1.append(this.rightBatteryValue);
        var1 = var1.append(", isRightBatteryCharge=");
        var1 = var1.append(this.isRightBatteryCharge);
        var1 = var1.append(", chargerBatteryValue=");
        var1 = var1.append(this.chargerBatteryValue);
        var1 = var1.append(", isChargerBatteryCharge=");
        var1 = var1.append(this.isChargerBatteryCharge);
        var1 = var1.append(')');
        return var1.toString();
    }

    /**
     * Folds the fields with multiplier 31, counting each flag as 1 or 0. With leftBatteryValue=1
     * and everything else zero or false, the result is 31^5 = 28629151; int overflow on larger
     * values just wraps.
     */
    @Override
    public int hashCode() {
        return ((((Integer.hashCode(this.leftBatteryValue) * 31 + (this.isLeftBatteryCharge ? 1 : 0)) * 31 + Integer.hashCode(this.rightBatteryValue)) * 31 + (this.isRightBatteryCharge ? 1 : 0)) * 31 + Integer.hashCode(this.chargerBatteryValue)) * 31 + (this.isChargerBatteryCharge ? 1 : 0);
    }

    /**
     * The same reference is equal at once. Otherwise the other object must be a
     * MultiDeviceBatteryInfo with all six fields matching; null fails the instanceof test.
     */
    @Override
    public boolean equals(Object var1) {
        if (this != var1) {
            if (var1 instanceof MultiDeviceBatteryInfo) {
                MultiDeviceBatteryInfo var2 = (MultiDeviceBatteryInfo)var1;
                if (this.leftBatteryValue == var2.leftBatteryValue) {
                    if (this.isLeftBatteryCharge == var2.isLeftBatteryCharge) {
                        if (this.rightBatteryValue == var2.rightBatteryValue) {
                            if (this.isRightBatteryCharge == var2.isRightBatteryCharge) {
                                if (this.chargerBatteryValue == var2.chargerBatteryValue) {
                                    if (this.isChargerBatteryCharge == var2.isChargerBatteryCharge) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Stores the levels as given, with no range check, so any int, negatives included, is kept.
     */
    public MultiDeviceBatteryInfo(int leftBatteryValue, boolean isLeftBatteryCharge, int rightBatteryValue, boolean isRightBatteryCharge, int chargerBatteryValue, boolean isChargerBatteryCharge) {
        this.leftBatteryValue = leftBatteryValue;
        this.isLeftBatteryCharge = isLeftBatteryCharge;
        this.rightBatteryValue = rightBatteryValue;
        this.isRightBatteryCharge = isRightBatteryCharge;
        this.chargerBatteryValue = chargerBatteryValue;
        this.isChargerBatteryCharge = isChargerBatteryCharge;
    }
}
