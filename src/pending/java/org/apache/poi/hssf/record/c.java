/*
 * Gives callers one getter result of an HSSF record through the Supplier interface. A single class
 * covers many record types, and the index fixed at construction chooses both the cast and the
 * property read in get().
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

// Supplies one property of the record held in b, chosen by a
public final class c implements Supplier {

   /**
    * Selector: the values 0 to 21 pick the listed cases, and any other value, including 22 or a
    * negative one, falls to the WindowTwoRecord default.
    */
   public final int a;
   /**
    * The record read on each get(). It has to be the type that the case chosen by a casts to;
    * otherwise get() throws ClassCastException.
    */
   public final Object b;

   @Override
   public final Object get() {
      // The record is read at call time, so later changes to it show up in later get() results.
      // Primitives are boxed.
      switch (this.a) {
         case 0:
            return DrawingSelectionRecord.OfficeArtRecordHeader.a((DrawingSelectionRecord.OfficeArtRecordHeader)this.b);
         case 1:
            return PaletteRecord.PColor.b((PaletteRecord.PColor)this.b);
         case 2:
            return ((BOFRecord)this.b).getRequiredVersion();
         case 3:
            return CFHeader12Record.a((CFHeader12Record)this.b);
         case 4:
            return ((CFRuleBase)this.b).getComparisonOperation();
         case 5:
            return ((ColumnInfoRecord)this.b).getFirstColumn();
         case 6:
            return ((DConRefRecord)this.b).getLastRow();
         case 7:
            return DVRecord.b((DVRecord)this.b);
         case 8:
            return FeatHdrRecord.a((FeatHdrRecord)this.b);
         case 9:
            return ((FontRecord)this.b).getColorPaletteIndex();
         case 10:
            return FtCblsSubRecord.a((FtCblsSubRecord)this.b);
         case 11:
            return ((HeaderFooterBase)this.b).getText();
         case 12:
            return ((LabelRecord)this.b).getColumn();
         case 13:
            return LbsDataSubRecord.LbsDropData.a((LbsDataSubRecord.LbsDropData)this.b);
         case 14:
            return ((NameCommentRecord)this.b).getRecordType();
         case 15:
            return ((NoteRecord)this.b).getColumn();
         case 16:
            return ((OldFormulaRecord)this.b).getValue();
         case 17:
            return ((PrintSetupRecord)this.b).getHResolution();
         case 18:
            return ((RowRecord)this.b).getHeight();
         case 19:
            return ((SelectionRecord)this.b).getActiveCellCol();
         case 20:
            return TableStylesRecord.f((TableStylesRecord)this.b);
         case 21:
            return UserSViewBegin.a((UserSViewBegin)this.b);
         default:
            return ((WindowTwoRecord)this.b).getNormalZoom();
      }
   }

   /**
    * Arguments run target then index, opposite to the field order; new c(rowRecord, 18) later
    * returns rowRecord.getHeight().
    */
   public c(Object target, int index) {
      this.a = index;
      this.b = target;
   }
}
