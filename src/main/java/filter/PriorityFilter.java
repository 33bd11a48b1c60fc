package filter;

import java.io.Serializable;

import app.groups.Item;
import app.groups.Priority;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The priority filter button's choices. Each value is the option id the button reports, and fromValue
 * maps it back.
 */
public enum PriorityFilter implements Serializable {
   Any(0),
   None(-1),
   Low(1),
   Medium(2),
   High(3);

   public static final PriorityFilter.PriorityFilterFactory Companion = new PriorityFilter.PriorityFilterFactory((DefaultConstructorMarker)null);
   private final int value;

   private PriorityFilter(int value) {
      this.value = value;
   }

   public final int getValue() {
      return this.value;
   }

   /**
    * Any accepts every item; None accepts items whose priority is unset or None.
    */
   public final boolean matches(Item item) {
      Intrinsics.checkNotNullParameter(item, "item");
      Priority priority = item.getPriority();
      switch (this) {
         case Any:
            return true;
         case None:
            return priority == null || priority == Priority.None;
         case Low:
            return priority == Priority.Low;
         case Medium:
            return priority == Priority.Medium;
         case High:
            return priority == Priority.High;
         default:
            throw new NoWhenBranchMatchedException();
      }
   }

   public static final class PriorityFilterFactory {
      private PriorityFilterFactory() {
      }

      public PriorityFilterFactory(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * An int with no matching constant fails the checkNotNull, like DueDateFilter.fromValue.
       */
      public final PriorityFilter fromValue(int value) {
         PriorityFilter result = null;
         for (PriorityFilter candidate : PriorityFilter.values()) {
            if (candidate.getValue() == value) {
               result = candidate;
               break;
            }
         }

         Intrinsics.checkNotNull(result);
         return result;
      }
   }
}
