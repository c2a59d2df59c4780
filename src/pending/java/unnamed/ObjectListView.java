/*
 * Presents an ObjectArraySet through the CollectionAdapter contract as a collection whose keys and
 * values are the same elements. Key and value lookups both use indexOf, add stores only the key,
 * and the map-only operations throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Map;

public final class ObjectListView extends CollectionAdapter<Object, Object> {
   public final ObjectArraySet backing;

   public ObjectListView(ObjectArraySet backing) {
      this.backing = backing;
   }

   @Override
   public final Object getKey(int index, int offset) {
      Object[] keys = this.backing.array;
      return keys[index];
   }

   @Override
   public final Map<Object, Object> asMap() {
      throw new UnsupportedOperationException("not a map");
   }

   @Override
   public final int size() {
      return this.backing.count;
   }

   @Override
   public final int keyIndex(Object key) {
      return this.backing.indexOf(key);
   }

   @Override
   public final int valueIndex(Object obj) {
      return this.backing.indexOf(obj);
   }

   @Override
   public final void add(Object key, Object value) {
      this.backing.add(key);
   }

   @Override
   public final void removeAt(int index) {
      this.backing.removeAt(index);
   }

   @Override
   public final Object setValue(int index, Object key) {
      throw new UnsupportedOperationException("not a map");
   }

   @Override
   public final void clear() {
      this.backing.clear();
   }
}
