package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CopyingThreadLocal extends InheritableThreadLocal {
	public final boolean enabled;

	// Child threads get a read-only copy of the parent's map.
	@Override
	public final Object childValue(Object map) {
		// A null parent map gives the child null. Because the map is copied, later parent changes
		// never reach the child.
		return map != null && enabled ? Collections.unmodifiableMap(new HashMap((Map) map)) : null;
	}

	public CopyingThreadLocal() {
		enabled = true;
	}
}
