/*
 * Wraps submissionLoadingView in a composable that takes no parameters.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.runtime.Composable

internal object SubmissionStatsLambda1
{
    @Composable
    fun renderStatsView()
    { submissionLoadingView() }
}
