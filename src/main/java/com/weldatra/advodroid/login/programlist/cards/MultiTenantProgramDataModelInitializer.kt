/*
 * Turns a program list into list-row models and gives every row the same logged-in flag; a null
 * list yields an empty list rather than throwing.
 */
package com.weldatra.advodroid.login.programlist.cards

import com.weldatra.advodroid.login.programlist.datamodels.MultitenantProgramDataModel
import com.weldatra.advodroid.model.Program

object MultiTenantProgramDataModelInitializer {

    /** One row per program, in the given order. */
    @JvmStatic
    fun createModels(programs: List<Program>?, isLoggedInProgram: Boolean): List<MultitenantProgramDataModel> =
        programs.orEmpty().map { MultitenantProgramDataModel(it, isLoggedInProgram) }
}
