package filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.groups.Item;
import app.groups.Task;
import app.groups.TitledItem;
import i3.DefaultConstructorMarker;

/**
 * Combines tag, due date, energy and time criteria; an item passes only when all of them match.
 */
public final class TaskFilter implements Serializable {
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
      i3.Intrinsics.e(tagsPositive, "tagsPositive");
      i3.Intrinsics.e(tagsNegative, "tagsNegative");
      i3.Intrinsics.e(dueDateFilter, "dueDateFilter");
      i3.Intrinsics.e(energyFilter, "energyFilter");
      i3.Intrinsics.e(timeFilter, "timeFilter");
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

   public final Iterable filter(Iterable items) {
      i3.Intrinsics.e(items, "items");
      // Computed once so a default filter keeps every item without running any predicate.
      boolean isEmpty = isDefault();
      Collection matching = new ArrayList();

      for(Object item : items){
          // Checks short-circuit left to right, so tags are tested first and later checks run only
          // for survivors.
          if (isEmpty || matchesTags((Item)item) && matchesDueDate((Item)item) && matchesEnergy((Item)item) && matchesTime((Item)item)) {
              matching.add(item);
          }
      }

      return (Iterable)matching;
   }

   public final Iterable getTagsNegative() {
      return this.tagsNegative;
   }

   public final Iterable getTagsPositive() {
      return this.tagsPositive;
   }

   public final boolean isEmpty2() {
      return this.isDefault();
   }

   public final boolean matchesDueDate(Item item) {
      i3.Intrinsics.e(item, "item");
      return this.dueDateFilter.matches(item);
   }

   // Every positive tag must be on the item and no negative tag may be
   public final boolean matchesTags(Item item) {
      i3.Intrinsics.e(item, "item");
      Iterable itemTags = item.getTags();
      Iterable positive = this.tagsPositive;
      // An empty positive collection skips this block; an empty non-collection iterable simply
      // loops zero times.
      if(!(positive instanceof Collection) || !((Collection)positive).isEmpty()) {
          for (TitledItem tag : (Iterable<TitledItem>) positive) {
              boolean found = true;
              if (itemTags instanceof Collection && ((Collection) itemTags).isEmpty()) {
                  found = false;
              } else {
                  Iterator tagIterator = itemTags.iterator();

                  while (true) {
                      if (!tagIterator.hasNext()) {
                          found = false;
                          break;
                      }

                      // Item tags are read as Task and matched by id, not by object identity.
                      if (i3.Intrinsics.areEqual(((Task) tagIterator.next()).getId(), tag.getId())) {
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
              // An item with no tags cannot hold a negative tag, so it is skipped.
              if (itemTags instanceof Collection && ((Collection) itemTags).isEmpty()) {
                  continue;
              }

              Iterator tagIterator = itemTags.iterator();
              while (tagIterator.hasNext()) {
                  Task itemTag = (Task) tagIterator.next();
                  if (i3.Intrinsics.areEqual(itemTag.getId(), tag.getId())) {
                      return false;
                  }
              }
          }

          return true;
      }
   }

   public final boolean isDefault() {
      // The time filter is compared with equals, so any Any-typed TimeFilter with null minutes
      // counts, not just the shared instance.
      return v2.o_2.x(this.tagsPositive) == 0 && v2.o_2.x(this.tagsNegative) == 0 && this.dueDateFilter == DueDateFilter.Any && this.energyFilter == PriorityFilter.Any && i3.Intrinsics.areEqual(this.timeFilter, TimeFilter.Companion.getAny());
   }

   public static final class TaskFilterFactory {
      private TaskFilterFactory() {
      }

      public TaskFilterFactory(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Uses Any for due date, energy and time, the same values isDefault checks for.
       */
      public final TaskFilter createDefault() {
         return new TaskFilter((Iterable)v2.o_2.i(), (Iterable)v2.o_2.i(), DueDateFilter.Any, PriorityFilter.Any, TimeFilter.Companion.getAny());
      }
   }
}
