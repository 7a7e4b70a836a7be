/*
 * A compound form field made of a title, an input box with an underline, and an error label,
 * inflated from one layout and set up from XML attributes or setters. Focus changes swap the
 * styles of the container and the underline. For email input types, validation runs when the field
 * loses focus and when next or done is pressed; it restyles the underline and title and shows or
 * hides the error. The next-field id sets both the keyboard action and the view that receives
 * focus after a valid entry, with -1 marking the last field.
 */
package com.briterio.intake.view

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.selrania.android.ui.util.getActivity
import com.briterio.base.R
import com.briterio.base.util.StyleUtil
import com.briterio.base.util.applyBackgroundFromStyle
import com.briterio.base.util.applyTextAppearanceFromStyle

class FormFieldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * -1 means there is no following field; any other value is a view id, looked up from the root
     * view when next is pressed.
     */
    private var nextFieldId: Int = -1
    private val titleTextView: TextView
    private val inputContainer : FrameLayout
    private val inputField: EditText
    private val inputLine: View
    private val errorTextView: TextView
    /**
     * Derived from the input type's variation bits both at inflation and in setInputType, so it
     * has to be recomputed whenever the type changes.
     */
    private var isEmailField = false

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.form_field_view, this, true)

        titleTextView = findViewById(R.id.txtFieldTitle)
        inputContainer = findViewById(R.id.inputContainer)
        inputField = findViewById(R.id.inputField)
        inputLine = findViewById(R.id.inputLine)
        errorTextView = findViewById(R.id.errorValidation)

        // The hint colour comes from the textColor of the inactive input style; blue is used only
        // if that style lacks the attribute.
        inputField.setHintTextColor(StyleUtil.getColorFromStyle(context,R.style.profile_form_field_input_inactive, android.R.attr.textColor, Color.BLUE ))

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.FormFieldView)
            try {
                val fieldTitle = typedArray.getString(R.styleable.FormFieldView_fieldTitle)
                if (fieldTitle != null) {
                    titleTextView.text = fieldTitle
                }

                val fieldHint = typedArray.getString(R.styleable.FormFieldView_fieldHint)
                if (fieldHint != null) {
                    inputField.hint = fieldHint
                }

                // Runs after the hint attribute is read, so a field that has a title but no hint
                // shows its title as the placeholder.
                if (inputField.hint == null) {
                    inputField.hint = titleTextView.text
                }

                val inputType = typedArray.getInt(R.styleable.FormFieldView_fieldInputType, InputType.TYPE_CLASS_TEXT)
                inputField.inputType = inputType

                // Masking keeps only the variation bits. For example, a text class with the email
                // variation sets the flag, while plain text or a password variation does not.
                isEmailField = (inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

                nextFieldId = typedArray.getResourceId(R.styleable.FormFieldView_nextFieldId, -1)
                inputField.imeOptions = if (nextFieldId == -1) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT

            } finally {
                // Recycling in finally releases the typed array even if one of the reads throws.
                typedArray.recycle()
            }
        }

        // Restyles the field on every focus change, but validation runs only when an email field
        // loses focus, so errors appear after the user leaves the field and not while typing.
        inputField.setOnFocusChangeListener { v, focused ->
            val containerStyle = if (focused) R.style.profile_form_field_container_active else R.style.profile_form_field_container_inactive
            inputContainer.background = StyleUtil.getDrawableFromStyle(v.context, containerStyle, android.R.attr.background)

            val inputLineStyle = if (focused) R.style.intake_form_field_inputline_focus else R.style.intake_form_field_inputline
            inputLine.background = StyleUtil.getDrawableFromStyle(v.context, inputLineStyle, android.R.attr.background)

            if(!focused && isEmailField) {
                validateEmail()
            }

        }

        inputField.setOnEditorActionListener { v, actionId, event ->
            when {
                // An Enter key-down matches this first branch whatever the IME action, so on a
                // last field it returns false here and never reaches the clear-focus step in the
                // done branch.
                actionId == EditorInfo.IME_ACTION_NEXT ||
                        (event?.let { it.action == KeyEvent.ACTION_DOWN && it.keyCode == KeyEvent.KEYCODE_ENTER } ?: false ) -> {

                    // An invalid email consumes the action, so focus stays on this field for
                    // correction.
                    if (isEmailField && !validateEmail()) {
                        return@setOnEditorActionListener true
                    }

                    if (nextFieldId != -1) {
                        // Searched from the root view, so the next field can be anywhere in the
                        // window; the event is consumed even when no view with that id is found.
                        val nextField = rootView.findViewById<View>(nextFieldId)
                        if(nextField != null) {
                            nextField.requestFocus()
                            if(nextField is EditText) {
                                nextField.setSelection(nextField.text.length)
                            }
                        }
                        return@setOnEditorActionListener true // Consume event
                    } else {
                        return@setOnEditorActionListener false
                    }
                }

                actionId == EditorInfo.IME_ACTION_DONE ||
                        (event?.let { it.action == KeyEvent.ACTION_DOWN && it.keyCode == KeyEvent.KEYCODE_ENTER } ?: false ) -> {

                    if (isEmailField && !validateEmail()) {
                        return@setOnEditorActionListener true
                    }

                    // Clearing focus triggers the focus listener, which restyles the field as
                    // inactive and, for email fields, validates again; returning false leaves the
                    // action unconsumed, so default handling still runs.
                    inputField.clearFocus()
                    return@setOnEditorActionListener false
                }

                else -> return@setOnEditorActionListener false
            }
        }
    }

    var text: String
        get() = inputField.text.toString()
        set(value) {
            inputField.setText(value)
        }

    fun setInputType(inputType: Int) {
        inputField.inputType = inputType
        isEmailField = (inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    fun setHint(hint: String) {
        inputField.hint = hint
    }

    /**
     * Pass -1 to make this the last field; imeOptions is updated to match, just as on the XML
     * path.
     */
    fun setNextField(nextFieldId: Int) {
        this.nextFieldId = nextFieldId
        inputField.imeOptions = if (nextFieldId == -1) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
    }

    fun validateEmail(): Boolean {
        val email = inputField.text.toString()
        // Empty input counts as valid outside an IntakeActivity and returns without touching the
        // underline or title styles. Inside an IntakeActivity, empty input fails the pattern and
        // is flagged.
        return if (email.isEmpty() && getActivity() !is IntakeActivity) {
            hideError()
            true
        } else {
            val isValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
            if (isValid) {
                hideError()
            } else {
                val errorMessage = context.getString(R.string.profile_form_field_error_email)
                showError(errorMessage)
            }

            val inputLineStyle = if (isValid) R.style.intake_form_field_inputline else R.style.intake_form_field_inputline_error
            inputLine.applyBackgroundFromStyle(inputLineStyle)

            val labelStyle = if(isValid) R.style.profile_form_field_label else R.style.profile_form_field_label_error
            titleTextView.applyTextAppearanceFromStyle(labelStyle)

            isValid
        }
    }

    fun showError(errorMsg: String) {
        errorTextView.text = errorMsg
        errorTextView.visibility = View.VISIBLE
        // Requests focus for the label and sends a focused accessibility event so that screen
        // readers announce the message.
        errorTextView.requestFocus()
        errorTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    fun hideError() {
        errorTextView.visibility = View.GONE
    }

    /**
     * Non-email fields always pass. Email fields run validation again, which also updates the
     * error display.
     */
    fun isValid() : Boolean {
        return if(this.isEmailField) {
            validateEmail()
        }
        else {
            true
        }
    }

    /**
     * Changing the input type directly on this EditText bypasses setInputType, so isEmailField
     * would not follow the change.
     */
    fun getEditText() : EditText { return inputField}
}
