/*
 * Refreshes two Compose states from the view model. sheetState receives options built for the
 * current bottom sheet type and context, and optionsState receives the model's current
 * bottomSheetOptions value.
 */
package com.weldatra.advodroid.notificationcenter.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel
import com.weldatra.advodroid.notificationcenter.models.BottomSheetOption

class BottomSheetUpdate(
    private val model: NotificationCenterViewModel,
    private val context: Context,
    private val sheetState: MutableState<List<BottomSheetOption>>,
    private val optionsState: MutableState<List<BottomSheetOption>>
) {
    suspend fun update() {
        // The non-null assertion throws if no bottom sheet type is set, so update must only run
        // after one has been chosen.
        val type = model.bottomSheetType!!
        sheetState.value = model.buildSheetOptions(type, context)
        optionsState.value = model.bottomSheetOptions.value
    }
}
