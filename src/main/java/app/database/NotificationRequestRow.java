/*
 * Holds one notification_request row as plain fields and converts between it and a Reminder. The
 * Reminder constructor flattens the reminder's time and date into hour, minute, day, month and
 * year columns, and toModel rebuilds a LocalTime and LocalDate from them. Value semantics come
 * from equals and hashCode over all ten fields, and toString prints them under their column names.
 */
package app.database;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import app.groups.Reminder;
import app.groups.LocalTime;
import app.repeat.LocalDate;

public final class NotificationRequestRow {
    /**
     * Fields are not final, but the class has no setters, so a row's values are set only through a
     * constructor.
     */
    private  String id;
    private  String itemId;
    private  int requestCode;
    private  int hour;
    private  int minute;
    private  int date;
    private  int month;
    private  int year;
    @NotNull
    private  String title;
    private  String description;

    public NotificationRequestRow(@NotNull String id, @NotNull String itemId, int requestCode, int hour, int minute, int date, int month, int year,  @NotNull String title, String description) {
        super();
        // id, itemId and title are rejected when null by a Kotlin null check that throws; the
        // check for itemId reports the name item_id, and description may be null.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(itemId, "item_id");
        Intrinsics.checkNotNullParameter(title, "title");

        this.id = id;
        this.itemId = itemId;
        this.requestCode = requestCode;
        this.hour = hour;
        this.minute = minute;
        this.date = date;
        this.month = month;
        this.year = year;
        this.title = title;
        this.description = description;
    }

    /**
     * Delegates to the full constructor, so the same null checks apply to the reminder's id, item
     * id and title.
     */
    public NotificationRequestRow(@NotNull Reminder model) {

        // The date's day goes to the date column.
        this(model.getId(), model.getItemId(), model.getRequestCode(), model.getTime().getHour(), model.getTime().getMinute(), model.getDate().getDay(), model.getDate().getMonth(), model.getDate().getYear(), model.getTitle(), model.getNote());
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    @NotNull
    public final String getItemId() {
        return this.itemId;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    public final int getHour() {
        return this.hour;
    }

    public final int getMinute() {
        return this.minute;
    }

    public final int getDate() {
        return this.date;
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getYear() {
        return this.year;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public final String getDescription() {
        return this.description;
    }

    @NotNull
    public final Reminder toModel() {
        // LocalDate takes year, month and day in that order, the reverse of the stored date,
        // month, year columns, so the day held in date goes last.
        return new Reminder(this.id, this.itemId, this.requestCode, new LocalTime(this.hour, this.minute), new LocalDate(this.year, this.month, this.date), this.title, this.description);
    }

    @NotNull
    public String toString() {
        // Labels use the column names such as item_id, hh and mm rather than the field names.
        return "NotificationRequestRow(id=" + this.id + ", item_id=" + this.itemId + ", request_code=" + this.requestCode + ", hh=" + this.hour + ", mm=" + this.minute + ", date=" + this.date + ", month=" + this.month + ", year=" + this.year + ", title=" + this.title + ", description=" + this.description + ")";
    }

    public int hashCode() {
        // Folds each field in with the multiplier 31 in declaration order; if id hashed to 1 and
        // itemId to 2, the value after the second step is 1 * 31 + 2 = 33. A null description
        // counts as 0.
        int result = this.id.hashCode();
        result = result * 31 + this.itemId.hashCode();
        result = result * 31 + Integer.hashCode(this.requestCode);
        result = result * 31 + Integer.hashCode(this.hour);
        result = result * 31 + Integer.hashCode(this.minute);
        result = result * 31 + Integer.hashCode(this.date);
        result = result * 31 + Integer.hashCode(this.month);
        result = result * 31 + Integer.hashCode(this.year);
        result = result * 31 + this.title.hashCode();
        result = result * 31 + (this.description == null ? 0 : this.description.hashCode());
        return result;
    }

    public boolean equals(@Nullable Object obj) {
        // The same instance returns true at once; otherwise the other object must be a
        // NotificationRequestRow whose every field matches, strings compared null-safely and ints
        // with !=.
        if (this != obj) {
            if (!(obj instanceof NotificationRequestRow)) {
                return false;
            } else {
                NotificationRequestRow other = (NotificationRequestRow) obj;
                if (!Intrinsics.areEqual(this.id, other.id)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.itemId, other.itemId)) {
                    return false;
                } else if (this.requestCode != other.requestCode) {
                    return false;
                }   else if (this.hour != other.hour) {
                    return false;
                } else if (this.minute != other.minute) {
                    return false;
                } else if (this.date != other.date) {
                    return false;
                } else if (this.month != other.month) {
                    return false;
                } else if (this.year != other.year) {
                    return false;
                } else if (!Intrinsics.areEqual(this.title, other.title)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.description, other.description)) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }
}
