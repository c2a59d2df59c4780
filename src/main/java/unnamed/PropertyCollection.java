/*
 * Wraps a map keyed by Jackson MemberKey and iterates over its AnnotatedMethod values in the map's
 * own order.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.fasterxml.jackson.databind.introspect.MemberKey;

public final class PropertyCollection implements Iterable<AnnotatedMethod> {
	public Map<MemberKey, AnnotatedMethod> properties;

	public PropertyCollection() {
	}

	public PropertyCollection(Map<MemberKey, AnnotatedMethod> properties) {
		this.properties = properties;
	}

	public final Iterator<AnnotatedMethod> iterator() {
		Iterator<AnnotatedMethod> result;
		// The no-argument constructor leaves properties null. This check turns that case into an
		// empty iterator instead of a NullPointerException.
		if (this.properties != null) {
			result = this.properties.values().iterator();
		} else {
			result = Collections.emptyIterator();
		}

		return result;
	}
}
