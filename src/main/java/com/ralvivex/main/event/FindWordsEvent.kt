package com.ralvivex.main.event

/** 首页轮播图跳到第 number + 1 张。 */
class FindWordsEvent(val number: Int)
