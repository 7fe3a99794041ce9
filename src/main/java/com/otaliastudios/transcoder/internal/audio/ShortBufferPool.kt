/*
 * Reuses direct ShortBuffers: obtainBuffer copies the source's remaining shorts, consuming them,
 * into the first pooled buffer big enough or a new one and returns it flipped for reading; recycle
 * clears a buffer and pools it again.
 */
package com.otaliastudios.transcoder.internal.audio

import java.nio.ByteBuffer
import java.nio.ShortBuffer

class ShortBufferPool {

    private val buffers = ArrayList<ShortBuffer>()

    fun recycle(buffer: ShortBuffer) {
        buffer.clear()
        buffers.add(buffer)
    }

    fun obtainBuffer(original: ShortBuffer): ShortBuffer {
        val targetFreeSize = original.remaining()
        val index = buffers.indexOfFirst { it.capacity() >= targetFreeSize }
        val byteBuffer = when {
            index >= 0 -> buffers.removeAt(index)
            else -> {
                // allocateDirect counts bytes, so 600 shorts get 1200 bytes and room for 600,
                // while 100 shorts get the 1024-byte floor and room for 512.
                val size = kotlin.math.max(1024, targetFreeSize * 2)
                ByteBuffer.allocateDirect(size).order(original.order()).asShortBuffer()
            }
        }
        byteBuffer.put(original)
        byteBuffer.flip()
        return byteBuffer
    }
}
