/*
 * Carousel reply: when code is 200, data holds one entry per image.
 */
package com.ralvivex.main.mvp.bean

/**
 * 首页轮播图：code 200 时 data 为各图。
 */
class HomeBannerList {
    var code: Int = 0
    var data: List<DataBean> = ArrayList()

    class DataBean {
        var cover: String? = null
    }
}
