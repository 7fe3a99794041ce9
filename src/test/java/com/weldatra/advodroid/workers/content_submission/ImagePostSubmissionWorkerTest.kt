package com.weldatra.advodroid.workers.content_submission

import android.net.Uri
import androidx.work.ListenableWorker.Result
import com.google.gson.JsonParser
import com.weldatra.advodroid.mediaPicker.ImageModel
import com.weldatra.advodroid.mediaPicker.internal.entity.Item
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
 * An image post, as the submit screen hands it on (picked items with their uris and stickers), asks
 * for upload urls, PUTs the picture to the given url, then posts the image content carrying the
 * picture's public url and its stickers' identifiers.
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
        server.closeSignedIn()
    }

    @Test
    fun uploadsThePictureThenPostsIt() {
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(64)) }
        val publicUrl = server.url("/media/1.jpg").toString()
        server.enqueue(MockResponse().setBody("""{"urls":[{"url":"${server.url("/upload/1")}","public_url":"$publicUrl"}]}"""))
        server.enqueue(MockResponse())
        server.enqueue(MockResponse().setResponseCode(201).setBody("""{"id":"c1"}"""))
        // As the submit screen builds it: the picked item (its uri), with the id of a sticker placed on it.
        val picked = Item(1, "image/jpeg", 64, photo.name, Uri.fromFile(photo), photo.path, 8, 8, "smile")
        val model = SubmitContentModel(listOf("7"), SubmitContentType.IMAGE, "Hi", "An image",
            arrayListOf(photo.path), true, false, true, "draft", arrayListOf(ImageModel(picked)))

        assertEquals(Result.success(), runWorker(::ImagePostSubmissionWorker, ImagePostSubmissionWorker.buildInputData("image-1", model)))

        assertEquals("POST /api/v2/submissions/multi_image_upload_urls?program=42", server.next().line)
        val upload = server.next()
        assertEquals("PUT /upload/1", upload.line)
        assertEquals(64L, upload.bodySize)
        val post = server.next()
        assertEquals("POST /api/v2/submissions/", post.line)
        val body = JsonParser.parseString(post.body.readUtf8()).asJsonObject
        assertEquals("image", body["content_type"].asString)
        val image = body["images"].asJsonArray[0].asJsonObject
        assertEquals(publicUrl, image["url"].asString)
        assertEquals("smile", image["library_item_identifiers"].asString)
    }
}
