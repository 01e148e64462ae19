package com.jalmetro.common.data

/** 应用资源描述 */
class AppResoucesBean
