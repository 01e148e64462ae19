/*
 * Gives app-wide access to persisted login data and to device and build facts. User, token,
 * account and login type are read and written through PrefsStore on every access, with no
 * in-memory copy, under the keys user, token, account and loginType. The other members work out
 * their values at call time: a device id from DeviceUtils, the distribution channel from the APK
 * via Walle, and the version name from PackageManager.
 */
package com.jalmetro.common.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.blankj.utilcode.util.DeviceUtils
import com.meituan.android.walle.WalleChannelReader
import com.jalmetro.common.BaseApplication
import com.jalmetro.common.entry.User

object AppSettings {
    @JvmStatic
    val instance get() = this

    /**
     * 存储用户信息
     */
    var user: User?
        get() = PrefsStore.getObject("user", User::class.java)
        set(value) = PrefsStore.put("user", value)
    
    /**
     * 存储用户token
     */
    var token: String
        get() = PrefsStore.getString("token")
        set(value) = PrefsStore.put("token", value)
    
    /**
     * 存储用户accountID
     */
    var account:String
        get() = PrefsStore.getString("account")
        set(value) = PrefsStore.put("account",value)
    
    /**
     * 存储登录类型
     */
    var loginType:Int
        get() = PrefsStore.getInt("loginType")
        set(value) = PrefsStore.put("loginType", value)
    
    /**
     * 是否第一次打开APP
     */
    fun setFirst(isFirst:Int){
        // Stores the flag under the key isFirst; this object defines no reader for that key.
        PrefsStore.put("isFirst",isFirst)
    }
    
    val appId:String
        get()="YOUR_APP_ID"
    
    fun getDeviceId(context: Context):String{
        // The context argument is not used; the id comes from DeviceUtils alone.
        return DeviceUtils.getUniqueDeviceId(true)
        
    }
    
    val channel: String
        get() {
            var channel = WalleChannelReader.getChannel(BaseApplication.getInstance())
            // A build that has no Walle channel written into its APK falls back to guanwang.
            if (channel == null) channel = "guanwang"
            return channel
        }
    
    /**
     * 当前版本
     */
    fun getVersionName(context: Context): String {
        val packageManager = context.packageManager
        var packInfo: PackageInfo
        var version = ""
        try {
            packInfo = packageManager.getPackageInfo(context.packageName, 0)
            version = packInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Stays an empty string if the package lookup throws NameNotFoundException.
        return version
    }
}
