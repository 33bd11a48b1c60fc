/*
 * Forwards each radio group check change, with the group and checked id, to
 * TagPickerDialog.onColorSelected, passing the captured dialog first.
 */
package app.tagpicker;

import android.widget.RadioGroup;

import net.ixlelin.ixlelin.activity_tag_picker.TagPickerDialog;

public final class TagColorCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final TagPickerDialog picker;

    public TagColorCheckListener(TagPickerDialog dialog) {
        this.picker = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int id) {
        TagPickerDialog.onColorSelected(this.picker, group, id);
    }
}
