package app.repeat;

/**
 * What is known about the occurrences of one repeating template: how many exist (clones and
 * rejected ones), how many are still open (completionCount), the latest completion or deletion
 * time and the latest occurrence date.
 */
public final class RepeatHistory {
    private int occurrenceCount;
    private Integer completionCount;
    private Integer latestTimestamp;
    private LocalDate latestDate;

    public RepeatHistory(int occurrenceCount, Integer completionCount, Integer latestTimestamp, LocalDate latestDate) {
        this.occurrenceCount = occurrenceCount;
        this.completionCount = completionCount;
        this.latestTimestamp = latestTimestamp;
        this.latestDate = latestDate;
    }

    public final int getOccurrenceCount() {
        return this.occurrenceCount;
    }

    public final void setOccurrenceCount(int occurrenceCount) {
        this.occurrenceCount = occurrenceCount;
    }

    public final Integer getCompletionCount() {
        return this.completionCount;
    }

    public final void setCompletionCount(Integer completionCount) {
        this.completionCount = completionCount;
    }

    public final Integer getLatestTimestamp() {
        return this.latestTimestamp;
    }

    public final void setLatestTimestamp(Integer latestTimestamp) {
        this.latestTimestamp = latestTimestamp;
    }

    public final LocalDate getLatestDate() {
        return this.latestDate;
    }

    public final void setLatestDate(LocalDate latestDate) {
        this.latestDate = latestDate;
    }

    @Override
    public String toString() {
        return "RepeatHistory(occurrenceCount=" + this.occurrenceCount + ", completionCount=" + this.completionCount + ", latestTimestamp=" + this.latestTimestamp + ", latestDate=" + this.latestDate + ")";
    }
}
