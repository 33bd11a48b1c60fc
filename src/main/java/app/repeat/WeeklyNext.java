package app.repeat;

import app.groups.RecurrenceSpec;

import h3.p_2;

import i3.j_2;
import i3.k_2;

/**
 * Adapts RepeatGenerator.generateNextDateWeekly to the two-argument step form that RepeatSchedule
 * selects for Weekly recurrences.
 */
final class WeeklyNext extends j_2 implements p_2 {
    public static final WeeklyNext INSTANCE = new WeeklyNext();

    WeeklyNext() {
        super(2, RepeatGenerator.class, "generateNextDateWeekly", "generateNextDateWeekly(Lnet/ixlelin/ixlelin/models/RepeatingSpecification;I)I", 1);
    }

    @Override
    public Object k(Object spec, Object previousDate) {
        return this.generateNext((RecurrenceSpec) spec, ((Number) previousDate).intValue());
    }

    public final Integer generateNext(RecurrenceSpec p0, int p1) {
        k_2.e(p0, "p0");
        return RepeatGenerator.generateNextDateWeekly(p0, p1);
    }
}
