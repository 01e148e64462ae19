package com.ralvivex.main.net.bean

import com.google.gson.annotations.SerializedName

/** A main-server reply without payload: its code (200 is success) and message. */
class BaseBean(val code: Int, @SerializedName("msg") val message: String?)
