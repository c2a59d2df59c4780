package unnamed;

public interface BatchIndexed {

    int getIndex();

    void setIndex(int index);

    Batch<?> getBatch();

    void setBatch(Batch<?> batch);

}
