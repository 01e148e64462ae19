package com.ralvivex.main.mvp.activity

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.apollo.qicaobear.fragment.PbClassGroupDto
import com.jalmetro.common.widget.CustomToast
import com.ralvivex.main.R
import com.ralvivex.main.app.Route
import com.ralvivex.main.http.HttpResultCallback
import com.ralvivex.main.im.GroupIm
import com.ralvivex.main.view.MySmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

internal class ShowKeyboardRunnable(private val activity: GroupSearchActivity) : Runnable {
    override fun run() {
        val input = activity.findViewById<EditText>(R.id.et_search121)
        input.requestFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(input, 0)
    }
}

/** Searching starts from the first page with the word in the box. */
internal class EditorActionListener(private val activity: GroupSearchActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        activity.keyword = v.text.toString().trim()
        if (activity.keyword.isEmpty()) return true
        activity.pageNum = 1
        activity.requestSearch(false, activity.keyword, "")
        return true
    }
}

internal class RefreshListener(private val activity: GroupSearchActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.pageNum = 1
        activity.requestSearch(false, activity.keyword, "")
    }
}

internal class LoadMoreListener(private val activity: GroupSearchActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.pageNum++
        activity.requestSearch(true, activity.keyword, "")
    }
}

internal class CancelClickListener(private val activity: GroupSearchActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.finish()
}

internal class SearchBackClickListener(private val activity: GroupSearchActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.finish()
}

internal class ClearClickListener(private val activity: GroupSearchActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.findViewById<EditText>(R.id.et_search121).setText("")
}

/** The clear button shows while there is text to clear. */
internal class SearchTextWatcher(private val activity: GroupSearchActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        activity.findViewById<View>(R.id.rl_search_clear121).visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

/** Shows a page of groups: the first replaces the list, a further one is added to it. */
internal class SearchCallback(private val activity: GroupSearchActivity, private val loadMore: Boolean) :
    HttpResultCallback<List<PbClassGroupDto>>() {
    override fun OnSuccess(groups: List<PbClassGroupDto>) {
        val refresh = activity.findViewById<MySmartRefreshLayout>(R.id.smartRefreshLayout130)
        if (loadMore) activity.adapter?.addData(groups) else activity.adapter?.setList(groups)
        if (!loadMore) refresh.finishRefresh().setNoMoreData(false) // a new search may have more pages again
        if (groups.size < activity.pageSize) refresh.finishLoadMoreWithNoMoreData() else refresh.finishLoadMore()
    }

    override fun onFail(e: Exception) {
        if (loadMore) activity.pageNum--
        activity.findViewById<MySmartRefreshLayout>(R.id.smartRefreshLayout130).finishRefresh(false).finishLoadMore(false)
        CustomToast.getInstance().showText(activity, activity.getString(R.string.internet_error), Toast.LENGTH_SHORT)
    }
}

/** A group that anyone may join: once joined, its talk opens. */
internal class JoinCallback(private val activity: GroupSearchActivity, private val groupId: String) : GroupIm.Callback {
    override fun onSuccess() = Route.ToGroupTalkActivity(activity, groupId, false)

    override fun onError(code: Int, message: String?) {
        CustomToast.getInstance().showText(activity, message ?: activity.getString(R.string.internet_error), Toast.LENGTH_SHORT)
    }
}
