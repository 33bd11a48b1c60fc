/*
 * Inflates or binds R.layout.form_layout and exposes its child views as final fields; the ids
 * cover recurrence-type and end-type radios, weekday checkboxes, day-of-month and day-of-year
 * spinners, period, delay and limit inputs, date texts and section containers. inflate and
 * inflateAttached inflate the layout and pass its root to bind. bind looks up every child by its
 * R.id in a fixed order, stops at the first missing one and throws a NullPointerException naming
 * it. The private constructor runs only after all thirty-three lookups succeed, so a FormBinding
 * never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;

import net.ixlelin.ixlelin.R;

public final class FormBinding {
    /**
     * Returned by getRoot; it is the same view passed to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * Bound to R.id.autoDueDateCheckBox; the field name does not match the id.
     */
    public final CheckBox checkBox;

    /**
     * Bound to R.id.dayOfMonthSpinnerA, the partner of dayOfMonthSpinnerB.
     */
    public final Spinner spinner;

    public final Spinner dayOfMonthSpinnerB;

    public final Spinner dayOfYearSpinnerA;

    public final Spinner dayOfYearSpinnerB;

    public final Spinner dayOfYearSpinnerC;

    /**
     * Bound to R.id.delayInput.
     */
    public final EditText editText;

    /**
     * Bound to R.id.endDateText, the counterpart of startDateText.
     */
    public final TextView textView;

    /**
     * Bound to R.id.endTypeGroup, which is a different group from recurrenceTypeGroup.
     */
    public final RadioGroup radioGroup;

    public final CheckBox frequencyBasedCheckBox;

    public final CheckBox fridayCheckBox;

    public final EditText limitInput;

    public final CheckBox mondayCheckBox;

    /**
     * Bound to R.id.monthlySection, alongside weeklySection and yearlySection.
     */
    public final LinearLayout linearLayout;

    public final TextView periodUnitText;

    public final EditText periodInput;

    /**
     * Bound to R.id.dailyRadio.
     */
    public final RadioButton radioButton;

    public final RadioButton endDateRadio;

    public final RadioButton limitRadio;

    public final RadioButton monthlyRadio;

    public final RadioButton noEndRadio;

    public final RadioButton weeklyRadio;

    public final RadioButton yearlyRadio;

    public final CheckBox saturdayCheckBox;

    public final TextView startDateText;

    public final CheckBox sundayCheckBox;

    public final CheckBox thursdayCheckBox;

    public final Toolbar toolbar;

    public final CheckBox tuesdayCheckBox;

    public final RadioGroup recurrenceTypeGroup;

    public final CheckBox wednesdayCheckBox;

    public final LinearLayout weeklySection;

    public final LinearLayout yearlySection;

    /**
     * Parameters mirror the fields one for one in declaration order. Adding a view therefore means
     * updating the field list, this signature, the assignments and the call in bind together.
     * Several neighbouring parameters share a type, such as the five spinners, so a swapped
     * argument still compiles and binds the wrong view.
     */
    private FormBinding(
        LinearLayout rootView,
        CheckBox checkBox,
        Spinner spinner,
        Spinner dayOfMonthSpinnerB,
        Spinner dayOfYearSpinnerA,
        Spinner dayOfYearSpinnerB,
        Spinner dayOfYearSpinnerC,
        EditText editText,
        TextView textView,
        RadioGroup radioGroup,
        CheckBox frequencyBasedCheckBox,
        CheckBox fridayCheckBox,
        EditText limitInput,
        CheckBox mondayCheckBox,
        LinearLayout linearLayout,
        TextView periodUnitText,
        EditText periodInput,
        RadioButton radioButton,
        RadioButton endDateRadio,
        RadioButton limitRadio,
        RadioButton monthlyRadio,
        RadioButton noEndRadio,
        RadioButton weeklyRadio,
        RadioButton yearlyRadio,
        CheckBox saturdayCheckBox,
        TextView startDateText,
        CheckBox sundayCheckBox,
        CheckBox thursdayCheckBox,
        Toolbar toolbar,
        CheckBox tuesdayCheckBox,
        RadioGroup recurrenceTypeGroup,
        CheckBox wednesdayCheckBox,
        LinearLayout weeklySection,
        LinearLayout yearlySection
    ) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.spinner = spinner;
        this.dayOfMonthSpinnerB = dayOfMonthSpinnerB;
        this.dayOfYearSpinnerA = dayOfYearSpinnerA;
        this.dayOfYearSpinnerB = dayOfYearSpinnerB;
        this.dayOfYearSpinnerC = dayOfYearSpinnerC;
        this.editText = editText;
        this.textView = textView;
        this.radioGroup = radioGroup;
        this.frequencyBasedCheckBox = frequencyBasedCheckBox;
        this.fridayCheckBox = fridayCheckBox;
        this.limitInput = limitInput;
        this.mondayCheckBox = mondayCheckBox;
        this.linearLayout = linearLayout;
        this.periodUnitText = periodUnitText;
        this.periodInput = periodInput;
        this.radioButton = radioButton;
        this.endDateRadio = endDateRadio;
        this.limitRadio = limitRadio;
        this.monthlyRadio = monthlyRadio;
        this.noEndRadio = noEndRadio;
        this.weeklyRadio = weeklyRadio;
        this.yearlyRadio = yearlyRadio;
        this.saturdayCheckBox = saturdayCheckBox;
        this.startDateText = startDateText;
        this.sundayCheckBox = sundayCheckBox;
        this.thursdayCheckBox = thursdayCheckBox;
        this.toolbar = toolbar;
        this.tuesdayCheckBox = tuesdayCheckBox;
        this.recurrenceTypeGroup = recurrenceTypeGroup;
        this.wednesdayCheckBox = wednesdayCheckBox;
        this.weeklySection = weeklySection;
        this.yearlySection = yearlySection;
    }

    /**
     * When created through inflate or inflateAttached, this is the inflated form_layout root, not
     * the parent.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so LayoutInflater ignores the layout_ attributes on the root of
     * form_layout, and the caller must attach the result itself.
     */
    public static FormBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * parent supplies layout params during inflation; attaching is a separate step done with
     * addView below.
     */
    public static FormBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own root rather than parent, which
        // bind needs because it casts that root to LinearLayout.
        View root = inflater.inflate(R.layout.form_layout, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout for the final cast to succeed. Each child is assigned to its
     * declared type, so a view of another class under a known id throws ClassCastException rather
     * than reaching the missing-view path.
     */
    public static FormBinding bind(View rootView) {
        // Every lookup stores its id so a missing view can be named in the exception.
        int id;
        // Each failed check breaks out of this block to the lines after it. The block's only
        // normal exit is the return, so reaching the throw always means a lookup returned null.
        missingId: {
            // The lookups run in this fixed order, so when several views are missing only the
            // first in this sequence is reported.
            id = R.id.autoDueDateCheckBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.dayOfMonthSpinnerA;
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.dayOfMonthSpinnerB;
            Spinner dayOfMonthSpinnerB = ViewBindings.findChildViewById(rootView, id);
            if (dayOfMonthSpinnerB == null) {
                break missingId;
            }

            id = R.id.dayOfYearSpinnerA;
            Spinner dayOfYearSpinnerA = ViewBindings.findChildViewById(rootView, id);
            if (dayOfYearSpinnerA == null) {
                break missingId;
            }

            id = R.id.dayOfYearSpinnerB;
            Spinner dayOfYearSpinnerB = ViewBindings.findChildViewById(rootView, id);
            if (dayOfYearSpinnerB == null) {
                break missingId;
            }

            id = R.id.dayOfYearSpinnerC;
            Spinner dayOfYearSpinnerC = ViewBindings.findChildViewById(rootView, id);
            if (dayOfYearSpinnerC == null) {
                break missingId;
            }

            id = R.id.delayInput;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.endDateText;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.endTypeGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.frequencyBasedCheckBox;
            CheckBox frequencyBasedCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (frequencyBasedCheckBox == null) {
                break missingId;
            }

            id = R.id.fridayCheckBox;
            CheckBox fridayCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (fridayCheckBox == null) {
                break missingId;
            }

            id = R.id.limitInput;
            EditText limitInput = ViewBindings.findChildViewById(rootView, id);
            if (limitInput == null) {
                break missingId;
            }

            id = R.id.mondayCheckBox;
            CheckBox mondayCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (mondayCheckBox == null) {
                break missingId;
            }

            // Stored in the field named linearLayout.
            id = R.id.monthlySection;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.periodUnitText;
            TextView periodUnitText = ViewBindings.findChildViewById(rootView, id);
            if (periodUnitText == null) {
                break missingId;
            }

            id = R.id.periodInput;
            EditText periodInput = ViewBindings.findChildViewById(rootView, id);
            if (periodInput == null) {
                break missingId;
            }

            // Stored in the field named radioButton.
            id = R.id.dailyRadio;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = R.id.endDateRadio;
            RadioButton endDateRadio = ViewBindings.findChildViewById(rootView, id);
            if (endDateRadio == null) {
                break missingId;
            }

            id = R.id.limitRadio;
            RadioButton limitRadio = ViewBindings.findChildViewById(rootView, id);
            if (limitRadio == null) {
                break missingId;
            }

            id = R.id.monthlyRadio;
            RadioButton monthlyRadio = ViewBindings.findChildViewById(rootView, id);
            if (monthlyRadio == null) {
                break missingId;
            }

            id = R.id.noEndRadio;
            RadioButton noEndRadio = ViewBindings.findChildViewById(rootView, id);
            if (noEndRadio == null) {
                break missingId;
            }

            id = R.id.weeklyRadio;
            RadioButton weeklyRadio = ViewBindings.findChildViewById(rootView, id);
            if (weeklyRadio == null) {
                break missingId;
            }

            id = R.id.yearlyRadio;
            RadioButton yearlyRadio = ViewBindings.findChildViewById(rootView, id);
            if (yearlyRadio == null) {
                break missingId;
            }

            id = R.id.saturdayCheckBox;
            CheckBox saturdayCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (saturdayCheckBox == null) {
                break missingId;
            }

            id = R.id.startDateText;
            TextView startDateText = ViewBindings.findChildViewById(rootView, id);
            if (startDateText == null) {
                break missingId;
            }

            id = R.id.sundayCheckBox;
            CheckBox sundayCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (sundayCheckBox == null) {
                break missingId;
            }

            id = R.id.thursdayCheckBox;
            CheckBox thursdayCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (thursdayCheckBox == null) {
                break missingId;
            }

            // The field is the androidx Toolbar, so a platform android.widget.Toolbar under this
            // id fails the assignment with ClassCastException.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tuesdayCheckBox;
            CheckBox tuesdayCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (tuesdayCheckBox == null) {
                break missingId;
            }

            id = R.id.recurrenceTypeGroup;
            RadioGroup recurrenceTypeGroup = ViewBindings.findChildViewById(rootView, id);
            if (recurrenceTypeGroup == null) {
                break missingId;
            }

            id = R.id.wednesdayCheckBox;
            CheckBox wednesdayCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (wednesdayCheckBox == null) {
                break missingId;
            }

            id = R.id.weeklySection;
            LinearLayout weeklySection = ViewBindings.findChildViewById(rootView, id);
            if (weeklySection == null) {
                break missingId;
            }

            id = R.id.yearlySection;
            LinearLayout yearlySection = ViewBindings.findChildViewById(rootView, id);
            if (yearlySection == null) {
                break missingId;
            }

            // Reached only after all thirty-three lookups have returned views. The argument order
            // must follow the constructor's parameter list exactly.
            return(new FormBinding((LinearLayout) rootView, checkBox,
                spinner,
                dayOfMonthSpinnerB,
                dayOfYearSpinnerA,
                dayOfYearSpinnerB,
                dayOfYearSpinnerC,
                editText,
                textView,
                radioGroup,
                frequencyBasedCheckBox,
                fridayCheckBox,
                limitInput,
                mondayCheckBox,
                linearLayout,
                periodUnitText,
                periodInput,
                radioButton,
                endDateRadio,
                limitRadio,
                monthlyRadio,
                noEndRadio,
                weeklyRadio,
                yearlyRadio,
                saturdayCheckBox,
                startDateText,
                sundayCheckBox,
                thursdayCheckBox,
                toolbar,
                tuesdayCheckBox,
                recurrenceTypeGroup,
                wednesdayCheckBox,
                weeklySection,
                yearlySection));
        }
        // id still holds the first failing id. The local missingId shares its name with the label,
        // which Java allows because labels have their own namespace. getResourceName throws
        // Resources.NotFoundException if id is not a valid resource.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full package:type/name resource name; for example, it ends in
        // id/toolbar when only the toolbar is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
