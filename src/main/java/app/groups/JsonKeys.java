/*
 * Supplies the JSON key strings for an item's fields, each returned by a getter on the Keys holder
 * rather than kept in a field. Most keys are string literals written here, while the getters for
 * id, changedTs, title, titleTs, type, typeTs and createdOn delegate to the companion of
 * ItemFieldNames, so those strings are defined there. Callers reach keys through KEYS directly or
 * through INSTANCE's idKey and tagIdsKey, which forward to the same Keys getters, so both routes
 * yield identical strings. Most fields are paired with a timestamp key, though several, such as
 * createdOn, repeatedOn, recurrentTaskId and hideNote, have none.
 */
package app.groups;

/**
 * JSON keys of an item, the snake_case column names of the item table plus "tags". The keys an
 * item shares with a tag come from ItemFieldNames. INSTANCE gives the two keys the backup code
 * names directly; KEYS has a getter for every key.
 */
public final class JsonKeys {
    /**
     * A stateless singleton; the private constructor leaves INSTANCE as the only instance.
     */
    public static final JsonKeys INSTANCE = new JsonKeys();
    /**
     * Keys can only be built here because its constructor is private, so KEYS is the one holder
     * every caller shares, and it keeps no state.
     */
    public static final Keys KEYS = new Keys();

    private JsonKeys() {
    }

    /**
     * Forwards to KEYS.getId, which itself defers to ItemFieldNames, so the item id key always
     * matches the one items share with tags.
     */
    public final String idKey() {
        return KEYS.getId();
    }

    /**
     * The backup file writes the item's tag ids under the same key that sync uses for its tags.
     */
    public final String tagIdsKey() {
        return KEYS.getTags();
    }

    public static final class Keys {
        private Keys() {
        }

        public final String getId() {
            // Delegated, so a rename in ItemFieldNames changes this key too, with no edit here.
            return ItemFieldNames.COMPANION.getId();
        }

        public final String getSyncId() {
            return "sync_id";
        }

        public final String getChangedTs() {
            return ItemFieldNames.COMPANION.getChangedTs();
        }

        /**
         * There is no tags_ts key; this is the timestamp key that sits beside tags.
         */
        public final String getTagsChangedTs() {
            return "tags_changed_ts";
        }

        public final String getTitle() {
            return ItemFieldNames.COMPANION.getTitle();
        }

        public final String getTitleTs() {
            return ItemFieldNames.COMPANION.getTitleTs();
        }

        public final String getNote() {
            return "note";
        }

        public final String getNoteTs() {
            return "note_ts";
        }

        public final String getType() {
            return ItemFieldNames.COMPANION.getType();
        }

        public final String getTypeTs() {
            return ItemFieldNames.COMPANION.getTypeTs();
        }

        public final String getList() {
            return "list";
        }

        public final String getListTs() {
            return "list_ts";
        }

        public final String getCreatedOn() {
            return ItemFieldNames.COMPANION.getCreatedOn();
        }

        /**
         * Field and timestamp keys follow one rule: the timestamp key is the field key plus _ts,
         * as with is_focused and is_focused_ts.
         */
        public final String getIsFocused() {
            return "is_focused";
        }

        public final String getIsFocusedTs() {
            return "is_focused_ts";
        }

        public final String getCompletedOn() {
            return "completed_on";
        }

        public final String getCompletedOnTs() {
            return "completed_on_ts";
        }

        /**
         * Unlike completed_on just above, repeated_on has no _ts partner.
         */
        public final String getRepeatedOn() {
            return "repeated_on";
        }

        public final String getEnergy() {
            return "energy";
        }

        public final String getEnergyTs() {
            return "energy_ts";
        }

        public final String getTime() {
            return "time";
        }

        public final String getTimeTs() {
            return "time_ts";
        }

        public final String getPositionGlobal() {
            return "position_global";
        }

        public final String getPositionGlobalTs() {
            return "position_global_ts";
        }

        public final String getPositionChild() {
            return "position_child";
        }

        public final String getPositionChildTs() {
            return "position_child_ts";
        }

        public final String getPositionParent() {
            return "position_parent";
        }

        public final String getPositionParentTs() {
            return "position_parent_ts";
        }

        public final String getPositionFocus() {
            return "position_focus";
        }

        public final String getPositionFocusTs() {
            return "position_focus_ts";
        }

        /**
         * The snake_case form of a getter name drops the get prefix, splits at each capital and
         * lowercases, so NumParallelActions becomes num_parallel_actions.
         */
        public final String getNumParallelActions() {
            return "num_parallel_actions";
        }

        public final String getNumParallelActionsTs() {
            return "num_parallel_actions_ts";
        }

        public final String getRecurrentTaskId() {
            return "recurrent_task_id";
        }

        public final String getSchedule() {
            return "schedule";
        }

        public final String getScheduleTs() {
            return "schedule_ts";
        }

        public final String getDueDate() {
            return "due_date";
        }

        public final String getDueDateTs() {
            return "due_date_ts";
        }

        public final String getStartDate() {
            return "start_date";
        }

        public final String getStartDateTs() {
            return "start_date_ts";
        }

        public final String getContactId() {
            return "contact_id";
        }

        public final String getContactIdTs() {
            return "contact_id_ts";
        }

        public final String getParentId() {
            return "parent_id";
        }

        public final String getParentIdTs() {
            return "parent_id_ts";
        }

        public final String getNotificationTime() {
            return "notification_time";
        }

        public final String getNotificationTimeTs() {
            return "notification_time_ts";
        }

        public final String getHideNote() {
            return "hide_note";
        }

        /**
         * This is the same string tagIdsKey returns, so sync and backup agree on the key under
         * which an item's tag ids sit.
         */
        public final String getTags() {
            return "tags";
        }
    }
}
