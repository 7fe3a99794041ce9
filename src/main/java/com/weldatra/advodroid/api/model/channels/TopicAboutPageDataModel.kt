package com.weldatra.advodroid.api.model.channels

/**
 * What the topic about screen shows: the about page, completed with the channel's own data.
 */
data class TopicAboutPageDataModel(
    var aboutPage: AboutPageData? = null,
    var channelName: String? = null,
    var channelDescription: String? = null,
    var followerCount: Int = 0
) {
    /**
     * The about page's attributes, what the about screen reads.
     */
    val attributes: AboutPageAttributes?
        get() = aboutPage?.attributes

    /**
     * Fills in what the channel knows; the about page's topic name wins over the channel name.
     */
    fun fillWithChannelData(channel: ContentChannel?): TopicAboutPageDataModel {
        channel?.let {
            channelName = aboutPage?.attributes?.topic_name?.takeIf { name -> name.isNotBlank() } ?: it.name
            channelDescription = it.description
            followerCount = it.followerCount
        }
        return this
    }

    /**
     * True when there is anything to show: a preview, a link or statistics.
     */
    fun notEmpty(): Boolean = aboutPage?.attributes?.let {
        !it.preview_content.isNullOrBlank() || !it.about_page_url.isNullOrBlank() || it.topic_statistics != null
    } ?: false
}
