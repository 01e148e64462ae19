package com.ralvivex.main.image

/** Builds the address of a picture as the picture host should serve it. */
interface ImageUrlBuilder {
    fun getURL(url: String): String
}
