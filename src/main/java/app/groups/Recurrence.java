/*
 * Holds a repeat schedule: a type, a period, optional limit and end date, two flags, a due-date
 * delay, and one day list chosen by type (weekdays, month days or year days). The Factory's daily,
 * weekly, monthly and yearly builders fill only the list that matches the type. toJson writes the
 * common fields plus that list, and fromJson reads them back under the same keys, dispatching on
 * the type code. describe builds a short English summary. Every field has a setter, and setType
 * does not touch the lists, so a caller changing the type must also set the matching list.
 */
package app.groups;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.reminders.JsonExtensionsKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Recurrence implements Serializable {
    public static final Factory Companion = new Factory(null);
    public static final Factory COMPANION = Companion;
    private Boolean autoDueDate;
    /**
     * Holds MonthlyDay values and is read only when the type is Monthly.
     */
    private Iterable daysOfMonth;
    /**
     * Holds Weekday values and is read only when the type is Weekly.
     */
    private Iterable days;
    /**
     * Holds MonthDay values and is read only when the type is Yearly.
     */
    private Iterable daysOfYear;
    private Integer dueDateDelay;
    private Integer endDate;
    private Boolean frequencyBased;
    private Integer limit;
    /**
     * The repeat step in units of the type. Daily with period 3 describes as "Every 3 days".
     */
    private int period;
    private RecurrenceType type;

    /**
     * Only type is null-checked. The three Iterables are stored by reference as passed.
     */
    public Recurrence(RecurrenceType type, Integer limit, Integer endDate,
                      int period, Iterable days, Iterable daysOfMonth,
                      Iterable daysOfYear, Boolean autoDueDate,
                      Boolean frequencyBased, Integer dueDateDelay) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.limit = limit;
        this.endDate = endDate;
        this.period = period;
        this.days = days;
        this.daysOfMonth = daysOfMonth;
        this.daysOfYear = daysOfYear;
        this.autoDueDate = autoDueDate;
        this.frequencyBased = frequencyBased;
        this.dueDateDelay = dueDateDelay;
    }

    public final Boolean getAutoDueDate() {
        return this.autoDueDate;
    }

    public final Iterable getDaysOfMonth() {
        return this.daysOfMonth;
    }

    public final Iterable getDays() {
        return this.days;
    }

    public final Iterable getDaysOfYear() {
        return this.daysOfYear;
    }

    public final Integer getDueDateDelay() {
        return this.dueDateDelay;
    }

    public final Integer getEndDate() {
        return this.endDate;
    }

    public final Boolean getFrequencyBased() {
        return this.frequencyBased;
    }

    public final Integer getLimit() {
        return this.limit;
    }

    /**
     * The count limit: how many occurrences the schedule makes in all, or null for no limit.
     */
    public final Integer getMaxCount() {
        return this.limit;
    }

    /**
     * The frequency-based flag is the "Repeat after completion" option: the next occurrence is made
     * only after the last one is completed.
     */
    public final Boolean getRepeatAfterCompletion() {
        return this.frequencyBased;
    }

    public final int getPeriod() {
        return this.period;
    }

    public final RecurrenceType getType() {
        return this.type;
    }

    public final void setAutoDueDate(Boolean autoDueDate) {
        this.autoDueDate = autoDueDate;
    }

    public final void setDaysOfMonth(Iterable daysOfMonth) {
        this.daysOfMonth = daysOfMonth;
    }

    public final void setDays(Iterable days) {
        this.days = days;
    }

    public final void setDaysOfYear(Iterable daysOfYear) {
        this.daysOfYear = daysOfYear;
    }

    public final void setDueDateDelay(Integer dueDateDelay) {
        this.dueDateDelay = dueDateDelay;
    }

    public final void setEndDate(Integer endDate) {
        this.endDate = endDate;
    }

    public final void setFrequencyBased(Boolean frequencyBased) {
        this.frequencyBased = frequencyBased;
    }

    public final void setLimit(Integer limit) {
        this.limit = limit;
    }

    public final void setPeriod(int period) {
        this.period = period;
    }

    public final void setType(RecurrenceType type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    /**
     * Only Daily and Weekly use period and days. Monthly and Yearly return fixed text and ignore
     * both period and their day lists.
     */
    public final String describe() {
        switch (this.type) {
            case Daily: {
                int period = this.period;
                // Period 1 gives "Every day", and period 3 gives "Every 3 days".
                return period == 1 ? "Every day" : "Every " + period + " days";
            }
            case Weekly: {
                Iterable days = this.days;
                // A Weekly schedule needs a non-null days list, because checkNotNull throws
                // NullPointerException here on null.
                Intrinsics.checkNotNull(days);
                // Joins display names with ", " and no prefix or suffix. The limit of -1 means no
                // truncation, so "..." never appears. Two weekdays named A and B give "A, B".
                String dayNames = CollectionsKt.joinToString(days, ", ", "", "", -1, "...", day -> {
                    Intrinsics.checkNotNullParameter(day, "it");
                    return ((Weekday) day).getDisplayName();
                });
                int period = this.period;
                if (period == 1) {
                    return "Every week on " + dayNames;
                }
                // With period 2 and the days above, this yields "Every 2 weeks on A, B".
                return "Every " + period + " weeks on " + dayNames;
            }
            case Monthly:
                return "Every month on specific days";
            case Yearly:
                return "Every year on specific days";
            default:
                // Reached only if the type is none of the four handled cases.
                throw new NoWhenBranchMatchedException();
        }
    }

    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // The type is written as its code, which fromJson turns back into a type with
        // RecurrenceType.fromCode.
        JsonExtensionsKt.putNullable(jsonObject, "type", this.type.getCode());
        JsonExtensionsKt.putNullable(jsonObject, "limit", this.limit);
        JsonExtensionsKt.putNullable(jsonObject, "endDate", this.endDate);
        // period is a primitive, so it is boxed and always has a value to write.
        JsonExtensionsKt.putNullable(jsonObject, "period", Integer.valueOf(this.period));
        JsonExtensionsKt.putNullable(jsonObject, "autoDueDate", this.autoDueDate);
        JsonExtensionsKt.putNullable(jsonObject, "frequencyBased", this.frequencyBased);
        JsonExtensionsKt.putNullable(jsonObject, "dueDateDelay", this.dueDateDelay);
        // Only the list that matches the type is written. Daily writes no list, so any list set
        // for a different type is left out of the JSON.
        switch (this.type) {
            case Weekly:
                Iterable weekDays = this.days;
                // A Weekly schedule with a null days list throws here, so days must be set before
                // serialising.
                Intrinsics.checkNotNull(weekDays);
                // Presizes the list to the collection's size, or to 10 when the Iterable is not a
                // Collection.
                ArrayList weekDayIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(weekDays, 10));
                Iterator weekDayIterator = weekDays.iterator();
                while (weekDayIterator.hasNext()) {
                    // Weekdays are stored by getId and read back through Weekday.fromId in
                    // fromJson.
                    weekDayIds.add(((Weekday) weekDayIterator.next()).getId());
                }
                JsonExtensionsKt.putNullable(jsonObject, "daysOfWeek", new JSONArray((Collection) weekDayIds));
                break;
            case Monthly:
                Iterable monthDays = this.daysOfMonth;
                Intrinsics.checkNotNull(monthDays);
                ArrayList monthDayJson = new ArrayList(CollectionsKt.collectionSizeOrDefault(monthDays, 10));
                Iterator monthDayIterator = monthDays.iterator();
                while (monthDayIterator.hasNext()) {
                    // Each MonthlyDay writes its own JSON, and MonthlyDay.fromJson reads it back.
                    monthDayJson.add(((MonthlyDay) monthDayIterator.next()).toJson());
                }
                JsonExtensionsKt.putNullable(jsonObject, "daysOfMonth", new JSONArray((Collection) monthDayJson));
                break;
            case Yearly:
                Iterable yearDays = this.daysOfYear;
                Intrinsics.checkNotNull(yearDays);
                ArrayList yearDayJson = new ArrayList(CollectionsKt.collectionSizeOrDefault(yearDays, 10));
                Iterator yearDayIterator = yearDays.iterator();
                while (yearDayIterator.hasNext()) {
                    // Each MonthDay writes its own JSON, and MonthDay.fromJson reads it back.
                    yearDayJson.add(((MonthDay) yearDayIterator.next()).toJson());
                }
                JsonExtensionsKt.putNullable(jsonObject, "daysOfYear", new JSONArray((Collection) yearDayJson));
                break;
            default:
                break;
        }
        return jsonObject;
    }

    public static final class Factory {

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        public final Recurrence daily(Integer limit, Integer endDate,
                                      int period, Boolean autoDueDate,
                                      Boolean frequencyBased, Integer dueDateDelay) {
            // A daily schedule leaves all three day lists null.
            return new Recurrence(RecurrenceType.Daily, limit, endDate, period, null, null,
                    null, autoDueDate, frequencyBased, dueDateDelay);
        }

        public final Recurrence defaultDaily() {
            // Gives a schedule that repeats every day, with no limit, no end date, both flags
            // false and no due-date delay; describe returns "Every day".
            return daily(null, null, 1, Boolean.FALSE, Boolean.FALSE, null);
        }

        /**
         * A null object returns null. type and period are read with getString and getInt, which
         * throw JSONException when the key is absent; the other common fields go through the
         * JsonExtensionsKt helpers.
         */
        public final Recurrence fromJson(JSONObject json) throws JSONException {
            Recurrence recurrence;
            if (json == null) {
                return null;
            }
            RecurrenceType.Companion companion = RecurrenceType.COMPANION;
            String typeCode = json.getString("type");
            Intrinsics.checkNotNullExpressionValue(typeCode, "getString(...)");
            RecurrenceType type = companion.fromCode(typeCode);
            Integer limit = JsonExtensionsKt.optInt(json, "limit");
            Integer endDate = JsonExtensionsKt.optInt(json, "endDate");
            int period = json.getInt("period");
            Boolean autoDueDate = JsonExtensionsKt.optBoolean(json, "autoDueDate");
            Boolean frequencyBased = JsonExtensionsKt.optBoolean(json, "frequencyBased");
            Integer dueDateDelay = JsonExtensionsKt.optInt(json, "dueDateDelay");
            switch (type) {
                case Daily:
                    recurrence = daily(limit, endDate, period, autoDueDate, frequencyBased, dueDateDelay);
                    break;
                case Weekly:
                    // Weekly, Monthly and Yearly each need their own array key; getJSONArray
                    // throws JSONException when it is missing.
                    JSONArray daysOfWeek = json.getJSONArray("daysOfWeek");
                    Intrinsics.checkNotNullExpressionValue(daysOfWeek, "getJSONArray(...)");
                    recurrence = weekly(limit, endDate, period, JsonExtensionsKt.mapJson(daysOfWeek, it -> {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // Each element is cast to Integer, so a non-integer entry throws
                        // ClassCastException.
                        return Weekday.COMPANION.fromId((Integer) it);
                    }), autoDueDate, frequencyBased, dueDateDelay);
                    break;
                case Monthly:
                    JSONArray daysOfMonth = json.getJSONArray("daysOfMonth");
                    Intrinsics.checkNotNullExpressionValue(daysOfMonth, "getJSONArray(...)");
                    recurrence = monthly(limit, endDate, period, JsonExtensionsKt.mapJson(daysOfMonth, it -> {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // Each element must be a JSONObject; any other element type fails the
                        // cast.
                        return MonthlyDay.COMPANION.fromJson((JSONObject) it);
                    }), autoDueDate, frequencyBased, dueDateDelay);
                    break;
                case Yearly:
                    JSONArray daysOfYear = json.getJSONArray("daysOfYear");
                    Intrinsics.checkNotNullExpressionValue(daysOfYear, "getJSONArray(...)");
                    recurrence = yearly(limit, endDate, period, JsonExtensionsKt.mapJson(daysOfYear, it -> {
                        Intrinsics.checkNotNullParameter(it, "it");
                        return MonthDay.COMPANION.fromJson((JSONObject) it);
                    }), autoDueDate, frequencyBased, dueDateDelay);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return recurrence;
        }

        /**
         * A null string returns null. Malformed text or missing fields raise JSONException, which
         * is rethrown unchanged through sneakyThrow instead of being wrapped.
         */
        public final Recurrence parse(String json) {
            try {
                if (json == null) {
                    return null;
                }
                return fromJson(new JSONObject(json));
            } catch (Throwable thrown) {
                // sneakyThrow always throws, so this return is never reached; the throw keyword
                // only satisfies the compiler.
                throw sneakyThrow(thrown);
            }
        }

        public final Recurrence monthly(Integer limit, Integer endDate,
                                        int period, Iterable days,
                                        Boolean autoDueDate,
                                        Boolean frequencyBased, Integer dueDateDelay) {
            Intrinsics.checkNotNullParameter(days, "days");
            // The days argument goes into daysOfMonth, the sixth constructor argument; days and
            // daysOfYear stay null.
            return new Recurrence(RecurrenceType.Monthly, limit, endDate, period, null, days,
                    null, autoDueDate, frequencyBased, dueDateDelay);
        }

        public final Recurrence weekly(Integer limit, Integer endDate,
                                       int period, Iterable days, Boolean autoDueDate,
                                       Boolean frequencyBased, Integer dueDateDelay) {
            Intrinsics.checkNotNullParameter(days, "days");
            // The days argument goes into days, the fifth constructor argument.
            return new Recurrence(RecurrenceType.Weekly, limit, endDate, period, days, null,
                    null, autoDueDate, frequencyBased, dueDateDelay);
        }

        public final Recurrence yearly(Integer limit, Integer endDate,
                                       int period, Iterable days, Boolean autoDueDate,
                                       Boolean frequencyBased, Integer dueDateDelay) {
            Intrinsics.checkNotNullParameter(days, "days");
            // The days argument goes into daysOfYear, the seventh constructor argument.
            return new Recurrence(RecurrenceType.Yearly, limit, endDate, period, null, null,
                    days, autoDueDate, frequencyBased, dueDateDelay);
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to the type parameter is unchecked, so any Throwable, including a checked
            // exception, leaves this method as it is.
            throw (T) thrown;
        }
    }
}
