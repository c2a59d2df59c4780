package unnamed;
import java.awt.Color;
import org.apache.poi.ss.util.CellRangeAddress;

import java.util.function.IntFunction;

import org.apache.poi.hssf.record.FeatRecord;
import org.apache.poi.sl.draw.DrawPaint;

/**
 * Kind 0 maps ints to a new CellRangeAddress[n], and any other kind to a new Color[n]. The two shared
 * instances cover both kinds.
 */
public final class IntSelectorFunction implements IntFunction
{
    public static final IntSelectorFunction FEAT_RECORD = new IntSelectorFunction(0);
    public static final IntSelectorFunction DRAW_PAINT = new IntSelectorFunction(1);
    public final int kind;

    public IntSelectorFunction(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final Object apply(int it) {
        switch (this.kind)
        {
            case 0:
                return new CellRangeAddress[it];
            default:
                return new Color[it];

        }
    }
}
