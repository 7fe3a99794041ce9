/*
 * Error callback taking a message code and format arguments; by default it does nothing.
 */
package com.weldatra.advodroid.submitcontent.contentPicker

interface ErrorMessageHandler {
        fun showErrorWithArgs(code: Int, vararg formatArgs: Any) {

        }
    }
