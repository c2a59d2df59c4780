/*
 * Growable int array of triples: each addPair call appends its first argument, then the left and
 * right values, and storage grows six ints at a time.
 */
package unnamed;

public final class PairIntBuffer
{
    public int leftValue;
    public int rightValue;
    public int size;
    public int[] data;
    
    public final void addPair(final int n, final int leftValue, final int rightValue) {
        if (this.data == null) {
            this.data = new int[234 - 228];
        }
        // Size moves in steps of three and capacity in steps of six, so whenever size is below
        // capacity a whole triple fits; e.g. size 6 with length 6 grows to 12 first.
        if (this.size >= this.data.length) {
            final int[] data = new int[this.data.length + (248 - 242)];
            System.arraycopy(this.data, 151 - 151, data, 247 - 247, this.data.length);
            this.data = data;
        }
        final int[] data2 = this.data;
        final int size = this.size;
        this.size = size + (133 - 132);
        data2[size] = n;
        final int[] data3 = this.data;
        final int size2 = this.size;
        this.size = size2 + 2;
        // the second and third slots hold the left and right values
        data3[size2] = leftValue;
        data3[size2 + 1] = rightValue;
    }
}
