/*
 * Declares an ArticleCardModel subclass that adds nothing and inherits all of its behaviour.
 */
package com.weldatra.advodroid.activityfeed.cards.datamodels

class CarouselArticleCardModel : ArticleCardModel()
