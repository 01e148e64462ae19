package com.ralvivex.main.utils

import com.ralvivex.main.image.ImageUrlBuilder

/** A picture of the picture host at the given quality (1-100), through its imageMogr2 processing. */
class PictureRequest(private val quality: Int) : ImageUrlBuilder {
    override fun getURL(url: String) = "$url?imageMogr2/quality/$quality"
}
