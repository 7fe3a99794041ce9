package com.weldatra.advodroid.login.programlist.datamodels

import com.weldatra.advodroid.model.Program

/**
 * A row of the community list: the program, its names and whether the user is signed in to it.
 */
class MultitenantProgramDataModel(val program: Program, val isLoggedIn: Boolean) {

    val mProgramName: String = program.name.orEmpty()

    val brandName: String = program.getBrandName().orEmpty()

    fun imageUrl(): String? = program.iconImageUrl
}
