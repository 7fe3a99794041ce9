/*
 * Holds a post's publish options and turns publish, schedule and archive taps into LiveData
 * events. The UI binds the enabled flags and observes the events.
 */
package com.weldatra.advodroid.submitcontent.model

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SubmissionPublishSettingsViewModel : ViewModel() {
    /**
     * These flags are plain fields, so changing them does not notify bound views.
     */
    var canComment = false
    var canShare = false
    var canReact = false
    var isPinned = false
    var isFeatured = false
    var notifyFollowers = false
    var isHidden = false
    var isLocked = false

    /**
     * Observable so data binding can enable or disable the matching buttons live.
     */
    var publishEnabled = ObservableBoolean(false)
    var scheduleEnabled = ObservableBoolean(false)
    var archiveEnabled = ObservableBoolean(false)

    private val _publishEvent = MutableLiveData<Boolean>()
    val publishEvent: LiveData<Boolean>
        get() = _publishEvent
    private val _scheduleEvent = MutableLiveData<Boolean>()
    val scheduleEvent: LiveData<Boolean>
        get() = _scheduleEvent
    private val _archiveEvent = MutableLiveData<Boolean>()
    val archiveEvent: LiveData<Boolean>
        get() = _archiveEvent

    /**
     * Sets the value to true and nothing here resets it, so an observer that attaches later still
     * receives true.
     */
    fun triggerPublish() {
        _publishEvent.value = true
    }

    fun triggerSchedule() {
        _scheduleEvent.value = true
    }

    fun triggerArchive() {
        _archiveEvent.value = true
    }
}
