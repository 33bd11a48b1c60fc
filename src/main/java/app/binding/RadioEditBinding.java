/*
 * Binds an inflated view holding a header wrapped in a ViewRootBinding, a search EditText and two
 * RadioButtons named for exact and inexact search. bind checks the four ViewIds ids in order and
 * throws a NullPointerException naming the first one that finds nothing.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import app.reminders.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class RadioEditBinding {
    private final LinearLayout rootView;

    public final ViewRootBinding header;

    public final EditText searchInput;

    public final RadioButton exactSearch;

    public final RadioButton inexactSearch;

    private RadioEditBinding(LinearLayout rootView, ViewRootBinding header, EditText searchInput,
        RadioButton exactSearch, RadioButton inexactSearch) {
        this.rootView = rootView;
        this.header = header;
        this.searchInput = searchInput;
        this.exactSearch = exactSearch;
        this.inexactSearch = inexactSearch;
    }

    public static RadioEditBinding bind(View rootView) {
        // Every lookup stores its id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = ViewIds.headerId;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // header is non-null at this point, so ViewRootBinding.bind only wraps it.
            ViewRootBinding headerBinding = ViewRootBinding.bind(header);

            id = ViewIds.radioEditEditTextId;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = ViewIds.radioEditRadioButtonId;
            RadioButton exactSearch = ViewBindings.findChildViewById(rootView, id);
            if (exactSearch == null) {
                break missingId;
            }

            id = ViewIds.radioEditRadioButton2Id;
            RadioButton inexactSearch = ViewBindings.findChildViewById(rootView, id);
            if (inexactSearch == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; a root that is not a LinearLayout fails
            // this cast with ClassCastException.
            return new RadioEditBinding((LinearLayout) rootView, headerBinding, searchInput,
                exactSearch, inexactSearch);
        }
        // id still holds the failed lookup's id, so the message names that view and not a later
        // one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
