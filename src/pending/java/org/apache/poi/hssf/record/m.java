/*
 * Gives callers one getter result of an HSSF record through the Supplier interface. A single class
 * covers many record types, and the index given at construction decides which type the target is
 * cast to and which property get() returns.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

// Supplies one property of the record held in b, chosen by a
public final class m implements Supplier {

   /**
    * Selector: the values 0 to 20 pick the listed cases, and any other value, including 21 or a
    * negative one, falls to the WriteAccessRecord default.
    */
   public final int a;
   /**
    * The record read on each get(). It must be the type that the case chosen by a casts to, or
    * get() throws ClassCastException.
    */
   public final Object b;

   @Override
   public final Object get() {
      // The record is read at the moment of each call, and primitive results come back boxed.
      switch (this.a) {
         case 0:
            return PaletteRecord.PColor.a((PaletteRecord.PColor)this.b);
         case 1:
            return ((BlankRecord)this.b).getRow();
         case 2:
            return ((CFHeaderBase)this.b).getID();
         case 3:
            return CFRuleBase.a((CFRuleBase)this.b);
         case 4:
            return ((ColumnInfoRecord)this.b).getColumnWidth();
         case 5:
            return ((DConRefRecord)this.b).getLastColumn();
         case 6:
            return ((DefaultColWidthRecord)this.b).getColWidth();
         case 7:
            return EmbeddedObjectRefSubRecord.c((EmbeddedObjectRefSubRecord)this.b);
         case 8:
            return ((FontRecord)this.b).getSuperSubScript();
         case 9:
            return ((FtPioGrbitSubRecord)this.b).getFlags();
         case 10:
            return ((HideObjRecord)this.b).getHideObj();
         case 11:
            return ((LabelRecord)this.b).getStringLength();
         case 12:
            return LbsDataSubRecord.LbsDropData.c((LbsDataSubRecord.LbsDropData)this.b);
         case 13:
            return NameCommentRecord.a((NameCommentRecord)this.b);
         case 14:
            return ((NoteRecord)this.b).getShapeId();
         case 15:
            return ((OldLabelRecord)this.b).getStringLength();
         case 16:
            return ((PrintSetupRecord)this.b).getHeaderMargin();
         case 17:
            return RowRecord.a((RowRecord)this.b);
         case 18:
            return SelectionRecord.a((SelectionRecord)this.b);
         case 19:
            return TableStylesRecord.e((TableStylesRecord)this.b);
         case 20:
            return ((VCenterRecord)this.b).getVCenter();
         default:
            return ((WriteAccessRecord)this.b).getUsername();
      }
   }

   /**
    * Target first, index second, the reverse of the field order; new m(blankRecord, 1) later
    * returns blankRecord.getRow().
    */
   public m(Object target, int index) {
      this.a = index;
      this.b = target;
   }
}
