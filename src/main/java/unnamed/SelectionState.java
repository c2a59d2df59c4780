/*
 * Value object holding an enabled flag and an arbitrary value, with start and end fixed at -1.
 * Serialization writes and reads nothing, and readResolve swaps any deserialized instance for
 * EMPTY, so neither the flag nor the value survives a round trip. equals compares File, URL and
 * URI values with equals and any other value by identity. clampRange is a standalone helper that
 * trims an offset and count pair to a length.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URI;
import java.net.URL;
import java.util.Objects;

public final class SelectionState implements Serializable {
   private static final long serialVersionUID = 1L;
   public static final SelectionState EMPTY = new SelectionState(false, (Object)null);
   public final boolean enabled;
   /**
    * Transient, and also skipped by the empty writeObject.
    */
   public final transient Object value;
   public final int start = -1;
   public final int end = -1;

   private void readObject(ObjectInputStream stream) throws IOException {
   }

   private void writeObject(ObjectOutputStream stream) throws IOException {
   }

   /**
    * Clamps range[0] into 0..length and range[1] into 0..length-offset, in place. For example,
    * {-2, 50} with length 10 becomes {0, 10}, and {8, 5} becomes {8, 2}.
    */
   public final void clampRange(int[] range, int length) {
      int offset = range[0];
      if (offset < 0) {
         offset = 0;
      } else if (offset >= length) {
         offset = length;
      }

      range[0] = offset;
      int count = range[1];
      int remaining = length - offset;
      if (count < 0 || count > remaining) {
         range[1] = remaining;
      }

   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (other == this) {
         return true;
      } else if (other == null) {
         return false;
      } else if (!(other instanceof SelectionState)) {
         return false;
      } else {
         SelectionState state = (SelectionState)other;
         // enabled is not compared, so two states that differ only in that flag are equal.
         if (this.start == state.start && this.end == state.end) {
            Object otherValue = state.value;
            Object thisValue = this.value;
            if (thisValue == null) {
               if (otherValue != null) {
                  result = false;
               }

               return result;
            } else if (otherValue == null) {
               return false;
            } else if (!(thisValue instanceof File) && !(thisValue instanceof URL) && !(thisValue instanceof URI)) {
               if (thisValue != otherValue) {
                  result = false;
               }

               return result;
            } else {
               return thisValue.equals(otherValue);
            }
         } else {
            return false;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Uses only value, consistent with equals, which also ignores enabled.
      return Objects.hashCode(this.value);
   }

   public Object readResolve() {
      return EMPTY;
   }

   public SelectionState(boolean enabled, Object value) {
      this.enabled = enabled;
      this.value = value;
   }
}
