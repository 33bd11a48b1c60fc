/*
 * Comparison and sorting helpers for items. compareForProject and compareForNext both go through
 * compareItems. The two differ only in whether projects or notebooks win when types differ. When
 * type, list and done state all tie, the order falls back to TaskSorter's context comparator.
 * sortParents picks a comparator by item type and returns a newly sorted list.
 */
package net.ixlelin.ixlelin;

import app.groups.Item;
import app.groups.ItemList;
import app.groups.ItemType;
import app.reminders.SecondarySortComparator;
import app.reminders.SubtaskComparator;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ItemOrderKt {
   public static int compareForProject(Item item, Item other) {
      return compareProjectFirst(item, other);
   }

   public static int compareForNext(Item item, Item other) {
      return compareNotebookFirst(item, other);
   }

   // Orders by type (projects or notebooks first), then the Next list first, then active before done.
   private static final int compareItems(Item item, Item other, boolean isProjectFirst) {
      // When types differ, the preferred type sorts first; two other types go on to the checks below.
      if (item.getType() != other.getType()) {
         if (isProjectFirst) {
            if (item.getType() == ItemType.Project) {
               return -1;
            }
         } else if (item.getType() == ItemType.Notebook) {
            return -1;
         }

         if (other.getType() == (isProjectFirst ? ItemType.Project : ItemType.Notebook)) {
            return 1;
         }
      }
      // Only the Next list is ranked here. If neither item is on Next, as with Waiting against
      // Someday, the list difference is ignored.
      if (item.getList() != other.getList()) {
         if (item.getList() == ItemList.Next) {
            return -1;
         }
         if (other.getList() == ItemList.Next) {
            return 1;
         }
      }
      // Once the done flags differ, the result is decided by the first item's isActive, not by
      // isDone.
      if (item.isDone() != other.isDone()) {
         return item.isActive() ? -1 : 1;
      }
      return TaskSorter.Companion.contextComparator().compare(item, other);
   }

   private static final int compareProjectFirst(Item item, Item other) {
      return compareItems(item, other, true);
   }

   private static final int compareNotebookFirst(Item item, Item other) {
      return compareItems(item, other, false);
   }

   /**
    * Actions use the subtask order and every other type the secondary order. sortedWith builds a
    * new list and leaves parents in its original order.
    */
   public static final List<Item> sortParents(ItemType itemType, List<Item> parents) {
      return itemType == ItemType.Action
              ? CollectionsKt.sortedWith((Iterable)parents, (Comparator)(new SubtaskComparator()))
              : CollectionsKt.sortedWith((Iterable)parents, (Comparator)(new SecondarySortComparator()));
   }
}
