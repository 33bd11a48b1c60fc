/*
 * Rebuilds a MessageRecord from an id-tagged parcel. Ids 2 through 6 are strings, and ids 7 and 8
 * are nested Link objects decoded with Link.CREATOR; all seven values reach the constructor in id
 * order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.Link;
import app.parcel.MessageRecord;
import safeparcel.ParcelReader;

public final class SevenFieldRecordCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.beginObject(parcel);
      String field2 = null;
      String field3 = null;
      String field4 = null;
      String field5 = null;
      String field6 = null;
      // Both Link slots stay null when their ids are absent, just as the string slots do.
      Link field7 = null;
      Link field8 = null;

      while(parcel.dataPosition() < end) {
         int header = ParcelReader.readFieldHeader(parcel);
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
            // The cast narrows what the reader returns; ids 7 and 8 share this decoding path and
            // differ only in which slot they fill.
            field7 = (Link)ParcelReader.readParcelable(parcel, header, Link.CREATOR);
            break;
         case 8:
            field8 = (Link)ParcelReader.readParcelable(parcel, header, Link.CREATOR);
            break;
         // Ids below 2 or above 8 are skipped, so the loop goes on toward the end position without
         // storing them.
         default:
            ParcelReader.skipField(parcel, header);
         }
      }

      ParcelReader.finishObject(parcel, end);
      return new MessageRecord(field2, field3, field4, field5, field6, field7, field8);
   }

   @Override
   public final Object[] newArray(int size) {
      return new MessageRecord[size];
   }
}
