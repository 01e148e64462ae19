package com.ralvivex.main.hk.model

/** 首页品牌栏的一项：图片与说明。 */
class BrandItem(val picUrl: String?, val desc: String?)
