/*
 * Receives the hour (0 to 23) and minute chosen in a TimePickerDialog and forwards them to
 * EditorActivity.onTimePicked, together with the picker and the activity stored at construction.
 */
package app.editor.listeners;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import net.ixlelin.ixlelin.activity_editor.EditorActivity;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
   public final EditorActivity activity;

   public TimeSetListener(EditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
      EditorActivity.onTimePicked(this.activity, picker, hourOfDay, minute);
   }
}
