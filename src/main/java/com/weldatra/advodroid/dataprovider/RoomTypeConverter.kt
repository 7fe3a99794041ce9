/*
 * Converts the app's model objects to text for Room columns and back, with each @TypeConverter
 * method covering one direction for one type. Most pairs serialize to JSON through JsonUtil, and a
 * null input gives a null result in both directions. The generic list converters use Gson with a
 * TypeToken, because erasure would otherwise hide the element type and Gson would not know which
 * class to build for each element. Integer sets are the exception: they are stored as
 * comma-separated text, and reading an empty or null value gives an empty set instead of null.
 * Room chooses the converter for a field by matching the parameter and return types.
 */
package com.weldatra.advodroid.dataprovider

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weldatra.advodroid.api.model.ApiButtonModel
import com.weldatra.advodroid.api.model.AvatarInfo
import com.weldatra.advodroid.api.model.PublishingConfiguration
import com.weldatra.advodroid.api.model.assistant.AssistantBootStrapItem
import com.weldatra.advodroid.api.model.assistant.AssistantMessageApiModel
import com.weldatra.advodroid.api.model.channels.LandingPageTab
import com.weldatra.advodroid.api.model.channels.UploadedImageForChannel
import com.weldatra.advodroid.api.model.feed.Attributes
import com.weldatra.advodroid.api.model.iaction.Action
import com.weldatra.advodroid.api.model.iaction.Request
import com.weldatra.advodroid.assistant.datamodel.AssistantBootStrap
import com.weldatra.advodroid.mediaPicker.stickers.models.StickerAttributesModel
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.userprofile.data.Field
import com.weldatra.advodroid.userprofile.data.Group
import com.weldatra.advodroid.util.network.JsonUtil

class RoomTypeConverter {

    /**
     * Null column text maps to a null Action, so the JSON parser never sees null.
     */
    @TypeConverter
    fun toAction(value: String?): Action? {
        return value?.let { JsonUtil.fromJson(it, Action::class.java) }
    }

    @TypeConverter
    fun fromAction(action: Action?): String? {
        return if (action == null) null else JsonUtil.toJson(action)
    }

    @TypeConverter
    fun toApiButtonModel(value: String?): ApiButtonModel? {
        return value?.let { JsonUtil.fromJson(it, ApiButtonModel::class.java) }
    }

    @TypeConverter
    fun fromApiButtonModel(model: ApiButtonModel?): String? {
        return if (model == null) null else JsonUtil.toJson(model)
    }

    /**
     * The TypeToken makes Gson write each element as an ApiButtonModel; null elements are written
     * as JSON null.
     */
    @TypeConverter
    fun toStringApiButtonModelList(list: List<ApiButtonModel?>?): String? {
        return if (list == null) null else Gson().toJson(
            list,
            object : TypeToken<List<ApiButtonModel>>() {}.type
        )
    }

    @TypeConverter
    fun toStickerAttributes(s: String?): StickerAttributesModel? {
        return s?.let { JsonUtil.fromJson(it, StickerAttributesModel::class.java) }
    }

    @TypeConverter
    fun fromStickerAttributes(model: StickerAttributesModel?): String? {
        return model?.let { JsonUtil.toJson(it) }
    }

    @TypeConverter
    fun toAssistantMessageApiModel(s: String?): AssistantMessageApiModel? {
        return s?.let { JsonUtil.fromJson(it, AssistantMessageApiModel::class.java) }
    }

    @TypeConverter
    fun fromAssistantMessageApiModel(model: AssistantMessageApiModel?): String? {
        return model?.let { JsonUtil.toJson(it) }
    }

    // Parses a comma-separated list of integers; entries that are not integers are skipped.
    @TypeConverter
    fun toIntSet(s: String?): HashSet<Int> {
        // Null or empty text gives a new empty set instead of null. For example, "1,x,3," splits
        // into "1", "x", "3" and "", and only 1 and 3 are kept.
        val result = hashSetOf<Int>()
        if (s.isNullOrEmpty()) return result
        s.split(",").mapNotNull { it.toIntOrNull() }.run {
            result.addAll(this)
        }
        return result
    }

    @TypeConverter
    fun fromIntSet(set: HashSet<Int>): String {
        val sb = StringBuilder()
        // The trailing comma is harmless, because toIntSet drops the empty last piece when
        // toIntOrNull returns null for it.
        for (item in set) sb.append(item).append(",")
        return sb.toString()
    }

    @TypeConverter
    fun toProgram(s: String?): Program? {
        return s?.let { JsonUtil.fromJson(it, Program::class.java) }
    }

    @TypeConverter
    fun fromProgram(program: Program?): String? {
        return program?.let { JsonUtil.toJson(it) }
    }

