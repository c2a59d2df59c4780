package unnamed;

import java.util.List;

public interface MutableRecordList extends List {
    void addEntry(CodedInput dataRecord);

    Object getAt(int index);

    MutableRecordList copy();

    List<?> snapshot();
}
