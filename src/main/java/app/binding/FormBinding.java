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

/**
 * Holds typed references to the views of the form layout, all looked up once when bound. Every
 * field is final, so a binding always reflects the view tree it was created from; a new root needs
 * a new call to bind.
 */
public final class FormBinding {
    private final LinearLayout rootView;

    public final CheckBox checkBox;

    public final Spinner spinner;

    public final Spinner spinner2;

    public final Spinner spinner3;

    public final Spinner spinner4;

    public final Spinner spinner5;

    public final EditText editText;

    public final TextView textView;

    public final RadioGroup radioGroup;

    public final CheckBox checkBox2;

    public final CheckBox checkBox3;

    public final EditText editText2;

    public final CheckBox checkBox4;

    public final LinearLayout linearLayout;

    public final TextView textView2;

    public final EditText editText3;

    public final RadioButton radioButton;

    public final RadioButton radioButton2;

    public final RadioButton radioButton3;

    public final RadioButton radioButton4;

    public final RadioButton radioButton5;

    public final RadioButton radioButton6;

    public final RadioButton radioButton7;

    public final CheckBox checkBox5;

    public final TextView textView3;

    public final CheckBox checkBox6;

    public final CheckBox checkBox7;

    public final Toolbar toolbar;

    public final CheckBox checkBox8;

    public final RadioGroup radioGroup2;

    public final CheckBox checkBox9;

    public final LinearLayout linearLayout2;

    public final LinearLayout linearLayout3;

