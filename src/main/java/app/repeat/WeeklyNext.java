/*
 * Wraps RepeatGenerator.generateNextDateWeekly as a two-argument Kotlin function. RepeatSchedule
 * picks the shared INSTANCE for weekly rules and calls it with a recurrence spec and the previous
 * date to get the next occurrence.
 */
package app.repeat;

import app.groups.RecurrenceSpec;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class WeeklyNext extends FunctionReferenceImpl implements Function2 {
    public static final WeeklyNext INSTANCE = new WeeklyNext();

    WeeklyNext() {
        super(2, RepeatGenerator.class, "generateNextDateWeekly", "generateNextDateWeekly(Lnet/ixlelin/ixlelin/models/RepeatingSpecification;I)I", 1);
    }

    @Override
    public Object invoke(Object spec, Object previousDate) {
        // Arguments arrive untyped, so any Number is accepted as the previous date and unboxed to
        // int.
        return this.generateNext((RecurrenceSpec) spec, ((Number) previousDate).intValue());
    }

    public final Integer generateNext(RecurrenceSpec p0, int p1) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return RepeatGenerator.generateNextDateWeekly(p0, p1);
    }
}
