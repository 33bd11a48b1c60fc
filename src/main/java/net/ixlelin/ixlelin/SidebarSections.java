/*
 * Turns a flat collection of items into keyed, titled ItemGroup lists. Each Builder method filters
 * the input with predicates on list, type and active or done state, then sorts each bucket with a
 * TaskSorter comparator. It returns the groups in a fixed order, and where a Done group exists it
 * comes last and is the only group passed true. Only scheduleSections reads outside state: the
 * store for due days and the app preference for the week start. nextSections first runs items
 * through orderWithChildren, which can drop children before the split.
 */
package net.ixlelin.ixlelin;

import android.content.Context;

import app.groups.Item;
import app.groups.ItemGroup;
import app.groups.ItemList;
import app.groups.InboxGroupKey;
import app.util.Clock;
import app.util.DateConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SidebarSections {
  /**
   * Single shared Builder. The no-argument constructor is private, so code elsewhere reaches the
   * section methods through this field.
   */
  public static final Builder builder = new Builder((DefaultConstructorMarker)null);

  public static final class Builder {
    /**
     * Reads the week-start preference through the application context. checkNotNull throws
     * NullPointerException if that context is not yet set, so scheduleSections fails instead of
     * assuming a week start.
     */
    private final boolean weekStartsOnMonday() {
      AppPreferences.Companion preferences = AppPreferences.Companion;
      Context context = IxlelinApp.Companion.getAppContext();
      Intrinsics.checkNotNull(context);
      return preferences.isWeekStartsOnMonday(context);
    }

    /**
     * Builds three groups from one input, each a separate filter pass: active, unhidden standalone
     * or single actions by title, then active projects by context, then done items by completion.
     * An item matching none of the filters, such as a hidden active action, appears in no group.
     */
    public final Iterable someSections(Iterable items) {
      return CollectionsKt.listOf(new ItemGroup[]{new ItemGroup("some.actions", "Actions", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.isUnhidden() && it.isActive() && (it.isStandalone() || it.isSingleAction());
         }
      })), (Comparator)TaskSorter.Companion.titleComparator()), false), new ItemGroup("some.projects", "Projects", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.isProject() && it.isActive();
         }
      })), (Comparator)TaskSorter.Companion.contextComparator()), false), new ItemGroup("some.done", "Done", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.isDone();
         }
      })), (Comparator)TaskSorter.Companion.completionComparator()), true)});
    }

    public final Iterable recentArchive(Iterable items) {
      // Keeps at most the first 50 items in completion order; an empty input still yields one empty
      // Recent group.
      return CollectionsKt.listOf(new ItemGroup("archive.recent", "Recent", CollectionsKt.take((Iterable)CollectionsKt.sortedWith(items, (Comparator)TaskSorter.Companion.completionComparator()), 50), false));
   }

    /**
     * There is no filtering here: every item lands in the single Deleted group, ordered by
     * priority.
     */
    public final Iterable deletedSections(Iterable items) {
      return CollectionsKt.listOf(new ItemGroup("deleted.default", "Deleted", CollectionsKt.sortedWith(items, (Comparator)TaskSorter.Companion.priorityComparator()), false));
   }

    public final Iterable tagSections(Iterable items) {
      List inbox = new ArrayList();
      List nextActions = new ArrayList();
      List waiting = new ArrayList();
      List scheduled = new ArrayList();
      List someday = new ArrayList();
      List projects = new ArrayList();
      List notebooks = new ArrayList();
      List notes = new ArrayList();
      List done = new ArrayList();

      // One pass puts each item into at most one bucket. Inactive items always go to done. Active
      // items are placed by list, and only the Next list is split further by type.
      for (Item item : (Iterable<Item>)items) {
         if (item.isActive()) {
            // Inbox, Waiting, Scheduled and Someday take active items of any type, so an active
            // project on Waiting goes to waiting, not to projects.
            switch (item.getList()) {
               case Inbox:
                  inbox.add(item);
                  continue;
               case Next:
                  switch (item.getType()) {
                     case Action:
                        nextActions.add(item);
                        continue;
                     case Project:
                        projects.add(item);
                        continue;
                     case Notebook:
                        notebooks.add(item);
                        continue;
                     case Note:
                        notes.add(item);
                        continue;
                     // An active Next item of a type not listed here is dropped. The continue also
                     // skips the done bucket, so the item appears in no section.
                     default:
                        continue;
                  }
               case Waiting:
                  waiting.add(item);
                  continue;
               case Scheduled:
                  scheduled.add(item);
                  continue;
               case Someday:
                  someday.add(item);
                  continue;
               // The same holds for an active item on any other list: it appears in no section.
               default:
                  continue;
            }
         }
         // everything that is no longer active goes to the done section
         done.add(item);
      }

      // Projects and notebooks sort by the context comparator, done items by completion, and every
      // other bucket by title.
      return CollectionsKt.listOf(new ItemGroup[]{new ItemGroup("tag.inbox", "Inbox", CollectionsKt.sortedWith((Iterable)inbox, (Comparator)TaskSorter.Companion.titleComparator()), false), new ItemGroup("tag.next", "Next", CollectionsKt.sortedWith((Iterable)nextActions, (Comparator)TaskSorter.Companion.titleComparator()), false), new ItemGroup("tag.waiting", "Waiting", CollectionsKt.sortedWith((Iterable)waiting, (Comparator)TaskSorter.Companion.titleComparator()), false), new ItemGroup("tag.sched", "Scheduled", CollectionsKt.sortedWith((Iterable)scheduled, (Comparator)TaskSorter.Companion.titleComparator()), false), new ItemGroup("tag.someday", "Someday", CollectionsKt.sortedWith((Iterable)someday, (Comparator)TaskSorter.Companion.titleComparator()), false), new ItemGroup("tag.proj", "Projects", CollectionsKt.sortedWith((Iterable)projects, (Comparator)TaskSorter.Companion.contextComparator()), false), new ItemGroup("tag.noteb", "Notebooks", CollectionsKt.sortedWith((Iterable)notebooks, (Comparator)TaskSorter.Companion.contextComparator()), false), new ItemGroup("tag.notes", "Notes", CollectionsKt.sortedWith((Iterable)notes, (Comparator)TaskSorter.Companion.titleComparator()), false), new ItemGroup("tag.done", "Done", CollectionsKt.sortedWith((Iterable)done, (Comparator)TaskSorter.Companion.completionComparator()), true)});
   }

    /**
     * Splits by isActive and isDone separately, with no list check. An item that is neither active
     * nor done shows in neither group.
     */
    public final Iterable waitingSections(Iterable items) {
      return CollectionsKt.listOf(new ItemGroup[]{new ItemGroup("wait.for", "Waiting For", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.isActive();
         }
      })), (Comparator)TaskSorter.Companion.titleComparator()), false), new ItemGroup("wait.done", "Done", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.isDone();
         }
      })), (Comparator)TaskSorter.Companion.completionComparator()), true)});
   }

    /**
     * Both groups require isInInbox and split on isDone and its negation, so every inbox item
     * appears in exactly one of them and all other items in none. The keys come from InboxGroupKey
     * rather than literals.
     */
    public final Iterable inboxSections(final Iterable items) {
      return CollectionsKt.listOf(new ItemGroup[]{new ItemGroup(InboxGroupKey.Inbox.getKey(), "Inbox", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.isInInbox() && !it.isDone();
         }
      })), (Comparator)TaskSorter.Companion.titleComparator()), false), new ItemGroup(InboxGroupKey.InboxDone.getKey(), "Done", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.isInInbox() && it.isDone();
         }
      })), (Comparator)TaskSorter.Companion.completionComparator()), true)});
   }

    /**
     * Builds four open groups, one per list (Next, Waiting, Scheduled and Someday), each holding
     * active items in project order. Done items go to Done whatever their list. Active items on
     * other lists, Inbox among them, are left out.
     */
    public final Iterable actionSections(Iterable items) {
      return CollectionsKt.listOf(new ItemGroup[]{new ItemGroup("pa.next", "Next Actions", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.isActive() && it.getList() == ItemList.Next;
         }
      })), (Comparator)TaskSorter.Companion.projectComparator()), false), new ItemGroup("pa.wait", "Waiting", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.isActive() && it.getList() == ItemList.Waiting;
         }
      })), (Comparator)TaskSorter.Companion.projectComparator()), false), new ItemGroup("pa.scheduled", "Scheduled", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.isActive() && it.getList() == ItemList.Scheduled;
         }
      })), (Comparator)TaskSorter.Companion.projectComparator()), false), new ItemGroup("pa.someday", "Someday", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.isActive() && it.getList() == ItemList.Someday;
         }
      })), (Comparator)TaskSorter.Companion.projectComparator()), false), new ItemGroup("pa.done", "Done", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.isDone();
         }
      })), (Comparator)TaskSorter.Companion.completionComparator()), true)});
   }

    /**
     * Follows the same pattern as actionSections but has no Waiting group and sorts by the context
     * comparator. Active Waiting or Inbox items appear nowhere.
     */
    public final Iterable projectSections(Iterable items) {
      return CollectionsKt.listOf(new ItemGroup[]{new ItemGroup("projects.active", "Active", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.getList() == ItemList.Next && it.isActive();
         }
      })), (Comparator)TaskSorter.Companion.contextComparator()), false), new ItemGroup("projects.sched", "Scheduled", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.getList() == ItemList.Scheduled && it.isActive();
         }
      })), (Comparator)TaskSorter.Companion.contextComparator()), false), new ItemGroup("projects.someday", "Someday", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.getList() == ItemList.Someday && it.isActive();
         }
      })), (Comparator)TaskSorter.Companion.contextComparator()), false), new ItemGroup("projects.done", "Done", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.isDone();
         }
      })), (Comparator)TaskSorter.Companion.completionComparator()), true)});
   }

    /**
     * Filters only on list, not on active or done state, so done items on Next or Scheduled still
     * show. There is no Done group.
     */
    public final Iterable notebookSections(Iterable items) {
      return CollectionsKt.listOf(new ItemGroup[]{new ItemGroup("nb.notes", "Notes", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.getList() == ItemList.Next;
         }
      })), (Comparator)TaskSorter.Companion.projectComparator()), false), new ItemGroup("nb.sched", "Scheduled", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.getList() == ItemList.Scheduled;
         }
      })), (Comparator)TaskSorter.Companion.projectComparator()), false)});
   }

    /**
     * Builds one Notebooks group holding every item on the Next list, whatever its state.
     */
    public final Iterable defaultNotebooks(Iterable items) {
      return CollectionsKt.listOf(new ItemGroup("notebooks.default", "Notebooks", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.getList() == ItemList.Next;
         }
      })), (Comparator)TaskSorter.Companion.contextComparator()), false));
   }

    /**
     * Runs orderWithChildren first, so children beyond a parent's limit, inactive children of
     * non-sequential parents and non-done, non-standalone items without a parent never reach these
     * groups.
     */
    public final Iterable nextSections(Iterable items) {
      List doneList = new ArrayList();
      List nextList = new ArrayList();

      for (Item it : (Iterable<Item>)this.orderWithChildren(items)) {
         if (it.isActive()) {
            nextList.add(it);
            continue;
         }
         doneList.add(it);
      }

      TaskSorter.Companion sorter = TaskSorter.Companion;
      // Both sorts work in place on the fresh lists and replace the order orderWithChildren
      // produced; only its choice of items carries over. Items it returned as done land in Done
      // because they are not active.
      CollectionsKt.sortWith((List)nextList, sorter.titleComparator());
      CollectionsKt.sortWith((List)doneList, sorter.completionComparator());
      // Both groups are returned even when empty.
      return CollectionsKt.listOf(new ItemGroup[]{new ItemGroup("next.next", "Next", nextList, false), new ItemGroup("next.done", "Done", doneList, true)});
   }

    /**
     * Puts active items in the focus order and done items in completion order. An item that is
     * neither lands in neither group.
     */
    public final Iterable focusSections(Iterable items) {
      return CollectionsKt.listOf(new ItemGroup[]{new ItemGroup("focus.focus", "Focus", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.isActive();
         }
      })), (Comparator)TaskSorter.Companion.focusComparator()), false), new ItemGroup("focus.done", "Done", CollectionsKt.sortedWith((Iterable)CollectionsKt.filter(items, (Function1)(new Function1<Item, Boolean>() {
         public Boolean invoke(Item it) {
            return it.isDone();
         }
      })), (Comparator)TaskSorter.Companion.completionComparator()), true)});
   }

    public final Iterable scheduleSections(ItemStore app, Iterable items) {
      List onDone = new ArrayList();
      List onTomorrow = new ArrayList();
      List thisWeek = new ArrayList();
      List nextWeek = new ArrayList();
      List onFuture = new ArrayList();
      Clock.Companion clock = Clock.Companion;
      // day bounds (exclusive) for the tomorrow, this week and next week sections, in days from
      // today like getDaysUntilDue
      int tomorrowEnd = 2;
      // Worked example with nextWeekStart 5: a due value of 1 or less, overdue included, goes to
      // Tomorrow; 2 to 4 goes to This Week; 5 to 11 goes to Next Week; 12 or more goes to Future
      // Dates. When nextWeekStart is 2 or less, This Week stays empty.
      int nextWeekStart = clock.getDaysUntilWeekStart(this.weekStartsOnMonday());
      int nextWeekEnd = nextWeekStart + 7;

      for (Item it : (Iterable<Item>)items) {
         // Done items are set aside before any due date is read, so their dates play no part.
         if (it.isDone()) {
            onDone.add(it);
            continue;
         }
         // Due days are computed against the store passed in, the same store that supplies the
         // comparator for the open groups.
         int due = it.getDaysUntilDue(app);
         if (due < tomorrowEnd) {
            onTomorrow.add(it);
            continue;
         }
         if (due < nextWeekStart) {
            thisWeek.add(it);
            continue;
         }
         if (due < nextWeekEnd) {
            nextWeek.add(it);
            continue;
         }
         onFuture.add(it);
      }

      TaskSorter.Companion sorter = TaskSorter.Companion;
      // Open groups use the store's comparator, while Done always uses the completion order.
      ItemGroup[] groups = new ItemGroup[]{new ItemGroup("sched.tomorrow", "Tomorrow", CollectionsKt.sortedWith((Iterable)onTomorrow, (Comparator)sorter.getAppComparator(app)), false), new ItemGroup("sched.this", "This Week", CollectionsKt.sortedWith((Iterable)thisWeek, (Comparator)sorter.getAppComparator(app)), false), new ItemGroup("sched.next", "Next Week", CollectionsKt.sortedWith((Iterable)nextWeek, (Comparator)sorter.getAppComparator(app)), false), new ItemGroup("sched.future", "Future Dates", CollectionsKt.sortedWith((Iterable)onFuture, (Comparator)sorter.getAppComparator(app)), false), new ItemGroup("sched.done", "Done", CollectionsKt.sortedWith((Iterable)onDone, (Comparator)sorter.completionComparator()), true)};
      return CollectionsKt.listOf((Object[])groups);
   }

    /**
     * Returns one flat list of done items, then standalone ones, then children gathered per
     * parent. Non-done, non-standalone items without a parent, or whose parent reports no
     * children, are left out.
     */
    public final Iterable orderWithChildren(Iterable items) {
      List done = new ArrayList();
      List standalone = new ArrayList();
      // Keyed by the parent Item, so Item's equals and hashCode decide which children share a
      // group. HashMap gives no fixed key order, so the parent groups follow one another in an
      // unspecified order.
      HashMap children = new HashMap();

      // done items first, then standalone items, then the children grouped by their parent
      for (Item item : (Iterable<Item>)items) {
         if (item.isDone()) {
            done.add(item);
            continue;
         }
         if (item.isStandalone()) {
            standalone.add(item);
            continue;
         }
         if (item.getParent() != null) {
            Item parent = item.getParent();
            Intrinsics.checkNotNull(parent);
            if (parent.hasChildren()) {
               parent = item.getParent();
               Intrinsics.checkNotNull(parent);
               // A parent's sibling list is created on its first child. Later children append to
               // it, keeping input order.
               if (!children.containsKey(parent)) {
                  parent = item.getParent();
                  Intrinsics.checkNotNull(parent);
                  children.put(parent, new ArrayList());
               }
               parent = item.getParent();
               Intrinsics.checkNotNull(parent);
               Object siblings = children.get(parent);
               Intrinsics.checkNotNull(siblings);
               ((List)siblings).add(item);
            }
         }
      }

      // The done list doubles as the result, so standalone items are appended after the done ones.
      done.addAll((Collection)standalone);
      for (Item parent : (Iterable<Item>)children.keySet()) {
         Intrinsics.checkNotNull(parent);
         // Sequential parents keep every collected child, in input order and with no limit. These
         // children are already known not to be done.
         if (parent.isSequential()) {
            Object all = children.get(parent);
            Intrinsics.checkNotNull(all);
            done.addAll((Collection)all);
            continue;
         }

         // otherwise only the parent's limit of active children is shown
         Object siblings = children.get(parent);
         Intrinsics.checkNotNull(siblings);
         // For example, a limit of 2 with three active children gives the first two in project
         // order. A limit of 0 gives none, and a negative limit makes take throw
         // IllegalArgumentException.
         done.addAll((Collection)CollectionsKt.take((Iterable)CollectionsKt.sortedWith((Iterable)CollectionsKt.filter((Iterable)((List)siblings), (Function1)(new Function1<Item, Boolean>() {
            public Boolean invoke(Item it) {
               return it.isActive();
            }
         })), (Comparator)TaskSorter.Companion.projectComparator()), parent.getLimit()));
      }
      return done;
   }

    private Builder() {
   }

    /**
     * Delegates to the private constructor and leaves the marker argument unused. The static
     * builder field passes null here.
     */
    public Builder(DefaultConstructorMarker marker) {
      this();
   }
}
}
