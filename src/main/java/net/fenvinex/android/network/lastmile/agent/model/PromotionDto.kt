/*
 * Holds one promotion: a title, a content URL, an expired flag, and small and large banner image
 * URLs, with a separate pair for expired promotions. Being Serializable, it can travel in an
 * Intent or Bundle.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

import java.io.Serializable

data class PromotionDto(
    @Json(name = "title") val title: String?,
    @Json(name = "expired") val expired: Boolean,
    @Json(name = "contentsUrl") val contentsUrl: String?,
    @Json(name = "smallBannerImageUrl") val smallBannerImageUrl: String?,
    @Json(name = "largeBannerImageUrl") val largeBannerImageUrl: String?,
    @Json(name = "smallExpiredBannerImageUrl") val smallExpiredBannerImageUrl: String?,
    @Json(name = "largeExpiredBannerImageUrl") val largeExpiredBannerImageUrl: String?
) : Serializable
