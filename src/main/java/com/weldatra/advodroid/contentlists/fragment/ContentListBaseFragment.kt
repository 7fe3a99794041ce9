package com.weldatra.advodroid.contentlists.fragment

import android.os.Bundle
import com.weldatra.advodroid.fragment.BaseFragment

/**
 * Base of the fragments that list something about one post (who liked or reacted): it reads the
 * post's feed item id and content id from a bundle, the arguments or the saved state, and keeps
 * them across recreation under the same keys.
 */
abstract class ContentListBaseFragment : BaseFragment() {

    @JvmField
    var mFeedId: String? = null

    @JvmField
    var mContentId: String? = null

    /** Takes the post's ids from [bundle] ("feed_id", "content_id"); a null bundle clears them. */
    fun feedItemType(bundle: Bundle?) {
        mFeedId = bundle?.getString("feed_id")
        mContentId = bundle?.getString("content_id")
    }

    /** Whether the fragment puts a toolbar of its own above its list; the host's stays either way. */
    open fun isToolbarEnabled(): Boolean = true

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("feed_id", mFeedId)
        outState.putString("content_id", mContentId)
    }
}
