/*
 * Each callback path resumes the continuation exactly once, so the suspended caller gets either a
 * list or an exception.
 */
package com.weldatra.advodroid.submitcontent.stickers

import com.weldatra.advodroid.api.model.StickersResponse
import com.weldatra.advodroid.mediaPicker.stickers.models.StickerModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes a stickers page request with the page's stickers, or with the failure. */
class StickersCallback(
    private val continuation: Continuation<List<StickerModel>>
) : Callback<StickersResponse> {

    override fun onResponse(call: Call<StickersResponse>, response: Response<StickersResponse>) {
        if (response.isSuccessful) {
            // A missing body, or a body with no data, gives an empty list, not an error.
            val stickers = response.body()?.data.orEmpty().map { sticker ->
                StickerModel(sticker.id, sticker.type, sticker.attributes)
            }
            continuation.resume(stickers)
        } else {
            // A non-2xx status becomes an IOException whose cause is the HttpException, so callers
            // that catch IOException also catch HTTP errors.
            continuation.resumeWithException(java.io.IOException(retrofit2.HttpException(response)))
        }
    }

    override fun onFailure(call: Call<StickersResponse>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}
