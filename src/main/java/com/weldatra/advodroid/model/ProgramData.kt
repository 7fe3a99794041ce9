package com.weldatra.advodroid.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored program: keyed by [idSlug] (id followed by slug), with whether the user is [logged]
 * into it and whether it is the [currentProgram].
 */
@Entity(tableName = "programs")
class ProgramData(
    @PrimaryKey val idSlug: String,
    val id: String,
    val slug: String,
    var program: Program,
    logged: Boolean,
    val currentProgram: Boolean
) {
    private var loggedIn = logged

    val logged: Boolean get() = loggedIn

    fun setLogged(logged: Boolean) {
        loggedIn = logged
    }
}