    @TypeConverter
    fun toAvatarInfo(s: String?): AvatarInfo? {
        return s?.let { JsonUtil.fromJson(it, AvatarInfo::class.java) }
    }

    @TypeConverter
    fun fromAvatarInfo(info: AvatarInfo?): String? {
        return info?.let { JsonUtil.toJson(it) }
    }

    @TypeConverter
    fun toPublishingConfiguration(s: String?): PublishingConfiguration? {
        return s?.let { JsonUtil.fromJson(it, PublishingConfiguration::class.java) }
    }

    @TypeConverter
    fun fromPublishingConfiguration(configuration: PublishingConfiguration?): String? {
        return configuration?.let { JsonUtil.toJson(it) }
    }

    @TypeConverter
    fun fromStringStringArray(s: String?): List<String?>? {
        // The TypeToken gives the parser the full List<String?> type, and the parsed value is then
        // cast to that list type. Null entries in the JSON array stay null.
        return s?.let { JsonUtil.fromJson(it, object : TypeToken<List<String?>?>() {}.type) as List<String?>? }
    }

    @TypeConverter
    fun fromObjectList(list: List<Any?>?): String? {
        return list?.let { JsonUtil.toJson(it) }
    }

    @TypeConverter
    fun toAssistantBootStrap(s: String?): AssistantBootStrap? {
        return s?.let { JsonUtil.fromJson(it, AssistantBootStrap::class.java) }
    }

    @TypeConverter
    fun fromAssistantBootStrap(strap: AssistantBootStrap?): String? {
        return strap?.let { JsonUtil.toJson(it) }
    }

    @TypeConverter
    fun toAssistantBootStrapItem(s: String?): AssistantBootStrapItem? {
        return s?.let { JsonUtil.fromJson(it, AssistantBootStrapItem::class.java) }
    }

    @TypeConverter
    fun fromAssistantBootStrapItem(item: AssistantBootStrapItem?): String? {
        return item?.let { JsonUtil.toJson(it) }
    }

    @TypeConverter
    fun toAttributes(s: String?): Attributes? {
        return s?.let { JsonUtil.fromJson(it, Attributes::class.java) }
    }

    @TypeConverter
    fun fromAttributes(attributes: Attributes?): String? {
        return attributes?.let { JsonUtil.toJson(it) }
    }

    @TypeConverter
    fun toRequest(s: String?): Request? {
        return s?.let { JsonUtil.fromJson(it, Request::class.java) }
    }

    @TypeConverter
    fun fromRequest(request: Request?): String? {
        return request?.let { JsonUtil.toJson(it) }
    }

    @TypeConverter
    fun fromStringLandingPageTabList(json: String?): List<LandingPageTab>? {
        // Without the TypeToken, Gson would build generic maps instead of LandingPageTab objects
        // for each element.
        return json?.let { Gson().fromJson(it, object : TypeToken<List<LandingPageTab>>() {}.type) }
    }

    @TypeConverter
    fun toStringLandingPageTabList(list: List<LandingPageTab>?): String? {
        // Passing the same TypeToken when writing makes the stored JSON match the list type that
        // fromStringLandingPageTabList reads back.
        return list?.let { Gson().toJson(it, object : TypeToken<List<LandingPageTab>>() {}.type) }
    }

    @TypeConverter
    fun toUploadedImage(json: String?): UploadedImageForChannel? {
        return json?.let { JsonUtil.fromJson(it, UploadedImageForChannel::class.java) }
    }

    @TypeConverter
    fun fromUploadedImage(model: UploadedImageForChannel?): String? {
        return model?.let { JsonUtil.toJson(it) }
    }

    @TypeConverter
    fun fromFieldList(list: List<Field>?): String? {
        // Field lists are stored as a JSON array that has the same shape toFieldList expects when
        // it parses the text.
        return list?.let { Gson().toJson(it, object : TypeToken<List<Field>>() {}.type) }
    }

    @TypeConverter
    fun toFieldList(json: String?): List<Field>? {
        // Here json and it refer to the same non-null string, and the result is a list of Field
        // objects.
        return json?.let { Gson().fromJson(json, object : TypeToken<List<Field>>() {}.type) }
    }

    @TypeConverter
    fun fromGroupList(list: List<Group>?): String? {
        // Group lists follow the same JSON array layout as Field lists, each with its own
        // TypeToken.
        return list?.let { Gson().toJson(it, object : TypeToken<List<Group>>() {}.type) }
    }

    @TypeConverter
    fun toGroupList(json: String?): List<Group>? {
        // Null text gives a null list, while the text "[]" gives an empty list.
        return json?.let { Gson().fromJson(json, object : TypeToken<List<Group>>() {}.type) }
    }
}
