/*
 * Checks UrlUtil's split of a relative url into a path and a decoded query map, and its host
 * match, which ignores case but not scheme.
 */
package com.weldatra.advodroid.util.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Server-given URLs are split into the path Retrofit calls and the query it sends. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class UrlUtilTest {

    @Test
    fun splitsPathAndDecodedQuery() {
        val (path, params) = UrlUtil.splitUrlAndParams("search/contents?q=hello%20world&page=2&page=3")
        assertEquals("search/contents", path)
        // %20 decodes to a space; the repeated page key keeps its last value, 3.
        assertEquals(mapOf("q" to "hello world", "page" to "3"), params)
        // With no question mark the whole text is the path and the map is empty.
        assertEquals(Pair("feed", emptyMap<String, String>()), UrlUtil.splitUrlAndParams("feed"))
    }

    @Test
    fun sameHostIgnoresCaseButNotScheme() {
        assertTrue(UrlUtil.isSameHost("https://Example.com/app", "HTTPS://example.COM/login?x=1"))
        assertFalse(UrlUtil.isSameHost("https://example.com", "http://example.com"))
        assertFalse(UrlUtil.isSameHost("https://example.com", "https://evil.example.org"))
    }
}
