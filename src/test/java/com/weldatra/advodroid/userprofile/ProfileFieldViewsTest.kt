package com.weldatra.advodroid.userprofile

import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.weldatra.advodroid.databinding.EditProfileSwitchFieldItemBinding
import com.weldatra.advodroid.userprofile.data.ProfileData
import com.weldatra.advodroid.userprofile.viewFactory.SwitchViewFactory
import com.weldatra.advodroid.userprofile.viewFactory.ViewsContainerType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.weldatra.advodroid.testing.AppTestRunner

/**
 * A profile as the server sends it: its groups are found by their kind, the e-mail comes from the
 * contact group's email field whatever its case, and a switch field shows as a row under its label,
 * switched as its value says.
 */
@RunWith(AppTestRunner::class)
class ProfileFieldViewsTest {

    private val json = """
        {"userId":"u1","groups":[
          {"name":"main_info","fields":[{"name":"first_name","type":"text","value":"Ada"}]},
          {"name":"contact_info","fields":[
            {"name":"phone","type":"telephone","value":"123"},
            {"name":"mail","type":"EMAIL","value":"ada@example.com"}]},
          {"name":"settings","fields":[{"name":"remote","label":"Remote worker","type":"switcher","value":"true"}]}
        ]}
    """.trimIndent()

    @Test
    fun profileFieldsAreFoundByGroupAndTypeAndShownAsViews() {
        val profile = Gson().fromJson(json, ProfileData::class.java)

        assertEquals("ada@example.com", profile.getEmail())
        assertEquals("Ada", profile.getGroupByType(ViewsContainerType.MAIN_INFO)!!.fields!!.single().value)
        assertEquals("", ProfileData().getEmail())

        val switchField = profile.groups!!.last().fields!!.single()
        val view = SwitchViewFactory().createView(
            switchField, "settings", ApplicationProvider.getApplicationContext(), true, null
        )
        val binding = DataBindingUtil.getBinding<EditProfileSwitchFieldItemBinding>(view)!!
        binding.executePendingBindings()

        assertEquals("Remote worker", binding.nameText.text.toString())
        assertTrue(binding.switchView.isChecked)
    }
}
