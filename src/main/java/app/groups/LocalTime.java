package app.groups;

/**
 * A time of day: an hour and a minute, also read from the packed form hour * 100 + minute.
 */
public final class LocalTime {
    private final int major;
    private final int minor;

    /**
     * Splits a packed code. 1203 gives major 12 and minor 3.
     */
    public LocalTime(int code) {
        this(code / 100, code % 100);
    }

    public LocalTime(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public final int getMajor() {
        return this.major;
    }

    public final int getMinor() {
        return this.minor;
    }

    /**
     * A reminder's time of day uses the same split: 930 gives hour 9 and minute 30.
     */
    public final int getHour() {
        return this.major;
    }

    public final int getMinute() {
        return this.minor;
    }

    /**
     * This only inverts the split when minor is 0..99. (1, 150) packs to 250 and splits back as
     * (2, 50).
     */
    public final int getCode() {
        return (this.major * 100) + this.minor;
    }

    public String toString() {
        return String.valueOf(getCode());
    }
}
