/*
 * Builds a label such as "Waiting for X (3 days)" from an optional task and a day count.
 */
package app.reminders;

import app.groups.Task;

import kotlin.jvm.internal.Intrinsics;

public abstract class Strings {
    public static final String pluralize(final String noun, final int reminderCount) {
        Intrinsics.checkNotNullParameter(noun, "noun");
        // 11 ends in 1 but still takes the plural
        int count = 11;
        // Example: 1 gives "day", while 3 and 11 give "days"; any other count whose remainder mod
        // 10 is 1 keeps the singular.
        int lastDigit = reminderCount == count ? count : reminderCount % 10;
        return (lastDigit != 1 ? noun + "s" : noun);
    }

    public static final String waitingText(final Task task, final int reminderCount) {
        String taskTitle = ((task != null) ? (" for " + task.getTitle()) : "");
        // A null task drops the " for ..." part and a count of zero or less drops the parenthesis,
        // leaving just "Waiting".
        String remindCount = ((reminderCount > 0) ? (" (" + (reminderCount + " " + pluralize("day", reminderCount)) + ")") : "");
        return "Waiting" + taskTitle + remindCount;
    }
}
