package app.groups;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * A schedule together with its anchor date, the first date it repeats from (epoch seconds at local
 * midnight).
 */
public final class RecurrenceSpec {
    private final int date;

    private final Recurrence schedule;

    public RecurrenceSpec(Recurrence schedule, int date) {
        Intrinsics.checkNotNullParameter(schedule, "schedule");
        this.schedule = schedule;
        this.date = date;
    }

    public final int getDate() {
        return this.date;
    }

    public final Recurrence getRecurrence() {
        return this.schedule;
    }

    /**
     * Daily schedules always pass, and the date is never checked. Each other type is judged only on
     * its own day list, with a null list replaced before the check.
     */
    public final boolean isValid() {
        if (this.schedule.getType() == RecurrenceType.Weekly) {
            Iterable days = this.schedule.getDays();
            if (CollectionsKt.count(days == null ? (Iterable) CollectionsKt.emptyList() : days) < 1) {
                return false;
            }
        }
        if (this.schedule.getType() == RecurrenceType.Monthly) {
            Iterable daysOfMonth = this.schedule.getDaysOfMonth();
            if (CollectionsKt.count(daysOfMonth == null ? (Iterable) CollectionsKt.emptyList() : daysOfMonth) < 1) {
                return false;
            }
        }
        if (this.schedule.getType() != RecurrenceType.Yearly) {
            return true;
        }
        Iterable daysOfYear = this.schedule.getDaysOfYear();
        return CollectionsKt.count(daysOfYear == null ? (Iterable) CollectionsKt.emptyList() : daysOfYear) >= 1;
    }
}
