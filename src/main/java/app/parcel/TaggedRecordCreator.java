/*
 * Rebuilds a TaggedRecord from an id-tagged parcel, reading ids 2 and 3 as strings and id 4 as an
 * int, then passing the three values to the constructor in that order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TaggedRecord;
import safeparcel.ParcelReader;

public final class TaggedRecordCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.beginObject(parcel);
      String field2 = null;
      String field3 = null;
      // An absent id 4 leaves this at 0, and absent string ids leave their slots null.
      int field4 = 0;

      while(parcel.dataPosition() < end) {
         int header = ParcelReader.readFieldHeader(parcel);
         int fieldId = ParcelReader.getFieldId(header);
         // The nested checks act like a switch over ids 2, 3 and 4, with every other id skipped.
         if (fieldId != 2) {
            if (fieldId != 3) {
               if (fieldId != 4) {
                  ParcelReader.skipField(parcel, header);
               } else {
                  field4 = ParcelReader.readInt(parcel, header);
               }
            } else {
               field3 = ParcelReader.readString(parcel, header);
            }
         } else {
            field2 = ParcelReader.readString(parcel, header);
         }
      }

      ParcelReader.finishObject(parcel, end);
      return new TaggedRecord(field2, field3, field4);
   }

   @Override
   public final Object[] newArray(int size) {
      return new TaggedRecord[size];
   }
}
