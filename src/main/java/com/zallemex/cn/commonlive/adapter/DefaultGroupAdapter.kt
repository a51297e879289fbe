/*
 * Renders the group rows of a linkage list the same way DefaultChildAdapter renders child rows.
 * The selected row gets the selected background colour and a visible indicator, and every other
 * row gets the default colour and a hidden indicator. Selection comes from the inherited
 * mSelectedPosition. Binding may also write to that field.
 */
package com.zallemex.cn.commonlive.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.zallemex.cn.commonlive.R
import com.zallemex.cn.commonlive.databinding.MsItemGroupBinding
import com.evvilio.linkageview.bean.BaseLinkageItem
import com.orhanobut.logger.Logger

class DefaultGroupAdapter(private val mContext: Context) : BaseQuickLinkageAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(mContext),
                R.layout.ms_item_group,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only because onCreateViewHolder here always returns a MyHolder.
        val myHolder = holder as MyHolder
        val linkageItem: BaseLinkageItem = getItem(position)
        myHolder.bind(position, linkageItem)
    }

    inner class MyHolder(binding: MsItemGroupBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding: MsItemGroupBinding
        fun bind(pos: Int, item: BaseLinkageItem) {
            bindViewClickListener(this)
            // Here -1 means no selection. Whichever row binds first resets it to 0. For example,
            // if position 3 binds first, mSelectedPosition becomes 0, so row 3 draws as unselected
            // and row 0 later draws as selected.
            if (mSelectedPosition == -1) {
                mSelectedPosition = 0 //默认选中第一条
            }
            var selected = mSelectedPosition == pos
            Logger.t("测试数据 DefaultGroupAdapter")
                .d("selected$selected")
            binding.llSelect.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    if (selected) R.color.ms_group_bg_sel else R.color.ms_group_bg_def
                )
            )
            // INVISIBLE keeps the indicator's space, unlike GONE, so row contents do not shift
            // when the selection moves.
            binding.ivSelect.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            binding.tvGroup.text = item.itemName
        }

        init {
            this.binding = binding
        }
    }
}
