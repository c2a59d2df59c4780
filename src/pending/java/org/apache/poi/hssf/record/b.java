/*
 * Gives callers one getter result of an HSSF record through the Supplier interface. One class
 * serves many record types, and the index set at construction picks which type is cast to and
 * which property get() reads.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

// Supplies one property of the record held in b, chosen by a
public final class b implements Supplier {

   /**
    * Selector: the values 0 to 20 pick the listed cases, and any other value, including 21 or a
    * negative one, falls to the WindowTwoRecord default.
    */
   public final int a;
   /**
    * The record read on every get(). Its runtime type must match the cast in the case chosen by a,
    * or get() throws ClassCastException.
    */
   public final Object b;

   @Override
   public final Object get() {
      // Nothing is cached: every call asks the record again, and primitive results such as the
      // codepage are returned boxed.
      switch (this.a) {
         case 0:
            return DrawingSelectionRecord.OfficeArtRecordHeader.c((DrawingSelectionRecord.OfficeArtRecordHeader)this.b);
         case 1:
            return MulRKRecord.RkRec.b((MulRKRecord.RkRec)this.b);
         case 2:
            return ((BOFRecord)this.b).getHistoryBitMask();
         case 3:
            return ((BoundSheetRecord)this.b).isVeryHidden();
         case 4:
            return ((CFRuleBase)this.b).getConditionType();
         case 5:
            return ((CodepageRecord)this.b).getCodepage();
         case 6:
            return ((DConRefRecord)this.b).getFirstRow();
         case 7:
            return ((DVRecord)this.b).getFormula2();
         case 8:
            return FeatHdrRecord.b((FeatHdrRecord)this.b);
         case 9:
            return ((FontRecord)this.b).getAttributes();
         case 10:
            return ((FormulaSpecialCachedValue)this.b).getTypeCode();
         case 11:
            return ((LabelRecord)this.b).getRow();
         case 12:
            return LbsDataSubRecord.LbsDropData.d((LbsDataSubRecord.LbsDropData)this.b);
         case 13:
            return ((NoteRecord)this.b).getRow();
         case 14:
            return ((OldFormulaRecord)this.b).getFormula();
         case 15:
            return PaletteRecord.a((PaletteRecord)this.b);
         case 16:
            return ((PrintSetupRecord)this.b).getOptions();
         case 17:
            return ((RowRecord)this.b).getLastCol();
         case 18:
            return ((SelectionRecord)this.b).getActiveCellRow();
         case 19:
            return TableStylesRecord.d((TableStylesRecord)this.b);
         case 20:
            return ((UserSViewBegin)this.b).getGuid();
         default:
            return ((WindowTwoRecord)this.b).getPageBreakZoom();
      }
   }

   /**
    * Target comes first, index second; new b(codepageRecord, 5) later returns
    * codepageRecord.getCodepage().
    */
   public b(Object target, int index) {
      this.a = index;
      this.b = target;
   }
}
