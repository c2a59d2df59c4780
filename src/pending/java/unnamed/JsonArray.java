/*
 * Implements List by forwarding each operation to one backing list, except that set grows the list
 * instead of failing on an out-of-range index. Deserialization first tries a
 * SecureObjectStreams.Factory wrapper and falls back to the plain stream, warning about element
 * classes that ClassResolver cannot find. The element type and tag are transient and come back
 * null.
 */
package unnamed;

import java.io.IOException;
import java.io.NotActiveException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class JsonArray extends TypeUtils implements List<Object>, Cloneable, RandomAccess, Serializable {
	private static final long serialVersionUID = 1L;

	public transient Type elementType;
	/**
	 * Every List method reads and writes this list, so equals, hashCode and iteration follow it
	 * exactly.
	 */
	public final List<Object> delegate;
	public transient Object tag;

	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		SecureObjectStreams.Factory.init();
		if (SecureObjectStreams.Factory.instance != null && !SecureObjectStreams.Factory.disabled) {

			// A successful read through the wrapper returns early and skips the class check below;
			// a NotActiveException sends the read to the plain stream instead.
			@SuppressWarnings("resource")
			ObjectInputStream stream1 = new SecureObjectStreams.Factory(stream);
			try {
				stream1.defaultReadObject();

				return;
			} catch (NotActiveException notActiveException) {
				// fall back to the plain stream below
			}
		}

		stream.defaultReadObject();

		// Null elements are skipped, and an unresolvable class is only reported, so the read still
		// completes.
		for (Object o : delegate) {
			if (o == null)
				continue;

			String name = o.getClass().getName();
			if (ClassResolver.findClass(name) == null)
				TypeWarnings.INSTANCE.warn(name);
		}
	}

	@Override
	public final void add(int index, Object element) {
		delegate.add(index, element);
	}

	@Override
	public final boolean add(Object element) {
		return delegate.add(element);
	}

	@Override
	public final boolean addAll(Collection<? extends Object> collection) {
		return delegate.addAll(collection);
	}

	@Override
	public final boolean addAll(int index, Collection<? extends Object> collection) {
		return delegate.addAll(index, collection);
	}

	@Override
	public final void clear() {
		delegate.clear();
	}

	@Override
	public final Object clone() {
		// A shallow copy: a new ArrayList holds the same element references, and elementType and
		// tag are left null.
		return new JsonArray(new ArrayList(delegate));
	}

	@Override
	public final boolean contains(Object element) {
		return delegate.contains(element);
	}

	@Override
	public final boolean containsAll(Collection<?> collection) {
		return delegate.containsAll(collection);
	}

	@Override
	public final boolean equals(Object object) {
		// Compares the backing list with the argument, so an ArrayList with the same elements in
		// the same order counts as equal.
		return delegate.equals(object);
	}

	@Override
	public final Object get(int index) {
		return delegate.get(index);
	}

	@Override
	public final int hashCode() {
		return delegate.hashCode();
	}

	@Override
	public final int indexOf(Object element) {
		return delegate.indexOf(element);
	}

	@Override
	public final boolean isEmpty() {
		return delegate.isEmpty();
	}

	@Override
	public final Iterator<Object> iterator() {
		return delegate.iterator();
	}

	@Override
	public final int lastIndexOf(Object element) {
		return delegate.lastIndexOf(element);
	}

	@Override
	public final ListIterator<Object> listIterator() {
		return delegate.listIterator();
	}

	@Override
	public final ListIterator<Object> listIterator(int index) {
		return delegate.listIterator(index);
	}

	@Override
	public final Object remove(int index) {
		return delegate.remove(index);
	}

	@Override
	public final boolean remove(Object object) {
		return delegate.remove(object);
	}

	@Override
	public final boolean removeAll(Collection<?> collection) {
		return delegate.removeAll(collection);
	}

	@Override
	public final boolean retainAll(Collection<?> collection) {
		return delegate.retainAll(collection);
	}

	// An index of -1 appends; an index past the end pads with nulls before appending.
	@Override
	public final Object set(int index, Object element) {
		// With size 2, set(5, x) adds nulls at 2, 3 and 4, appends x at 5 and returns null; set(1,
		// x) replaces the element and returns the old value.
		if (index != -1) {
			if (delegate.size() > index)
				return delegate.set(index, element);
			for (int size = delegate.size(); size < index; ++size) {
				delegate.add(null);
			}
		}
		delegate.add(element);
		return null;
	}

	@Override
	public final int size() {
		return delegate.size();
	}

	@Override
	public final List<Object> subList(int start, int end) {
		// Returns the backing list's view, so edits made through it change this array.
		return delegate.subList(start, end);
	}

	@Override
	public final Object[] toArray() {
		return delegate.toArray();
	}

	@Override
	public final <T> T[] toArray(T[] array) {
		return delegate.toArray(array);
	}

	public JsonArray() {
		delegate = new ArrayList<>();
	}

	public JsonArray(int capacity) {
		delegate = new ArrayList<>(capacity);
	}

	/**
	 * The given list is wrapped, not copied, so changes on either side show on the other.
	 */
	public JsonArray(List<Object> delegate) {
		this.delegate = delegate;
	}
}
