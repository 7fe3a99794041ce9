/*
 * Sorts short-list types into a fixed display order, with in-progress uploads and drafts first and
 * archived last.
 */
@file:JvmName("SubmissionContainerViewModelKt")

package com.weldatra.advodroid.submitcontent.model

import com.weldatra.advodroid.ApplicationConstants
import kotlin.comparisons.compareValues

/**
 * Ranks by position in the array below. Unlisted types get index -1 and sort first. Equal ranks
 * fall back to compareTo; DRAFT (2) precedes PUBLISHED (3).
 */
val listTypeComparator = Comparator<ApplicationConstants.ShortListType> {
        firstItem, secondItem ->
    compareValues(orderedShortListTypes.indexOf(firstItem), orderedShortListTypes.indexOf(secondItem)).takeIf { it != 0 } ?: firstItem.compareTo(secondItem)
}

val orderedShortListTypes = arrayOf(
    ApplicationConstants.ShortListType.UPLOAD_IN_PROGRESS,
    ApplicationConstants.ShortListType.DRAFT_IN_PROGRESS,
    ApplicationConstants.ShortListType.DRAFT,
    ApplicationConstants.ShortListType.PUBLISHED,
    ApplicationConstants.ShortListType.PENDING,
    ApplicationConstants.ShortListType.SCHEDULED,
    ApplicationConstants.ShortListType.ARCHIVED,
)
