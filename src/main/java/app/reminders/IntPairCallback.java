package app.reminders;

/**
 * Single-method callback that receives two int values; it can be written as a lambda.
 */
public interface IntPairCallback {
    public void accept(int first, int second);
}
