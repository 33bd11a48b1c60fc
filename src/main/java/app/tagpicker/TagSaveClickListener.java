/*
 * Dialog button listener that forwards each click, with its dialog interface and button value, to
 * TagPickerDialog.onSaveClick for the picker dialog captured at construction.
 */
package app.tagpicker;

import android.content.DialogInterface;

import net.ixlelin.ixlelin.activity_tag_picker.TagPickerDialog;

public final class TagSaveClickListener implements DialogInterface.OnClickListener {
    public final TagPickerDialog picker;

    public TagSaveClickListener(TagPickerDialog dialog) {
        this.picker = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TagPickerDialog.onSaveClick(this.picker, dialog, which);
    }
}
