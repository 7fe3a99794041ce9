/*
 * Screen opened through EditActivityContract. It reads a Field from the launching intent, binds it
 * to the layout and uses its label as the action bar title. Save copies the typed text into that
 * same Field object and returns it under EXTRA_FIELD with RESULT_OK. Up only finishes, which the
 * contract turns into a null result.
 */
package com.weldatra.advodroid.userprofile

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.weldatra.advodroid.R
import com.weldatra.advodroid.databinding.ActivityEditProfileAboutBinding
import com.weldatra.advodroid.userprofile.data.Field

/**
 * Edits the text of one long profile field (the textarea fields of the edit profile screen). Save
 * returns the field with the typed value; up or back leaves without a result.
 */
class EditProfileAboutActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEditProfileAboutBinding
    private lateinit var field: Field

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile_about)
        // The cast is not a safe cast, so a launch without this extra fails here. The contract's
        // createIntent always puts it.
        field = intent.getSerializableExtra(EditActivityContract.EXTRA_FIELD) as Field
        binding.setProfileField(field)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = field.label
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.profile_edit_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_save -> {
            // Overwrites the value on the Field passed in. A null text gives a null value, while
            // an empty box gives an empty string.
            field.value = binding.editText.text?.toString()
            setResult(RESULT_OK, Intent().putExtra(EditActivityContract.EXTRA_FIELD, field))
            finish()
            true
        }
        android.R.id.home -> {
            // No setResult here, so the result stays canceled and parseResult in the contract
            // yields null.
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
