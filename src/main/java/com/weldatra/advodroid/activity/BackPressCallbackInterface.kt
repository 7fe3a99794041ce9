/*
 * Lets an activity decide whether a back press may go ahead; false blocks it.
 */
package com.weldatra.advodroid.activity

interface BackPressCallbackInterface {

    fun allowBackPress(): Boolean
}
