package com.weldatra.advodroid.dataprovider.dao

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.weldatra.advodroid.api.model.ApiButtonModel
import com.weldatra.advodroid.api.model.assistant.AssistantMessageApiModel
import com.weldatra.advodroid.ui.common.SCTLCItemDataModel
import com.weldatra.advodroid.ui.common.TLCItemDataEntity


/**
 * DAO to manage TLC data
 *
 */
@Dao
abstract class TlcDao: BaseDao<TLCItemDataEntity> {

    /**
     * A null channel compares as SQL "= NULL", which matches no row, so nothing is deleted.
     */
    @Query("DELETE FROM tlc WHERE channel = :channel")
    abstract fun deleteByChannel(channel: String?)

    @Query("SELECT * FROM tlc WHERE channel = :channel")
    abstract fun getItemsByChannel(channel: String?): List<SCTLCItemDataModel>?

    @Query("SELECT * FROM tlc WHERE channel = :channel ORDER BY data_id ASC LIMIT :limit")
    abstract fun getTlcLiveDataForTag(channel: String?, secondaryTag: String?, limit: Int): LiveData<List<SCTLCItemDataModel>>?

    /**
     * Get TLCs associated with a tag
     *
     * @param channel channel ID
     * @param tag tag value to use for filtering TLC
     * @param limit max number of TLCs to return
     *
     * @return filtered list of TLCs
     */
    fun getTlcLiveDataForChannel(
        channel: String?,
        tag: String?,
        limit: Int
    ): LiveData<List<SCTLCItemDataModel>> {
        val liveData = MediatorLiveData<List<SCTLCItemDataModel>>()
        // Follows the channel's live query (no cap), so the filtered list is recomputed whenever
        // the table changes.
        val rows = getTlcLiveDataForTag(channel, null, Int.MAX_VALUE) ?: return liveData
        liveData.addSource(rows) { items ->

            // Keeps only items whose channels list contains tag, then the first limit of them.
            // take throws on a negative limit, and a null query result is set as null.
            val res = items?.filter { it.channels?.isNotEmpty() == true && it.channels.contains(tag) }?.take(n = limit)
            liveData.value = res
        }
        return liveData
    }


    /**
     * Get TLCs by filtering with primary and secondary tag values
     *
     * @param channel channel ID
     * @param tag primary tag value to use for filtering TLC
     * @param secondaryTag secondary tag value
     * @param limit max number of TLCs to return
     *
     */
    fun getTlcLiveData(
        channel: String?,
        tag: String?,
        secondaryTag: String?,
        limit: Int?
    ): LiveData<List<SCTLCItemDataModel>>? {
        // A null limit means no cap.
        val limit = limit ?: Int.MAX_VALUE
        // A null or blank tag goes to the SQL query instead of the in-memory tag filter.
        return if(tag?.isNotBlank() == true) {
            getTlcLiveDataForChannel(channel = channel, tag = tag, limit =  limit)
        }else{
            getTlcLiveDataForTag(channel = channel, secondaryTag = secondaryTag, limit = limit)
        }

    }


    /**
     *
     * Save TLC data into the local database
     *
     * @param channel channel ID
     * @param tlcResponse TLC data  model
     */
    @Transaction
    open fun saveTlcResponse(tlcResponse: MutableList<AssistantMessageApiModel>, channel: String?) {
        // Clears the channel first so items absent from the new response do not linger.
        deleteByChannel(channel)

        // Messages with a null subject are skipped. dataId joins channel and id, so channel "c1"
        // and id 42 give "c1_42", and a null channel formats as "null".
        tlcResponse.forEach { assistantMessageModel: AssistantMessageApiModel ->
            assistantMessageModel.subject?.let { item ->
                insert(
                    TLCItemDataEntity(
                        dataId = String.format("%s_%s", channel, assistantMessageModel.id),
                        channel = channel,
                        type = item.integrationType,
                        title = item.title,
                        description = item.description,
                        coverImageUrl = item.imageUrl,
                        buttons = item.buttons,
                        buttonModel = ApiButtonModel(item.action, item.trackingContext),
                        tlcConfig = item.tlcConfig
                    )
                )
            }
        }
    }
}
