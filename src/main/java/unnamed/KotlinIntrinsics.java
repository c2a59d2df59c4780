/*
 * Kotlin-style runtime helpers: null checks that throw with this class's frames trimmed from the
 * stack trace, rethrowing of fatal errors, a random long over an inclusive range, masking of
 * values for log lines, and a BigDecimal parser that splits very long inputs into chunks. The null
 * checks all share trimStackTrace, so the top frame a reader sees is the caller's, and
 * buildNullParameterMessage walks the live stack to name that caller. Several public methods only
 * forward to the core checks under other names. The ConditionChecker implementation always reports
 * disabled.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Arrays;

import kotlin.UninitializedPropertyAccessException;
import kotlin.random.Random;
import kotlin.ranges.LongRange;

public final class KotlinIntrinsics implements ConditionChecker {

    /**
     * Throws IllegalStateException with "<str> must not be null"; the checks that follow differ
     * only in exception type and message.
     */
    public static void checkNotNullState(Object obj, String str) {
        if (obj == null) {
            IllegalStateException illegalStateException = new IllegalStateException(TextUtils2.concat(str, " must not be null"));
            // With this class's frames removed, the exception appears to be thrown from the method
            // that called the check.
            trimStackTrace(illegalStateException, KotlinIntrinsics.class.getName());
            throw illegalStateException;
        }
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException();
            trimStackTrace(nullPointerException, KotlinIntrinsics.class.getName());
            throw nullPointerException;
        }
    }

    public static void checkNotNullWithMessage(Object obj, String str) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException(str);
            trimStackTrace(nullPointerException, KotlinIntrinsics.class.getName());
            throw nullPointerException;
        }
    }

    public static void checkNotNullValue(Object obj, String str) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException(TextUtils2.concat(str, " must not be null"));
            trimStackTrace(nullPointerException, KotlinIntrinsics.class.getName());
            throw nullPointerException;
        }
    }

    public static void checkParameterIsNotNull(Object obj, String str) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException(buildNullParameterMessage(str));
            trimStackTrace(nullPointerException, KotlinIntrinsics.class.getName());
            throw nullPointerException;
        }
    }

    public static void checkNotNullArgument(Object obj, String str) {
        if (obj == null) {
            // Uses the same message as checkParameterIsNotNull, but throws
            // IllegalArgumentException.
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(buildNullParameterMessage(str));
            trimStackTrace(illegalArgumentException, KotlinIntrinsics.class.getName());
            throw illegalArgumentException;
        }
    }

    public static String buildNullParameterMessage(String str) {
        // The trace starts with frames for getStackTrace and this class. The first loop finds the
        // first KotlinIntrinsics frame, and the second skips the whole block of them. For example,
        // [getStackTrace, buildNullParameterMessage, checkParameterIsNotNull, Caller.m] stops
        // first at index 1, then at index 3, which names Caller.m.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String name = KotlinIntrinsics.class.getName();
        int i = 0;
        while (!stackTrace[i].getClassName().equals(name)) {
            i++;
        }
        while (stackTrace[i].getClassName().equals(name)) {
            i++;
        }
        StackTraceElement stackTraceElement = stackTrace[i];
        return new StringBuilder("Parameter specified as non-null is null: method ").append(stackTraceElement.getClassName()).append(".")
                .append(stackTraceElement.getMethodName()).append(", parameter ").append(str).toString();
    }

    public static void throwUninitializedProperty(String str) {
        UninitializedPropertyAccessException uninitializedPropertyAccessException = new UninitializedPropertyAccessException("lateinit property " + str + " has not been initialized");
        trimStackTrace(uninitializedPropertyAccessException, KotlinIntrinsics.class.getName());
        throw uninitializedPropertyAccessException;
    }

    /**
     * String concatenation turns a null obj into the text "null".
     */
    public static String stringPlus(String str, Object obj) {
        return str + obj;
    }

    // Drops the stack frames up to and including the last one of the given class.
    public static Throwable trimStackTrace(Throwable throwable, String className) {
        // The loop keeps the last matching index, so [A, KI, KI, B] becomes [B]. With no match, i
        // stays -1 and copyOfRange(0, length) keeps the whole trace.
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int length = stackTrace.length;
        int i = -1;
        for (int index = 0; index < length; index++) {
            if (className.equals(stackTrace[index].getClassName())) {
                i = index;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, i + 1, length));
        return throwable;
    }

    /**
     * Rethrows VirtualMachineError, ThreadDeath and LinkageError unchanged and returns normally
     * for anything else, so callers can go on to swallow only recoverable throwables.
     */
    public static void throwIfFatal(Throwable th) {
        if (!(th instanceof VirtualMachineError)) {
            if (!(th instanceof ThreadDeath)) {
                if (th instanceof LinkageError) {
                    throw (LinkageError) th;
                }
                return;
            }
            throw (ThreadDeath) th;
        }
        throw (VirtualMachineError) th;
    }

    public static final long nextLongInRange(LongRange longRange) {
        Random random = Random.Default;
        // The range is inclusive, but nextLong(from, until) excludes until, hence end + 1. When
        // end is Long.MAX_VALUE that sum would overflow, so the draw is shifted down by one and
        // the result shifted back. For [MIN+1, MAX] it draws from [MIN, MAX) and adds 1, and only
        // the full [MIN, MAX] range uses the unbounded nextLong().
        if (!longRange.isEmpty()) {
            long end = longRange.getLast();
            if (end < Long.MAX_VALUE) {
                return random.nextLong(longRange.getFirst(), end + 1);
            }
            long start = longRange.getFirst();
            if (start > Long.MIN_VALUE) {
                return random.nextLong(start - 1, end) + 1;
            }
            return random.nextLong();
        }
        throw new IllegalArgumentException("Cannot get random in empty range: " + longRange);
    }

    // Masks all but the last quarter of a non-blank value.
    public static final String maskValue(String str) {
        // Null and empty input come back unchanged.
        if (str == null || str.length() <= 0) {
            return str;
        }
        // The loop trims characters with code 32 (space) or lower from both ends; a string made
        // only of such characters comes back unmasked.
        int start = 0;
        int end = str.length() - 1;
        boolean startFound = false;
        while (start <= end) {
            boolean isWhitespace = compareInts(str.charAt(!startFound ? start : end), 32) <= 0;
            if (!startFound) {
                if (!isWhitespace) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!isWhitespace) {
                    break;
                }
                end--;
            }
        }
        if (str.subSequence(start, end + 1).toString().length() <= 0) {
            return str;
        }
        int length = str.length();
        // The kept tail starts at floor(length * 0.75) of the untrimmed length. A 12-character
        // value keeps index 9 onward, so its last 3 characters follow "****". Values of 4 or fewer
        // characters show only "****".
        return length <= 4 ? "****" : TextUtils2.builderOf("****").append(str.substring((int) (length * 0.75f), length)).toString();
    }

    public static int compareInts(int i, int i2) {
        if (i < i2) {
            return -1;
        }
        return i == i2 ? 0 : 1;
    }

    public static boolean areEqual(Object obj, Object obj2) {
        return obj == null ? obj2 == null : obj.equals(obj2);
    }

    /**
     * Inputs under 500 characters go straight to BigDecimal. Longer ones use the chunked parser
     * with chunks of length/10 characters, so 1,200 characters give chunks of at most 120.
     */
    public static BigDecimal parseBigDecimal(String str) {
        char[] charArray = str.toCharArray();
        int length = charArray.length;
        try {
            if (length < 500) {
                return new BigDecimal(charArray, 0, length);
            }
            return parseBigDecimalChars(charArray, length, length / 10);
        } catch (ArithmeticException e) {
            // Both failure types are rewrapped into one NumberFormatException format; the
            // ArithmeticException arm catches setScale failures from the chunked path.
            String message = e.getMessage();
            if (message == null) {
                message = "Not a valid number representation";
            }
            // The error echoes at most the first 1,000 characters, so huge inputs do not produce
            // huge messages.
            String shownValue = length <= 1000 ? new String(charArray, 0, length) : new StringBuilder().append(new String(Arrays.copyOfRange(charArray, 0, 1000))).append("(truncated, full length is ").append(charArray.length).append(" chars)").toString();
            throw new NumberFormatException("Value \"" + shownValue + "\" can not be represented as `java.math.BigDecimal`, reason: " + message);
        } catch (NumberFormatException e2) {
            String message2 = e2.getMessage();
            if (message2 == null) {
                message2 = "Not a valid number representation";
            }
            String shownValue2 = length <= 1000 ? new String(charArray, 0, length) : new StringBuilder().append(new String(Arrays.copyOfRange(charArray, 0, 1000))).append("(truncated, full length is ").append(charArray.length).append(" chars)").toString();
            throw new NumberFormatException("Value \"" + shownValue2 + "\" can not be represented as `java.math.BigDecimal`, reason: " + message2);
        }
    }

    /**
     * A single pass records the sign, the decimal point and the exponent marker. It counts the
     * scale as the number of characters after the point and before any exponent. Other characters
     * are not checked here; the BigDecimal constructor in the recursive parse rejects non-digits.
     */
    public static BigDecimal parseBigDecimalChars(char[] chars, int length, int splitLength) {
        int end = length;
        int scale = 0;
        boolean hasSign = false;
        boolean hasExponentSign = false;
        int digitsStart = 0;
        boolean negative = false;
        int exponentIndex = -1;
        int pointIndex = -1;
        for (int index = 0; index < end; index++) {
            char c = chars[index];
            if (c != '+') {
                if (c == 'E' || c == 'e') {
                    if (exponentIndex >= 0) {
                        throw new NumberFormatException("Multiple exponent markers");
                    }
                    exponentIndex = index;
                    continue;
                }
                if (c != '-') {
                    if (c != '.') {
                        if (pointIndex >= 0 && exponentIndex == -1) {
                            scale++;
                        }
                        continue;
                    }
                    if (pointIndex >= 0) {
                        throw new NumberFormatException("Multiple decimal points");
                    }
                    pointIndex = index;
                    continue;
                }
                // A '-' before the exponent marker is the number's sign and moves digitsStart past
                // it; a second sign before the marker throws.
                if (exponentIndex < 0) {
                    if (hasSign) {
                        throw new NumberFormatException("Multiple signs in number");
                    }
                    digitsStart = index + 1;
                    hasSign = true;
                    negative = true;
                    continue;
                }
                if (hasExponentSign) {
                    throw new NumberFormatException("Multiple signs in exponent");
                }
            } else {
                if (exponentIndex < 0) {
                    if (hasSign) {
                        throw new NumberFormatException("Multiple signs in number");
                    }
                    digitsStart = index + 1;
                    hasSign = true;
                    continue;
                }
                if (hasExponentSign) {
                    throw new NumberFormatException("Multiple signs in exponent");
                }
            }
            // Reached only for a sign after the exponent marker; the sign stays in the exponent
            // text for Integer.parseInt.
            hasExponentSign = true;
        }
        int exponent;
        // For "12.5E3" the scale is 1 and the exponent 3, so the adjusted scale is 1 - 3 = -2. The
        // check is done in long so it cannot overflow. Moving end to the marker then drops the
        // exponent digits from the mantissa.
        if (exponentIndex >= 0) {
            exponent = Integer.parseInt(new String(chars, exponentIndex + 1, end - exponentIndex - 1));
            long exponentValue = exponent;
            long adjustedScale = scale - exponentValue;
            if (adjustedScale > 2147483647L || adjustedScale < -2147483648L) {
                throw new NumberFormatException("Scale out of range: " + adjustedScale + " while adjusting scale " + scale + " to exponent " + exponentValue);
            }
            scale = (int) adjustedScale;
            end = exponentIndex;
        } else {
            exponent = 0;
        }
        BigDecimal result;
        if (pointIndex >= 0) {
            // The integer and fraction digits are parsed apart, and the fraction's shift is
            // reduced by its length. For "12.5E3" this gives 12 moved right 3 (12000) plus 5 moved
            // right 2 (500), which is 12500.
            BigDecimal integerPart = parseBigDecimalRecursive(chars, digitsStart, pointIndex - digitsStart, exponent, splitLength);
            int fractionLength = end - pointIndex - 1;
            result = integerPart.add(parseBigDecimalRecursive(chars, pointIndex + 1, fractionLength, exponent - fractionLength, splitLength));
        } else {
            result = parseBigDecimalRecursive(chars, digitsStart, end - digitsStart, exponent, splitLength);
        }
        // setScale without a rounding mode throws ArithmeticException if digits would be lost.
        // Here it only restates the value, as in 12500 becoming 1.25E+4 at scale -2.
        if (scale != 0) {
            result = result.setScale(scale);
        }
        return negative ? result.negate() : result;
    }

    // Splits long digit runs in half so each BigDecimal is built from at most splitLength chars.
    public static BigDecimal parseBigDecimalRecursive(char[] chars, int offset, int count, int shift, int splitLength) {
        // The high half is shifted right by the low half's length plus the incoming shift. With
        // splitLength 4, "123456" becomes 123 shifted 3 (123000) plus 456, and each part recurses
        // until it is at most 4 characters.
        if (count > splitLength) {
            int half = count / 2;
            return parseBigDecimalRecursive(chars, offset, half, shift + count - half, splitLength).add(parseBigDecimalRecursive(chars, offset + half, count - half, shift, splitLength));
        }
        // An empty run, as for the integer part of ".5" or the fraction of "5.", contributes zero.
        return count == 0 ? BigDecimal.ZERO : new BigDecimal(chars, offset, count).movePointRight(shift);
    }

    /**
     * Gives the index of the highest set bit: 8 gives 3, 1 gives 0, and 0 gives -1 because
     * numberOfLeadingZeros(0) is 32.
     */
    public static final int floorLog2(int i) {
        return 31 - Integer.numberOfLeadingZeros(i);
    }

    public static final String emptyRangeMessage(Object obj, Object obj2) {
        checkParameterIsNotNull(obj, "from");
        checkParameterIsNotNull(obj2, "until");
        return "Random range is empty: [" + obj + ", " + obj2 + ").";
    }

    /**
     * Log lines print the text "null" instead of receiving a null.
     */
    public static final String maskValueOrNullString(String str) {
        String masked = maskValue(str);
        return masked == null ? "null" : masked;
    }

    // The Kotlin runtime's names of the checks above, as the network calls write them.
    public static void checkNotNullExpressionValue(Object obj, String str) {
        checkNotNullValue(obj, str);
    }

    public static void checkNotNullParameter(Object obj, String str) {
        checkParameterIsNotNull(obj, str);
    }

    public static void checkExpressionValueIsNotNull(Object obj, String str) {
        checkNotNullValue(obj, str);
    }

    public static void throwUninitializedPropertyAccessException(String str) {
        throwUninitializedProperty(str);
    }

    public static final String formatForLog(String str) {
        return maskValueOrNullString(str);
    }

    @Override
    public boolean isEnabled(ConditionParam param) {
        return false;
    }
}
