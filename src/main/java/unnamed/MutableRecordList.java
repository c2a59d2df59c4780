/*
 * List of records that also supports appending ByteString data, indexed reads, copying and
 * snapshotting.
 */
package unnamed;

import java.util.List;
import com.google.protobuf.ByteString;

public interface MutableRecordList extends List {
    void addEntry(ByteString dataRecord);

    Object getAt(int index);

    MutableRecordList copy();

    List<?> snapshot();
}
