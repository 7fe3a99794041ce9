/*
 * Empty interface that MessageHandler implements alongside ErrorMessageHandler.
 */
package com.weldatra.advodroid.submitcontent.contentPicker

interface SuccessMessageHandler {

}
