/*
 * Shows a live room's title, notice and description, and for rooms whose liveType is "news" a
 * short list of the creator's other lives with an appointment toggle on each row. lazyLoadData
 * takes the room bean from the LiveMultipleAndNewsManager singleton and fills the views; for news
 * rooms initAdapter wires the RecyclerView and calls dataRefresh. dataRefresh fetches the
 * creator's lives, drops the current room, sorts by sort, keeps at most three, then asks for each
 * row's appointment status and patches that row by index. The binding is inflated in onCreateView
 * and must exist before lazyLoadData runs, and onResume repeats dataRefresh for news rooms once
 * isFirstLoad is false.
 */
package com.ralrobex.live.room.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zallemex.cn.commonlive.adapter.LiveNewsMyMoreAdapter
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import com.orhanobut.logger.Logger
import com.ralrobex.common.LiveMultipleAndNewsManager
import com.ralrobex.common.LiveNetUtils
import com.ralrobex.common.ProcessUtils
import com.ralrobex.common.base.BaseLazyFragment
import com.ralrobex.common.utils.ToastUtils
import com.ralrobex.common.viewclick.BaseClickListener
import com.ralrobex.entity.custom.content.ContentBean
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean
import com.ralrobex.entity.response.LiveCenterEsBean
import com.ralrobex.face.common.utils.ThreadUtils
import com.ralrobex.kittools.sp.SpUtils
import com.ralrobex.live.R
import com.ralrobex.live.databinding.FragmentLiveBroadcastIntroductionBinding
import com.ralrobex.network.BaseObserver
import com.ralrobex.network.response.BaseResponse
import com.calnolor.wheat.ability.tools.CastUtils

/**
 * Argument key for the tab title; newInstance writes the same literal rather than this constant.
 */
private const val ARG_PARAM1 = "LiveBroadcastIntroductionFragment"
/**
 * Argument key for the serialized room bean; newInstance also writes this literal directly.
 */
private const val Data = "Data"

/**
 * @Desc: 直播间的直播间简介/更多直播
 */
class LiveBroadcastIntroductionFragment : BaseLazyFragment(), BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener {

