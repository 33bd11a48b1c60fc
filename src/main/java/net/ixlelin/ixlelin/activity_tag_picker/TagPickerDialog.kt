/*
 * Shows a dialog fragment that creates or edits a tag's name, type and color, set up entirely from
 * its argument bundle. newInstance packs the id, title, type, optional color and request code into
 * that bundle. onCreateDialog reads them back and maps each type and color to its radio button.
 * initViews then checks the matching buttons and installs listeners that keep selectedType and
 * selectedColor current. Save hands the result to the host's applyTagChange, and delete confirms
 * first and then calls deleteTag, so the host must be a TagPickerActivity.
 */
package net.ixlelin.ixlelin.activity_tag_picker

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import net.ixlelin.ixlelin.R.layout as LayoutIds
import net.ixlelin.ixlelin.R.style as StyleIds
import net.ixlelin.ixlelin.R.id as ViewIds
import app.reminders.DialogsKt
import app.groups.TagType
import app.groups.Task

class TagPickerDialog : DialogFragment() {

    private lateinit var v: View
    /**
     * Readable from outside but set only from the arguments; it is null for a new tag.
     */
    var tagId:String? = null
        private set
    /**
     * Passed through to applyTagChange unchanged; the value 2 switches the title and positive
     * button to edit wording, and any other value gives create wording.
     */
    private var requestCode = 0
    private var selectedType = TagType.Label
    /**
     * A null value means no color, which the button maps look up under key 0.
     */
    private var selectedColor: Int? = null
    private var tagName: String? = ""

    /**
     * Filled in onCreateDialog and read only by initViews to find which button to check.
     */
    private val typeButtons = mutableMapOf<TagType, View>()
    private val colorButtons = mutableMapOf<Int, View>()


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // requireArguments throws when no bundle was set, and the cast throws when "TYPE" is
        // missing, so instances should come from newInstance.
        val args = requireArguments()
        selectedType = args.getSerializable("TYPE") as TagType
        tagName = args.getString("TITLE")
        tagId = args.getString("ID")
        // containsKey tells "no color" apart from a stored 0, since getInt returns 0 for a missing
        // key.
        selectedColor= if(args.containsKey("COLOR")) args.getInt("COLOR") else null
        requestCode = args.getInt("REQUEST_CODE")

        val builder = AlertDialog.Builder(requireActivity(), StyleIds.alertDialogTheme)


        v = requireActivity().layoutInflater.inflate(LayoutIds.dialog_tag_picker, null)
        val dialogTitle =  if(requestCode == 2 )"Edit Tag" else "Create Tag"
        val saveButtonText =  if(requestCode == 2 ) "Save" else "Create"


        // Cast up front, so a different host activity fails as soon as the dialog is built.
        val pickerActivity = activity as TagPickerActivity
        builder.setTitle(dialogTitle)
            .setView(v)
            .setPositiveButton(saveButtonText) { _, _ -> saveTag() }
            .setNegativeButton("Cancel") { dialogInterface, _ -> dialogInterface.cancel() }
            .setNeutralButton("Delete") { dialogInterface, _ -> confirmDelete(pickerActivity, dialogInterface) }

        typeButtons[TagType.Label] = v.findViewById(ViewIds.typeLabel)!!
        typeButtons[TagType.Area]  = v.findViewById(ViewIds.typeArea)!!
        typeButtons[TagType.Contact]  = v.findViewById(ViewIds.typeContact)!!
        // Key 0 stands for "no color". The keys must match the values in selectColor: initViews
        // looks up the stored color here, and a value missing from this map checks no button.
        colorButtons[0] = v.findViewById(ViewIds.colorNone)!!
        colorButtons[16739166] = v.findViewById(ViewIds.colorRed)!!
        colorButtons[16752189]  = v.findViewById(ViewIds.colorOrange)!!
        colorButtons[13815878] = v.findViewById(ViewIds.colorYellow)!!
        colorButtons[6337352] = v.findViewById(ViewIds.colorGreen)!!
        colorButtons[5095621]  = v.findViewById(ViewIds.colorTeal)!!
        colorButtons[8370431]  = v.findViewById(ViewIds.colorBlue)!!
        colorButtons[13074431]  = v.findViewById(ViewIds.colorPurple)!!

        initViews(v)

