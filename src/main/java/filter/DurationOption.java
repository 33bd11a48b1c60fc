package filter;

/**
 * The duration filter button's two options that are not a number of minutes. Their values are the
 * ones TimeFilter.fromMinutes maps to its shared Any and None filters.
 */
public enum DurationOption {
   Any(0),
   None(-1);

   private final int value;

   private DurationOption(int value) {
      this.value = value;
   }

   public final int getValue() {
      return this.value;
   }
}
