/*
 * Checkbox listener built for each bound checklist row. It keeps the adapter, the row position,
 * the holder and the line text without its two-character marker. It forwards every toggle to the
 * holder's static handler, which rewrites that line.
 */
package app.reminders;

import android.widget.CompoundButton;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final NoteChecklistAdapter adapter;
    public final int position;
    public final NoteChecklistAdapter.LineViewHolder holder;
    public final String textOnly;

    public CheckChangeListener(NoteChecklistAdapter adapter, int i, NoteChecklistAdapter.LineViewHolder holder, String text) {
        super();

        this.adapter = adapter;
        this.position = i;
        this.holder = holder;
        this.textOnly = text;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        NoteChecklistAdapter.LineViewHolder.handleCheckChanged(adapter, position, holder, textOnly, button, checked);
    }
}
