/*
 * Room DAO that pages a program's stickers and, through replaceStickers, writes a new sticker list
 * in one transaction.
 */
package com.weldatra.advodroid.dataprovider.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.weldatra.advodroid.api.model.stickers.Sticker

@Dao
abstract class StickersDao : BaseDao<Sticker> {
    @Query("SELECT * FROM stickers WHERE programId = :programId")
    abstract fun getStickersPagingSource(programId: String): PagingSource<Int, Sticker>

    @Query("DELETE FROM stickers WHERE programId = :programId")
    abstract fun deleteByProgramId(programId: String)

    @Query("DELETE FROM stickers")
    abstract fun deleteAll()

    @Transaction
    open fun replaceStickers(clearCache: Boolean, stickers: List<Sticker>) {
        // Clearing removes the stickers of every program, not just the ones being inserted.
        if (clearCache) {
            deleteAll()
        }
        insertAll(stickers)
    }
}
