/*
 * Lazily pins a BinaryRecord and a ByteString derived from it, using double-checked locking on
 * volatile fields so each is set at most once under the instance lock. Equality compares the
 * records when present and the results when both records are absent, and may fill in the other
 * holder's record to decide.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;

public class LazyHolder {
  public volatile ByteString cachedResult;
  public volatile BinaryRecord cachedValue;

  static {
    ExtensionRegistryLite.getEmptyRegistry();
  }

  /**
   * Only the first call stores its argument; later calls ignore it and return the first record. It
   * also sets the result to EMPTY, so getResult reads metadata only when cachedValue is set while
   * cachedResult is still null.
   */
  public final BinaryRecord initValue(BinaryRecord value) {
    if (cachedValue == null) {
      synchronized (this) {
        if (cachedValue == null) {
          try {
            // Nothing here parses; the handler keeps the same fallback state.
            if (false) {
              throw (InvalidProtocolBufferException) null;
            }
            cachedValue = value;
            cachedResult = ByteString.EMPTY;
          } catch (InvalidProtocolBufferException e) {
            cachedValue = value;
            cachedResult = ByteString.EMPTY;
          }
        }
      }
    }
    return cachedValue;
  }

  public final ByteString getResult() {
    if (cachedResult != null) {
      return cachedResult;
    }
    synchronized (this) {
      if (cachedResult != null) {
        return cachedResult;
      }
      if (cachedValue != null) {
        cachedResult = cachedValue.getMetadata();
      } else {
        cachedResult = ByteString.EMPTY;
      }
      return cachedResult;
    }
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof LazyHolder)) {
      return false;
    }

    LazyHolder o = (LazyHolder) other;
    ConfigSource value = this.cachedValue;
    ConfigSource value2 = o.cachedValue;
    if (value == null && value2 == null) {
      return getResult().equals(o.getResult());
    }
    if (value != null && value2 != null) {
      return value.equals(value2);
    }
    if (value != null) {
      return value.equals(
          o.initValue(value.getConfig()));
    } else {
      return initValue(value2.getConfig()).equals(value2);
    }
  }

  @Override
  public int hashCode() {
    return 1;
  }
}
