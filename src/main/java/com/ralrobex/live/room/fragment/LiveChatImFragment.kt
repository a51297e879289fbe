/*
 * Shows a live room's chat messages in a RecyclerView and enters the room's IM chat. lazyLoadData
 * registers this fragment on the comment queue and observes the view model, then asks for recent
 * history and calls joinRoomIM. joinRoomIM builds the list UI once through initIMList and enters
 * the chat room through the LiveBaseChatRoom singleton, logging in first if needed. History
 * batches, the system announcement and queued user comments are turned into list entries by
 * SocketManager.assembleData/assembleDataFor. Incoming message models reach onLiveMessageReceived,
 * which hands them to LiveMessageRecyclerHelper for asynchronous span parsing with a 600 ms
 * refresh duration. Sender avatars are cached as image spans keyed by URL, and onDestroy clears
 * that cache, detaches the listener, leaves the room and disposes the queue.
 */
package com.ralrobex.live.room.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.aliyun.roompaas.base.exposable.Callback
import com.aliyun.roompaas.base.util.CollectionUtil
import com.zallemex.cn.commonlive.adapter.LiveMessageAdapter
import com.zallemex.cn.commonlive.base.LiveBaseChatRoom
import com.zallemex.cn.commonlive.livemessage.ImageSpanCacheInstance
import com.zallemex.cn.commonlive.livemessage.LiveMessageRecyclerHelper
import com.zallemex.cn.commonlive.livemessage.URLImageParser
import com.zallemex.cn.commonlive.livemsg.IComplete
import com.zallemex.cn.commonlive.livemsg.MsgType
import com.zallemex.cn.commonlive.livemsg.bean.content.UserSendBean
import com.zallemex.cn.commonlive.model.LiveMessageIntrinsicModel
import com.zallemex.cn.commonlive.model.LiveMessageModel
import com.zallemex.cn.commonlive.queue.MsgDecodeUtils
import com.zallemex.cn.commonlive.queue.QueueClassType
import com.zallemex.cn.commonlive.queue.QueueListener
import com.zallemex.cn.commonlive.queue.QueueType
import com.zallemex.cn.commonlive.queue.content.UserSendQueue
import com.zallemex.cn.commonlive.tool.LiveMessageImagePohtoStrategy
import com.zallemex.cn.commonlive.tool.LiveMessageImageSpanTitleStrategy
import com.zallemex.cn.commonlive.tool.LiveMessageTextSpanMessageStrategy
import com.zallemex.cn.commonlive.tool.LiveMessageTextSpanNameStrategy
import com.zallemex.cn.commonlive.tool.LiveMessageTextViewHelper
import com.zallemex.cn.commonlive.tool.SocketManager
import com.ralrobex.common.LiveMultipleAndNewsManager
import com.ralrobex.common.base.BaseLazyFragment
import com.ralrobex.common.bean.BarrageResponsesMessageBean
import com.ralrobex.common.utils.ToastUtils
import com.ralrobex.common.viewclick.BaseClickListener
import com.ralrobex.common.widget.CenterAlignImageSpan
import com.ralrobex.common.widget.FastScrollManger
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean
import com.ralrobex.entity.custom.room.LiveBaseBean
import com.ralrobex.entity.custom.room.LiveListRoomBean
import com.ralrobex.entity.response.LiveImMeesageTypeBean
import com.ralrobex.face.common.utils.ThreadUtils
import com.ralrobex.kittools.sp.SpUtils
import com.ralrobex.live.R
import com.ralrobex.live.databinding.FragmentLiveChatImBinding
import com.ralrobex.live.room.listen.LiveRoomPullListener
import com.ralrobex.live.room.viewmodel.LiveRoomPullViewModel
import com.calnolor.wheat.ability.tools.StringUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections

/**
 * Equals the literal key that newInstance uses for the tab title, so reading that argument with
 * this constant finds it.
 */
private const val ARG_PARAM1 = "LiveChatImFragment"

/**
 * 直播间聊天IM Fragment
 */
class LiveChatImFragment : BaseLazyFragment(), QueueListener, SocketManager.ConnectListener {

