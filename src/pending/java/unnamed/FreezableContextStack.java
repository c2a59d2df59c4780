/*
 * String collection of context entries with a freeze switch. Every mutator calls checkNotFrozen
 * first, while reads, iteration, equality and formatting go straight to the backing ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class FreezableContextStack implements ValueAdapterMarker, MessageFormattable {

  private static final long serialVersionUID = 50505011L;

  public final ArrayList<String> entries = new ArrayList<>();
  /**
   * Public and never set inside this class; once true, mutators throw
   * UnsupportedOperationException.
   */
  public boolean frozen;

  public FreezableContextStack() {
  }

  /**
   * Copies the entries but not the frozen flag, so the copy starts mutable.
   */
  public FreezableContextStack(final FreezableContextStack toCopy) {
    entries.addAll(toCopy.entries);
  }

  @Override
  public List<String> getEntries() {
    // Returns the backing list itself, not a copy.
    return entries;
  }

  @Override
  public void appendTo(final StringBuilder builder) {
    // Produces the same text as toString: entries a and b give [a, b], and an empty stack gives
    // [].
    builder.append('[');
    for (int i = 0; i < entries.size(); i++) {
      if (i > 0) {
        builder.append(',').append(' ');
      }
      builder.append(entries.get(i));
    }
    builder.append(']');
  }

  @Override
  public boolean add(final String e) {
    // Checks before touching the list, so a frozen stack is left unchanged when the call throws.
    checkNotFrozen();
    return entries.add(e);
  }

  @Override
  public boolean addAll(final Collection<? extends String> c) {
    checkNotFrozen();
    return entries.addAll(c);
  }

  public void checkNotFrozen() {
    if (frozen) {
      throw new UnsupportedOperationException("context stack has been frozen");
    }
  }

  @Override
  public void clear() {
    checkNotFrozen();
    entries.clear();
  }

  @Override
  public boolean contains(final Object o) {
    return entries.contains(o);
  }

  @Override
  public boolean containsAll(final Collection<?> c) {
    return entries.containsAll(c);
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Equality is by entries against any ValueAdapterMarker, so a different implementation holding
    // the same list compares equal.
    if (!(obj instanceof ValueAdapterMarker)) {
      return false;
    }
    final List<String> other = ((ValueAdapterMarker) obj).getEntries();
    return Objects.equals(entries, other);
  }

  @Override
  public int hashCode() {
    // An empty stack hashes to 32, since an empty list's hash is 1.
    return 31 + Objects.hashCode(entries);
  }

  @Override
  public boolean isEmpty() {
    return entries.isEmpty();
  }

  @Override
  public Iterator<String> iterator() {
    return entries.iterator();
  }

  @Override
  public boolean remove(final Object o) {
    checkNotFrozen();
    return entries.remove(o);
  }

  @Override
  public boolean removeAll(final Collection<?> c) {
    checkNotFrozen();
    return entries.removeAll(c);
  }

  @Override
  public boolean retainAll(final Collection<?> c) {
    checkNotFrozen();
    return entries.retainAll(c);
  }

  @Override
  public int size() {
    return entries.size();
  }

  @Override
  public Object[] toArray() {
    return entries.toArray();
  }

  @Override
  public <T> T[] toArray(final T[] a) {
    return entries.toArray(a);
  }

  @Override
  public String toString() {
    return String.valueOf(entries);
  }
}
