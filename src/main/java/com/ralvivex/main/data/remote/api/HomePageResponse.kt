/*
 * Models the book home reply; every field is nullable, and each level's id and name are reached
 * through a nested wrapper chain.
 */
package com.ralvivex.main.data.remote.api

/**
 * 绘本首页：难度等级、首页栏目（每栏若干条目）和第一页的书。
 */
class HomePageResponse {
    /**
     * code and any list may be null, and homeLists may also hold null entries.
     */
    class Result(
        val code: Int?,
        val difficulties: List<Difficulty>?,
        val homeLists: List<HomeList?>?,
        val books: List<Book>?
    )

    class HomeList(val items: List<Item>?)

    class Item(val id: Int?, val name: String?, val cover: String?)

    /** A level; its model (id, name) is read through fragments().difficultyModel(). */
    class Difficulty(private val id: Int?, private val name: String?) {
        /**
         * A new wrapper pair is built on every call, carrying the same id and name.
         */
        fun fragments() = Fragments(DifficultyModel(id, name))
    }

    class Fragments(private val difficultyModel: DifficultyModel) {
        fun difficultyModel() = difficultyModel
    }

    class DifficultyModel(private val id: Int?, private val name: String?) {
        fun id() = id
        fun name() = name
    }
}
