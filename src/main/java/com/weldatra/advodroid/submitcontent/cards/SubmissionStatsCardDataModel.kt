package com.weldatra.advodroid.submitcontent.cards

/** One figure of the submission stats: a count and what it counts ("3 posts"). */
interface SubmissionStatsCardDataModel {
    val count: Int
    val description: String
}
