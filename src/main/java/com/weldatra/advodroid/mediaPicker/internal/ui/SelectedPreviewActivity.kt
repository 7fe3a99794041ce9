package com.weldatra.advodroid.mediaPicker.internal.ui

/** The preview of the items already picked for a post, opened from the submit screen. */
class SelectedPreviewActivity : BasePreviewActivity()
