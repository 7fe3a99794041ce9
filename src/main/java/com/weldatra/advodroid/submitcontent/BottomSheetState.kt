package com.weldatra.advodroid.submitcontent

import com.weldatra.advodroid.ApplicationConstants

/** The shortlists the submit tab's bottom sheet shows, by kind (uploads, drafts, published …). */
typealias BottomSheetState = Map<ApplicationConstants.ShortListType, List<Any>>
