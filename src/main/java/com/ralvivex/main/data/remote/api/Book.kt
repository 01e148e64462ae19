package com.ralvivex.main.data.remote.api

/**
 * 一本绘本：id、名字、封面（CDN 相对路径或完整地址）。
 */
class Book(val id: Int, val name: String?, val cover: String?)
