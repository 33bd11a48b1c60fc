/*
 * Rebuilds a SmallRecord from an id-tagged parcel: id 2 is read as an int and ids 3, 4 and 5 as
 * strings. The four values reach the constructor in id order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SmallRecord;
import safeparcel.ParcelReader;

public final class ThreeFieldRecordCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.beginObject(parcel);
      // Defaults hold for absent ids, so a parcel with only id 3 gives a record of 0, that string,
      // null and null.
      int field2 = 0;
      String field3 = null;
      String field4 = null;
      String field5 = null;

      while(parcel.dataPosition() < end) {
         int header = ParcelReader.readFieldHeader(parcel);
         int fieldId = ParcelReader.getFieldId(header);
         // Result is never used
         int unusedShift = 2 >> 2;
         // Each level of the nested checks peels off one id, and any id other than 2 to 5 falls
         // through to skipField.
         if (fieldId != 2) {
            if (fieldId != 3) {
               if (fieldId != 4) {
                  if (fieldId != 5) {
                     ParcelReader.skipField(parcel, header);
                  } else {
                     field5 = ParcelReader.readString(parcel, header);
                  }
               } else {
                  field4 = ParcelReader.readString(parcel, header);
               }
            } else {
               field3 = ParcelReader.readString(parcel, header);
            }
         } else {
            field2 = ParcelReader.readInt(parcel, header);
         }
      }

      ParcelReader.finishObject(parcel, end);
      return new SmallRecord(field2, field3, field4, field5);
   }

   @Override
   public final Object[] newArray(int size) {
      return new SmallRecord[size];
   }
}
