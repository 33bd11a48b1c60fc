/*
 * Rebuilds a FullRecord from a parcel written as a run of id-tagged fields. Ids 2 through 15 are
 * each read as a string and passed to the FullRecord constructor in id order, so id 2 becomes the
 * first argument and id 15 the last. newArray supplies a typed array, as the Parcelable.Creator
 * contract requires.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.FullRecord;
import safeparcel.ParcelReader;

public final class FourteenFieldRecordCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // The returned value marks where this object's fields stop, and the loop below keeps reading
      // headers while the data position is below it.
      int end = ParcelReader.beginObject(parcel);
      // Fields absent from the parcel stay null, so a parcel carrying only id 5 yields a record
      // whose other thirteen values are null.
      String field2 = null;
      String field3 = null;
      String field4 = null;
      String field5 = null;
      String field6 = null;
      String field7 = null;
      String field8 = null;
      String field9 = null;
      String field10 = null;
      String field11 = null;
      String field12 = null;
      String field13 = null;
      String field14 = null;
      String field15 = null;

      while(parcel.dataPosition() < end) {
         int header = ParcelReader.readFieldHeader(parcel);
         // Ids may arrive in any order, and if one id appears twice the later value overwrites the
         // earlier one.
         switch(ParcelReader.getFieldId(header)) {
         case 2:
            field2 = ParcelReader.readString(parcel, header);
            break;
         case 3:
            field3 = ParcelReader.readString(parcel, header);
            break;
         case 4:
            field4 = ParcelReader.readString(parcel, header);
            break;
         case 5:
            field5 = ParcelReader.readString(parcel, header);
            break;
         case 6:
            field6 = ParcelReader.readString(parcel, header);
            break;
         case 7:
            field7 = ParcelReader.readString(parcel, header);
            break;
         case 8:
            field8 = ParcelReader.readString(parcel, header);
            break;
         case 9:
            field9 = ParcelReader.readString(parcel, header);
            break;
         case 10:
            field10 = ParcelReader.readString(parcel, header);
            break;
         case 11:
            field11 = ParcelReader.readString(parcel, header);
            break;
         case 12:
            field12 = ParcelReader.readString(parcel, header);
            break;
         case 13:
            field13 = ParcelReader.readString(parcel, header);
            break;
         case 14:
            field14 = ParcelReader.readString(parcel, header);
            break;
         case 15:
            field15 = ParcelReader.readString(parcel, header);
            break;
         // Any id outside 2 to 15, including 1, goes to skipField and leaves no trace in the
         // record.
         default:
            ParcelReader.skipField(parcel, header);
         }
      }

      ParcelReader.finishObject(parcel, end);
      return new FullRecord(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15);
   }

   @Override
   public final Object[] newArray(int size) {
      return new FullRecord[size];
   }
}
