package com.ralvivex.main.view

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** 应用中的刷新布局。 */
class MySmartRefreshLayout(context: Context, attrs: AttributeSet?) : SmartRefreshLayout(context, attrs)
