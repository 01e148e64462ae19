/*
 * Holds a student's profile as a data class, with nested badge and class-hour records; only
 * avatar, birthday, nickname and leaveNum can be changed after construction.
 */
package com.jalmetro.common.entry

/**
 * Only avatar and leaveNum have defaults, so callers may omit just those two.
 */
data class User (
    //年龄
    val age: String,
    //头像
    var avatar: String = "",
    //勋章
    val badgeList: List<Badge>,
    //生日
    var birthday: Long,
    //性别
    val gender: Int,
    val inviteIcon: String,
    //昵称
    var nickname: String,
    var leaveNum: Int = 1,
    //未读消息
    val noReadMessage: Int,
    //课时
    val studentClassHourResponse: ClassInfo,
    //学生id
    val studentId: String,
    //学生类型
    val studentType: String,
    //邀请码
    val inviteCode: String,
    val waitConfirmContract: Int,
    val tchChannel: Int,
    val contractVersion: Int,
) {

    /**
     * Generated equality compares both k and v.
     */
    data class Badge(
        val k: String,
        val v: String
    )

    /**
     * Nothing here ties the three counts together.
     */
    data class ClassInfo(
        val consumeClassHour: Int,
        val remainClassHour: Int,
        val totalClassHour: Int,
    )

}
