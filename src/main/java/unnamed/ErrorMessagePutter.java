/*
 * Result consumer that stores its error id, as a decimal string, under "errmsg" in the
 * LinkedHashMap it is given.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ErrorMessagePutter implements ResultConsumer {
	public ErrorMessagePutter(int errorID) {
		this.errorID = errorID;
	}

	@Override
	public final void accept(Object t) {
		final int value = this.errorID;
		Map map = (LinkedHashMap) t;
		map.put("errmsg", String.valueOf(value));
	}

	public final int errorID;
}
