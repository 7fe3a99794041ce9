/*
 * Builds the row for text-like profile fields in two phases: the field type first sets the input
 * type, touch handler, link mask, extra watcher and input filters, and then one of three views is
 * built. Main-info fields become a plain styled TextView, with an optional icon loaded in the
 * background. Other fields use an editable bound row in edit mode and a read-only bound row
 * otherwise. Date and select fields get a touch listener, which in edit mode replaces typing with
 * a dialog opened through the listener.
 */
package com.weldatra.advodroid.userprofile.viewFactory

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions
import com.weldatra.advodroid.R
import com.weldatra.advodroid.databinding.EditProfileTextInputFieldItemBinding
import com.weldatra.advodroid.databinding.MainProfileTextInputFieldItemBinding
import com.weldatra.advodroid.imageloading.GlideLoader
import com.weldatra.advodroid.userprofile.UserProfileClickHandler
import com.weldatra.advodroid.userprofile.data.Field
import com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener
import com.weldatra.advodroid.util.UserUtils
import com.weldatra.advodroid.util.ui.SnackBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class TextViewFactory {

    fun getViewForType(
        viewField: Field,
        groupName: String?,
        context: Context,
        inEditMode: Boolean,
        listener: EditProfileActionListener?,
        changePhotoClickHandler: UserProfileClickHandler?
    ): View {
        // Defaults hold for any type not matched below, so date and select rows keep TYPE_NULL and
        // take no keyboard input.
        var inputType = InputType.TYPE_NULL
        var touchListener: View.OnTouchListener? = null
        var autoLinkMask: Int? = null
        var textWatcher: TextWatcher? = null
        var filters: Array<InputFilter>? = null

        when (viewField.type) {
            ViewsType.TELEPHONE.value -> {
                // Formats the number as it is typed; in edit mode it is added alongside the field
                // watcher.
                textWatcher = PhoneNumberFormattingTextWatcher()
                inputType = InputType.TYPE_CLASS_PHONE
            }
            ViewsType.TEXT.value -> {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
                // Only fields named in filteredFieldNames get the filter, for example a text field
                // named display_name.
                if (filteredFieldNames().contains(viewField.name)){
                    filters= arrayOf(displayNameFilter())
                }
            }
            ViewsType.DATE.value -> {
                // Outside main info, a blank displayValue is replaced by UserUtils.getDefaultValue
                // for that field; main-info dates keep their displayText as it is.
                if (groupName != ViewsContainerType.MAIN_INFO.value) {
                    viewField.displayText = if (viewField.displayValue.isNullOrBlank()) {
                        UserUtils.getDefaultValue.invoke(viewField)
                    } else {
                        viewField.displayValue
                    }
                }
                // Dates are picked, not typed. On finger lift the picker opens, and the chosen
                // date comes back through onDateSelected. Returning false lets the view keep
                // handling the touch.
                touchListener = View.OnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        // request code: 1001 for the birthdate picker, 1000 for other dates
                        val requestCode = if (viewField.name == ProfileFields.BIRTHDATE.value) 1001 else 1000

                        // The date callback is registered only when a listener exists; with none,
                        // a tap does nothing.
                        listener?.showDatePicker(viewField, requestCode) {
                            listener.onDateSelected(it, viewField)
                        }
                    }
                    false
                }
            }
            ViewsType.EMAIL.value -> {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                // Only the read-only row applies this mask, so email addresses shown there become
                // tappable links.
                autoLinkMask = Linkify.EMAIL_ADDRESSES
            }
            ViewsType.SELECT.value ->
                touchListener = View.OnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        // Select fields open an option picker through the listener, and a null
                        // listener makes the tap a no-op.
                        listener?.launchOptionPickerDialog(viewField)
                    }
                    false
                }
        }

        // Main-info rows ignore the edit flag and every prepared input setting, and show text
        // only.
        return if (groupName == ViewsContainerType.MAIN_INFO.value) {
            TextView(
                context,
                null,
                0,
                R.style.ProfileMainDetails
            ).also { textView ->
                viewField.iconUrl?.let { iconUrl ->
                    // The icon loads on an IO thread and is set on the main thread once it is
                    // there, so the view is returned at once. Any failure is logged, and the row
                    // then shows text without an icon.
                    CoroutineScope(Dispatchers.IO).launch {
                        var iconDrawable: Drawable? = null
                        try {
                            // Glide's submit().get() blocks until the image arrives, which is why
                            // this runs on the IO dispatcher; override asks for a 50 by 50 bitmap.
                            val bitmap = GlideLoader.loadBitmap(context, iconUrl)
                                .apply(RequestOptions().override(50, 50))
                                .submit().get()

                            iconDrawable = BitmapDrawable(context.resources, bitmap)
                        } catch (ex: Exception) {
                            Timber.e(ex)
                        }
                        withContext(Dispatchers.Main) {
                            if (iconDrawable != null) {
                                textView.setCompoundDrawablesWithIntrinsicBounds(
                                    iconDrawable,
                                    null,
                                    null,
                                    null
                                )
                            }
                        }
                    }
                }
            }.apply {
                // The text is set at once, before any icon arrives; a blank displayText falls back
                // to valueOrEmpty.
                text =
                    if (viewField.displayText.isNullOrBlank()) viewField.valueOrEmpty else viewField.displayText
            }
        } else if (inEditMode) {
            EditProfileTextInputFieldItemBinding.inflate(LayoutInflater.from(context)).apply {
                editText.inputType = inputType
                // Only fields without a touch handler, that is typed fields, get a
                // FieldTextWatcher for viewField; date and select rows skip it.
                if (touchListener == null) {
                    editText.addTextChangedListener(FieldTextWatcher(viewField))
                }
                textWatcher?.let {
                    editText.addTextChangedListener(it)
                }

                // Picker fields show the arrow and lose touch-mode focus, so a tap opens the
                // picker instead of the keyboard.
                touchListener?.let {
                    editText.setOnTouchListener(touchListener)
                    arrowView.visibility = View.VISIBLE
                    editText.isFocusableInTouchMode = false
                }
                // Replaces any filters the layout set rather than adding to them.
                filters?.let { editText.filters = it }
                field = viewField
                this.listener = listener
            }.root
        } else {

            MainProfileTextInputFieldItemBinding.inflate(LayoutInflater.from(context)).apply {
                field = viewField
                // read-only view: swallow all touches
                root.setOnTouchListener { _, _ -> true }
                autoLinkMask?.let { valueText.autoLinkMask = it }
            }.root
        }
    }

    /**
     * Checks each inserted character. The first one that is not a letter, digit, underscore, dot
     * or plus shows a snackbar and drops the whole insertion. For example, typing or pasting "ab
     * c" adds nothing, while "a.b_1" passes.
     */
    fun displayNameFilter() = InputFilter { source: CharSequence, start: Int, end: Int, _: Spanned?, _: Int, _: Int ->
        for (i in start until end) {
            if (!Character.isLetterOrDigit(source[i]) && source[i].toString() != "_" && source[i].toString() != "." && source[i].toString() != "+") {
                SnackBarUtils.showSnackBar(R.string.error_filter_display_name)
                return@InputFilter ""
            }
        }

        // null = keep original text
        null
    }

    /**
     * Names of text fields that get displayNameFilter, matched exactly against the field's name.
     */
    fun filteredFieldNames() = listOf("display_name")

}
