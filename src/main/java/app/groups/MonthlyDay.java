/*
 * Describes which day of a month a rule picks: a fixed date, the last day, the last given weekday,
 * or the nth given weekday. The rule type decides which of three nullable numbers apply. The
 * companion's factories fill exactly those and leave the rest null. toJson writes the type's key
 * and the three numbers, and fromJson rebuilds the object from the same keys.
 */
package app.groups;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;
import org.json.JSONObject;
import app.reminders.JsonExtensionsKt;

public final class MonthlyDay implements Serializable {
    public static final Companion COMPANION = new Companion(null);
    /**
     * Set only for SpecificDate by the factories; for example, specificDate(15) stores date 15
     * with dayOfWeek and n null.
     */
    private final Integer date;
    private final Integer dayOfWeek;
    /**
     * Set only for NthWeekday; nthWeekday(2, 3) stores dayOfWeek 2 and n 3, with date null.
     */
    private final Integer n;
    private final DayOfMonthRuleType type;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final MonthlyDay lastDayOfMonth() {
            return new MonthlyDay(DayOfMonthRuleType.LastDayOfMonth, null, null, null);
        }

        public final MonthlyDay lastWeekday(int dayOfWeek) {
            return new MonthlyDay(DayOfMonthRuleType.LastWeekday, null, Integer.valueOf(dayOfWeek), null);
        }

        public final MonthlyDay nthWeekday(int dayOfWeek, int n) {
            return new MonthlyDay(DayOfMonthRuleType.NthWeekday, null, Integer.valueOf(dayOfWeek), Integer.valueOf(n));
        }

        public final MonthlyDay specificDate(int date) {
            return new MonthlyDay(DayOfMonthRuleType.SpecificDate, Integer.valueOf(date), null, null);
        }

        public final MonthlyDay fromJson(JSONObject json) {
            try {
                Intrinsics.checkNotNullParameter(json, "json");
                DayOfMonthRuleType.Companion companion = DayOfMonthRuleType.COMPANION;
                // The type key is required, because getString throws JSONException when it is
                // absent; date, dayOfWeek and n are read through optInt instead.
                String string = json.getString("type");
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return new MonthlyDay(companion.fromKey(string), JsonExtensionsKt.optInt(json, "date"), JsonExtensionsKt.optInt(json, "dayOfWeek"), JsonExtensionsKt.optInt(json, "n"));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions (such as JSONException) without declaring them.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Only type is checked. The constructor accepts any combination of the three numbers; the
     * factories are what restrict the combination per type.
     */
    public MonthlyDay(DayOfMonthRuleType type, Integer date, Integer dayOfWeek, Integer n) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.date = date;
        this.dayOfWeek = dayOfWeek;
        this.n = n;
    }

    public final Integer getDate() {
        return this.date;
    }

    public final Integer getDayOfWeek() {
        return this.dayOfWeek;
    }

    public final Integer getN() {
        return this.n;
    }

    public final DayOfMonthRuleType getType() {
        return this.type;
    }

    /**
     * Writes all three numbers whatever the type, handing null ones to putNullable, under the same
     * keys fromJson reads.
     */
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        JsonExtensionsKt.putNullable(jsonObject, "type", this.type.getKey());
        JsonExtensionsKt.putNullable(jsonObject, "dayOfWeek", this.dayOfWeek);
        JsonExtensionsKt.putNullable(jsonObject, "date", this.date);
        JsonExtensionsKt.putNullable(jsonObject, "n", this.n);
        return jsonObject;
    }
}
