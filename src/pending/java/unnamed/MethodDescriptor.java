/*
 * Holds the descriptive data of one method: a Class, a KeyDescriptor, a name, a description, an
 * int of flags and two KeyInfo arrays, all stored exactly as passed.
 */
package unnamed;

public final class MethodDescriptor {
	public final Class<?> primitiveClass;
	public final KeyDescriptor keyDescriptor;
	public final String name;
	public final String description;
	/**
	 * flags is the only non-final field, so it can change after construction.
	 */
	public int flags;
	public final KeyInfo[] keys;
	public final KeyInfo[] extraKeys;

	public MethodDescriptor(Class<?> primitiveClass, KeyDescriptor keyDescriptor, String name, String description, int flags, KeyInfo[] keys, KeyInfo[] extraKeys) {
		this.primitiveClass = primitiveClass;
		this.keyDescriptor = keyDescriptor;
		this.name = name;
		this.description = description;
		this.flags = flags;
		this.keys = keys;
		this.extraKeys = extraKeys;
	}
}
