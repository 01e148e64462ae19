/*
 * Searches groups by text or by numeric id, shows the results in a GroupSearchAdapter, and routes
 * taps on a result to the group chat, a join flow or a not-joined details screen. The listener
 * objects get this activity and work through its internal adapter, keyword, pageNum and pageSize
 * fields and through requestSearch. requestSearch sends the current page settings to
 * HttpControl.searchGroup, and SearchCallback gets the loadMore flag. Joining a free-access group
 * first goes through GroupIm.checkJoinable with JoinCallback.
 */
package com.ralvivex.main.mvp.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.ralvivex.main.R
import com.ralvivex.main.adapter.GroupSearchAdapter
import com.ralvivex.main.app.Route
import com.ralvivex.main.base.BaseActivity
import com.ralvivex.main.http.HttpControl
import com.ralvivex.main.im.GroupIm
import com.ralvivex.main.utils.BookUtils
import com.ralvivex.main.view.MySmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.jalmetro.common.utils.Preference
import com.apollo.qicaobear.type.SearchRequest
import kotlinx.android.synthetic.main.activity_group_search.*

class GroupSearchActivity:BaseActivity(), OnItemChildClickListener {
    // Internal so the separate listener and callback classes can reach it.
    internal var adapter: GroupSearchAdapter? =
        null
    internal var keyword = ""
    // requestSearch reads the page number and size but never changes them; pages start at 1 with
    // 10 items.
    internal var pageSize = 10
    internal var pageNum=1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_search)
        // ShowKeyboardRunnable runs 100 ms after being posted on the search field.
        et_search121.postDelayed(
            ShowKeyboardRunnable(this),
            100
        )
        initRecycler()
        setListener()
    }

    private fun initRecycler() {
        // The classic header is hidden; pull-to-refresh still goes to RefreshListener.
        classicsHeader121.visibility = View.GONE
        val refreshLayout =
            findViewById<MySmartRefreshLayout>(R.id.smartRefreshLayout130)
        refreshLayout.setOnRefreshListener(
            RefreshListener(this)
        )

        val footer = findViewById<ClassicsFooter>(R.id.classicsFooter130)
        footer.setTextSizeTitle(TypedValue.COMPLEX_UNIT_DIP, 16f)

        adapter = GroupSearchAdapter()
        // Only taps on these two child views reach onItemChildClick.
        adapter?.addChildClickViewIds(R.id.join130, R.id.item_group130)
        val emptyView =
            LayoutInflater.from(this).inflate(R.layout.search_empty_view, null)
        // Shown in place of the list whenever the adapter has no items.
        adapter?.setEmptyView(emptyView)


        recycler_search130.layoutManager =  LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter?.setOnItemChildClickListener(this)
        recycler_search130.adapter=adapter
    }

    // A null or nonzero joinStatus counts as joined and opens the chat; status 0 on the join
    // button joins a FreeAccess group directly and sends any other group to the ask-to-join
    // screen, while status 0 on the row opens the not-joined details screen.
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Reads from the activity's adapter field, not from the adapter parameter.
        val item = this.adapter?.getItem(position)
        if( view.id == R.id.join130 && item != null ) {
            val status = item.fragments().pbClassGroupDto().joinStatus()
            if(status == null || status.toInt() != 0){
                Route.ToGroupTalkActivity(this, item.fragments().pbClassGroupDto().groupId()!!.toInt().toString(), false)
            }else{
                if(item.fragments().pbClassGroupDto().accessType() == "FreeAccess"){ //免审群
                    // A null group id becomes the empty string passed to joinGroup.
                    var id=item.fragments().pbClassGroupDto().groupId()?.toInt()
                    var idStr:String=id?.toString()?:""

                    joinGroup(idStr)
                }else{
                    Route.ToGroupAskForJoinActivity(
                        this,
                        item.fragments().pbClassGroupDto().groupId()!!.toInt().toString())
                }
            }
        }else if(view.id == R.id.item_group130 && item != null){
            val status = item.fragments().pbClassGroupDto().joinStatus()
            if (status == null || status.toInt() != 0) {
                Route.ToGroupTalkActivity(this, item.fragments().pbClassGroupDto().groupId()!!.toInt().toString(), false)
            } else {
                Route.ToGroupNoJoinedActivity(this,
                    item.fragments().pbClassGroupDto().groupId().toString(),
                    item.fragments().pbClassGroupDto().groupName(),
                    item.fragments().pbClassGroupDto().groupAvatar(),
                    item.fragments().pbClassGroupDto().groupIntro(),
                    item.fragments().pbClassGroupDto().memberCount().toString(),
                    item.fragments().pbClassGroupDto().accessType())
            }

        }
    }

    private fun joinGroup(groupId:String){
        // The empty second argument and the group id are passed unchanged, and JoinCallback also
        // gets the id.
        GroupIm.checkJoinable(
            groupId, "", JoinCallback(this, groupId))
    }

    private fun setListener(){
        et_search121.setOnEditorActionListener(EditorActionListener(this))
        tv_cancel121.setOnClickListener(
            CancelClickListener(this)
        )
        yellow_back121.setOnClickListener(
            SearchBackClickListener(this)
        )
        rl_search_clear121.setOnClickListener(ClearClickListener(
            this
        ))
        et_search121.addTextChangedListener(SearchTextWatcher(this))

        // Loading more goes through LoadMoreListener, which gets this activity.
        smartRefreshLayout130.setOnLoadMoreListener(
            LoadMoreListener(this)
        )

    }

    internal fun requestSearch(loadMore:Boolean,keyword:String,pos:String){
        val request = SearchRequest.builder()
        request.userId(Preference.getInstance().getUserId())
        request.pageNum(pageNum)
        request.pageSize(pageSize)
        // Only an all-digit keyword of at least six characters that fits in an Int is sent as a
        // group id: "123456" becomes groupId 123456, while "12345" or "12345678901" is sent as a
        // keyword.
        if(BookUtils.isDigits(keyword) && keyword.indexOf(".") == -1 && keyword.length >= 6 && keyword.toIntOrNull() != null) {
            request.groupId(keyword.toInt())
        } else {
            request.keyword(keyword)
        }
        HttpControl.searchGroup(request, SearchCallback(this, loadMore))
    }


}
