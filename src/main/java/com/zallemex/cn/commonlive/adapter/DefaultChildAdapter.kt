/*
 * Renders each child row of a linkage list by inflating a data-bound layout for each view holder
 * and filling it from the item at that adapter position. onBindViewHolder fetches the item through
 * the inherited getItem and passes it, with its position, to the holder. The holder compares that
 * position with the inherited mSelectedPosition to choose one of two marker images.
 */
package com.zallemex.cn.commonlive.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.zallemex.cn.commonlive.R
import com.zallemex.cn.commonlive.databinding.MsItemChildBinding
import com.evvilio.linkageview.bean.BaseLinkageItem
import com.orhanobut.logger.Logger

open class DefaultChildAdapter(private val mContext: Context) : BaseQuickLinkageAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(mContext),
                R.layout.ms_item_child,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only because onCreateViewHolder here always returns an ItemHolder.
        val itemHolder = holder as ItemHolder
        val linkageItem: BaseLinkageItem = getItem(position)
        itemHolder.bind(position, linkageItem)
    }

    inner class ItemHolder(binding: MsItemChildBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val binding: MsItemChildBinding
        fun bind(position: Int, item: BaseLinkageItem) {
            // Click handling is attached on every bind, so a recycled holder is wired up again as
            // well.
            bindViewClickListener(this)
            val selected = mSelectedPosition == position
            Logger.t("测试数据 DefaultChildAdapter")
                .d("selected$selected")
            binding.tvName.text = item.itemName
            // Both branches set an image, so a recycled view never keeps the marker from the row
            // it showed before.
            if (selected) {
                binding.ivMarker.setImageResource(R.mipmap.select_item_fenlei)
            } else {
                binding.ivMarker.setImageResource(R.mipmap.unselect_item_fenlei)
            }
        }

        init {
            this.binding = binding
        }
    }
}
