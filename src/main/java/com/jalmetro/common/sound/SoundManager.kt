package com.jalmetro.common.sound

/** 应用的音频管理，目前没有需要管理的状态。 */
class SoundManager
