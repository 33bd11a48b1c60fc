/*
 * Enumerates due-date conditions, each paired with an integer code that fromValue in the nested
 * factory maps back to a constant. matches decides membership by calling the Item's due-date
 * accessors, so those Item methods define what each constant accepts.
 */
package filter;

import java.io.Serializable;

import app.groups.Item;
import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum DueDateFilter implements Serializable {
   Any(0),
   None(-1),
   HasDueDate(1),
   WithinSevenDays(2),
   Overdue(3),
   Tomorrow(4);

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   public static final DueDateFilter.DueDateFilterFactory Companion = new DueDateFilter.DueDateFilterFactory((DefaultConstructorMarker)null);
   /**
    * Codes are distinct, so fromValue finds at most one constant per code.
    */
   private final int value;

   private DueDateFilter(int value) {
      this.value = value;
   }

   public final int getValue() {
      return this.value;
   }

   public final boolean matches(Item item) {
      Intrinsics.checkNotNullParameter(item, "item");
      switch (this) {
         case Any:
            return true;
         case None:
            return item.getDueDate() == null;
         case HasDueDate:
            return item.getDueDate() != null;
         case Overdue:
            return item.isOverdue();
         case WithinSevenDays:
            return item.isDueWithin(7);
         case Tomorrow:
            // Tomorrow passes 2 to isDueWithin and WithinSevenDays passes 7; the two differ only
            // in that window argument.
            return item.isDueWithin(2);
         default:
             // Reached only by a constant without a case above; all six current constants are
             // covered.
             throw new NoWhenBranchMatchedException();
      }
   }

   public static final class DueDateFilterFactory {
      private DueDateFilterFactory() {
      }

      public DueDateFilterFactory(DefaultConstructorMarker marker) {
         this();
      }

      public final DueDateFilter fromValue(int value) {
         DueDateFilter[] filters = DueDateFilter.values();
         int index = 0;
         DueDateFilter result = null;

         for(int length = filters.length; index < length; ++index) {
            DueDateFilter candidate = filters[index];
            if(candidate.getValue() == value) {
               result = candidate;
               break;
            }
         }

         // Throws when no constant carries the code: fromValue(3) gives Overdue, while
         // fromValue(5) finds nothing and fails here.
         Intrinsics.checkNotNull(result);
         return result;
      }
   }
}
