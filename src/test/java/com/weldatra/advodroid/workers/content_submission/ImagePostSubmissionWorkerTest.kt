package com.weldatra.advodroid.workers.content_submission

import androidx.work.ListenableWorker.Result
import com.google.gson.JsonParser
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.model.SubmitContentModel
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.clearSignedInState
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * An image post asks for upload urls, PUTs the picture to the given url, then posts the image
 * content carrying the picture's public url; the answers decide the job's result.
 */
@RunWith(AppTestRunner::class)
class ImagePostSubmissionWorkerTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        useProgramOn(server)
    }

    @After
    fun tearDown() {
        RetrofitHelper.baseUrlOverride = null
        server.shutdown()
        clearSignedInState()
    }

    @Test
    fun uploadsThePictureThenPostsIt() {
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(64)) }
        val publicUrl = server.url("/media/1.jpg").toString()
        server.enqueue(MockResponse().setBody("""{"urls":[{"url":"${server.url("/upload/1")}","public_url":"$publicUrl"}]}"""))
        server.enqueue(MockResponse())
        server.enqueue(MockResponse().setResponseCode(201).setBody("""{"id":"c1"}"""))
        val model = SubmitContentModel(listOf("7"), SubmitContentType.IMAGE, "Hi", "An image",
            arrayListOf(photo.path), true, false, true, "draft")

        assertEquals(Result.success(), runWorker(::ImagePostSubmissionWorker, ImagePostSubmissionWorker.buildInputData("image-1", model)))

        assertEquals("POST /api/v2/submissions/multi_image_upload_urls?program=42", server.next().line)
        val upload = server.next()
        assertEquals("PUT /upload/1", upload.line)
        assertEquals(64L, upload.bodySize)
        val post = server.next()
        assertEquals("POST /api/v2/submissions/", post.line)
        val body = JsonParser.parseString(post.body.readUtf8()).asJsonObject
        assertEquals("image", body["content_type"].asString)
        assertEquals(publicUrl, body["images"].asJsonArray[0].asJsonObject["url"].asString)
    }
}
