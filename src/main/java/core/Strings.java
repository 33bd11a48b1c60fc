package core;

import net.ixlelin.ixlelin.R;

/**
 * String resource ids of the quick-add save-or-discard question.
 */
public abstract class Strings {
    public static final int confirmSaveTitle = R.string.confirm_save_title;
    public static final int confirmSaveMessage = R.string.confirm_save_message;
    public static final int buttonSave = R.string.button_save;
}
