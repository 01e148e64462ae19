/*
 * Lists a group's members in a RecyclerView built in code, loading them through GroupIm by the
 * groupId argument once the view exists. Each row's checkbox adds its member to or removes it from
 * one shared set, and every change reports the set's size to the callback. createPeopleFragment
 * puts the group id and mode into the arguments and sets the callback field.
 */
package com.ralvivex.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalmetro.common.widget.CustomToast
import com.ralvivex.main.R
import com.ralvivex.main.im.GroupIm

/** A group's members, each with a box to pick it; the callback hears how many are picked. */
class GroupPeopleFragment : Fragment() {
    interface Callback {
        fun onSelectChanged(count: Int)
    }

    private var callback: Callback? = null
    /**
     * A linked set ignores duplicates and keeps pick order, so getOutSelectItem returns members in
     * the order they were checked.
     */
    private val selected = linkedSetOf<GroupIm.Member>()
    private val adapter = object : BaseQuickAdapter<GroupIm.Member, BaseViewHolder>(R.layout.item_group_member) {
        override fun convert(holder: BaseViewHolder, item: GroupIm.Member) {
            holder.getView<CheckBox>(R.id.cb_member146).apply {
                // The old listener is removed before isChecked is set, so rebinding a recycled row
                // does not fire it and change the selection.
                setOnCheckedChangeListener(null)
                text = item.name
                isChecked = item in selected
                setOnCheckedChangeListener { _, checked ->
                    if (checked) selected += item else selected -= item
                    // Reports the size after the change: checking a second member sends 2,
                    // unchecking it sends 1.
                    callback?.onSelectChanged(selected.size)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            id = R.id.recycler_member146
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@GroupPeopleFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // groupId must be in the arguments, or !! throws. A failure toast shows only while the
        // fragment still has a context.
        GroupIm.members(requireArguments().getString("groupId")!!, { adapter.setList(it) }) {
            context?.let { c -> CustomToast.getInstance().showText(c, c.getString(R.string.internet_error), Toast.LENGTH_SHORT) }
        }
    }

    /** The picked members, or null before the list has come. */
    fun getOutSelectItem(): List<GroupIm.Member>? = if (adapter.data.isEmpty()) null else selected.toList()

    companion object {
        /** [mode] 0: the members can be picked (to remove them). */
        @JvmStatic
        fun createPeopleFragment(groupId: String, mode: Int, callback: Callback) = GroupPeopleFragment().apply {
            arguments = Bundle().apply {
                putString("groupId", groupId)
                putInt("mode", mode)
            }
            this.callback = callback
        }
    }
}
