package app.reminders;

import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import net.ixlelin.ixlelin.R;

public final class NoteChecklistAdapter extends RecyclerView.Adapter {
    public static final NoteChecklistAdapter.Companion Companion = new NoteChecklistAdapter.Companion((DefaultConstructorMarker) null);
    /**
     * Split once in the constructor and then edited in place by check changes; noteText is never
     * reread, so this array holds the current state.
     */
    private String[] lines;
    private final String noteText;
    private final Function1 onChanged;
    private final Function0 onClick;

    public NoteChecklistAdapter(final String noteText, final Function1 onChanged, final Function0 onClick) {
        super();
        Intrinsics.checkNotNullParameter(noteText, "noteText");
        Intrinsics.checkNotNullParameter(onChanged, "onChanged");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.noteText = noteText;
        this.onChanged = onChanged;
        this.onClick = onClick;
        // Kotlin lines() splits on \n, \r\n and \r, so an empty note gives one empty row and a
        // trailing newline adds an empty last row.
        Collection collection = (Collection) StringsKt.lines(noteText);
        this.lines = (String[]) collection.toArray(new String[0]);
    }

    public void bindItem(final NoteChecklistAdapter.LineViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(lines[position], position);
    }

    @Override
    public NoteChecklistAdapter.LineViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only for its layout params.
        View view = inflater.inflate(R.layout.note_checklist_row, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new NoteChecklistAdapter.LineViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return lines.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates LineViewHolder.
        bindItem((NoteChecklistAdapter.LineViewHolder) holder, position);
    }

    /**
     * Static form for Kotlin callers, which cannot reach the Companion field.
     */
    public static boolean isListLine(final String line) {
        return Companion.isChecklistLine(line);
    }

    public final String[] getLines() {
        return this.lines;
    }

    public final Function1 getOnChanged() {
        return this.onChanged;
    }

    public final Function0 getOnClick() {
        return this.onClick;
    }

    /**
     * Inner class, so each holder can reach its adapter through NoteChecklistAdapter.this for the
     * row click callback.
     */
    public final class LineViewHolder extends RecyclerView.ViewHolder {
        private final View rowView;
        private CheckBox checkBox;
        private TextView textView;

        private final Pattern linkPattern = Pattern.compile("\\b([a-z]+://[^ ]*)");

        public LineViewHolder(final View rowView) {
            super(rowView);

            Intrinsics.checkNotNullParameter(rowView, "row");
            this.rowView = rowView;
            View view = rowView.findViewById(ViewIds.checklistCheck);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            checkBox = (CheckBox) view;
            view = rowView.findViewById(ViewIds.checklistText);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            textView = (TextView) view;
        }

        public static void handleCheckChanged(final NoteChecklistAdapter adapter, final int position, final NoteChecklistAdapter.LineViewHolder holder, final String textOnly, final CompoundButton buttonView, final boolean isChecked) {
            applyCheckChange(adapter, position, holder, textOnly, buttonView, isChecked);
        }

        private static final void applyCheckChange(final NoteChecklistAdapter adapter, final int position, final NoteChecklistAdapter.LineViewHolder holder, final String textOnly, final CompoundButton buttonView, final boolean isChecked) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "this$1");
            Intrinsics.checkNotNullParameter(textOnly, "$textOnly");
            String[] lines = adapter.getLines();
            // Example: with lines ["- a", "b"], ticking the first box with textOnly "a" sets
            // lines[0] to "x a", and onChanged receives "x a\nb".
            lines[position] = holder.formatLine(textOnly, isChecked);
            Function1 changedCallback = adapter.getOnChanged();
            String[] sLines = adapter.getLines();
            // Separator is a newline, with no prefix or postfix; limit -1 means no truncation, so
            // the "..." marker is never used.
            String joinedStr = ArraysKt.joinToString(sLines, "\n", "", "", -1, "...", null);
            changedCallback.invoke(joinedStr);
        }

        private static final void onRowClicked(final NoteChecklistAdapter adapter, final View view) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            adapter.getOnClick().invoke();
        }

        public final void bind(final String line, final int position) {
            Intrinsics.checkNotNullParameter(line, "line");
            // A new click listener is set on every bind, replacing the one from the line this
            // holder showed before.
            View.OnClickListener listener = view -> onRowClicked(NoteChecklistAdapter.this, view);
            textView.setOnClickListener(listener);
            NoteChecklistAdapter.Companion companion = NoteChecklistAdapter.Companion;
            // So this bind's setChecked is not reported to the line this holder showed before.
            checkBox.setOnCheckedChangeListener(null);
            if (NoteChecklistAdapter.Companion.isChecklistLine(line)) {
                checkBox.setVisibility(View.VISIBLE);
                boolean checked = companion.isCheckedLine(line);
                checkBox.setChecked(checked);
                // isChecklistLine guarantees at least two characters, so dropping the marker stays
                // in range; "x buy milk" shows as "buy milk" with the box checked.
                String textOnly = line.substring(2);
                Intrinsics.checkNotNullExpressionValue(textOnly, "substring(...)");
                textView.setText(textOnly);
                // Attached only after setChecked, so setting the bound state is not taken as a
                // user change and does not rewrite the line.
                CompoundButton.OnCheckedChangeListener checkListener = new CheckChangeListener(NoteChecklistAdapter.this, position, this, textOnly);
                checkBox.setOnCheckedChangeListener(checkListener);
            } else {
                // GONE removes the box from layout; its check listener stays null from the
                // clearing above.
                checkBox.setVisibility(View.GONE);
                textView.setText(line);
            }

            // Runs for both kinds of row after the text is set, since addLinks works on the text
            // already in the view; the empty scheme adds nothing before the matched URL.
            Linkify.addLinks(this.textView, linkPattern, "");
        }

        public final String formatLine(final String textOnly, final boolean checked) {
            Intrinsics.checkNotNullParameter(textOnly, "text");
            String formatted;
            if (checked) {
                // Both markers are two characters, matching substring(2) in bind, so the text
                // round-trips unchanged.
                StringBuilder builder = new StringBuilder("x ");
                formatted = builder.append(textOnly).toString();
            } else {
                StringBuilder builder = new StringBuilder("- ");
                formatted = builder.append(textOnly).toString();
            }
            return formatted;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isCheckedLine(final String line) {
            Intrinsics.checkNotNullParameter(line, "line");
            // Case-sensitive and needs the space: "X a" and "xa" are not checked lines.
            boolean result = StringsKt.startsWith(line, "x ", false);
            return result;
        }

        public final boolean isChecklistLine(final String line) {
            Intrinsics.checkNotNullParameter(line, "line");
            boolean result;
            // A line is a checklist line only if it starts with "x " or "- "; "-a" without the
            // space stays plain text.
            if (!this.isCheckedLine(line) && !StringsKt.startsWith(line, "- ", false)) {
                result = false;
            } else {
                result = true;
            }
            return result;
        }
    }
}
