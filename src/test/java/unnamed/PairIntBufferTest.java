/*
 * Checks that PairIntBuffer.addPair appends its three ints to data in call order, with size
 * counting the stored ints, so three calls leave nine values.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.Test;

public class PairIntBufferTest {
    @Test
    public void addPairKeepsBothValues() {
        PairIntBuffer buffer = new PairIntBuffer();
        buffer.addPair(7, 1, 2);
        buffer.addPair(8, 2, 1);
        buffer.addPair(9, 4, 5);
        assertArrayEquals(new int[] {7, 1, 2, 8, 2, 1, 9, 4, 5}, Arrays.copyOf(buffer.data, buffer.size));
    }
}
