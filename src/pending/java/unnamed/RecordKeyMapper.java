/*
 * Function that maps one of several POI record-related objects to a key or value, with the mapping
 * chosen by a fixed id. Four shared instances cover ids 0 to 3, and apply casts its argument to
 * the type its id expects.
 */
package unnamed;

import java.util.Map;
import java.util.function.Function;

import org.apache.poi.ddf.EscherRecordTypes;
import org.apache.poi.hssf.record.SubRecord;
import org.apache.poi.sl.extractor.SlideShowExtractor;
import org.apache.poi.sl.usermodel.Comment;

public final class RecordKeyMapper implements Function {
    /**
     * Shared instances can be reused freely, since the only state is the final id.
     */
    public final static RecordKeyMapper escherTypeMapper = new RecordKeyMapper(0);
    public final static RecordKeyMapper subRecordIdMapper = new RecordKeyMapper(1);
    public final static RecordKeyMapper commentIdMapper = new RecordKeyMapper(2);
    public final static RecordKeyMapper valueExtractor = new RecordKeyMapper(3);
    public final int mapperId;

    public RecordKeyMapper(int sw) {
        this.mapperId = sw;
    }

    @Override
    public final Object apply(Object obj) {
        // Any id other than 0, 1 or 2 behaves like 3 and treats the argument as a map entry.
        switch (this.mapperId) {
            case 0:
                return EscherRecordTypes.a((EscherRecordTypes) obj);
            case 1:
                // Returns the sid of the given sub-record type.
                return ((SubRecord.SubRecordTypes) obj).getSid();
            case 2:
                Comment comment = (Comment) obj;
                return SlideShowExtractor.i(comment);
            default:
                // The entry's value is cast to String, so a value of any other type throws
                // ClassCastException.
                Map.Entry entry = (Map.Entry) obj;
                return (String) entry.getValue();
        }
    }
}
