package com.weldatra.advodroid.userprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.weldatra.advodroid.userprofile.data.Field

/**
 * Opens the screen that edits one long profile field; the result is the field with its new
 * value, or null when the user left without saving.
 */
class EditActivityContract : ActivityResultContract<Field, Field?>() {

    override fun createIntent(context: Context, input: Field): Intent =
        Intent(context, EditProfileAboutActivity::class.java).putExtra(EXTRA_FIELD, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Field? =
        if (resultCode == Activity.RESULT_OK) intent?.getSerializableExtra(EXTRA_FIELD) as? Field else null

    companion object {
        const val EXTRA_FIELD = "profile_field"
    }
}
