/*
 * Tracks the collapsed flag of item groups by id and copies those flags onto group objects.
 */
package app.reminders;

import java.util.HashMap;

import app.groups.ItemGroup;
import kotlin.jvm.internal.Intrinsics;

/**
 * Remembers whether each group is collapsed, per group id. Groups with no recorded entry keep their
 * current state.
 */
public final class GroupState {
    /**
     * Maps String id to Boolean. It is the very map passed to the constructor, not a copy, so
     * changes are shared with whoever supplied it.
     */
    private final HashMap states;

    public GroupState() {
        this(new HashMap());
    }

    public GroupState(HashMap state) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.states = state;
    }

    public final void applyStates(Iterable groups) {
        Intrinsics.checkNotNullParameter(groups, "groups");
        for (ItemGroup itemGroup : (Iterable<ItemGroup>) groups) {
            Boolean state = getState(itemGroup.getId());
            if (state != null) {
                itemGroup.setCollapsed(state.booleanValue());
            }
        }
    }

    public final Boolean getState(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Returns null both for an unknown id and for an id mapped to null.
        return (Boolean) (this.states.containsKey(id) ? this.states.get(id) : null);
    }

    public final HashMap getStates() {
        // Returns the live map, so writes through it change this state.
        return this.states;
    }

    public final void setState(ItemGroup itemGroup, boolean collapsed) {
        Intrinsics.checkNotNullParameter(itemGroup, "group");
        // Overwrites any earlier value for the same id.
        this.states.put(itemGroup.getId(), Boolean.valueOf(collapsed));
    }
}
