package app.repeat;

/**
 * Bounds for one generation run: at most maxOccurrences dates, none after horizonDate.
 */
public final class RepeatLimits {
    private final int maxOccurrences;
    private final int horizonDate;

    public RepeatLimits(int maxOccurrences, int horizonDate) {
        this.maxOccurrences = maxOccurrences;
        this.horizonDate = horizonDate;
    }

    public final int getMaxOccurrences() {
        return this.maxOccurrences;
    }

    public final int getHorizonDate() {
        return this.horizonDate;
    }
}
