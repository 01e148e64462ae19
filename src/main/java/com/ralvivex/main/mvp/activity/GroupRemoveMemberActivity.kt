/*
 * Shows a group's members in a GroupPeopleFragment and, only when the intent's role extra is 300
 * or 400, offers a menu action that removes the members selected in that fragment. onCreate reads
 * groupChatId, role and memberCount from the starting intent, embeds the fragment in list146 and
 * hands this activity to the menu and back listener objects. removeSelectedMembers then reads the
 * fragment's selection and sends those ids with groupId to GroupIm.removeMembers, whose result
 * goes to a RemoveMemberCallback.
 */
package com.ralvivex.main.mvp.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvivex.main.R
import com.ralvivex.main.base.BaseActivity
import com.ralvivex.main.fragment.GroupPeopleFragment
import com.ralvivex.main.im.GroupIm
import com.jalmetro.common.layout.ScreenScale
import com.jalmetro.common.layout.ViewLayoutHelper
import kotlinx.android.synthetic.main.activity_group_editadmin.*

class GroupRemoveMemberActivity:BaseActivity(){
    // Kept so removeSelectedMembers can read the fragment's selection later; it stays null until
    // onCreate creates it.
    private var peopleFragment:GroupPeopleFragment?=null
    private var groupId:String=""
    private var memberCount:Int=0
    private var role:Int=0

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_editadmin)
        groupId=intent.getStringExtra("groupChatId").toString()
        // Role and member count both fall back to 0 when the extra is missing.
        role=intent.getIntExtra("role",0)
        memberCount=intent.getIntExtra("memberCount",0)

        val dm = resources.displayMetrics
        val screenWidth = dm.widthPixels
        // Builds a scale from the real screen width against 750 and applies it to list146, sized
        // 740 by 0.
        val contentAnim = ScreenScale.create(screenWidth, 750)
        val layoutHelper = ViewLayoutHelper<ConstraintLayout>(list146)
        layoutHelper.setScale(contentAnim)
        layoutHelper.setSize(740, 0)
        layoutHelper.apply()

        peopleFragment = GroupPeopleFragment.createPeopleFragment(groupId, 0,
            PeopleFragmentCallback(
                this
            )
        )
        // The commit runs at once, so the fragment is attached before onCreate goes on, and it
        // does not throw if state was already saved.
        peopleFragment?.run {
            supportFragmentManager.beginTransaction()                           //加载fragment
                .replace(R.id.list146, this, "GroupPeopleFragment")
                .commitNowAllowingStateLoss()
        }

        // The count in the title comes from the intent extra, not from the fragment's loaded list.
        title146.text = "群成员($memberCount)"

        // Any other role hides the menu with GONE, so it takes no layout space and no remove
        // action can start.
        if(this.role == 300  || this.role == 400){
            menu146.visibility = View.VISIBLE
            menu146.setOnClickListener(
                ShowMenuClickListener(
                    this
                )
            )
            menu146.text = getString(R.string.rest_group_remove)
        } else{
            menu146.visibility = View.GONE
        }


        back146.setOnClickListener(
            RemoveMemberBackClickListener(
                this
            )
        )
    }



    fun removeSelectedMembers(){
        // Returns early when the fragment was never created, and also when getOutSelectItem gives
        // null; an empty selection still calls removeMembers with an empty id list.
        peopleFragment?:return
        val members=peopleFragment?.getOutSelectItem()?:return
        val memberIds= arrayListOf<String>()
        for(member in members){
            memberIds.add(member.id)
        }
        GroupIm.removeMembers(groupId, memberIds,
            RemoveMemberCallback(
                this
            )
        )
    }
}
