/*
 * Turns a stored picture address into a URL for a requested quality: getPictureUrl wraps the
 * quality in a PictureRequest, and resolveUrl returns an empty string, the address unchanged, or
 * the builder's URL.
 */
package com.ralvivex.main.utils

import com.ralvivex.main.image.ImageUrlBuilder
import com.ralvivex.main.http.HttpControl

class PictureUrl(private val url: String?) {

    fun getPictureUrl(imageQuality: Int): String {
        return resolveUrl(PictureRequest(imageQuality))
    }

    private fun resolveUrl(urlBuilder: ImageUrlBuilder): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        // Placeholder addresses and too short values carry no picture
        return if (("https://cdn.example/(null)" == url
                        || "https://cdn.example/," == url)||url.length < 3) {
            ""
        } else if (url.contains("http") && url.contains(HttpControl.PICTURE_URL)
                && !(url.contains("imageMogr2") || url.contains("imageView2"))) {
            // Only addresses on the picture host that lack an imageMogr2 or imageView2 suffix are
            // rebuilt; ones that already carry such a suffix fall through and are returned as they
            // are.
            urlBuilder.getURL(url)
        } else if (url.contains("http")) {
            url
        } else if (url.contains("imageMogr2") || url.contains("imageView2")) {
            url
        } else {
            // A bare path is prefixed with HttpControl.PICTURE_URL before the builder formats it.
            urlBuilder.getURL(HttpControl.PICTURE_URL + url)
        }
    }
}
