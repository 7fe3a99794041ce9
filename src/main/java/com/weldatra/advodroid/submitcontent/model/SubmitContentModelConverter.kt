package com.weldatra.advodroid.submitcontent.model

import android.net.Uri
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.weldatra.advodroid.mediaPicker.stickers.widget.entity.ImageEntity
import com.weldatra.advodroid.mediaPicker.stickers.widget.entity.MotionEntity

/**
 * Room stores a worker's submission as JSON. Uris are written as their text, and the stickers on
 * a picture (the only entities the editor places) come back as [ImageEntity]s.
 */
class SubmitContentModelConverter {

    @TypeConverter
    fun fromSubmitContentModel(model: SubmitContentModel?): String? = model?.let { GSON.toJson(it) }

    @TypeConverter
    fun toSubmitContentModel(json: String?): SubmitContentModel? =
        json?.let { GSON.fromJson(it, SubmitContentModel::class.java) }

    companion object {
        val GSON: Gson = GsonBuilder()
            .registerTypeHierarchyAdapter(Uri::class.java, JsonSerializer<Uri> { src, _, _ -> JsonPrimitive(src.toString()) })
            .registerTypeHierarchyAdapter(Uri::class.java, JsonDeserializer { json, _, _ -> Uri.parse(json.asString) })
            .registerTypeAdapter(MotionEntity::class.java, JsonDeserializer<MotionEntity> { json, _, context ->
                context.deserialize<ImageEntity>(json, ImageEntity::class.java)
            })
            .create()
    }
}
