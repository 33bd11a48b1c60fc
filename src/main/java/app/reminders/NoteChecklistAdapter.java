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

/**
 * Shows one row per entry of lines. Ticking a box rewrites that entry and reports text built from
 * all entries to onChanged.
 */
public final class NoteChecklistAdapter extends RecyclerView.h_2 {
    public static final NoteChecklistAdapter.Companion Companion = new NoteChecklistAdapter.Companion((i3.g_2) null);
    private String[] lines;
    private final String noteText;
    private final h3.l_2 onChanged;
    private final h3.a_2 onClick;

    public NoteChecklistAdapter(final String noteText, final h3.l_2 onChanged, final h3.a_2 onClick) {
        super();
        i3.k_2.e(noteText, "noteText");
        i3.k_2.e(onChanged, "onChanged");
        i3.k_2.e(onClick, "onClick");
        this.noteText = noteText;
        this.onChanged = onChanged;
        this.onClick = onClick;
        // lines is built once, here. Edits change lines and never noteText, so getLines holds the
        // current state.
        Collection collection = (Collection) p3.e_2.H(noteText);
        this.lines = (String[]) collection.toArray(new String[0]);
    }

    public void bindItem(final NoteChecklistAdapter.LineViewHolder holder, final int position) {
        i3.k_2.e(holder, "holder");
        // position must be below lines.length, or the array access throws.
        holder.bind(lines[position], position);
    }

    @Override
    public NoteChecklistAdapter.LineViewHolder o(ViewGroup parent, final int viewType) {
        i3.k_2.e(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutRes.layoutQ, parent, false);
        i3.k_2.d(view, "inflate(...)");
        return new NoteChecklistAdapter.LineViewHolder(view);
    }

    @Override
    public int e() {
        return lines.length;
    }

    @Override
    public void m(RecyclerView.f0_2 holder, int position) {
        bindItem((NoteChecklistAdapter.LineViewHolder) holder, position);
    }

    public final String[] getLines() {
        return this.lines;
    }

    public final h3.l_2 getOnChanged() {
        return this.onChanged;
    }

    public final h3.a_2 getOnClick() {
        return this.onClick;
    }

    public final class LineViewHolder extends RecyclerView.f0_2 {
        private final View rowView;
        private CheckBox checkBox;
        private TextView textView;

        private final Pattern linkPattern = Pattern.compile("\\b([a-z]+://[^ ]*)");

        public LineViewHolder(final View rowView) {
            super(rowView);

            i3.k_2.e(rowView, "row");
            this.rowView = rowView;
            View view = rowView.findViewById(ViewIds.viewF);
            i3.k_2.d(view, "findViewById(...)");
            checkBox = (CheckBox) view;
            view = rowView.findViewById(ViewIds.viewP0);
            i3.k_2.d(view, "findViewById(...)");
            textView = (TextView) view;
        }

        public static void handleCheckChanged(final NoteChecklistAdapter adapter, final int position, final NoteChecklistAdapter.LineViewHolder holder, final String textOnly, final CompoundButton buttonView, final boolean isChecked) {
            applyCheckChange(adapter, position, holder, textOnly, buttonView, isChecked);
        }

        private static final void applyCheckChange(final NoteChecklistAdapter adapter, final int position, final NoteChecklistAdapter.LineViewHolder holder, final String textOnly, final CompoundButton buttonView, final boolean isChecked) {
            i3.k_2.e(adapter, "this$0");
            i3.k_2.e(holder, "this$1");
            i3.k_2.e(textOnly, "$textOnly");
            String[] lines = adapter.getLines();
            // Rewrites only this row's entry, then hands onChanged text built from the whole lines
            // array.
            lines[position] = holder.formatLine(textOnly, isChecked);
            h3.l_2 changedCallback = adapter.getOnChanged();
            String[] sLines = adapter.getLines();
            String joinedStr = v2.i_2.w(sLines, "\n", null, null, 0, null, null, 62, null);
            changedCallback.l(joinedStr);
        }

        /**
         * The clicked view is ignored; a tap on any row's text runs the same onClick.
         */
        private static final void onRowClicked(final NoteChecklistAdapter adapter, final View view) {
            i3.k_2.e(adapter, "this$0");
            adapter.getOnClick().a();
        }

        public final void bind(final String line, final int position) {
            i3.k_2.e(line, "line");
            // Listeners are set again on every bind because a holder is reused for other
            // positions.
            View.OnClickListener listener = view -> onRowClicked(NoteChecklistAdapter.this, view);
            textView.setOnClickListener(listener);
            NoteChecklistAdapter.Companion companion = NoteChecklistAdapter.Companion;
            if (NoteChecklistAdapter.Companion.isChecklistLine(line)) {
                checkBox.setVisibility(View.VISIBLE);
                boolean checked = companion.isCheckedLine(line);
                checkBox.setChecked(checked);
                // Drops the two-character marker, "x " or "- ", that isChecklistLine has just
                // confirmed.
                String textOnly = line.substring(2);
                i3.k_2.d(textOnly, "substring(...)");
                textView.setText(textOnly);
                // Attached after setChecked, so this bind's own setChecked is not reported to the
                // new listener.
                CompoundButton.OnCheckedChangeListener checkListener = new CheckChangeListener(NoteChecklistAdapter.this, position, this, textOnly);
                checkBox.setOnCheckedChangeListener(checkListener);
            } else {
                textView.setText(line);
            }

            // The empty scheme adds no prefix to the matched text.
            Linkify.addLinks(this.textView, linkPattern, "");
        }

        /**
         * Must write the same markers that the Companion tests and bind strips. "buy milk" with
         * checked true gives "x buy milk".
         */
        public final String formatLine(final String textOnly, final boolean checked) {
            i3.k_2.e(textOnly, "text");
            String formatted;
            if (checked) {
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

        public Companion(final i3.g_2 marker) {
            this();
        }

        public final boolean isCheckedLine(final String line) {
            i3.k_2.e(line, "line");
            boolean result = p3.e_2.n(line, "x ", false, 2, null);
            return result;
        }

        public final boolean isChecklistLine(final String line) {
            i3.k_2.e(line, "line");
            boolean result;
            // True for either marker. Any other line is shown as plain text without a checked
            // state.
            if (!this.isCheckedLine(line) && !p3.e_2.n(line, "- ", false, 2, null)) {
                result = false;
            } else {
                result = true;
            }
            return result;
        }
    }
}
