package unnamed;

/**
 * The "repeat" rule of a time condition or schedule, as the scene's JSON spells it (the same
 * strings TriggerTimeCalculator switches on).
 */
public enum RepeatType {
    EVERY_DAY("everyDay"),
    WORKING_DAY("workingDay"),
    HOLIDAYS("holidays"),
    WEEKLY("weekly"),
    PER_MONTH("perMonth"),
    PER_YEAR("perYear"),
    SPECIFIED_DATE("specifiedDate");

    private final String repeatType;

    RepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public final String getRepeatType() {
        return repeatType;
    }
}
