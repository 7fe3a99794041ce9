package com.weldatra.advodroid.deeplinking

import com.weldatra.advodroid.activity.BaseFragmentActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Base of the screens that show content opened from a deep link (their cards count as the
 * "DEEPLINK_VIEW" container). Alone in its task, going back opens the main screen
 * (BaseFragmentActivity.allowBackPress).
 */
@AndroidEntryPoint(BaseFragmentActivity::class)
open class DeepLinkingActivity : Hilt_DeepLinkingActivity()
