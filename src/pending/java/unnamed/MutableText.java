/*
 * Mutable message wrapping one String that serves as its text, its format and its character
 * sequence. It carries no parameters and no cause. After clear sets text to null, length reports 0
 * and formatText returns "null", while charAt and subSequence throw NullPointerException.
 */
package unnamed;

public final class MutableText implements SerializableMessage, MessageFormattable, CharSequence, MessageWithThrowable {
    private static final long serialVersionUID = -9199974506498249809L;
    public String text;

    @Override
    public final void appendTo(StringBuilder sb) {
        sb.append((CharSequence) this.text);
    }

    @Override
    public final char charAt(int index) {
        return this.text.charAt(index);
    }

    @Override
    public final void clear() {
        this.text = null;
    }

    @Override
    public final String getFormat() {
        String str = this.text;
        // instanceof is false for null, so a cleared message returns null here.
        if (str instanceof String) {
            return str;
        }
        return null;
    }

    @Override
    public final Throwable getCause() {
        return null;
    }

    @Override
    public final Object[] getParameters() {
        return MessageParams.EMPTY;
    }

    @Override
    public final String formatText() {
        return String.valueOf(this.text);
    }

    @Override
    public final int length() {
        String str = this.text;
        if (str == null) {
            return 0;
        }
        return str.length();
    }

    @Override
    public final CharSequence subSequence(int i, int i2) {
        return this.text.subSequence(i, i2);
    }
}
