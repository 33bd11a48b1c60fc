/*
 * Forwards each checked-state change of a compound button to the static Chip.b. It passes the chip
 * given at construction, the button and its new checked state.
 */
package ui.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public final Chip chip;

    public ChipCheckListener(Chip chip)
    {
        this.chip = chip;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        Chip.b(chip, buttonView, isChecked);
    }
}
