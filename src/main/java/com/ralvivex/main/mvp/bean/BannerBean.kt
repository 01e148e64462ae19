/*
 * Holds one banner's cover, which is null until it is set.
 */
package com.ralvivex.main.mvp.bean

/** 缓存的轮播图。 */
class BannerBean {
    var cover: String? = null
}
