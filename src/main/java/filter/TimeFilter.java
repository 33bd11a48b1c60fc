/*
 * Describes a limit on an item's time estimate: a type plus optional minutes. Shared Any and None
 * instances are created once in the static block and handed out through the factory, which also
 * turns an integer code into a filter. matches reads the item's time in minutes, and equality and
 * hashing use both type and minutes, so separately built filters with the same values are
 * interchangeable.
 */
package filter;

import java.io.Serializable;

import app.groups.Item;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TimeFilter implements Serializable {
   private final TimeFilterType type;
   /**
    * Null for the shared Any and None filters; any other type needs a value, since checkNotNull
    * throws once an item with a non-zero time is checked.
    */
   private final Integer minutes;
   public static final TimeFilter.TimeFilterFactory Companion;
   private static final TimeFilter anyFilter;
   private static final TimeFilter noneFilter;

   static {
      Companion = new TimeFilter.TimeFilterFactory((DefaultConstructorMarker)null);
      anyFilter = new TimeFilter(TimeFilterType.Any, (Integer)null);
      noneFilter = new TimeFilter(TimeFilterType.None, (Integer)null);
   }

   public TimeFilter(TimeFilterType type, Integer minutes) {
      Intrinsics.checkNotNullParameter(type, "type");
      this.type = type;
      this.minutes = minutes;
   }

   public static final TimeFilter getAnyFilter() {
      return anyFilter;
   }

   public static final TimeFilter getNoneFilter() {
      return noneFilter;
   }

   public final boolean matches(Item item) {
      Intrinsics.checkNotNullParameter(item, "item");
      switch (this.type) {
         case Any:
            return true;
         case None:
            // An item with no time, or a time of 0, counts as having none.
            if(item.getTimeMinutes() != null) {
               Integer itemMinutes = item.getTimeMinutes();
               Intrinsics.checkNotNull(itemMinutes);
               return itemMinutes.intValue() == 0;
            }
            return true;
         default:
            // Any type other than Any and None lands here; items without a time or with 0 minutes
            // never match it.
            if(item.getTimeMinutes() != null) {
               Integer itemMinutes = item.getTimeMinutes();
               Intrinsics.checkNotNull(itemMinutes);

               if(itemMinutes.intValue() != 0) {
                  Integer limit = this.minutes;
                  Intrinsics.checkNotNull(limit);

                  // Limits above 480 minutes match every item longer than 480 minutes
                  if(limit.intValue() <= 480) {
                     // Limit 30: an item of 20 minutes matches and one of 45 does not; a limit of
                     // exactly 480 still uses this comparison.
                     int limitValue = this.minutes;
                     Integer currentMinutes = item.getTimeMinutes();
                     Intrinsics.checkNotNull(currentMinutes);
                     return limitValue >= currentMinutes.intValue();
                  } else {
                     Integer currentMinutes = item.getTimeMinutes();
                     Intrinsics.checkNotNull(currentMinutes);
                     // Limit 600: an item of 500 minutes matches, one of 20 does not, and the
                     // limit value past 480 is not used.
                     return currentMinutes.intValue() > 480;
                  }
               }
            }

            return false;
      }
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof TimeFilter)) {
         return false;
      } else {
         TimeFilter filter = (TimeFilter)other;
         if(this.type != filter.type) {
            return false;
         } else if(!Intrinsics.areEqual(this.minutes, filter.minutes)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      int typeHash = this.type.hashCode();
      Integer minutes = this.minutes;
      int minutesHash;
      if(minutes == null) {
         minutesHash = 0;
      } else {
         minutesHash = minutes.hashCode();
      }

      // Integer hashes to its int value and null minutes to 0, keeping the hash consistent with
      // equals.
      return typeHash * 31 + minutesHash;
   }

   @Override
   public String toString() {
      TimeFilterType type = this.type;
      Integer minutes = this.minutes;
      return "TimeFilter(type=" + type + ", minutes=" + minutes + ")";
   }

   public static final class TimeFilterFactory {
      private TimeFilterFactory() {
      }

      public TimeFilterFactory(DefaultConstructorMarker marker) {
         this();
      }

      public final TimeFilter fromMinutes(int minutes) {
         TimeFilter result;
         switch (minutes) {
            case -1:
               // -1 and 0 return the shared None and Any instances; every other code, including
               // other negatives, builds a new Minutes filter.
               result = TimeFilter.Companion.getNone();
               break;
            case 0:
               result = TimeFilter.Companion.getAny();
               break;
            default:
               result = new TimeFilter(TimeFilterType.Minutes, Integer.valueOf(minutes));
         }

         return result;
      }

      public final TimeFilter getAny() {
         return TimeFilter.getAnyFilter();
      }

      public final TimeFilter getNone() {
         return TimeFilter.getNoneFilter();
      }
   }
}