    companion object {
        /**
         * 创建fragment
         */
        fun newInstance(
            tabTitle: String,
            getLiveRoomListInforBean: GetLiveRoomListInforBean,
        ): LiveBroadcastIntroductionFragment {
            // putSerializable requires GetLiveRoomListInforBean to be Serializable for the bundle
            // to hold it.
            val args = Bundle().apply {
                putString("LiveBroadcastIntroductionFragment", tabTitle)
                putSerializable("Data", getLiveRoomListInforBean)
            }
            return LiveBroadcastIntroductionFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Stays null until lazyLoadData fills it from the manager singleton, so every read uses safe
     * calls.
     */
    private var getLiveRoomListInforBean: GetLiveRoomListInforBean? = null
    private var binding: FragmentLiveBroadcastIntroductionBinding? = null
    private var liveNewsMyMoreAdapter: LiveNewsMyMoreAdapter? = null
    override fun getLayout(): Int {
        return R.layout.fragment_live_broadcast_introduction
    }

    override fun getLogTag(): String {
        return "LiveBroadcastIntroductionFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_live_broadcast_introduction,
            container,
            false,
        )
        return binding?.root
    }

    /**
     * Refreshes only on resumes where isFirstLoad is false, so lazyLoadData's own refresh is not
     * repeated, and only for news rooms, the only rooms whose adapter initAdapter creates.
     */
    override fun onResume() {
        super.onResume()
        if (!isFirstLoad) {
            if ("news" == getLiveRoomListInforBean?.liveType) {
                dataRefresh()
            }
        }
    }

    override fun initView(rootView: View) {

    }

    override fun lazyLoadData() {
        // The bean is read from the shared manager, not from the Data argument that newInstance
        // stored.
        getLiveRoomListInforBean = LiveMultipleAndNewsManager.getInstance().getOneLiveRoomListInforBean
        binding?.tvLiveTitle?.text = getLiveRoomListInforBean?.title
        // The notice equal to this placeholder text hides the whole notice block; any other value,
        // null included, is written into tvSysNotice.
        if ("暂无直播公告可查看" == getLiveRoomListInforBean?.notice) {
            binding?.llSysNotice?.visibility = View.GONE
        } else {
            binding?.tvSysNotice?.text = getLiveRoomListInforBean?.notice
        }
        // The description is set first and then hidden below when it equals the placeholder text.
        binding?.tvLiveAnnouncement?.text = getLiveRoomListInforBean?.description
        if ("暂无直播简介可查看" == getLiveRoomListInforBean?.description) {
            binding?.tvLiveAnnouncement?.visibility = View.GONE
        }
        // Closing hides only the notice container; title and description stay visible.
        binding?.ivNotriceClose?.setOnClickListener {
            binding?.llSysNotice?.visibility = View.GONE
        }
        // Only news rooms show the "more lives" header and list, so initAdapter and its first
        // dataRefresh run just for them.
        if ("news" == getLiveRoomListInforBean?.liveType) {
            binding?.tvNewsMoreLive?.visibility = View.VISIBLE
            binding?.rvLiveList?.visibility = View.VISIBLE
            initAdapter()
        }
        // The !! requires both the room bean and its mlive to be present; the introduction label
        // appears only when barrage is disabled.
        if (!getLiveRoomListInforBean?.mlive?.isBarrageEnable!!) {
            binding?.tvLiveIntroduction?.visibility = View.VISIBLE
        }
    }

    /**
     * The adapter is attached before dataRefresh so the network callbacks find
     * liveNewsMyMoreAdapter non-null.
     */
    private fun initAdapter() {
        binding?.rvLiveList?.layoutManager = LinearLayoutManager(context)
        //内容改变 有动画效果
        (binding?.rvLiveList?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (binding?.rvLiveList?.itemAnimator as SimpleItemAnimator).changeDuration = 0
        liveNewsMyMoreAdapter = LiveNewsMyMoreAdapter()
        binding?.rvLiveList?.adapter = liveNewsMyMoreAdapter
        liveNewsMyMoreAdapter?.onItemClickListener = this
        liveNewsMyMoreAdapter?.setOnItemChildClickListener(this)
        dataRefresh()
        // BaseClickListener routes taps through onNoDoubleClick; this link opens the creator's
        // master center page.
        binding?.tvViewSee?.setOnClickListener(object : BaseClickListener() {
            override fun onNoDoubleClick(v: View) {
                clickOnTheAvatar()
            }
        })
    }

    /**
     * Joins the tapped live by its id, passing an empty string as the last argument.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bean = CastUtils.cast(adapter?.getItem(position),
            LiveCenterEsBean.ListBean::class.java
        )
        ProcessUtils.joinContextLive(this@LiveBroadcastIntroductionFragment, bean.id.toString(), "")
    }

    /**
     * Handles only the appointment button, and only for rows whose status is "wait"; other child
     * clicks are ignored.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bean = CastUtils.cast(adapter?.getItem(position),
            LiveCenterEsBean.ListBean::class.java)
        if (view?.id == R.id.iv_make_an_appointment) {
            if ("wait" == bean.status) {
                // Kept apart from the row's flag, which is flipped below before the reply comes.
                val book = !bean.isAppointment
                // Posts a booking when book is true and a cancellation when false, sending the
                // creator id, planned start time and title.
                LiveNetUtils.getInstance()
                    .postAppointment(
                        bean.id.toString(),
                        getLiveRoomListInforBean?.creatorId,
                        bean.planStartTime.toString(),
                        bean.title, book,
                        object : BaseObserver<BaseResponse<*>?>() {
                            // The toast follows book, the value captured before the request, so it
                            // matches the action sent.
                            override fun onSuccess(infoBean: BaseResponse<*>?) {
                                if (book) {
                                    ToastUtils.showShort("预约成功")
                                } else {
                                    ToastUtils.showShort("取消预约成功")
                                }
                            }

                            // CODE_GENERAL_ERROR opens the global dialog; any other special code
                            // shows its message as a toast.
                            override fun dealSpecialCode(code: Int, message: String) {
                                if (code == ContentBean.CODE_GENERAL_ERROR) {
                                    showGlobalGeneralDialog(message)
                                } else {
                                    ToastUtils.showShort(message)
                                }
                            }

                            override fun _onError(e: String) {
                            }
                        }
                    )
                // The row is toggled and redrawn at once without waiting for the reply: a row with
                // isAppointment false sends book = true and shows as booked immediately.
                liveNewsMyMoreAdapter?.getItem(position)?.isAppointment = !bean.isAppointment
                liveNewsMyMoreAdapter?.notifyItemChanged(position)
            }
        }
    }

    //直播中头像/主持人
    fun clickOnTheAvatar() {
        // Both userType and creatorId present: jump by creatorId. Neither userId nor userType:
        // toast and stay. Any other mix: jump by userId.
        if (getLiveRoomListInforBean?.creator?.userType != null && getLiveRoomListInforBean?.creator?.creatorId != null) {
            // Stores 1 as the master-center selection before navigating, in both jump branches.
            SpUtils.putMasterCenterSelect(1)
            ProcessUtils.jumpToMasterCenterActivity(
                "",
                getLiveRoomListInforBean?.creator?.userType,
                getLiveRoomListInforBean?.creator?.creatorId,
            )
        } else if (getLiveRoomListInforBean?.creator?.userId == null && getLiveRoomListInforBean?.creator?.userType == null) {
            ToastUtils.showShort("用户信息不足无法跳转")
        } else {
            SpUtils.putMasterCenterSelect(1)
            ProcessUtils.jumpToMasterCenterActivity(
                getLiveRoomListInforBean?.creator?.userId,
                getLiveRoomListInforBean?.creator?.userType,
                "",
            )
        }
    }

    //数据刷新
    fun dataRefresh() {
        // Queries the creator's lives by the room's creatorId and rebuilds the adapter's rows from
        // the reply.
        LiveNetUtils.getInstance()
            .getLiveListQuery(
                getLiveRoomListInforBean?.creatorId,
                object : BaseObserver<LiveCenterEsBean?>() {
                    override fun dealSpecialCode(code: Int, message: String?) {}
                    override fun onSuccess(bean: LiveCenterEsBean?) {
                        Logger.t(logTag).d("进入去请求网络 请求成功 ")
                        // The !! requires the adapter to exist, which holds because only
                        // initAdapter and the news-only onResume path call this.
                        val integer = liveNewsMyMoreAdapter?.data?.size
                        if (integer!! > 0) {
                            // Old rows are cleared so the indexes used by the status callbacks
                            // below start again at zero.
                            liveNewsMyMoreAdapter?.data?.clear()
                        }
                        // Removes the room currently open so it is not offered as another live.
                        bean?.list?.removeIf { it.id.toString() == getLiveRoomListInforBean?.id }
                        if (bean != null && bean.list!=null && bean.list!!.size > 1) {
                            // Ascending by each item's sort field; a list of zero or one item is
                            // left as is.
                            bean.list!!.sortBy { it.sort }
                        }
                        // 最多展示前三条
                        val list: List<LiveCenterEsBean.ListBean>? =
                            if ((bean?.list?.size ?: 0) > 2) {
                                // More than two items keeps the first three: five sorted lives
                                // give indices 0, 1 and 2; two lives are kept whole. subList is a
                                // view backed by bean.list.
                                bean!!.list!!.subList(0, 3)
                            } else {
                                bean?.list
                            }
                        // With nothing to show the "view all" link is hidden while the header
                        // stays visible.
                        if (list == null || list.isEmpty()) {
                            binding?.tvViewSee?.visibility = View.GONE
                            binding?.tvNewsMoreLive?.visibility = View.VISIBLE
                        } else {
                            binding?.tvViewSee?.visibility = View.VISIBLE
                        }
                        // One status request per shown row, each carrying the row's index in list,
                        // which matches its adapter position after the clear and addData.
                        list?.forEachIndexed { index, listBean ->
                            ThreadUtils.runOnSubThread(object :
                                Runnable {
                                // The NBS inspector's preRunMethod and sufRunMethod bracket the
                                // body of run.
                                private var nbsHandler: NBSRunnableInspect? = NBSRunnableInspect()
                                override fun run() {
                                    if (nbsHandler != null) {
                                        nbsHandler?.preRunMethod()
                                    }
                                    LiveNetUtils.getInstance()
                                        .getAppointmentStatus(listBean.id.toString(),
                                            object : BaseObserver<Boolean>() {
                                                override fun dealSpecialCode(
                                                    code: Int,
                                                    message: String,
                                                ) {
                                                }

                                                // Writes the returned flag into the row at the
                                                // captured index and redraws only that row.
                                                override fun onSuccess(isAppointmentRes: Boolean) {
                                                    liveNewsMyMoreAdapter?.getItem(index)?.isAppointment =
                                                        isAppointmentRes
                                                    liveNewsMyMoreAdapter?.notifyItemChanged(index)
                                                }
                                            })
                                    nbsHandler?.sufRunMethod()
                                }
                            })
                        }
                        if (list != null) {
                            // addData appends the at most three rows after the earlier clear, so
                            // they occupy adapter positions 0 to 2.
                            liveNewsMyMoreAdapter?.addData(list)
                        }
                    }
                },
            )
    }
}
