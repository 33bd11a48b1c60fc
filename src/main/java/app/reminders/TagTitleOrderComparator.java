/*
 * Raw Comparator that casts both arguments to Task and orders them by the stored TaskSorter
 * companion's compareTitles; arguments that are not Tasks throw ClassCastException.
 */
package app.reminders;

import java.util.Comparator;

import app.groups.Task;
import net.ixlelin.ixlelin.TaskSorter;

public final class TagTitleOrderComparator implements Comparator {

    public final TaskSorter.Companion owner;

    public TagTitleOrderComparator(TaskSorter.Companion owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object first, Object second) {
        return owner.compareTitles((Task) first, (Task) second);
    }
}