    private var viewModel: LiveRoomPullViewModel? = null
    /**
     * Holds the displayed message list (the adapter is built on its getList()), the pending
     * willInsertList, the unread tip and scrolling; it is created in initIMList and destroyed in
     * onDestroy.
     */
    private var liveMessageRecyclerHelper: LiveMessageRecyclerHelper<LiveMessageModel>? = null
    private var liveMessageAdapter: LiveMessageAdapter? = null
    /**
     * Builds each message's spannable text from the image and text span strategies added in
     * initIMList; its tag text view also supplies the view and context used for avatar loading.
     */
    private var liveMessageTextViewHelper: LiveMessageTextViewHelper? = null
    /**
     * Created once by initIMList and registered with LiveBaseChatRoom; while it is null,
     * joinRoomIM builds the list UI and the history callback assembles nothing.
     */
    var socketManager: SocketManager? = null
    /**
     * Room info from LiveMultipleAndNewsManager, read again in lazyLoadData and joinRoomIM; the
     * history callback also rewrites its dateTimeStamp.
     */
    private var getLiveRoomListInforBean: GetLiveRoomListInforBean? = null
    /**
     * Value in seconds; initIMList multiplies it by 1000 and passes 600 ms to
     * setDiffRefreshDuration.
     */
    private val minRefreshTime = 0.6f                                                   //消息最小刷新间隔

    private var binding: FragmentLiveChatImBinding? = null

    override fun getLayout(): Int {
        return R.layout.fragment_live_chat_im
    }

