/*
 * Holds a cached home column: its numeric id and display name.
 */
package com.ralvivex.main.mvp.bean

/** 缓存的首页栏目。 */
class HomeBean {
    var id: Int = 0
    var name: String = ""
}
