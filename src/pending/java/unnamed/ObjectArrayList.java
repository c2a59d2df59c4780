/*
 * A growable list backed by an array it was given, tracking the logical size separately from the
 * array length. Each mutator first passes checkMutable, and structural changes and set increment
 * modCount.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList<E> extends AbstractListBase<E> implements RandomAccess {

  /**
   * Shared empty instance, made immutable in the static block so mutators on it fail in
   * checkMutable.
   */
  public static final ObjectArrayList<Object> EMPTY = new ObjectArrayList<>(new Object[0], 0);

  static {
    EMPTY.isMutable = false;
  }

  public E[] elements;
  public int size;

  /**
   * The array is used as given, not copied; size must not exceed its length, and slots past size
   * are ignored.
   */
  public ObjectArrayList(E[] elements, int size) {
    this.elements = elements;
    this.size = size;
  }

  @Override
  public boolean add(E element) {
    checkMutable();
    if (size == elements.length) {
      // Growth example: size 4 becomes 7 and size 0 becomes 1, so a zero-length array can still
      // grow.
      int newLength = size * 3 / 2 + 1;
      this.elements = Arrays.copyOf(elements, newLength);
    }
    elements[size] = element;
    size++;
    modCount++;
    return true;
  }

  @Override
  public void add(int index, E element) {
    checkMutable();
    // index equal to size is allowed and appends.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }

    // With spare capacity the tail shifts right by one in place.
    if (size < elements.length) {
      // Shift everything over to make room
      System.arraycopy(elements, index, elements, index + 1, size - index);
    } else {
      // Resize to 1.5x the size
      int length = size * 3 / 2 + 1;
      // The new array is allocated as Object[], and the two copies leave the slot at index free.
      @SuppressWarnings("unchecked")
      E[] newElements = (E[]) new Object[length];

      // Copy the elements on the left side of the index
      System.arraycopy(elements, 0, newElements, 0, index);

      // Copy the elements on the right side of the index
      System.arraycopy(elements, index, newElements, index + 1, size - index);
      this.elements = newElements;
    }

    elements[index] = element;
    size++;
    modCount++;
  }

  @Override
  public E get(int index) {
    checkIndex(index);
    return elements[index];
  }

  @Override
  public ProtoInternal.MutableProtoList mutableCopyWithCapacity(int capacity) {
    // A capacity below size would drop elements and is rejected; a larger one pads the copied
    // array with nulls.
    if (capacity < size) {
      throw new IllegalArgumentException();
    }
    E[] newElements = Arrays.copyOf(elements, capacity);
    return new ObjectArrayList<>(newElements, size);
  }


  @Override
  public E remove(int index) {
    checkMutable();
    checkIndex(index);
    E value = elements[index];
    // Removing the last element needs no shift.
    if (index < size - 1) {
      System.arraycopy(elements, index + 1, elements, index, size - index - 1);
    }
    size--;
    modCount++;
    return value;
  }

  @Override
  public E set(int index, E element) {
    checkMutable();
    checkIndex(index);
    E toReturn = elements[index];
    elements[index] = element;
    modCount++;
    return toReturn;
  }

  @Override
  public int size() {
    return size;
  }

  /**
   * Valid indices are 0 through size - 1, not the array length.
   */
  public void checkIndex(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }
  }

  public String outOfBoundsMessage(int index) {
    return StringOutline.builder("Index:", index, ", Size:").append(size).toString();
  }
}
