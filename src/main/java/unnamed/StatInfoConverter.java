package unnamed;

/**
 * The type converters of StatInfo (the date as yyyy-MM-dd text, the method by constant name).
 * StatInfoDao holds one and runs the conversions inline, so no member of it is called.
 */
public final class StatInfoConverter {
}
