package app.repeat;

import app.groups.RecurrenceSpec;

import app.util.DateConverter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

// Core scheduling utilities for generating repeat occurrences
public abstract class RepeatSchedule {
    /**
     * Every caller receives this same instance, so mutating it would change the history seen by
     * every later template without one.
     */
    public static final RepeatHistory getEmptyHistory() {
        return emptyHistory;
    }

    private static final RepeatHistory emptyHistory = new RepeatHistory(0, null, null, null);

    public static final int min(int a, int b) {
        return (a < b) ? a : b;
    }

    public static final int max(int a, int b) {
        return (a > b) ? a : b;
    }

    /**
     * A count limit of 5 stops generation once 5 occurrences exist, whether they were completed,
     * missed or deleted; the date limit applies only when both dates are present.
     */
    public static final boolean isEndReached(RecurrenceSpec spec, RepeatHistory history) {
        // Check if rule has count limit
        if (spec.getRecurrence().getMaxCount() != null && spec.getRecurrence().getMaxCount().intValue() <= history.getOccurrenceCount()) {
            return true;
        }

        // Check if rule has date limit
        if (history.getLatestDate() != null && spec.getRecurrence().getEndDate() != null &&
            spec.getRecurrence().getEndDate().intValue() <= history.getLatestDate().getTimestamp()) {
            return true;
        }

        return false;
    }

    /**
     * Applies only when repeating after completion: one open clone blocks any further occurrence
     * until it is completed, and a null count counts as none.
     */
    public static final boolean isCountExhausted(RecurrenceSpec spec, RepeatHistory history) {
        return Intrinsics.areEqual(spec.getRecurrence().getRepeatAfterCompletion(), Boolean.TRUE) &&
               history.getCompletionCount() != null &&
               history.getCompletionCount().intValue() > 0;
    }

    /**
     * The result is exclusive, because collectWithin never returns its start date.
     */
    public static final int nextGenerationStart(RecurrenceSpec spec, RepeatHistory history) {
        if (history.getOccurrenceCount() < 1) {
            // No occurrences yet - start from the day before the spec date
            return spec.getDate() - 86400;
        }

        if (Intrinsics.areEqual(spec.getRecurrence().getRepeatAfterCompletion(), Boolean.TRUE) && history.getLatestTimestamp() != null) {
            // Start from the latest recorded timestamp, or the latest occurrence if that is later
            if (history.getLatestDate() != null) {
                return max(
                    DateConverter.toTimestamp(DateConverter.toDate(history.getLatestTimestamp())),
                    history.getLatestDate().getTimestamp()
                );
            }
            return DateConverter.toTimestamp(DateConverter.toDate(history.getLatestTimestamp()));
        }

        // Reached only with at least one occurrence. Without a recorded latest date (no clone sync
        // id parsed) generation starts again from the day before the spec date.
        if (history.getLatestDate() == null) {
            return spec.getDate() - 86400;
        }
        return history.getLatestDate().getTimestamp();
    }

    /**
     * Returns an empty list for an invalid spec, a reached end or an exhausted completion count.
     */
    public static final List generateOccurrences(RecurrenceSpec spec, RepeatHistory history, int horizon, String debugLabel, Integer finalLimit) {
        if (!spec.isValid()) {
            return CollectionsKt.emptyList();
        }

        if (isEndReached(spec, history)) {
            return CollectionsKt.emptyList();
        }

        if (isCountExhausted(spec, history)) {
            return CollectionsKt.emptyList();
        }

        int startDate = nextGenerationStart(spec, history);
        // After a completion the rule counts from that start (the completion day, or the latest
        // occurrence if later): completed 18 December, every 3 days gives 21 December.
        RecurrenceSpec from = Intrinsics.areEqual(spec.getRecurrence().getRepeatAfterCompletion(), Boolean.TRUE) && history.getLatestTimestamp() != null ? new RecurrenceSpec(spec.getRecurrence(), startDate) : spec;

        // Maximum number of occurrences (one at a time when repeating after completion)
        int remainingCount;
        if (Intrinsics.areEqual(spec.getRecurrence().getRepeatAfterCompletion(), Boolean.TRUE)) {
            remainingCount = 1;
        } else {
            // The rule's count left after the existing occurrences is compared with the caller's
            // limit, and a missing value on either side imposes no bound.
            int ruleLimit = spec.getRecurrence().getMaxCount() != null ? spec.getRecurrence().getMaxCount() - history.getOccurrenceCount() : Integer.MAX_VALUE;
            int actualLimit = finalLimit != null ? finalLimit : Integer.MAX_VALUE;
            remainingCount = min(ruleLimit, actualLimit);
        }

        // The earlier of end date and horizon, e.g. end 1000 and horizon 800 give 800.
        int finalDate = spec.getRecurrence().getEndDate() != null ? min(spec.getRecurrence().getEndDate(), horizon) : horizon;

        RepeatLimits limits = new RepeatLimits(remainingCount, finalDate);

        // Get the appropriate generator function based on type
        Ref.ObjectRef nextDateGenerator = new Ref.ObjectRef();

        switch (spec.getRecurrence().getType()) {
            case Daily:
                nextDateGenerator.element = DailyNext.INSTANCE;
                break;
            case Weekly:
                nextDateGenerator.element = WeeklyNext.INSTANCE;
                break;
            case Monthly:
                nextDateGenerator.element = MonthlyNext.INSTANCE;
                break;
            case Yearly:
                nextDateGenerator.element = YearlyNext.INSTANCE;
                break;
            default:
                break;
        }

        // Binds the spec so collectWithin can step with a single previous-date argument.
        final class GenerateNext extends Lambda implements Function1 {
            GenerateNext() {
                super(1);
            }

            @Override
            public Object invoke(Object previousDate) {
                return this.generate(((Number) previousDate).intValue());
            }

            public final Integer generate(int previousDate) {
                return (Integer) ((Function2) nextDateGenerator.element).invoke(from, previousDate);
            }
        }

        Function1 generator = new GenerateNext();

        return collectWithin(generator, startDate, limits);
    }

    /**
     * The horizon is inclusive and the start date is never added; with a maximum of 0 one date is
     * generated and nothing is kept. Stopping relies on the generator eventually passing the
     * horizon, the count filling up or the generator returning null.
     */
    public static final List collectWithin(Function1 generator, int startDate, RepeatLimits limits) {
        ArrayList result = new ArrayList();
        int currentDate = startDate;

        do {
            Integer nextDate = (Integer) generator.invoke(currentDate);
            // A rule that has no further date ends the run.
            if (nextDate == null) {
                break;
            }
            currentDate = nextDate;
            if (currentDate <= limits.getHorizonDate() && result.size() < limits.getMaxOccurrences()) {
                result.add(currentDate);
            }
        } while (currentDate <= limits.getHorizonDate() && result.size() < limits.getMaxOccurrences());

        return result;
    }
}
