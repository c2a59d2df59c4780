/*
 * Parses decimal strings into Integer or Long, returning null instead of throwing for an empty
 * string, a lone sign, a character that is not a digit, or a value out of range. Both methods
 * accept one leading '+' or '-', build the value as a negative number digit by digit, and check
 * overflow before each multiply and subtract. Digits are read with Character.digit, so any Unicode
 * decimal digit counts, not just ASCII.
 */
package unnamed;

public class NumberParsing {
    /**
     * Positive results may reach -2147483647 internally; a leading '-' lets the bound go down to
     * Integer.MIN_VALUE. Example: "2147483648" fails at the last digit because -2147483640 is
     * below -2147483647 + 8, while "-2147483648" passes that test with equality and returns
     * Integer.MIN_VALUE.
     */
    public static final Integer parseIntOrNull(String str) {
        KotlinIntrinsics.checkParameterIsNotNull(str, "<this>");
        DataUtils.checkRadix(10);
        int length = str.length();
        Integer num = null;
        if (length != 0) {
            int result = 0;
            char firstChar = str.charAt(0);
            int firstCharCompare = KotlinIntrinsics.compareInts(firstChar, 48);
            int limit = -2147483647;
            boolean isNegative = true;
            int index;
            // Only characters ordered below '0' are considered as a sign; others fall through to
            // the digit check.
            if (firstCharCompare < 0) {
                if (length == 1) {
                    return num;
                }
                if (firstChar == '-') {
                    limit = Integer.MIN_VALUE;
                    index = 1;
                } else {
                    if (firstChar != '+') {
                        return num;
                    }
                    index = 1;
                    isNegative = false;
                }
            } else {
                index = 0;
                isNegative = false;
            }
            // The value is accumulated as a negative number so that the minimum value fits.
            int limitBeforeMul = -59652323;
            for (; index < length; index++) {
                int digit = Character.digit((int) str.charAt(index), 10);
                if (digit < 0) {
                    return num;
                }
                // The first bound allows fast accumulation; once result passes it, the bound is
                // tightened once to limit / 10 and any further overshoot means overflow. After
                // "214748364" result is -214748364, which equals limit / 10 and so passes.
                if (result < limitBeforeMul) {
                    if (limitBeforeMul != -59652323) {
                        return num;
                    }
                    limitBeforeMul = limit / 10;
                    if (result < limitBeforeMul) {
                        return num;
                    }
                }
                int multiplied = result * 10;
                // Checks that subtracting digit would not go below limit.
                if (multiplied < limit + digit) {
                    return num;
                }
                result = multiplied - digit;
            }
            // Negating is safe for positive input because limit kept result at or above
            // -Integer.MAX_VALUE.
            return isNegative ? Integer.valueOf(result) : Integer.valueOf(-result);
        }
        return num;
    }

    /**
     * Same algorithm for long with Long bounds; a null str throws NullPointerException at
     * length().
     */
    public static final Long parseLongOrNull(String str) {
        DataUtils.checkRadix(10);
        int length = str.length();
        if (length != 0) {
            int index = 0;
            char firstChar = str.charAt(0);
            int firstCharCompare = KotlinIntrinsics.compareInts(firstChar, 48);
            long limit = -9223372036854775807L;
            boolean isNegative = true;
            if (firstCharCompare < 0) {
                if (length == 1) {
                    return null;
                }
                if (firstChar == '-') {
                    limit = Long.MIN_VALUE;
                    index = 1;
                } else {
                    if (firstChar != '+') {
                        return null;
                    }
                    isNegative = false;
                    index = 1;
                }
            } else {
                isNegative = false;
            }
            // The value is accumulated as a negative number so that the minimum value fits.
            long result = 0L;
            long limitBeforeMul = -256204778801521550L;
            while (true) {
                if (index >= length) {
                    // The sign is applied only after all characters are consumed.
                    return isNegative ? Long.valueOf(result) : Long.valueOf(-result);
                }
                int digit = Character.digit((int) str.charAt(index), 10);
                if (digit < 0) {
                    break;
                }
                if (result < limitBeforeMul) {
                    if (limitBeforeMul != -256204778801521550L) {
                        break;
                    }
                    limitBeforeMul = limit / 10;
                    if (result < limitBeforeMul) {
                        break;
                    }
                }
                long multiplied = result * 10;
                long digitValue = digit;
                if (multiplied < limit + digitValue) {
                    break;
                }
                result = multiplied - digitValue;
                index++;
            }
        }
        return null;
    }
}
