/*
 * Pairs a monthly day rule with a month number and converts the pair to and from JSON. toJson
 * writes the rule under dayOfMonth as a nested object and the month under month. fromJson reads
 * the same two keys back and hands the nested object to MonthlyDay.
 */
package app.groups;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;
import org.json.JSONObject;
import app.reminders.JsonExtensionsKt;

public final class MonthDay implements Serializable {
    public static final Companion COMPANION = new Companion(null);
    private final MonthlyDay dayOfMonth;
    /**
     * Stored as given; no range is checked here.
     */
    private final int month;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final MonthDay fromJson(JSONObject json) {
            try {
                Intrinsics.checkNotNullParameter(json, "json");
                MonthlyDay.Companion companion = MonthlyDay.COMPANION;
                // getJSONObject and getInt throw JSONException when a key is missing or of the
                // wrong type; the catch below passes it on unchanged.
                JSONObject jsonObject = json.getJSONObject("dayOfMonth");
                Intrinsics.checkNotNullExpressionValue(jsonObject, "getJSONObject(...)");
                return new MonthDay(companion.fromJson(jsonObject), json.getInt("month"));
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
     * Only the rule is checked for null; month is a primitive, so it is always present.
     */
    public MonthDay(MonthlyDay dayOfMonth, int month) {
        Intrinsics.checkNotNullParameter(dayOfMonth, "dayOfMonth");
        this.dayOfMonth = dayOfMonth;
        this.month = month;
    }

    public final MonthlyDay getDayOfMonth() {
        return this.dayOfMonth;
    }

    public final int getMonth() {
        return this.month;
    }

    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        JsonExtensionsKt.putNullable(jsonObject, "dayOfMonth", this.dayOfMonth.toJson());
        JsonExtensionsKt.putNullable(jsonObject, "month", this.month);
        return jsonObject;
    }
}
