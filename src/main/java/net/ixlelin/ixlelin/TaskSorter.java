/*
 * Holds the item orderings that the app sorts lists with: one shared comparator instance per
 * ordering, built once in the static block, and the comparison rules themselves in the Companion.
 * Most rules go through compareNullable, which orders by a nullable rank and breaks ties by
 * position and then by title; completion and priority have their own rules. Static bridge methods
 * forward a Companion instance to the matching private rule. compare gives the same kind of entry
 * for the value that depends on an ItemStore.
 */
package net.ixlelin.ixlelin;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Comparator;
import java.util.Locale;
import java.util.Objects;

import app.groups.Item;
import app.groups.Task;

import app.reminders.AppValueComparator;
import app.reminders.ContextOrderComparator;
import app.reminders.DefaultOrderComparator;
import app.reminders.CompletionOrderComparator;
import app.reminders.TagTitleOrderComparator;
import app.reminders.PriorityOrderComparator;
import app.reminders.ProjectOrderComparator;
import app.reminders.FocusOrderComparator;
import app.reminders.TitleOrderComparator;

public abstract class TaskSorter {
   public static final TaskSorter.Companion Companion;
   /**
    * Shared by all callers and built once when the class is initialized.
    */
   private static final Comparator byDefaultOrder;
   private static final Comparator byTitle;
   private static final Comparator byCompletion;
   private static final Comparator byContext;
   private static final Comparator byFocusPosition;
   private static final Comparator byProject;
   private static final Comparator byPriority;
   private static final Comparator tagsByTitle;

   static {
      // The Companion is created first because every comparator below is built with it.
      Companion = new TaskSorter.Companion((DefaultConstructorMarker)null);
      byDefaultOrder = new DefaultOrderComparator(Companion);
      byTitle = new TitleOrderComparator(Companion);
      byCompletion = new CompletionOrderComparator(Companion);
      byContext = new ContextOrderComparator(Companion);
      byFocusPosition = new FocusOrderComparator(Companion);
      byProject = new ProjectOrderComparator(Companion);
      byPriority = new PriorityOrderComparator(Companion);
      tagsByTitle = new TagTitleOrderComparator(Companion);
   }

   public static final Comparator getDefaultOrder() {
      return byDefaultOrder;
   }

   public static final Comparator getProjectOrder() {
      return byProject;
   }

   public static final Comparator getCompletionOrder() {
      return byCompletion;
   }

   public static final Comparator getPriorityOrder() {
      return byPriority;
   }

   public static final Comparator getFocusOrder() {
      return byFocusPosition;
   }

   public static final Comparator getTitleOrder() {
      return byTitle;
   }

