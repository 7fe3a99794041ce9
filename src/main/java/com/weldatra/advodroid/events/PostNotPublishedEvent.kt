package com.weldatra.advodroid.events

import androidx.annotation.StringRes

/**
 * The post can't be opened; [post] is the string resource explaining why.
 */
class PostNotPublishedEvent(@StringRes val post: Int) {

    val message: Int get() = post
}
