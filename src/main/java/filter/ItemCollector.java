/*
 * Gathers the tasks that each item yields for an area and tagged flag, drops repeated task ids,
 * and returns them ordered by the shared TaskSorter comparator.
 */
package filter;

import java.util.Iterator;
import java.util.LinkedHashMap;

import app.groups.AreaOption;
import app.groups.Item;
import app.groups.Task;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import net.ixlelin.ixlelin.TaskSorter;

public abstract class ItemCollector {
    public static final Iterable collectItems(Iterable items, AreaOption area, boolean tagged) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(area, "area");
        // Keyed by id so that a task reached from several items is kept once
        LinkedHashMap tasks = new LinkedHashMap();
        Iterator it = items.iterator();

        while(it.hasNext()) {
            Iterator tit = ((Item)it.next()).collectTasks(area, tagged).iterator();

            while(tit.hasNext()) {
                Task task = (Task)tit.next();
                // A repeated id keeps its first map position but stores the later Task object;
                // since the result is then sorted stably, that position matters only for ties the
                // comparator leaves.
                tasks.put(task.getId(), task);
            }
        }

        return (Iterable) CollectionsKt.sortedWith((Iterable) tasks.values(), TaskSorter.Companion.getComparator());
    }
}
