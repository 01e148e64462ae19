/*
 * Member details from the main server; type is nullable text, the rest default to zero or empty.
 */
package com.ralvivex.main.mvp.bean

/**
 * 主服务的会员信息：type "1" 为会员，其他为超级会员，空为非会员。
 */
class UserInfo {
    var type: String? = null
    var coinQuantity: Int = 0
    var inviteCode: String = ""
    var isOpenTeenagerMode: Int = 0
    var firstAudioId: Int = 0
    var mobileNo: String = ""
}
