/*
 * Dialog button listener that hands the click, with its dialog interface and button value, to
 * TagPickerDialog.onDeleteClick, together with the picker dialog and the TagPickerActivity
 * captured when it was built.
 */
package app.tagpicker;

import android.content.DialogInterface;

import net.ixlelin.ixlelin.activity_tag_picker.TagPickerActivity;
import net.ixlelin.ixlelin.activity_tag_picker.TagPickerDialog;

public final class TagDeleteClickListener implements DialogInterface.OnClickListener {
    public final TagPickerDialog picker;

    public final TagPickerActivity activity;

    public TagDeleteClickListener(TagPickerDialog dialog, TagPickerActivity activity) {
        this.picker = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TagPickerDialog.onDeleteClick(this.picker, this.activity, dialog, which);
    }
}
