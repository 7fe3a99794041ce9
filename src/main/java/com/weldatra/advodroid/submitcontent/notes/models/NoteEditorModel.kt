/*
 * A mutable, Parcelable holder for a note editor's three text fields and its optional
 * NoteSettings, all null until set.
 */
package com.weldatra.advodroid.submitcontent.notes.models

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class NoteEditorModel(
    var firstText: String? = null,
    var secondText: String? = null,
    var thirdText: String? = null,
    var settings:NoteSettings? = null
): Parcelable
