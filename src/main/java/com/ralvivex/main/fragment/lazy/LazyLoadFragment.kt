package com.ralvivex.main.fragment.lazy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.facebook.drawee.backends.pipeline.Fresco
import com.jalmetro.common.widget.CustomToast
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.CompositeDisposable

/**
 * A page that builds its view from [initLayoutRes] ([initView], then [initData]) and loads its data
 * ([loadData]) once it is first shown: resumed while visible to the user (a pager's page only when
 * it is the current one). With [isNeedReload] it loads again each time it is shown.
 */
abstract class LazyLoadFragment : Fragment() {
    protected val mCompositeDisposable = CompositeDisposable()
    private var loaded = false

    open val isNeedReload: Boolean
        get() = false

    abstract fun initLayoutRes(): Int
    abstract fun initView()
    abstract fun initData()
    abstract fun loadData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(initLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loaded = false
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        loadIfShown()
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isResumed) loadIfShown()
    }

    @Suppress("DEPRECATION")
    private fun loadIfShown() {
        if (userVisibleHint && (!loaded || isNeedReload)) {
            loaded = true
            loadData()
        }
    }

    override fun onDestroy() {
        mCompositeDisposable.clear()
        super.onDestroy()
    }

    fun showNegativeToast(text: String) {
        CustomToast.getInstance().showText(context, text, Toast.LENGTH_LONG)
    }

    fun clearFrescoMemoryCache() {
        Fresco.getImagePipeline().clearMemoryCaches()
    }

    fun onUmengEvent(eventId: String) {
        MobclickAgent.onEvent(context, eventId)
    }
}
