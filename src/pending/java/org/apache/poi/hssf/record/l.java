/*
 * Gives callers one getter result of an HSSF record through the Supplier interface. One class
 * covers many record types, and the index chosen when it is built picks both the type cast to and
 * the property returned by get().
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

// Supplies one property of the record held in b, chosen by a
public final class l implements Supplier {

   /**
    * Selector: the values 0 to 21 pick the listed cases, and any other value, including 22 or a
    * negative one, falls to the WindowTwoRecord default.
    */
   public final int a;
   /**
    * The record read on each get(). Its type must match the cast in the case chosen by a, or get()
    * throws ClassCastException.
    */
   public final Object b;

   @Override
   public final Object get() {
      // The record is read on every call, so a changed record yields a changed result; primitive
      // results are boxed.
      switch (this.a) {
         case 0:
            return PaletteRecord.PColor.c((PaletteRecord.PColor)this.b);
         case 1:
            return ((BackupRecord)this.b).getBackup();
         case 2:
            return ((CFHeader12Record)this.b).getFutureHeader();
         case 3:
            return ((CFRuleBase)this.b).getOptions();
         case 4:
            return ((ColumnInfoRecord)this.b).getLastColumn();
         case 5:
            return ((DConRefRecord)this.b).getFirstColumn();
         case 6:
            return ((DateWindow1904Record)this.b).getWindowing();
         case 7:
            return EmbeddedObjectRefSubRecord.g((EmbeddedObjectRefSubRecord)this.b);
         case 8:
            return FeatHdrRecord.c((FeatHdrRecord)this.b);
         case 9:
            return ((FontRecord)this.b).getBoldWeight();
         case 10:
            return ((FtCfSubRecord)this.b).getFlags();
         case 11:
            return HeaderFooterRecord.a((HeaderFooterRecord)this.b);
         case 12:
            return ((LabelRecord)this.b).getXFIndex();
         case 13:
            return LbsDataSubRecord.LbsDropData.b((LbsDataSubRecord.LbsDropData)this.b);
         case 14:
            return NameCommentRecord.b((NameCommentRecord)this.b);
         case 15:
            return ((NoteRecord)this.b).getFlags();
         case 16:
            return OldLabelRecord.a((OldLabelRecord)this.b);
         case 17:
            return ((PrintSetupRecord)this.b).getVResolution();
         case 18:
            return ((RowRecord)this.b).getOptimize();
         case 19:
            return ((SelectionRecord)this.b).getActiveCellRef();
         case 20:
            return TableStylesRecord.a((TableStylesRecord)this.b);
         case 21:
            return UserSViewEnd.a((UserSViewEnd)this.b);
         default:
            return ((WindowTwoRecord)this.b).getReserved();
      }
   }

   /**
    * Arguments are target then index, the reverse of the field order; new l(fontRecord, 9) later
    * returns fontRecord.getBoldWeight().
    */
   public l(Object target, int index) {
      this.a = index;
      this.b = target;
   }
}
