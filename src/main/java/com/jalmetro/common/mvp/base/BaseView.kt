package com.jalmetro.common.mvp.base

/** MVP 中 view 的标记接口 */
interface BaseView