        val dialog = builder.create()
        // Asks for the soft keyboard to be visible when the dialog opens.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return dialog
    }

    /**
     * Buttons are checked before the listeners are attached, so the initial state does not pass
     * through selectType or selectColor. The type must be Label, Area or Contact, or the !!
     * throws. A color with no key in colorButtons checks nothing and leaves selectedColor as it
     * was. Example: a null color looks up key 0 and checks colorNone.
     */
    private fun initViews(view:View) {
        (typeButtons[selectedType]!! as RadioButton).isChecked = true
        (colorButtons[selectedColor ?: 0] as RadioButton?)?.isChecked = true
        view.findViewById<EditText>(ViewIds.tagTitle)!!.setText(tagName)

        view.findViewById<RadioGroup>(ViewIds.tagTypeGroup)!!.setOnCheckedChangeListener { _, checkedId -> selectType(checkedId) }
        view.findViewById<RadioGroup>(ViewIds.tagColorGroup)!!.setOnCheckedChangeListener { _, checkedId -> selectColor(checkedId) }
    }

    /**
     * An unknown id leaves selectedType unchanged.
     */
    private fun selectType(checkedId: Int) {
        when (checkedId) {
            ViewIds.typeLabel -> selectedType = TagType.Label
            ViewIds.typeArea -> selectedType = TagType.Area
            ViewIds.typeContact -> selectedType = TagType.Contact
            else -> {
            }
        }
    }

    /**
     * colorNone maps back to null rather than 0, so saveTag passes null when no color is chosen.
     */
    private fun selectColor(checkedId: Int) {
        when (checkedId) {
                ViewIds.colorNone -> selectedColor = null
                ViewIds.colorRed -> selectedColor = 16739166
                ViewIds.colorOrange -> selectedColor = 16752189
                ViewIds.colorYellow -> selectedColor = 13815878
                ViewIds.colorGreen -> selectedColor = 6337352
                ViewIds.colorTeal -> selectedColor = 5095621
                ViewIds.colorBlue -> selectedColor = 8370431
                ViewIds.colorPurple -> selectedColor = 13074431
                else -> {
                }
        }
    }

    /**
     * Takes the title through getTagName at save time, because no listener tracks the text field.
     */
    private fun saveTag() {
        val parentInstance = activity as TagPickerActivity
        parentInstance.applyTagChange(tagId,getTagName(),selectedType,selectedColor,requestCode)
    }

    /**
     * On confirm, deleteTag runs only when tagId is non-null, meaning an existing tag, and the tag
     * dialog is cancelled either way. Declining does nothing.
     */
    private fun confirmDelete(parentInstance:TagPickerActivity,dialog: DialogInterface) {
        DialogsKt.showConfirmDialog(requireActivity(), "Delete Tag?", null, "Delete",   "Cancel", {
            tagId?.let {
                parentInstance.deleteTag(it)
            }
            dialog.cancel()
        }, {

        })
    }

    /**
     * Also stores the text in tagName. Blank input such as "  " returns "new tag", while "Work"
     * returns "Work" untrimmed.
     */
    fun getTagName():String {
        val name = v.findViewById<EditText>(ViewIds.tagTitle)!!.text.toString()
        tagName = name
        return if(!name.isBlank()) tagName!! else "new tag"
    }

    companion object Factory {

        /**
         * A null tag opens an empty Label form with no id and no color.
         */
        fun newInstanceForTag(tag: Task?, requestCode: Int):TagPickerDialog {
            return if (tag == null) {
                TagPickerDialog.newInstance(null, null, TagType.Label, null, requestCode)
            } else {
                // The tag's color is carried into the dialog.
                TagPickerDialog.newInstance(tag.id, tag.title, tag.type, tag.color, requestCode)
            }
        }

        /**
         * COLOR is written only when non-null, which is how onCreateDialog detects the absence of
         * a color.
         */
        fun newInstance(id:String?, title:String?, type:TagType, color: Int?, requestCode: Int):TagPickerDialog {
            val args = Bundle().apply {
                putString("TITLE", title)
                putString("ID", id)
                color?.let { putInt("COLOR", it) }
                putInt("REQUEST_CODE", requestCode)
                putSerializable("TYPE", type)
            }
            val tagPicker = TagPickerDialog()
            tagPicker.arguments = args
            return tagPicker
        }
    }
}
