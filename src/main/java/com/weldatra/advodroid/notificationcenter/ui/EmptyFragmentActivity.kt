package com.weldatra.advodroid.notificationcenter.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.weldatra.advodroid.contentlists.fragment.ExpandedReactionsFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * A screen holding a single fragment, chosen by the "type" extra ([Companion.SUBJECT]); the
 * fragment gets the intent's extras as its arguments.
 */
@AndroidEntryPoint
class EmptyFragmentActivity : Hilt_EmptyFragmentActivity() {

    companion object {
        enum class SUBJECT {
            EXPANDED_REACTIONS
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            val subject = intent.getSerializableExtra("type") as? SUBJECT
            val fragment: Fragment = when (subject) {
                SUBJECT.EXPANDED_REACTIONS, null -> ExpandedReactionsFragment()
            }
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }
}
