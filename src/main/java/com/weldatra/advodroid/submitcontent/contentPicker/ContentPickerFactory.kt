/*
 * Maps a submit content type to the picker that handles it. Videos get a VideoContentPicker, while
 * images, articles and multi-image posts share ImageContentPicker, which receives the type so it
 * can skip cropping for multi-image. Any other type returns null, so callers must handle a missing
 * picker. The factory holds no state, and each call builds a new picker.
 */
package com.weldatra.advodroid.submitcontent.contentPicker

import android.content.Context

import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.process.ContentPickerProcessor

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Factory class to generate [ContentPicker] object
 */
@Singleton
class ContentPickerFactory @Inject constructor(){

    /**
     * API to generate and return [ContentPicker] object for a given [SubmitContentType]
     */
    fun create(contentType: SubmitContentType,
                        contentPickerProcessor: ContentPickerProcessor,
                        context: Context,
                        messageHandler: MessageHandler): ContentPicker?{
        return when(contentType){
            SubmitContentType.VIDEO->{
                return VideoContentPicker(messageHandler, contentPickerProcessor, context)
            }
            SubmitContentType.IMAGE,
            SubmitContentType.ARTICLE,
            SubmitContentType.MULTIIMAGE -> {
                return ImageContentPicker(messageHandler, contentPickerProcessor, context,
                        contentType)
            }
            else->{
                null// no picker for other content types
            }
        }
    }
}