    /**
     * Parameters are positional, and many share a type: five Spinners, nine CheckBoxes and seven
     * RadioButtons. Swapping two of the same type still compiles, so the argument list in bind
     * must keep exactly this order.
     */
    private FormBinding(
        LinearLayout rootView,
        CheckBox checkBox,
        Spinner spinner,
        Spinner spinner2,
        Spinner spinner3,
        Spinner spinner4,
        Spinner spinner5,
        EditText editText,
        TextView textView,
        RadioGroup radioGroup,
        CheckBox checkBox2,
        CheckBox checkBox3,
        EditText editText2,
        CheckBox checkBox4,
        LinearLayout linearLayout,
        TextView textView2,
        EditText editText3,
        RadioButton radioButton,
        RadioButton radioButton2,
        RadioButton radioButton3,
        RadioButton radioButton4,
        RadioButton radioButton5,
        RadioButton radioButton6,
        RadioButton radioButton7,
        CheckBox checkBox5,
        TextView textView3,
        CheckBox checkBox6,
        CheckBox checkBox7,
        Toolbar toolbar,
        CheckBox checkBox8,
        RadioGroup radioGroup2,
        CheckBox checkBox9,
        LinearLayout linearLayout2,
        LinearLayout linearLayout3
    ) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.spinner = spinner;
        this.spinner2 = spinner2;
        this.spinner3 = spinner3;
        this.spinner4 = spinner4;
        this.spinner5 = spinner5;
        this.editText = editText;
        this.textView = textView;
        this.radioGroup = radioGroup;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.editText2 = editText2;
        this.checkBox4 = checkBox4;
        this.linearLayout = linearLayout;
        this.textView2 = textView2;
        this.editText3 = editText3;
        this.radioButton = radioButton;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioButton4 = radioButton4;
        this.radioButton5 = radioButton5;
        this.radioButton6 = radioButton6;
        this.radioButton7 = radioButton7;
        this.checkBox5 = checkBox5;
        this.textView3 = textView3;
        this.checkBox6 = checkBox6;
        this.checkBox7 = checkBox7;
        this.toolbar = toolbar;
        this.checkBox8 = checkBox8;
        this.radioGroup2 = radioGroup2;
        this.checkBox9 = checkBox9;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
    }

    /**
     * The root is the view passed to bind, already cast to LinearLayout.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout attributes get no container to build params
     * for and the root is attached nowhere; the caller adds it.
     */
    public static FormBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * The parent is passed to inflate only so the root's layout params are built for it. Attaching
     * is done afterwards by addView, so the inflated root, not the parent, is what gets bound.
     * With attachToParent true, parent must not be null.
     */
    public static FormBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.form_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required view under rootView and fails on the first one missing. rootView
     * must be a LinearLayout; the cast comes only after all lookups succeed, so a missing view is
     * reported before a wrong root type.
     */
    public static FormBinding bind(View rootView) {
        // Every lookup stores its id so a missing view can be named in the exception.
        int id;
        // Leaving this block by break means a lookup returned null; the block ends in a return, so
        // it is never left any other way.
        missingId: {
            // The lookup order decides which id is reported when several are missing: only the
            // first missing one in this sequence is named.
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
            Spinner spinner2 = ViewBindings.findChildViewById(rootView, id);
            if (spinner2 == null) {
                break missingId;
            }

            id = R.id.dayOfYearSpinnerA;
            Spinner spinner3 = ViewBindings.findChildViewById(rootView, id);
            if (spinner3 == null) {
                break missingId;
            }

            id = R.id.dayOfYearSpinnerB;
            Spinner spinner4 = ViewBindings.findChildViewById(rootView, id);
            if (spinner4 == null) {
                break missingId;
            }

            id = R.id.dayOfYearSpinnerC;
            Spinner spinner5 = ViewBindings.findChildViewById(rootView, id);
            if (spinner5 == null) {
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
            CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
            if (checkBox2 == null) {
                break missingId;
            }

            id = R.id.fridayCheckBox;
            CheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
            if (checkBox3 == null) {
                break missingId;
            }

            id = R.id.limitInput;
            EditText editText2 = ViewBindings.findChildViewById(rootView, id);
            if (editText2 == null) {
                break missingId;
            }

            id = R.id.mondayCheckBox;
            CheckBox checkBox4 = ViewBindings.findChildViewById(rootView, id);
            if (checkBox4 == null) {
                break missingId;
            }

            id = R.id.monthlySection;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.periodUnitText;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.periodInput;
            EditText editText3 = ViewBindings.findChildViewById(rootView, id);
            if (editText3 == null) {
                break missingId;
            }

            id = R.id.dailyRadio;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = R.id.endDateRadio;
            RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton2 == null) {
                break missingId;
            }

            id = R.id.limitRadio;
            RadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton3 == null) {
                break missingId;
            }

            id = R.id.monthlyRadio;
            RadioButton radioButton4 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton4 == null) {
                break missingId;
            }

            id = R.id.noEndRadio;
            RadioButton radioButton5 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton5 == null) {
                break missingId;
            }

            id = R.id.weeklyRadio;
            RadioButton radioButton6 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton6 == null) {
                break missingId;
            }

            id = R.id.yearlyRadio;
            RadioButton radioButton7 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton7 == null) {
                break missingId;
            }

            id = R.id.saturdayCheckBox;
            CheckBox checkBox5 = ViewBindings.findChildViewById(rootView, id);
            if (checkBox5 == null) {
                break missingId;
            }

            id = R.id.startDateText;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.sundayCheckBox;
            CheckBox checkBox6 = ViewBindings.findChildViewById(rootView, id);
            if (checkBox6 == null) {
                break missingId;
            }

            id = R.id.thursdayCheckBox;
            CheckBox checkBox7 = ViewBindings.findChildViewById(rootView, id);
            if (checkBox7 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tuesdayCheckBox;
            CheckBox checkBox8 = ViewBindings.findChildViewById(rootView, id);
            if (checkBox8 == null) {
                break missingId;
            }

            id = R.id.recurrenceTypeGroup;
            RadioGroup radioGroup2 = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup2 == null) {
                break missingId;
            }

            id = R.id.wednesdayCheckBox;
            CheckBox checkBox9 = ViewBindings.findChildViewById(rootView, id);
            if (checkBox9 == null) {
                break missingId;
            }

            id = R.id.weeklySection;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.yearlySection;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }

            // Arguments must match the constructor parameter by parameter; same-typed views
            // swapped here would still compile.
            return(new FormBinding((LinearLayout) rootView, checkBox,
                spinner,
                spinner2,
                spinner3,
                spinner4,
                spinner5,
                editText,
                textView,
                radioGroup,
                checkBox2,
                checkBox3,
                editText2,
                checkBox4,
                linearLayout,
                textView2,
                editText3,
                radioButton,
                radioButton2,
                radioButton3,
                radioButton4,
                radioButton5,
                radioButton6,
                radioButton7,
                checkBox5,
                textView3,
                checkBox6,
                checkBox7,
                toolbar,
                checkBox8,
                radioGroup2,
                checkBox9,
                linearLayout2,
                linearLayout3));
        }
        // id still holds the id of the lookup that returned null. getResourceName throws
        // Resources.NotFoundException if that id is not a known resource, replacing this message.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so nothing forces callers to catch it; a layout that lacks a view fails here
        // at bind time instead of later, when the field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
