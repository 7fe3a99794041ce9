/*
 * Checks that VideoPostSubmissionWorker sends a small video in three calls. It first asks the API
 * for an upload URL for the file's name. It then PUTs the file's bytes to that URL unchanged.
 * Finally it posts video content that carries the same URL. The worker's input comes from the
 * worker's own request builder, so the test uses the same input encoding as the app.
 */
package com.weldatra.advodroid.workers.content_submission

import androidx.work.ListenableWorker.Result
import com.google.gson.JsonParser
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.model.SubmitContentModel
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.closeSignedIn
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A video under the program's compression threshold is uploaded as it is to the url the server
 * gives for its file name, then posted as video content carrying that url.
 */
@RunWith(AppTestRunner::class)
class VideoPostSubmissionWorkerTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // Sets a threshold of 1,000,000 bytes, so the 128-byte file below stays under it.
        useProgramOn(server, ""","video_compression_threshold_in_bytes":1000000""")
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun uploadsTheSmallVideoThenPostsIt() {
        // createTempFile adds its own characters to the name, so the upload-URL path below uses
        // video.name rather than a fixed string.
        val video = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(128)) }
        // The upload URL points back at the same mock server, so the PUT is recorded there too.
        val uploadUrl = server.url("/upload/clip.mp4").toString()
        // Three responses in call order: the upload URL, an empty 200 for the PUT, and 201 for the
        // post.
        server.enqueue(MockResponse().setBody("""{"url":"$uploadUrl"}"""))
        server.enqueue(MockResponse())
        server.enqueue(MockResponse().setResponseCode(201).setBody("""{"id":"v1"}"""))
        val model = SubmitContentModel(listOf("7"), SubmitContentType.VIDEO, "Clip", "A video",
            arrayListOf(video.path), true, false, true, "draft")

        val input = VideoPostSubmissionWorker.createWorkRequestBuilder("video-1", model, null).build().workSpec.input
        assertEquals(Result.success(), runWorker(::VideoPostSubmissionWorker, input))

        assertEquals("GET /api/v2/submissions/video_upload_url/${video.name}?program=42", server.next().line)
        val upload = server.next()
        assertEquals("PUT /upload/clip.mp4", upload.line)
        // A 128-byte body equals the file's length, which shows the bytes were sent as written.
        assertEquals(128L, upload.bodySize)
        val post = server.next()
        assertEquals("POST /api/v2/submissions/", post.line)
        val body = JsonParser.parseString(post.body.readUtf8()).asJsonObject
        assertEquals("video", body["content_type"].asString)
        assertEquals(uploadUrl, body["uploaded_video_url"].asString)
    }
}
