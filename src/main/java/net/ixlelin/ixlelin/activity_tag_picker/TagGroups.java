/*
 * Splits a collection of tags into label, area and contact lists by their TagType, sorts each by
 * title and wraps them in a TagGroups. Companion.group does the split and the sort, and tags of
 * any other type are dropped. The three getters return the lists exactly as given to the
 * constructor.
 */
package net.ixlelin.ixlelin.activity_tag_picker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.groups.TagType;
import app.groups.Task;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class TagGroups {

    public static final TagGroups.Companion COMPANION = new TagGroups.Companion();

    private final java.lang.Iterable<Task> labels;

    private final java.lang.Iterable<Task> areas;

    private final java.lang.Iterable<Task> contacts;

    public TagGroups(java.lang.Iterable<Task> labels, java.lang.Iterable<Task> areas, java.lang.Iterable<Task> contacts) {
        super();
        this.labels = labels;
        this.areas = areas;
        this.contacts = contacts;
    }

    public final java.lang.Iterable<Task> getLabels() {
        return labels;
    }

    public final java.lang.Iterable<Task> getAreas() {
        return areas;
    }

    public final java.lang.Iterable<Task> getContacts() {
        return contacts;
    }

    public static final class Companion {

        private Companion() {
            super();
        }

        /**
         * Every element of tags must be a Task because of the unchecked cast. Example: Label "b",
         * Area "x", Label "a" give labels "a", "b", areas "x" and empty contacts.
         */
        public final net.ixlelin.ixlelin.activity_tag_picker.TagGroups group(java.lang.Iterable tags) {
            List<Task> areas = new ArrayList<>();
            List<Task> labels = new ArrayList<>();
            List<Task> contacts = new ArrayList<>();
            for (Task tag : (Iterable<Task>) tags) {
                TagType type = tag.getType();
                switch (type) {
                    case Label:
                        {
                            labels.add(tag);
                            continue;
                        }
                    case Area:
                        {
                            areas.add(tag);
                            continue;
                        }
                    case Contact:
                        {
                            contacts.add(tag);
                            continue;
                        }
                    default:
                        continue;
                }
            }
            // Lists of zero or one element are already ordered, so sorting is skipped. sortWith
            // sorts in place and is stable, so tags with equal titles keep their input order.
            if (areas.size() > 1) {
                CollectionsKt.sortWith(areas, new AreaTitleComparator());
            }
            if (labels.size() > 1) {
                CollectionsKt.sortWith(labels, new LabelTitleComparator());
            }
            if (contacts.size() > 1) {
                CollectionsKt.sortWith(contacts, new ContactTitleComparator());
            }
            return new TagGroups(labels, areas, contacts);
        }

        /**
         * Orders by title with Kotlin's compareValues. Null titles sort before any string; other
         * titles follow natural String order, which is case-sensitive, so "Zoo" precedes "apple".
         * The label and contact comparators apply the same order.
         */
        public static final class AreaTitleComparator implements Comparator {
            @Override
            public final int compare(Object first, Object second) {
                return ComparisonsKt.compareValues(((Task) first).getTitle(), ((Task) second).getTitle());
            }
        }

        public static final class LabelTitleComparator implements Comparator {
            @Override
            public final int compare(Object first, Object second) {
                return ComparisonsKt.compareValues(((Task) first).getTitle(), ((Task) second).getTitle());
            }
        }

        public static final class ContactTitleComparator implements Comparator {
            @Override
            public final int compare(Object first, Object second) {
                return ComparisonsKt.compareValues(((Task) first).getTitle(), ((Task) second).getTitle());
            }
        }
    }
}
