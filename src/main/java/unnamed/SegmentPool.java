/*
 * Keeps per-bucket free lists of BufferSegments so buffers can be reused, with the current
 * thread's id choosing its bucket. A bucket is locked by swapping in EMPTY_SEGMENT; a thread that
 * finds the sentinel already there skips the pool instead of waiting.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SegmentPool {
  public static final BufferSegment EMPTY_SEGMENT;
  public static final AtomicReference<BufferSegment>[] hashBuckets;
  public static final SegmentPool INSTANCE = new SegmentPool();
  /**
   * A power of two so thread ids can be masked; e.g. 4 processors give highestOneBit(7) = 4
   * buckets.
   */
  public static final int HASH_BUCKET_COUNT =
      Integer.highestOneBit((Runtime.getRuntime().availableProcessors() * 2) - 1);

  static {
    BufferSegment segment = new BufferSegment(new byte[0], 0, 0, false, false);
    EMPTY_SEGMENT = segment;
    AtomicReference<BufferSegment>[] atomicReferenceArr = new AtomicReference[HASH_BUCKET_COUNT];
    for (int i = 0; i < HASH_BUCKET_COUNT; i++) {
      atomicReferenceArr[i] = new AtomicReference<>();
    }
    hashBuckets = atomicReferenceArr;
  }

  public static final BufferSegment take() {
    AtomicReference<BufferSegment> bucketFor = INSTANCE.bucketFor();
    BufferSegment bufferSegment = EMPTY_SEGMENT;
    BufferSegment andSet = bucketFor.getAndSet(bufferSegment);
    if (andSet == bufferSegment) {
      return new BufferSegment();
    }
    if (andSet == null) {
      bucketFor.set(null);
      return new BufferSegment();
    }
    // The taken segment's successor becomes the new head, and the taken segment is unlinked and
    // emptied before being returned.
    bucketFor.set(andSet.next);
    andSet.next = null;
    andSet.limit = 0;
    return andSet;
  }

  public static final void recycle(BufferSegment segment) {
    boolean z = false;
    // Only unlinked segments may be pooled; shared segments are dropped rather than reused.
    if (!(segment.next == null && segment.prev == null)) {
      throw new IllegalArgumentException("Failed requirement.".toString());
    } else if (!segment.shared) {
      AtomicReference<BufferSegment> bucketFor = INSTANCE.bucketFor();
      BufferSegment bufferSegment = EMPTY_SEGMENT;
      BufferSegment andSet = bucketFor.getAndSet(bufferSegment);
      if (andSet == bufferSegment) {
        return;
      }
      if (andSet != null) {
        z = true;
      }
      // The head's limit holds the bytes already pooled in that bucket, so each bucket stops
      // growing at 65536, which is eight 8192-byte segments.
      int i = z ? andSet.limit : 0;
      if (i >= 65536) {
        bucketFor.set(andSet);
        return;
      }
      segment.next = andSet;
      segment.pos = 0;
      segment.limit = i + 8192;
      bucketFor.set(segment);
    }
  }

  public final AtomicReference<BufferSegment> bucketFor() {
    return hashBuckets[(int) (Thread.currentThread().getId() & (HASH_BUCKET_COUNT - 1L))];
  }
}
