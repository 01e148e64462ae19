package com.ralvivex.main.mvp.bean

/**
 * 更新用户：用户id、头像（null 为不改）、渠道。
 */
data class UpdateUser(val userId: String, val avatar: String?, val channel: String)
