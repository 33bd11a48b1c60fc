package app.groups;

/**
 * The field groups Task.copyFrom can copy.
 */
public enum TaskField {
    Title,
    Type,
    Color
}
