/*
 * Formats an ImportModel as one line of text giving how many items, tags and deletions were
 * imported, plus the model's warning when entries were skipped; instances come only from
 * Companion.create.
 */
package app.backup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImportSummary {
    public static final SummaryFactory Companion = new SummaryFactory(null);
    private final ImportModel model;

    public static final class SummaryFactory {
        private SummaryFactory() {
        }

        public SummaryFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final ImportSummary create(ImportModel importModel) {
            Intrinsics.checkNotNullParameter(importModel, "model");
            return new ImportSummary(importModel, null);
        }
    }

    private ImportSummary(ImportModel importModel) {
        this.model = importModel;
    }

    public ImportSummary(ImportModel importModel, DefaultConstructorMarker marker) {
        this(importModel);
    }

    /**
     * Example: 3 items, 1 tag and 0 deletions with nothing skipped give "Imported 3 items, 1 tags,
     * 0 deletions."; with a warning, " Warning: " plus the trimmed text and a closing period are
     * appended.
     */
    public final String describe() {
        String base =
        "Imported " + this.model.getItems().size() +
        " items, " + this.model.getTags().size() +
        " tags, " + this.model.getDeletions().size() +
        " deletions.";

        String warning = this.model.warningMessage();
        if (warning != null) {
            base = base + " Warning: " + warning + ".";
        }
        return base;
    }
}
