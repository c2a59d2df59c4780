/*
 * Pairs a byte-array transform with a check of a source array against a result array.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface BytesTransform {
  byte[] transform(byte[] src) throws GeneralSecurityException;

  void check(byte[] src, byte[] dst) throws GeneralSecurityException;
}
