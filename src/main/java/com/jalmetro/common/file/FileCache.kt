package com.jalmetro.common.file

import java.io.File

/**
 * 文本缓存：目录 dir 下名为 name 的文件。
 */
object FileCache {
    @JvmStatic
    fun save(dir: String, name: String, text: String) {
        File(dir).mkdirs()
        File(dir, name).writeText(text)
    }

    /** The text saved under [name], or "" when there is none. */
    @JvmStatic
    fun read(dir: String, name: String): String = File(dir, name).takeIf { it.exists() }?.readText() ?: ""

    /** Empties the cache [name]. */
    @JvmStatic
    fun clear(dir: String, name: String) = save(dir, name, "")
}