    /**
     * Inflate the layout for this fragment
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Uses the same layout resource that getLayout returns; every later view access goes
        // through this binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live_chat_im, container, false)
        return binding?.root
    }

    override fun initView(rootView: View?) {
    }

    override fun lazyLoadData() {
        getLiveRoomListInforBean = LiveMultipleAndNewsManager.getInstance().getGetOneLiveRoomListInforBean()
        // Registers this fragment for comment-queue callbacks (onQueueCallBack, clearMessage)
        // before the queue is reloaded.
        userSendQueue.setQueueListener(this)
        userSendQueue.Reload()
        viewModel = getViewModel(LiveRoomPullViewModel::class.java)
        // The observer is attached before getLastTenMessageV2 is called below, so the response has
        // a receiver.
        viewModel?.observerLiveRoomPullListener(this, object : LiveRoomPullListener {
            override fun onGetFailed(code: Int, error: String) {
            }

            override fun onLastTenMessageSuccessV2(listBean: BarrageResponsesMessageBean?) {
                // 获取最新的十条用户聊天消息信息数据
                listBean?.barrageResponses?.forEachIndexed { index, barrageResponsesBean ->
                    val view = liveMessageTextViewHelper?.getTagTextView()
                    // Each sender avatar is loaded as a drawable sized by the rmrb_dp20 dimension,
                    // wrapped in a centered image span and cached under its URL for later message
                    // rendering.
                    val context = liveMessageTextViewHelper?.getTagTextView()?.context
                    val resId = resources.getDimensionPixelSize(R.dimen.rmrb_dp20)
                    val urlImageParser = URLImageParser(view, context, resId)
                    val URLDrawable = urlImageParser.getDrawable(barrageResponsesBean.senderAvatarUrl)
                    val span = CenterAlignImageSpan(URLDrawable)
                    ImageSpanCacheInstance.getInstance().putImageSpanFromCache(barrageResponsesBean.senderAvatarUrl, span)
                }
                // An empty list of responses returns without assembling anything.
                if (CollectionUtil.isEmpty(listBean!!.barrageResponses)) {
                    return
                }
                // A batch under 20 entries is assembled here, the stamp is replaced and the
                // method returns. When the stamp was "0", the batch is reversed first.
                if (listBean.barrageResponses.size < 20 && getLiveRoomListInforBean != null) {
                    if (StringUtils.isEqual("0", getLiveRoomListInforBean?.dateTimeStamp)) {
                        listBean.barrageResponses.reverse()
                        listBean.barrageResponses?.let { socketManager?.assembleDataFor(it, "news", 0) }
                        // Both branches replace the stamp with a fixed text other than "0", so the
                        // "0" handling no longer applies to it.
                        getLiveRoomListInforBean?.dateTimeStamp = "" + "空"
                        return
                    } else {
                        listBean.barrageResponses?.let { socketManager?.assembleDataFor(it, "news", 0) }
                        getLiveRoomListInforBean?.dateTimeStamp = "" + "空"
                        return
                    }
                }
                // Only batches of 20 or more reach here; when the room bean is null, nothing from
                // the batch is assembled either here or above.
                if (getLiveRoomListInforBean != null) {
                    if (StringUtils.isEqual("0", getLiveRoomListInforBean?.dateTimeStamp)) {
                        // The last entry's time is read before the list is reversed, so the stamp
                        // comes from the entry that is assembled first.
                        val time = listBean.barrageResponses[listBean.barrageResponses.size - 1].time
                        try {
                            // Swapping the 'T' separator for a space lets an ISO-style date-time
                            // match the yyyy-MM-dd HH:mm:ss pattern; the parsed instant is stored
                            // as epoch milliseconds in text form.
                            var timenew = time.replace("T", " ")
                            var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            var date = sdf.parse(timenew)
                            getLiveRoomListInforBean?.dateTimeStamp = date.time.toString() + ""
                        } catch ( e: ParseException) {
                            e.printStackTrace()
                        }
                        Collections.reverse(listBean.barrageResponses)
                        listBean.barrageResponses?.let { socketManager?.assembleDataFor(it, "news", 0) }
                    } else {
                        // With a stamp other than "0", the batch is assembled in the order it was
                        // received.
                        listBean.barrageResponses?.let { socketManager?.assembleDataFor(it, "news", 0) }
                    }
                }
            }

            override fun onGetRecommendListSuccess(listBean: List<GetLiveRoomListInforBean>) {
            }

            override fun onGetRecommendListNewSuccess(liveListRoomBean: LiveListRoomBean) {
            }
        })
        // Requests history for the room's mliveId with page 1 and a "0" argument, and requests
        // nothing when the id is missing; joinRoomIM then runs without waiting for the response.
        getLiveRoomListInforBean?.mlive?.mliveId?.let { viewModel?.getLastTenMessageV2(it, 1, "0") }
        joinRoomIM()
    }

    /**
     * 初始化IM上墙设置
     */
    fun initIMList() {
        // Called only from joinRoomIM while socketManager is null, so the list UI is wired once;
        // the fragment makes itself the socket manager's connect listener.
        socketManager = SocketManager()
        socketManager!!.mConnectListener = this
        val layoutManager: LinearLayoutManager = FastScrollManger(activity)
        binding?.liveChatRV?.layoutManager = layoutManager
        binding?.liveChatRV?.setHasFixedSize(true)
        // Adds an empty decoration only when none exists, so a repeated setup does not stack
        // decorations.
        if (binding?.liveChatRV?.itemDecorationCount == 0) {
            binding?.liveChatRV?.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }
        liveMessageRecyclerHelper = activity?.let { LiveMessageRecyclerHelper(it) }
        // The adapter is given the helper's own list, so whatever the helper puts in that list is
        // what the adapter shows.
        liveMessageAdapter = activity?.let { LiveMessageAdapter(it, liveMessageRecyclerHelper!!.getList(), "news") }
        liveMessageTextViewHelper = activity?.let { LiveMessageTextViewHelper(it, "newsLive") }
        // Installs fresh strategy lists and fills them in this order: title and photo image spans,
        // then name and message text spans.
        liveMessageTextViewHelper!!.setTextSpanStrategyList(ArrayList())
        liveMessageTextViewHelper!!.setImageSpanStrategyList(ArrayList())
        liveMessageTextViewHelper!!.imageSpanStrategyList.add(LiveMessageImageSpanTitleStrategy())
        liveMessageTextViewHelper!!.imageSpanStrategyList.add(LiveMessageImagePohtoStrategy())
        liveMessageTextViewHelper!!.textSpanStrategyList.add(LiveMessageTextSpanNameStrategy())
        liveMessageTextViewHelper!!.textSpanStrategyList.add(LiveMessageTextSpanMessageStrategy())
        liveMessageAdapter!!.setOnItemViewAttachedListener { position -> liveMessageRecyclerHelper!!.onAdapterItemViewAttached(position) }
        (binding?.liveChatRV?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        liveMessageRecyclerHelper!!.setRecyclerView(binding?.liveChatRV!!)
        // The unread tip is wired only when both the tip view and the room info exist.
        if (binding?.unreadTv != null && getLiveRoomListInforBean != null) {
            liveMessageRecyclerHelper!!.setUnreadTipsView(binding?.unreadTv!!, getLiveRoomListInforBean!!)
        }
        liveMessageRecyclerHelper!!.setMessageRecyclerHelperListener(object : LiveMessageRecyclerHelper.LiveMessageRecyclerHelperListener<LiveMessageModel> {
            //消息异步处理回调
            override fun asyncParseSpannableString(model: LiveMessageModel) {
                model.spannableString = liveMessageTextViewHelper?.displaySpannableString(model)
            }

            //聊天消息未读tip变化更新回调
            override fun unreadMessageCountUpdate(unreadCount: Int) {
                // The shown count is never below 1: an update of 0 still reads as one unread
                // message.
                var count = unreadCount
                if (count < 1) {
                    count = 1
                }
                binding?.unreadTv?.text = String.format("还有%d条未读", count)
            }
        })
        liveMessageRecyclerHelper!!.setDiffRefreshDuration((minRefreshTime * 1000).toLong())
        binding?.liveChatRV?.adapter = liveMessageAdapter
        // Tapping the unread tip hides it and scrolls the list to the newest message.
        binding?.unreadTv?.setOnClickListener(object : BaseClickListener() {
            override fun onNoDoubleClick(v: View) {
                v.visibility = View.GONE
                liveMessageRecyclerHelper!!.scrollToBottom()
            }
        })
        // Assembles the system announcement from LiveBaseBean as a TYPE_SYSTEM_DEFAULT message
        // with an empty name and avatar.
        socketManager!!.assembleData("" + LiveBaseBean.getInstance().liveSystemAnnouncement, "", LiveMessageIntrinsicModel.TYPE_SYSTEM_DEFAULT, "news", "", 0)
    }

    /**
     * 方法--进入房间IM
     */
    fun joinRoomIM() {
        // Reads the room info again, then builds the list once and hands the socket manager to
        // LiveBaseChatRoom before checking the room.
        getLiveRoomListInforBean = LiveMultipleAndNewsManager.getInstance().getGetOneLiveRoomListInforBean()
        if (socketManager == null) {
            initIMList()
            LiveBaseChatRoom.getInstance().setSocketManager(socketManager)
        }
        // A missing room shows a toast and skips login and room entry, although the list UI above
        // is already built.
        if (getLiveRoomListInforBean == null) {
            ToastUtils.showShort("房间信息有问题请检查")
            return
        }
        // When not logged in, room entry waits for onLogin's success callback; a login error
        // leaves the fragment outside the room.
        if (!LiveBaseChatRoom.getInstance().roomEngineTool.roomEngine.isLogin) {
            LiveBaseChatRoom.getInstance().onLogin(object : Callback<Void?> {
                override fun onSuccess(unused: Void?) {
                    if (socketManager != null) {
                        LiveBaseChatRoom.getInstance().setSocketManager(socketManager)
                    }
                    getLiveRoomListInforBean?.mlive?.roomId?.let {
                        LiveBaseChatRoom.getInstance().goToChatRoom(it, SpUtils.getUserName())
                    }
                }

                override fun onError(errMsg: String) {
                }
            });
        } else {
            if (socketManager != null) {
                LiveBaseChatRoom.getInstance().setSocketManager(socketManager)
            }
            // When already logged in, enters the chat room directly with the room id and the
            // stored user name.
            getLiveRoomListInforBean?.mlive?.roomId?.let { LiveBaseChatRoom.getInstance().goToChatRoom(it, SpUtils.getUserName()) }
        }
        // Runs right after the login request starts, without waiting for it, and empties any
        // messages the helper already lists.
        if (liveMessageRecyclerHelper!!.list.size > 0) {
            liveMessageRecyclerHelper!!.clear()
        }
    }


    /**
     * Limit on the helper's pending-insert list, checked by onLiveMessageReceived.
     */
    private val maxCacheCount = 20
    override fun onQueueCallBack(msgType: MsgType, type: QueueType, iComplete: IComplete) {
        // Posts decoding through ThreadUtils.runOnUiThread, so decodeMessage runs on the UI thread
        // whatever thread the queue calls from.
        ThreadUtils.runOnUiThread(Runnable { decodeMessage(msgType, type, iComplete) })
    }

    /**
     * 解码消息体
     */
    private fun decodeMessage(msgType: MsgType, type: QueueType, iComplete: IComplete) {
        // Only comment messages are handled and any other type is ignored. The queue head is cast
        // to UserSendBean, its content is assembled with the name plus a full-width colon as
        // prefix, and the head is then removed from the queue.
        if (msgType == MsgType.comment) {
            val data = userSendQueue.get()
            val bean = data as UserSendBean
            if (bean != null) {
                socketManager!!.assembleData(bean.contentData, bean.user.name + "：", LiveMessageIntrinsicModel.TYPE_MESSAGE, "news", bean.user.imageUrl, 0)
                userSendQueue.queue.removeAt(0)
            }
        }
    }

    //评论队列
    private val userSendQueue: UserSendQueue = UserSendQueue()

    //清除消息
    override fun clearMessage(queueClassType: QueueClassType, size: Int) {
        synchronized(this) { ThreadUtils.runOnUiThread(Runnable { }) }
    }


    override fun onLiveMessageReceived(liveMessageModel: LiveMessageModel) {
        // Accepts a model while 20 or fewer are pending, so up to 21 can wait at once: at 20
        // pending the model is taken, at 21 it is dropped.
        if (liveMessageRecyclerHelper!!.willInsertList.size <= maxCacheCount) {
            liveMessageRecyclerHelper!!.prepareAsyncParseSpannable(liveMessageModel)
        }
    }

    /**
     * 缓存发送者头像并将消息交给解码队列
     *
     * @param senderBean : socket发来的数据
     * @param content    : 发送的消息
     */
    fun setMessage(senderBean: LiveImMeesageTypeBean.SenderBean, content: String) {
        val view = liveMessageTextViewHelper?.getTagTextView()
        val context = liveMessageTextViewHelper?.getTagTextView()?.context
        val resId = resources.getDimensionPixelSize(R.dimen.rmrb_dp20)
        val urlImageParser = URLImageParser(view, context, resId)
        val uRLDrawable = urlImageParser.getDrawable(senderBean.imageUrl)
        val span = CenterAlignImageSpan(uRLDrawable)
        ImageSpanCacheInstance.getInstance().putImageSpanFromCache(senderBean.imageUrl, span)
        // Hands the built bean to MsgDecodeUtils.Decode together with the bean's own message type.
        val userSendBean = UserSendBean.newBuilder().setSender(senderBean).setContentData(content)
        MsgDecodeUtils.Decode(userSendBean.msgType, userSendBean)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (liveMessageRecyclerHelper != null) {
            liveMessageRecyclerHelper?.destroy()
        }
        // Clears the shared span cache, which also drops avatars cached by any other user of
        // ImageSpanCacheInstance.
        ImageSpanCacheInstance.getInstance().clearAll()
        if (socketManager != null) {
            // Detaching the listener stops the socket manager from calling back into this
            // destroyed fragment.
            socketManager!!.mConnectListener = null
        }
        LiveBaseChatRoom.getInstance().leaveRoom()
        userSendQueue.Dispose()
    }

    override fun getLogTag(): String {
        return "LiveChatImFragment"
    }

    companion object {
        /**
         * 使用此工厂方法创建此Fragment的新实例
         *
         * @param tabTitle 参数1.
         * @param getLiveRoomListInforBean 直播间信息
         * @return 一个新的LiveChatImFragment实例。
         */
        fun newInstance(tabTitle: String, getLiveRoomListInforBean: GetLiveRoomListInforBean): LiveChatImFragment {
            // Only the tab title goes into the arguments; the room bean parameter is not stored,
            // and the fragment reads room info from LiveMultipleAndNewsManager instead.
            val fragment = LiveChatImFragment()
            val args = Bundle()
            args.putString("LiveChatImFragment", tabTitle)
            fragment.arguments = args
            return fragment
        }
    }
}
