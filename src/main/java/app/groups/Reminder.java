/*
 * Models one scheduled reminder for an item: a local date and time, a title, an optional note and
 * a request code, identified by id. getCalendar turns the date and time into a Calendar in the
 * default time zone, and getTimeMillis, isBetween and toString build on it. repeat makes follow-on
 * copies on consecutive days. Equality and hashing depend only on the id.
 */
package app.groups;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.UUID;

import app.repeat.LocalDate;
import app.util.DateConverter;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;

public final class Reminder {
    private final LocalDate date;

    private final String id;

    private final String itemId;

    private final String note;
    private final int requestCode;
    private final LocalTime time;

    private final String title;

    public Reminder(String id, String itemId, int requestCode,
                    LocalTime time, LocalDate date, String title,
                    String note) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.itemId = itemId;
        this.requestCode = requestCode;
        this.time = time;
        this.date = date;
        this.title = title;
        this.note = note;
    }

    public final LocalDate getDate() {
        return this.date;
    }

    public final String getNote() {
        return this.note;
    }

    public final String getId() {
        return this.id;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    public final LocalTime getTime() {
        return this.time;
    }

    public final String getTitle() {
        return this.title;
    }

    public boolean equals(Object other) {
        // Equality compares hashCode values, which are the id's string hash. Title, date and time
        // are not compared.
        return (other instanceof Reminder) && hashCode() == other.hashCode();
    }

    public int hashCode() {
        return this.id.hashCode();
    }

    /**
     * Both bounds are inclusive and are compared with getTimeMillis, so they must be epoch
     * milliseconds.
     */
    public final boolean isBetween(long minOffset, long maxOffset) {
        long timeMillis = getTimeMillis();
        return minOffset <= timeMillis && timeMillis <= maxOffset;
    }

    public final String describe() {
        // Relies on the toString of LocalTime and LocalDate for the time and date parts.
        return this.time + "-" + this.date + "-" + this.title;
    }

    /**
     * One calendar is advanced with addDays(calendar, 1) on every pass, so each copy's date builds
     * on the previous one. Each copy gets a new random id, so none equals the original.
     * requestCode is not taken from this reminder.
     */
    public final Iterable<Reminder> repeat(int count) {
        Calendar calendar = getCalendar();
        // IntRange(1, count) is empty when count is below 1, so the result is then an empty list.
        Iterable range = new IntRange(1, count);
        ArrayList reminders = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (iterator.hasNext()) {
            ((IntIterator) iterator).nextInt();
            // The calendar is advanced before each copy is built, so the first copy falls one day
            // after this reminder. For example, count 3 from day 10 gives days 11, 12 and 13.
            DateConverter.addDays(calendar, 1);
            String newId = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(newId, "toString(...)");
            // The request code comes from Random.Default.nextInt(), which can be any int,
            // including a negative one.
            reminders.add(new Reminder(newId, this.itemId, Random.Default.nextInt(), this.time, new LocalDate(calendar), this.title, this.note));
        }
        return reminders;
    }

    public final Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        // getMonth() is treated as 1-based, while Calendar months start at 0, so month 3 becomes 2
        // (Calendar.MARCH). Seconds and milliseconds are set to 0, and the default time zone applies.
        calendar.set(this.date.getYear(), this.date.getMonth() - 1, this.date.getDay(), this.time.getHour(), this.time.getMinute(), 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Intrinsics.checkNotNull(calendar);
        return calendar;
    }

    public final long getTimeMillis() {
        // A fresh Calendar is built on every call, so the result follows the current default time
        // zone.
        return getCalendar().getTimeInMillis();
    }

    public String toString() {
        // The date and time part is formatted by DateConverter.format from the same Calendar
        // getTimeMillis uses.
        return this.title + " @ " + DateConverter.format(getCalendar());
    }
}
