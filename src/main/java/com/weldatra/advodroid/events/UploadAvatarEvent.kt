package com.weldatra.advodroid.events

/**
 * Outcome of an avatar upload of [imagePath] for the user [imageName].
 */
class UploadAvatarEvent(val imagePath: String, val status: Status, val imageName: String) {

    enum class Status { SUCCESS, FAILURE, IMAGE_DELETED_ONDEVICE }
}
