/*
 * Runs ArticleImagesSubmissionWorker against a MockWebServer queued with three replies in call
 * order: the upload-url list, an empty PUT answer and the persist answer. The requests are read
 * back in that order, so the worker must ask for urls, upload to the url it was given, then
 * persist by the public url from the first reply.
 */
package com.weldatra.advodroid.workers.content_submission

import androidx.work.ListenableWorker.Result
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.model.SubmitContentModel
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.closeSignedIn
import java.io.File
import java.net.URLEncoder
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * An article's picture is uploaded to the url the server gives, then persisted by its public url
 * (the server answers the url the article will use).
 */
@RunWith(AppTestRunner::class)
class ArticleImagesSubmissionWorkerTest {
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
    fun uploadsThenPersistsThePicture() {
        // 32 zero bytes, since the mock server accepts any body.
        val photo = File.createTempFile("article", ".png").apply { writeBytes(ByteArray(32)) }
        val publicUrl = server.url("/media/a.png").toString()
        // Both urls point at the mock server, so the PUT and later requests land there too.
        server.enqueue(MockResponse().setBody("""{"urls":[{"url":"${server.url("/upload/a")}","public_url":"$publicUrl"}]}"""))
        server.enqueue(MockResponse())
        server.enqueue(MockResponse().setBody("""{"url":"${server.url("/content/a.png")}"}"""))
        val article = SubmitContentModel(listOf("7"), SubmitContentType.ARTICLE, "Title", "<p>Body</p>",
            arrayListOf(photo.path), true, false, true, "draft")

        val input = ArticleImagesSubmissionWorker.buildInputData("article-1", article)
        assertEquals(Result.success(), runWorker(::ArticleImagesSubmissionWorker, input))

        assertEquals("POST /api/v2/submissions/multi_image_upload_urls?program=42", server.next().line)
        assertEquals("PUT /upload/a", server.next().line)
        // The public url goes in the query, URL-encoded as UTF-8.
        assertEquals("POST /api/v2/programs/42/submissions/content_images/persist?url=" +
            URLEncoder.encode(publicUrl, "UTF-8"), server.next().line)
    }
}
