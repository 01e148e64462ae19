package com.jalmetro.common.event

/** 同意协议后各模块初始化完成 */
class InitFinishedEvent
