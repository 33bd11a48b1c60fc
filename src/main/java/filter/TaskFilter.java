/*
 * Combines tag inclusion and exclusion lists with due-date, energy and time conditions into one
 * filter over items. filter first asks isDefault; when nothing is restricted every item passes,
 * otherwise an item must pass tags, due date, energy and time in that order, and evaluation stops
 * at the first failure. The result keeps input order in a new list. A factory supplies the
 * unrestricted default.
 */
package filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.groups.Item;
import app.groups.Task;
import app.groups.TitledItem;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TaskFilter implements Serializable {
   /**
    * Filter tags are TitledItem values matched against the item's tags by id only.
    */
   private final Iterable tagsPositive;
   private final Iterable tagsNegative;
   private final DueDateFilter dueDateFilter;
   private final PriorityFilter energyFilter;
   private final TimeFilter timeFilter;
   public static final TaskFilter.TaskFilterFactory Companion;

   static {
      Companion = new TaskFilter.TaskFilterFactory((DefaultConstructorMarker)null);
   }

   public TaskFilter(Iterable tagsPositive, Iterable tagsNegative, DueDateFilter dueDateFilter, PriorityFilter energyFilter, TimeFilter timeFilter) {
      Intrinsics.checkNotNullParameter(tagsPositive, "tagsPositive");
      Intrinsics.checkNotNullParameter(tagsNegative, "tagsNegative");
      Intrinsics.checkNotNullParameter(dueDateFilter, "dueDateFilter");
      Intrinsics.checkNotNullParameter(energyFilter, "energyFilter");
      Intrinsics.checkNotNullParameter(timeFilter, "timeFilter");
      this.tagsPositive = tagsPositive;
      this.tagsNegative = tagsNegative;
      this.dueDateFilter = dueDateFilter;
      this.energyFilter = energyFilter;
      this.timeFilter = timeFilter;
   }

   private final boolean matchesEnergy(Item item) {
       return energyFilter.matches(item);
   }

   private final boolean matchesTime(Item item) {
       return timeFilter.matches(item);
   }

   public final Iterable<Item> filter(Iterable<Item> items) {
      Intrinsics.checkNotNullParameter(items, "items");
      // Computed once per call, not per item; CollectionsKt.count walks both tag iterables.
      boolean isEmpty = isDefault();
      Collection matching = new ArrayList();

      for(Object item : items){
          if (isEmpty || matchesTags((Item)item) && matchesDueDate((Item)item) && matchesEnergy((Item)item) && matchesTime((Item)item)) {
              matching.add(item);
          }
      }

      return (Iterable)matching;
   }

   public final Iterable<TitledItem> getTagsNegative() {
      return this.tagsNegative;
   }

   public final Iterable<TitledItem> getTagsPositive() {
      return this.tagsPositive;
   }

   public final boolean isEmpty() {
      return this.isDefault();
   }

   public final boolean matchesDueDate(Item item) {
      Intrinsics.checkNotNullParameter(item, "item");
      return this.dueDateFilter.matches(item);
   }

   // Every positive tag must be on the item and no negative tag may be
   public final boolean matchesTags(Item item) {
      Intrinsics.checkNotNullParameter(item, "item");
      Iterable itemTags = item.getTags();
      Iterable positive = this.tagsPositive;
      // A positive list that is an empty Collection skips the loop; other iterables are walked
      // directly and add no condition when they yield nothing.
      if(!(positive instanceof Collection) || !((Collection)positive).isEmpty()) {
          for (TitledItem tag : (Iterable<TitledItem>) positive) {
              boolean found = true;
              // An item with no tags fails as soon as any positive tag is required.
              if (itemTags instanceof Collection && ((Collection) itemTags).isEmpty()) {
                  found = false;
              } else {
                  Iterator tagIterator = itemTags.iterator();

                  while (true) {
                      if (!tagIterator.hasNext()) {
                          found = false;
                          break;
                      }

                      // Item tags are cast to Task and their ids compared with the filter tag's id
                      // through a null-safe equals.
                      if (Intrinsics.areEqual(((Task) tagIterator.next()).getId(), tag.getId())) {
                          found = true;
                          break;
                      }
                  }
              }

              if (!found) {
                  return false;
              }
          }
      }

      Iterable negative = this.tagsNegative;
      if (negative instanceof Collection && ((Collection) negative).isEmpty()) {
          return true;
      } else {
          for (TitledItem tag : (Iterable<TitledItem>) negative) {
              // An item without tags cannot carry an excluded tag, so the next negative tag is
              // checked.
              if (itemTags instanceof Collection && ((Collection) itemTags).isEmpty()) {
                  continue;
              }

              Iterator tagIterator = itemTags.iterator();
              while (tagIterator.hasNext()) {
                  Task itemTag = (Task) tagIterator.next();
                  if (Intrinsics.areEqual(itemTag.getId(), tag.getId())) {
                      return false;
                  }
              }
          }

          // Example: positive [A], negative [B]; tags [A, C] give true, tags [A, B] give false at
          // B, tags [C] give false at A.
          return true;
      }
   }

   public final boolean isDefault() {
      // Due-date and energy filters are compared by reference, the time filter by equals, so a
      // TimeFilter of type Any with non-null minutes does not count as default.
      return CollectionsKt.count(this.tagsPositive) == 0 && CollectionsKt.count(this.tagsNegative) == 0 && this.dueDateFilter == DueDateFilter.Any && this.energyFilter == PriorityFilter.Any && Intrinsics.areEqual(this.timeFilter, TimeFilter.Companion.getAny());
   }

   public static final class TaskFilterFactory {
      private TaskFilterFactory() {
      }

      public TaskFilterFactory(DefaultConstructorMarker marker) {
         this();
      }

      public final TaskFilter createDefault() {
         // Empty lists and Any for every condition, so isDefault is true and filter returns every
         // item.
         return new TaskFilter((Iterable)CollectionsKt.emptyList(), (Iterable)CollectionsKt.emptyList(), DueDateFilter.Any, PriorityFilter.Any, TimeFilter.Companion.getAny());
      }
   }
}
