package app.groups;

public final class RecurrenceSpec {
    private final int count;

    private final Recurrence schedule;

    public RecurrenceSpec(Recurrence schedule, int count) {
        i3.k_2.e(schedule, "schedule");
        this.schedule = schedule;
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }

    public final Recurrence getSchedule() {
        return this.schedule;
    }

    /**
     * Daily schedules always pass, and count is never checked. Each other type is judged only on
     * its own day list, with a null list replaced before the check.
     */
    public final boolean isValid() {
        if (this.schedule.getType() == RecurrenceType.Weekly) {
            Iterable days = this.schedule.getDays();
            if (v2.o_2.x(days == null ? (Iterable) v2.o_2.i() : days) < 1) {
                return false;
            }
        }
        if (this.schedule.getType() == RecurrenceType.Monthly) {
            Iterable daysOfMonth = this.schedule.getDaysOfMonth();
            if (v2.o_2.x(daysOfMonth == null ? (Iterable) v2.o_2.i() : daysOfMonth) < 1) {
                return false;
            }
        }
        if (this.schedule.getType() != RecurrenceType.Yearly) {
            return true;
        }
        Iterable daysOfYear = this.schedule.getDaysOfYear();
        return v2.o_2.x(daysOfYear == null ? (Iterable) v2.o_2.i() : daysOfYear) >= 1;
    }
}
