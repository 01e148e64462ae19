/*
 * Holds the user's picture-book filter together with the choices it picks from.
 */
package com.ralvivex.main.mvp.bean

import com.ralvivex.main.data.remote.api.HomePageResponse

/**
 * 绘本筛选：当前难度（difficultyList 的下标）、完成状态、排序，以及难度列表。
 */
class HomeSelectBean {
    var difficulty: Int = 0
    var state: Int = 0
    var sort: Int = 0
    /**
     * Starts empty and is filled in place, since the reference is val.
     */
    val difficultyList: MutableList<HomePageResponse.Difficulty> = ArrayList()
}
