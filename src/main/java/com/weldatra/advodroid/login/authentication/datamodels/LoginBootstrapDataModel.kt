/*
 * Holds Compose-observable state in a ViewModel: loading and ready flags, both false at first, and
 * the string resource id of the message shown while waiting.
 */
package com.weldatra.advodroid.login.authentication.datamodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.weldatra.advodroid.R

class LoginBootstrapDataModel : ViewModel() {
    var dataLoading by mutableStateOf(false)
    var dataReady by mutableStateOf(false)
    var awaitingMessageRes by mutableIntStateOf(R.string.awaiting_awesomeness) //Default message
}
