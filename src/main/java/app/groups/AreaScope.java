package app.groups;

/**
 * Which items an AreaOption lets through: every item, items with no area tag, or items tagged with
 * one given area.
 */
public enum AreaScope {
    All,
    Unassigned,
    Specific
}
