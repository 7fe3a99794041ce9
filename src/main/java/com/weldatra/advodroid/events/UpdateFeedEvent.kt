/*
 * Signals a feed update; the one-argument constructor defaults showUpdate to true, which stays
 * mutable afterwards.
 */
package com.weldatra.advodroid.events

class UpdateFeedEvent {
    val refreshFeed: Boolean
    var showUpdate: Boolean

    constructor(refreshFeed: Boolean) {
        this.refreshFeed = refreshFeed
        showUpdate = true
    }

    constructor(refreshFeed: Boolean, showUpdate: Boolean) {
        this.refreshFeed = refreshFeed
        this.showUpdate = showUpdate
    }
}
