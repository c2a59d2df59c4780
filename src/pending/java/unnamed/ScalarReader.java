package unnamed;

public abstract class ScalarReader {
    public abstract double getDouble(int i) throws cl1;

    public abstract boolean isEmpty();

    public abstract int size();

    @Override
    public boolean equals(Object cborScalarReader) throws m91 {
        throw new m91();
    }

    @Override
    public int hashCode() throws m91 {
        throw new m91();
    }
}
