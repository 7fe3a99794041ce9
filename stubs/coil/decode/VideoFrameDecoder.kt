// Stand-in for coil-video's VideoFrameDecoder (io.coil-kt:coil-video is not served by the registry):
// decodes the first frame of a video source with android.media.MediaMetadataRetriever and hands it
// to coil as a bitmap. Only the members the app calls (the decoder factory).
package coil.decode

import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever
import coil.ImageLoader
import coil.fetch.SourceResult
import coil.request.Options

class VideoFrameDecoder(private val source: ImageSource, private val options: Options) : Decoder {

    override suspend fun decode(): DecodeResult {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(source.file().toFile().path)
            val frame = retriever.getFrameAtTime(0L)
                ?: throw IllegalStateException("The video has no frame to show")
            return DecodeResult(BitmapDrawable(options.context.resources, frame), false)
        } finally {
            retriever.release()
        }
    }

    /** Takes video sources only; images stay with the other decoders. */
    class Factory : Decoder.Factory {
        override fun create(result: SourceResult, options: Options, imageLoader: ImageLoader): Decoder? =
            if (result.mimeType?.startsWith("video/") == true) VideoFrameDecoder(result.source, options) else null
    }
}
