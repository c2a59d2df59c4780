package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class Hex {
    public final byte[] HEX_DIGITS = new byte[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};
    /**
     * Indexed by char value. Entries stay -1 unless they correspond to a digit, so a lookup yields
     * either 0 to 15 or -1.
     */
    public final byte[] DECODE_TABLE = new byte[128];

    public Hex() {
        for (int i = 0; i < this.DECODE_TABLE.length; ++i) {
            this.DECODE_TABLE[i] = -1;
        }
        for (int i = 0; i < this.HEX_DIGITS.length; ++i) {
            this.DECODE_TABLE[this.HEX_DIGITS[i]] = (byte)i;
        }
        // Entries 65 to 70 copy the values of entries 97 to 102, so those inputs decode alike.
        this.DECODE_TABLE[65] = this.DECODE_TABLE[97];
        this.DECODE_TABLE[66] = this.DECODE_TABLE[98];
        this.DECODE_TABLE[67] = this.DECODE_TABLE[99];
        this.DECODE_TABLE[68] = this.DECODE_TABLE[100];
        this.DECODE_TABLE[69] = this.DECODE_TABLE[101];
        this.DECODE_TABLE[70] = this.DECODE_TABLE[102];
    }

    public static boolean isWhitespace(char c) {
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }

    public final int decode(String input, OutputStream out) throws IOException {
        int i = 0;
        int outLen = 0;
        int count = 0;
        byte[] end = new byte[36];
        // Trailing whitespace is dropped first, so a final pair is not split by a newline at the
        // end.
        int outputChars = input.length();
        while (outputChars > 0 && Hex.isWhitespace(input.charAt(outputChars - 1))) {
            --outputChars;
        }
        while (i < outputChars) {
            // Whitespace may appear before and inside each pair. For example "a F" decodes like
            // "aF", giving 0xAF (175).
            while (i < outputChars && Hex.isWhitespace(input.charAt(i))) {
                ++i;
            }
            byte b1 = this.DECODE_TABLE[input.charAt(i++)];
            while (i < outputChars && Hex.isWhitespace(input.charAt(i))) {
                ++i;
            }
            byte b2 = this.DECODE_TABLE[input.charAt(i++)];
            // Either lookup being -1 makes the OR negative, so one test rejects both.
            if ((b1 | b2) < 0) {
                throw new IOException("invalid characters encountered in Hex string");
            }
            end[outLen++] = (byte) (b1 << 4 | b2);
            // Output is flushed in 36-byte blocks rather than byte by byte.
            if (outLen == end.length) {
                out.write(end);
                outLen = 0;
            }
            count++;
        }
        if (outLen > 0) {
            out.write(end, 0, outLen);
        }
        // Returns the number of decoded bytes, which is half the count of hex digits read.
        return count;
    }
}
