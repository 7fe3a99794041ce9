/*
 * A composable whose body is empty, so it draws nothing when called.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.runtime.Composable

internal object SubmissionStatsLambda3
{
    @Composable
    fun renderEmpty()
    { }
}
