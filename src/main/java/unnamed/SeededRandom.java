/*
 * Holds a 624-word int state with five lookup tables of wrapped neighbour offsets, filled once in
 * the constructor. The state is seeded from an int array, or from the clock when none is given.
 */
package unnamed;

public abstract class SeededRandom extends SerializableBase {

    private static final long serialVersionUID = -817701723016583596L;
    public final int[] mt = new int[624];
    public final int[] previousIndex = new int[624];
    public final int[] previousIndex2 = new int[624];
    public final int[] index70 = new int[624];
    public final int[] index179 = new int[624];
    public final int[] index449 = new int[624];

    public final void seedFromArray(int[] seed) {
        if (seed == null) {
            // The clock plus the identity hash is split into its high and low 32 bits to form a
            // two-word seed.
            long timestamp = System.currentTimeMillis() + (long)System.identityHashCode(this);
            seedFromArray(new int[] {
                (int)(timestamp >>> 32),
                (int)(timestamp & 0xFFFFFFFFL)
            });
            return;
        } else {
            int[] mt1 = mt;
            int i = seed.length;
            if(i > mt1.length) {
                i = mt1.length;
            }


            System.arraycopy(seed, 0, mt1, 0, i);
            if(seed.length < mt.length) {
                int j = seed.length;
                for(; j < mt.length; ++j) {
                    long mti = mt[j - seed.length];
                    // For a two-word seed, mt[2] is derived from mt[0]: 3 + 1812433253 * (mt[0] ^
                    // (mt[0] >> 30)), cut to 32 bits.
                    mt[j] = (int)(j + 1812433253L * (mti ^ (mti >> 30)) & 0xFFFFFFFFL);
                }
            }
        }
    }

    public SeededRandom() {
        for(int i = 0; i < 624; ++i) {
            // For i = 0 the tables hold 623, 622, 70, 179 and 449, wrapping modulo 624.
            previousIndex[i] = (624 + i - 1) % 624;
            previousIndex2[i] = (624 + i - 2) % 624;
            index70[i] = (i + 70) % 624;
            index179[i] = (i + 179) % 624;
            index449[i] = (i + 449) % 624;
        }
        seedFromArray(null);
    }
}
