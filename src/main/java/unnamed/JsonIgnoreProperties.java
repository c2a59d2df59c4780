/*
 * Runtime annotation listing properties to ignore when mapping objects, plus a serializable Value
 * holding the resolved settings. Value.of and readResolve both reuse the shared DEFAULT when the
 * settings match it. The two getters choose the ignored set per direction: allowSetters empties it
 * for deserialization, and allowGetters empties it for serialization.
 */
package unnamed;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Collections;
import java.util.Set;

@Target({ ElementType.ANNOTATION_TYPE, ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonIgnoreProperties {
	/** 忽略未知属性*/
	boolean ignoreUnknown() default false;
	/** 忽略属性*/
	String[] value() default {};
	/** 允许 getter*/
	boolean allowGetters() default false;
	boolean allowSetters() default false;

	/**
	 * Resolved ignoral settings of {@link JsonIgnoreProperties}.
	 */
	public static final class Value implements Serializable
{
		private static final long serialVersionUID = 1L;
		/**
		 * DEFAULT has no ignored names, all three flags false and merge true. isDefault compares
		 * against exactly these values.
		 */
		public static final Value DEFAULT = new Value(Collections.<String>emptySet(),
				false, false, false, true);
		public final Set<String> ignoredProperties;
		public final boolean ignoreUnknown;
		public final boolean allowGetters;
		public final boolean allowSetters;
		public final boolean merge;
	
		public Value(Set<String> ignored,
				boolean ignoreUnknown, boolean allowGetters, boolean allowSetters, boolean merge)
		{
			// A null set is stored as an empty set, so ignoredProperties is never null and isEqual
			// and hashCode can use it directly.
			ignoredProperties = (ignored == null) ? Collections.<String>emptySet() : ignored;
			this.ignoreUnknown = ignoreUnknown;
			this.allowGetters = allowGetters;
			this.allowSetters = allowSetters;
			this.merge = merge;
		}
	
		/**
		 * A null or empty ignored set both count as default. For example, (null, false, false,
		 * false, true) is default, but (empty, false, false, false, false) is not, because merge
		 * differs.
		 */
		public static boolean isDefault(Set<String> ignored,
				boolean ignoreUnknown, boolean allowGetters, boolean allowSetters, boolean mergeable) {
			return (ignoreUnknown == DEFAULT.ignoreUnknown)
					&& (allowGetters == DEFAULT.allowGetters)
					&& (allowSetters == DEFAULT.allowSetters)
					&& (mergeable == DEFAULT.merge)
					&& ((ignored == null) || (ignored.size() == 0));
		}
		public static boolean isEqual(Value first, Value second) {
			return first.ignoreUnknown == second.ignoreUnknown
					&& first.merge == second.merge
					&& first.allowGetters == second.allowGetters
					&& first.allowSetters == second.allowSetters
					&& first.ignoredProperties.equals(second.ignoredProperties);
		}
	
		public static Value of(Set<String> ignored,
				boolean ignoreUnknown, boolean allowGetters, boolean allowSetters, boolean mergeable)
		{
			if (isDefault(ignored, ignoreUnknown, allowGetters, allowSetters, mergeable)) {
				return DEFAULT;
			}
			return new Value(ignored, ignoreUnknown, allowGetters, allowSetters, mergeable);
		}
	
		/**
		 * Example: ignored {"id"} with allowSetters true and allowGetters false gives an empty set
		 * here, while getIgnoredForSerialization gives {"id"}.
		 */
		public final Set<String> getIgnoredForDeserialization() {
			return allowSetters ? Collections.<String> emptySet() : ignoredProperties;
		}
	
		public final Set<String> getIgnoredForSerialization() {
			return allowGetters ? Collections.<String> emptySet() : ignoredProperties;
		}
	
		@Override
		public final boolean equals(Object o) {
			if (o == this)
				return true;
			if (o == null)
				return false;
			if (o.getClass() != Value.class)
				return false;
			return isEqual(this, (Value) o);
		}
	
		@Override
		public final int hashCode() {
			// Adds the set size to fixed per-flag terms, so DEFAULT hashes to 0 - 3 - 7 - 11 + 11
			// = -10. Sets of equal size with different names share a hash, which still keeps equal
			// values hashing alike.
			return ignoredProperties.size()
					+ (ignoreUnknown ? 1 : -3)
					+ (allowGetters ? 3 : -7)
					+ (allowSetters ? 7 : -11)
					+ (merge ? 11 : -13);
		}
	
		/**
		 * Java serialization calls this after reading, so a stream holding default settings yields
		 * the shared DEFAULT rather than a new copy.
		 */
		public Object readResolve() {
			return isDefault(ignoredProperties,
					ignoreUnknown, allowGetters, allowSetters, merge) ? DEFAULT : this;
		}
	
		@Override
		public final String toString() {
			return String.format(
					"JsonIgnoreProperties.Value(ignored=%s,ignoreUnknown=%s,allowGetters=%s,allowSetters=%s,merge=%s)",
					ignoredProperties, ignoreUnknown, allowGetters, allowSetters, merge);
		}
	}
}
