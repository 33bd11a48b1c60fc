/*
 * Forwards each radio group check change to TagPickerDialog.onTypeSelected with the captured
 * picker dialog, the group and the checked id.
 */
package app.tagpicker;

import android.widget.RadioGroup;

import net.ixlelin.ixlelin.activity_tag_picker.TagPickerDialog;

public final class TagTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final TagPickerDialog picker;

    public TagTypeCheckListener(TagPickerDialog dialog) {
        this.picker = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int id) {
        TagPickerDialog.onTypeSelected(this.picker, group, id);
    }
}
