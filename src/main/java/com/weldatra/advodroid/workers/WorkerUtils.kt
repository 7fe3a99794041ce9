package com.weldatra.advodroid.workers

import androidx.work.Data
import androidx.work.WorkManager
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.submitcontent.model.SubmitContentModelConverter

fun cancelWork(tag: String) {
    // The application context lets this be called without a Context.
    WorkManager.getInstance(WeldaTraApplication.getInstance()).cancelAllWorkByTag(tag)
}

/**
 * Returns [defaultValue] if the value under [key] can't be parsed
 */
fun Data.getJsonValue(key: String, clazz: Class<*>, defaultValue: Any? = null): Any? {
    return try {
        // A missing key turns into the text "null" before parsing. Any parse failure yields
        // defaultValue.
        SubmitContentModelConverter.GSON.fromJson(keyValueMap[key].toString(), clazz)
    } catch (e: Exception) {
        defaultValue
    }
}


/***
 * Will attempt to put under the key [key] with the json representation of [obj]
 * (written as Room stores a submission, so its picked items' uris and stickers come back)
 */
fun Data.Builder.putJsonValue(key: String, obj: Any) {
    put(key, SubmitContentModelConverter.GSON.toJson(obj))
}
