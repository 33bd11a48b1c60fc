package filter;

/**
 * TimeFilter's kind: no limit (Any), items without a time (None), or a limit in minutes (Minutes).
 */
public enum TimeFilterType {
   Any,
   None,
   Minutes;
}