   public static final Comparator getContextOrder() {
      return byContext;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private static final int compareWithApp(ItemStore app, Item c1, Item c2) {
         TaskSorter.Companion companion = TaskSorter.Companion;
         return companion.compareByAppValue(app, c1, c2);
      }

      /**
       * A static entry point that orders two items by their getAppValue for the given store.
       */
      public static int compare(ItemStore app, Item c1, Item c2) {
         return compareWithApp(app, c1, c2);
      }

      /**
       * Static bridges: each forwards to the Companion's private rule of the same name, except
       * compareByTitle, which uses compareByTitleKey.
       */
      public static final int compareByDefault(TaskSorter.Companion companion, Item c1, Item c2) {
         return companion.compareByDefault(c1, c2);
      }

      public static final int compareByCompletion(TaskSorter.Companion companion, Item c1, Item c2) {
         return companion.compareByCompletion(c1, c2);
      }

      public static final int compareByPriority(TaskSorter.Companion companion, Item c1, Item c2) {
         return companion.compareByPriority(c1, c2);
      }

      public static final int compareByActionPosition(TaskSorter.Companion companion, Item c1, Item c2) {
         return companion.compareByActionPosition(c1, c2);
      }

      public static final int compareByFocusPosition(TaskSorter.Companion companion, Item c1, Item c2) {
         return companion.compareByFocusPosition(c1, c2);
      }

      public static final int compareByContext(TaskSorter.Companion companion, Item c1, Item c2) {
         return companion.compareByContext(c1, c2);
      }

      public static final int compareByTitle(TaskSorter.Companion companion, Item c1, Item c2) {
         return companion.compareByTitleKey(c1, c2);
      }

      private final int compareByTitleKey(Item c1, Item c2) {
         // Sorts by getSortTitle, unlike compareTitles, which uses a task's getTitle.
         return this.compareIgnoreCase(c1.getSortTitle(), c2.getSortTitle());
      }

      private final int compareByDefault(Item c1, Item c2) {
         return this.compareNullable(c1, c2, c1.getDefaultRank(), c2.getDefaultRank());
      }

      // The Done groups' order (the most recently completed first): items without a completion
      // date go last; higher values come first.
      private final int compareByCompletion(Item c1, Item c2) {
         if (c1.getCompletedOn() == null && c2.getCompletedOn() == null) {
            return 0;
         }
         if (c1.getCompletedOn() == null && c2.getCompletedOn() != null) {
            return 1;
         }
         if (c1.getCompletedOn() != null && c2.getCompletedOn() == null) {
            return -1;
         }
         // For completion values 5 and 9, 9 - 5 = 4, which puts the item completed at 5 after the
         // one at 9.
         int second = c2.getCompletedOn();
         return second - c1.getCompletedOn();
      }

      private final int compareByPriority(Item c1, Item c2) {
         // A missing priority counts as Integer.MAX_VALUE, and the result is second minus first.
         // Higher values therefore come first, and missing ones come ahead of all present values:
         // values 3 and 1 give 1 - 3 = -2, so the 3 goes first.
         Integer second = c2.getPriority() != null ? c2.getPriority().getValue() : null;
         int secondValue = second != null ? second : Integer.MAX_VALUE;
         Integer first = c1.getPriority() != null ? c1.getPriority().getValue() : null;
         return secondValue - (first != null ? first : Integer.MAX_VALUE);
      }

      // The position in a project or notebook, as ItemStore.renumberList sets it for those views.
      private final int compareByActionPosition(Item c1, Item c2) {
         return this.compareNullable(c1, c2, c1.getActionPosition(), c2.getActionPosition());
      }

      // The position in the Focus list, as ItemStore.renumberList sets it for that view.
      private final int compareByFocusPosition(Item c1, Item c2) {
         return this.compareNullable(c1, c2, c1.getFocusPosition(), c2.getFocusPosition());
      }

      private final int compareByAppValue(ItemStore app, Item c1, Item c2) {
         return this.compareNullable(c1, c2, c1.getAppValue(app), c2.getAppValue(app));
      }

      private final int compareByContext(Item c1, Item c2) {
         // Orders by getContextRank, with compareNullable's handling of missing values and ties.
         return this.compareNullable(c1, c2, c1.getContextRank(), c2.getContextRank());
      }

      private final int compareIgnoreCase(String a, String b) {
         // Both strings are upper-cased in the default locale, which is read on each call, so the
         // order follows the device locale. The result is always -1, 0 or 1.
         Locale locale = Locale.getDefault();
         String upperA = a.toUpperCase(locale);
         Locale localeB = Locale.getDefault();
         String upperB = b.toUpperCase(localeB);
         if (Objects.equals(upperA, upperB)) {
            return 0;
         }
         // For "apple" and "Banana", "APPLE" is below "BANANA", giving -1.
         return upperA.compareTo(upperB) < 0 ? -1 : 1;
      }

      // Missing values sort last; ties fall back to position, then title.
      private final int compareNullable(Item c1, Item c2, Integer v1, Integer v2) {
         int second = Integer.MAX_VALUE;
         int first;
         // A missing value becomes Integer.MAX_VALUE. With values 2 and null, the result is 2 -
         // MAX_VALUE, which is negative, so the item with 2 goes first; two missing values tie.
         if (v1 == null) {
            first = Integer.MAX_VALUE;
         } else {
            first = v1;
         }
         if (v2 != null) {
            second = v2;
         }
         if (first == second) {
            // Position decides only when both positions exist and differ, as with positions 4 and
            // 7 giving -3; otherwise the titles decide.
            if (c1.getPosition() != null && c2.getPosition() != null && !Objects.equals(c1.getPosition(), c2.getPosition())) {
               int position = c1.getPosition();
               return position - c2.getPosition();
            }
            return this.compareByTitleKey(c1, c2);
         }
         return first - second;
      }

      public final int compareTitles(Task a, Task b) {
         // Tags are compared by getTitle with the same case-insensitive rule.
         return this.compareIgnoreCase(a.getTitle(), b.getTitle());
      }

      /**
       * These return the same shared instances as the static getters.
       */
      public final Comparator defaultComparator() {
         return TaskSorter.getDefaultOrder();
      }

      public final Comparator projectComparator() {
         return TaskSorter.getProjectOrder();
      }

      public final Comparator completionComparator() {
         return TaskSorter.getCompletionOrder();
      }

      public final Comparator priorityComparator() {
         return TaskSorter.getPriorityOrder();
      }

      public final Comparator focusComparator() {
         return TaskSorter.getFocusOrder();
      }

      public final Comparator titleComparator() {
         return TaskSorter.getTitleOrder();
      }

      public final Comparator contextComparator() {
         return TaskSorter.getContextOrder();
      }

      /**
       * Orders tags (Task) by title, through compareTitles.
       */
      public final Comparator getComparator() {
         return TaskSorter.tagsByTitle;
      }

      /**
       * Builds a new AppValueComparator for the given store on each call, unlike the shared
       * instances above.
       */
      public final Comparator getAppComparator(ItemStore app) {
         return new AppValueComparator(app);
      }
   }
}
