/*
 * A Function whose behaviour depends on kind, with one shared instance per kind. Kind 0 copies an
 * InfoSubRecord through its copy constructor, kind 1 copies an ExtendedColor, and kind 2 takes a
 * map entry's value as a GenericRecordHandler.
 */
package unnamed;

import java.util.Map;
import java.util.function.Function;

import org.apache.poi.hssf.record.ExtSSTRecord;
import org.apache.poi.hssf.record.common.ExtendedColor;
import org.apache.poi.util.GenericRecordJsonWriter;

public final class RecordCopier implements Function {
	public static final RecordCopier INFO_SUB_RECORD_COPIER = new RecordCopier(0);
	public static final RecordCopier EXTENDED_COLOR_COPIER = new RecordCopier(1);
	public static final RecordCopier HANDLER_EXTRACTOR = new RecordCopier(2);
	public final int kind;

	public RecordCopier(int kind) {
		this.kind = kind;
	}

	public Object apply(Object value) {
		switch (this.kind) {
			case 0:
				return new ExtSSTRecord.InfoSubRecord((ExtSSTRecord.InfoSubRecord) value);
			case 1:
				return ((ExtendedColor) value).copy();
			// Any kind other than 0 or 1 lands in this branch. An input of the wrong type throws
			// ClassCastException.
			default:
				return (GenericRecordJsonWriter.GenericRecordHandler) (((Map.Entry) value).getValue());
		}
	}
}
