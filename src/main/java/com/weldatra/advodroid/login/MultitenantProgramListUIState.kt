/*
 * Immutable UI state for the program list: a loading flag plus programs split into available and
 * already logged-in lists.
 */
package com.weldatra.advodroid.login

import com.weldatra.advodroid.login.programlist.datamodels.MultitenantProgramDataModel

data class MultitenantProgramListUIState(
    val loading: Boolean = false,
    val programs: List<MultitenantProgramDataModel> = emptyList(),
    val loggedInPrograms: List<MultitenantProgramDataModel> = emptyList(),
)
