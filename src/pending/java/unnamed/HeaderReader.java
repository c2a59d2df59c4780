/*
 * Reads header lines until an empty line, splitting each into a name and a trimmed value, and
 * returns them as Headers; headerLimit caps the total length read.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class HeaderReader {
	/**
	 * Starts at 262144 and loses each line's length, so it caps all lines together rather than
	 * each one.
	 */
	public long headerLimit;
	public final BufferedSource source;

	public final Headers readHeaders() throws IOException {
		ArrayList<String> namesAndValues = new ArrayList<>(20);

		while (true) {
			String line = source.readUtf8(headerLimit);

			this.headerLimit -= (long) line.length();
			if (line.length() == 0) {
				return new Headers(namesAndValues.toArray(new String[0]));
			}

			int colon = StringHelper.indexOf(line, ':', 1, false, 4);
			// For "X-A: b" the name is X-A and the value is b; without a colon, the line goes
			// under an empty name, minus one leading colon.
			if (colon != -1) {
				String name = line.substring(0, colon);
				++colon;
				line = line.substring(colon);
				namesAndValues.add(name);
			} else {
				if (line.charAt(0) == ':') {
					line = line.substring(1);
				}

				namesAndValues.add("");
			}

			namesAndValues.add(StringHelper.trim(line).toString());
		}
	}

	public HeaderReader(BufferedSource source) {
		this.source = source;
		this.headerLimit= 262144L;
	}
}
