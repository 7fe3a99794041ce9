package com.weldatra.advodroid.submitcontent.contentPicker

/**
 * Callback used to communicate errors and success to the UI
 */
abstract class MessageHandler : ErrorMessageHandler, SuccessMessageHandler {
    /**
     * Both default to no-ops; the picker overrides call super before forwarding.
     */
    open fun onError(code: Int) {}
    open fun onSuccess(code: Int) {}
}
