/*
 * Hosts one of two assistant list screens, chosen by the launch intent and also reachable through
 * a deep link. onCreate registers a back callback, reads the "assistant_list_type" extra and
 * passes the parsed value to showListFragment, which swaps the matching fragment into
 * root_container. Every back press, from the system or from the replacement toolbar button, goes
 * through handleBackPress to finish, which adds a slide-down exit animation.
 */
package com.weldatra.advodroid.assistant

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.activity.OnBackPressedCallback
import com.airbnb.deeplinkdispatch.DeepLink
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.assistantredux.search.AllCommandsFragment
import com.weldatra.advodroid.assistantredux.search.AllShortcutsLinksFragment
import com.weldatra.advodroid.util.ui.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@DeepLink(
  "https://app.example/assistant-explore",
)
@AndroidEntryPoint
class AssistantExploreActivity : Hilt_AssistantExploreActivity() {

  override fun handleBackPress(): Boolean {
    finish()
    return super.handleBackPress()
  }

  override fun getLayoutResId(): Int = R.layout.activity_assistant_explore

  fun showListFragment(
    listType: Serializable?,
  ) {
    // TLC gets the shortcuts-and-links list under the normal toolbar with its title set; any other
    // value, including null, gets the commands list under the replacement toolbar.
    val fragment = 
      if(listType == ApplicationConstants.AssistantListType.TLC) {
        // Yields "" when the extra is absent, but null when the intent carries no extras at all.
        val id = intent?.extras?.getString("id", "")
        setToolbarTitle(getString(R.string.tlc_list_title) )
        AllShortcutsLinksFragment.getInstance(id)
      }
      else  {
        findViewById<View>(R.id.basetoolbar).visibility = View.GONE
        findViewById<View>(R.id.toolbar_replacment).visibility = View.VISIBLE
        // Sends this button through the dispatcher so it takes the same path as a system back
        // press.
        findViewById<ImageButton>(R.id.toolbar_back).setOnClickListener(this::onBackClick)
        AllCommandsFragment()
      }

    supportFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.root_container, fragment).commit()
  }

  override fun finish() {
    super.finish()
    UIUtil.applyCustomSlideAnimation(this, 0, R.anim.slide_down)
  }

  private fun onBackClick(view: View) {
    onBackPressedDispatcher?.onBackPressed()
  }

  companion object {
    fun createIntent(context: Context?, extras: Bundle?): Intent {
      val intent = Intent(context, AssistantExploreActivity::class.java)
      extras?.let {
        intent.putExtras(it)
      }
      return intent
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    addErrorModal()
    UIUtil.setTranslucentStatusFlag(window)


    // The callback is enabled from the start and tied to this activity's lifecycle.
    onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        handleBackPress()
      }
    })
    val extras = intent?.extras
    // Null when the extras or the key are missing, which selects the commands list.
    val listType = extras?.getString("assistant_list_type")?.let { ApplicationConstants.AssistantListType.valueOf(it) }
    showListFragment(listType)
  }
}
