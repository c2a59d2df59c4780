/*
 * Reads one property from a POI record, formula token or encryption object, with kind choosing
 * which cast and getter get applies to source. Each instance pairs a source with a kind fixed at
 * construction, and the value is fetched again on every get call, with primitives boxed.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.BarRecord;
import org.apache.poi.hssf.record.chart.ChartEndBlockRecord;
import org.apache.poi.hssf.record.chart.ChartRecord;
import org.apache.poi.hssf.record.chart.DatRecord;
import org.apache.poi.hssf.record.chart.FrameRecord;
import org.apache.poi.hssf.record.chart.LinkedDataRecord;
import org.apache.poi.hssf.record.chart.SeriesTextRecord;
import org.apache.poi.hssf.record.chart.TickRecord;
import org.apache.poi.hssf.record.common.ExtRst;
import org.apache.poi.hssf.record.pivottable.ViewDefinitionRecord;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.agile.AgileEncryptionHeader;
import org.apache.poi.ss.formula.ptg.AreaPtgBase;
import org.apache.poi.ss.formula.ptg.Deleted3DPxg;
import org.apache.poi.ss.formula.ptg.NameXPxg;

public final class ValueSupplier implements Supplier {
    public final int kind;
    public final Object source;

    /**
     * source must have the type that kind expects; for example, kind 2 needs a ChartRecord, and a
     * mismatch fails with ClassCastException only when get runs.
     */
    public ValueSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return ((BarRecord) source).isHorizontal();
            case 1:
                return ChartEndBlockRecord.c((ChartEndBlockRecord) source);
            case 2:
                return ((ChartRecord) source).getY();
            case 3:
                return ((DatRecord) source).getOptions();
            case 4:
                return ((FrameRecord) source).getBorderType();
            case 5:
                return ((LinkedDataRecord) source).getIndexNumberFmtRecord();
            case 6:
                return ((SeriesTextRecord) source).getText();
            case 7:
                return ((TickRecord) source).getLabelPosition();
            case 8:
                return ((ExtRst) source).getPhRuns();
            case 9:
                return ViewDefinitionRecord.a((ViewDefinitionRecord) source);
            case 10:
                return ((EncryptionInfo) source).getVerifier();
            case 11:
                return ((AgileEncryptionHeader) source).getEncryptedHmacValue();
            case 12:
                return ((AreaPtgBase) source).getLastRow();
            case 13:
                return ((Deleted3DPxg) source).getSheetName();
        }
        // Any kind without a case, such as 14 or -1, casts source to NameXPxg.
        return ((NameXPxg) source).getSheetName();
    }
}
