package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class PropertyCollection implements Iterable<AnnotatedMethod> {
	public Map<MemberSignature, AnnotatedMethod> properties;

	public PropertyCollection() {
	}

	public PropertyCollection(Map<MemberSignature, AnnotatedMethod> properties) {
		this.properties = properties;
	}

	public final Iterator<AnnotatedMethod> iterator() {
		Iterator<AnnotatedMethod> result;
		if (this.properties != null) {
			result = this.properties.values().iterator();
		} else {
			result = Collections.emptyIterator();
		}

		return result;
	}
}
