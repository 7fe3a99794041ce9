package com.weldatra.advodroid.api.model.feed

/**
 * Playback state kept per video while the app runs: where to resume, which segments were seen,
 * and whether it is playing.
 */
class FeedCacheParams {
    var resumeVideoPosition: Long = 0
    var viewedVideoSegments: List<*> = ArrayList<Any>()
    var currentlyPlaying: Boolean = false
}
