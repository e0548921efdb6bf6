/*
 * Covers two extensions: getImageUrl on a list of asset responses, and toCountText on Int.
 */
package com.ixdaro.ecommerce.v2

import com.ixdaro.ecommerce.common.utility.toCountText
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import com.ixdaro.ecommerce.v2.product.models.ImageSize
import com.ixdaro.ecommerce.v2.product.models.ImageUrlResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class ImageUrlsTest {

    @Test
    fun firstImageAssetInTheAskedSizeElseItsPlainUrl() {
        val assets = listOf(
            GenericAssetResponse(assetType = "video", url = "v.mp4"),
            GenericAssetResponse(assetType = "image", url = "plain.jpg", imageUrl = ImageUrlResponse(_200x200 = "small.jpg", url = "cdn.jpg"))
        )
        // The video asset is skipped and the image asset's 200x200 URL is used. With no 1200x1200
        // entry, the result falls back to imageUrl.url. With no imageUrl at all, it falls back to
        // the asset's own url. A null list gives an empty string.
        assertEquals("small.jpg", assets.getImageUrl(ImageSize.Img200x200))
        assertEquals("cdn.jpg", assets.getImageUrl(ImageSize.Img1200x1200))
        assertEquals("plain.jpg", listOf(GenericAssetResponse(url = "plain.jpg")).getImageUrl(ImageSize.Img400x400))
        assertEquals("", (null as List<GenericAssetResponse?>?).getImageUrl(ImageSize.Img400x400))
    }

    @Test
    fun countsReadAsShoppersReadThem() {
        assertEquals("950", 950.toCountText())
        // 1,299 reads 1.2K rather than 1.3K, so the second decimal is dropped, not rounded, while
        // 3,000 shows as 3K with no ".0".
        assertEquals("1.2K", 1_299.toCountText())
        assertEquals("3K", 3_000.toCountText())
        assertEquals("2.5M", 2_500_000.toCountText())
    }
}
