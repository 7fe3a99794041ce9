/*
 * Subclass of UserProfileActivity with its own intent factory. It uses the same "user_id" extra,
 * so the inherited onCreate reads it unchanged.
 */
package com.weldatra.advodroid.userprofile

import android.content.Context
import android.content.Intent

class ViewOrgChartProfileActivity : UserProfileActivity() {
    companion object {
        fun createIntent(context: Context?, userId: String?): Intent {
            val intent = Intent(context, ViewOrgChartProfileActivity::class.java)
            intent.putExtra("user_id", userId)
            return intent
        }
    }
}
