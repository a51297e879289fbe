/*
 * A bottom-anchored dialog fragment for typing a comment or a reply. newInstance packs the target
 * comment and the vote flag into arguments, and onCreate reads them back. onCreateView wires the
 * input, send button, shade and loading views, and onActivityCreated sizes the window and asks for
 * the keyboard. As the user types, the text watcher updates the remaining-count label and the send
 * button alpha. On a send tap, onClick validates the content and onSend reports the trimmed text
 * to the CommentListener. performComment with a CommentProcessor builds and shows the dialog, and
 * cancelling copies the draft into mInputButton when that view is non-null.
 */
package com.ralrobex.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.R;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.response.ReplayCommentBean;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CommentInputView extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "CommentInputView";
    public NBSTraceUnit _nbs_trace;
    private final int maxSelectCount = 9;
    /**
     * Whitespace-only text is still sent when this list holds images; otherwise it counts as
     * empty.
     */
    private final ArrayList<Uri> selImageList = new ArrayList<>();
    private final Boolean isQuestion = false;
    /**
     * Set by showLoading and cleared by stopLoading; onClick ignores send taps while it is true.
     */
    private boolean isLoading = false;//是否处于加载中
    /**
     * 上传的Url集合
     */
    private final List<Object> upLoadImgList = new ArrayList<>();
    private CommentListener mCommentListener;
    private EditText mInputEditText;
    /**
     * Dimmed to half alpha while the input is empty.
     */
    private View mSendButton;//发送按钮
    private ReplayCommentBean mTargetComment;
    private View mShadeView;
    private View mLoadingLayout;
    private LinearLayout mBottomBgView;
    private FrameLayout mInputBgView;
    private TextView mTextLengthText;
    private ImageView mLoadingImageView;
    /**
     * 用户输入的最大字数
     */
    private final int mMaxLength = 300;
    /**
     * Makes the over-length toast fire once per crossing of the limit; going back under the limit
     * re-arms it.
     */
    private boolean isFirstExceed = true;
    private String mVideoNodeId;
    private OnDismissListener onDismissListener;
    private boolean mIsTargetChild;
    private ImageView vCommentTask;
    /**
     * Read from the arguments in onCreate. In vote mode the reply hint is skipped at creation but
     * applied again whenever the text is cleared.
     */
    private boolean isVote; //设置是否是投票态度
    private String mNickName;
    private TextView mInputButton;
    private boolean isOnlyUploadImage = false;//是否只支持上传图片
    private boolean isShowImageUploadIcon = true;//是否展示图片上传的view
    private ImageView mIvChoose;
    private RecyclerView mRcvUploadImg;

    /**
     * Shows nothing when the processor or its FragmentManager is null. Any exception from building
     * or showing the dialog is logged rather than thrown.
     */
    public static void performComment(final CommentProcessor processor) {
        if (null != processor) {
            try {
                // onCreateDialog runs on each call, so every comment opens a new fragment
                // instance.
                CommentInputView dialog = processor.onCreateDialog();
                FragmentManager fragmentManager = processor.getFragmentManager();
                if (fragmentManager != null) {
                    dialog.show(fragmentManager, null);
                }
            } catch (Exception e) {
                Logger.t(CommentInputView.TAG).e(e.toString());
            }
        }
    }

    /**
     * Only commentBean and isVote go into the arguments. The two image flags are set on fields, so
     * an instance rebuilt by the framework gets the field defaults: icon shown and text allowed.
     */
    public static CommentInputView newInstance(ReplayCommentBean commentBean, boolean isVote, boolean isShowImageUploadIcon, boolean isOnlyUploadImage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", commentBean);
        bundle.putBoolean("isVote", isVote);
        CommentInputView commentInputView = new CommentInputView();
        commentInputView.setShowImageUploadIcon(isShowImageUploadIcon);
        commentInputView.setOnlyUploadImage(isOnlyUploadImage);
        commentInputView.setArguments(bundle);
        return commentInputView;
    }

    /**
     * Defaults to showing the image icon and allowing text.
     */
    public static CommentInputView newInstance(ReplayCommentBean commentBean, boolean isVote) {
        return newInstance(commentBean, isVote, true, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Uses a frameless style with the dialog theme; the window itself is configured in
        // onActivityCreated.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_ActivityDialogStyle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key yields false. A missing data entry leaves mTargetComment null, which
            // later selects a main comment instead of a reply.
            isVote = arguments.getBoolean("isVote");
            mTargetComment = (ReplayCommentBean) arguments.getSerializable("data");
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    public void setCommentListener(CommentListener commentListener) {
        this.mCommentListener = commentListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.ralrobex.common.widget.CommentInputView", container);
        View inflate = inflater.inflate(R.layout.comment_input_view, container, false);
        initUploadImage(inflate);
        mSendButton = inflate.findViewById(R.id.tv_send);
        mShadeView = inflate.findViewById(R.id.shade_view);
        mLoadingLayout = inflate.findViewById(R.id.dialog_loading_view);
        // The spinner lives inside the loading layout, so it is looked up there.
        mLoadingImageView = mLoadingLayout.findViewById(R.id.loadingIv);
        mSendButton.setOnClickListener(this);
        mShadeView.setOnClickListener(this);
        mInputEditText = inflate.findViewById(R.id.et_input);
        // Attached before any text is set, so the texts set later in onActivityCreated and onStart
        // also update the counter and the send alpha.
        mInputEditText.addTextChangedListener(mTextWatcher);
        mTextLengthText = inflate.findViewById(R.id.limit_text);
        mBottomBgView = inflate.findViewById(R.id.ll_bottom_bg);
        mInputBgView = inflate.findViewById(R.id.fl_input_bg);

        mInputEditText.setFocusable(true);
        mInputEditText.setFocusableInTouchMode(true);
        mInputEditText.setCursorVisible(true);

        // The nickname reply hint is used only for a reply that is not a vote, and only when
        // mNickName is non-empty.
        if (mTargetComment != null && !isVote) {
            if (TextUtils.isEmpty(mNickName)) {
                mInputEditText.setHint(R.string.comment_let_me_talk);
            } else {
                mInputEditText.setHint("回复@" + mNickName);
            }
        } else {
            mInputEditText.setHint(R.string.comment_let_me_talk);
        }
        setDarkTheme();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralrobex.common.widget.CommentInputView");
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // Without a dialog there is no window to configure, e.g. when showsDialog is off.
        if (null == dialog) {
            return;
        }
        dialog.setCancelable(true);
        // Tapping outside the window cancels the dialog, which runs onCancel and saves the draft.
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // An empty BitmapDrawable draws nothing, so the window background is transparent and
            // only the layout's own background shows.
            window.setBackgroundDrawable(new BitmapDrawable());
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // Keeps the keyboard open and resizes the window, so the bottom-anchored input sits
            // just above it.
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            params.dimAmount = 0.6f;
            // Restores a draft held in mInputButton and places the cursor after its last
            // character.
            if (null != getActivity() && null != mInputEditText && null != mInputButton) {
                String text = null;
                if (mInputButton.getText() != null) {
                    text = mInputButton.getText().toString();
                }
                if (!TextUtils.isEmpty(text)) {
                    mInputEditText.setText(text);
                    // 设置光标到文本末尾
                    mInputEditText.setSelection(text.length());
                } else {
                    mInputEditText.setText("");
                }

                if (isQuestion) {
                    mInputEditText.setText("");
                }
            }
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.ralrobex.common.widget.CommentInputView", this);
        super.onStart();
        mInputEditText.setCursorVisible(true);
        // onStart follows onActivityCreated, so the field is empty each time the dialog becomes
        // visible.
        mInputEditText.setText("");
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ralrobex.common.widget.CommentInputView");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called before the other lookups in onCreateView. It applies the flag set in newInstance and
     * gives the image row a horizontal layout.
     */
    private void initUploadImage(View inflate) {
        mIvChoose = inflate.findViewById(R.id.iv_choose);
        if (mIvChoose != null) {
            mIvChoose.setVisibility(isShowImageUploadIcon ? View.VISIBLE : View.GONE);
        }
        mRcvUploadImg = inflate.findViewById(R.id.recycler_images);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mRcvUploadImg.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcvUploadImg.setLayoutManager(mLayoutManager);

    }

    /**
     * The loading image must hold an AnimationDrawable; a failed cast or a missing view is logged,
     * not thrown.
     */
    private void showLoading() {
        isLoading = true;
        try {
            mLoadingLayout.setVisibility(View.VISIBLE);
            ((AnimationDrawable) mLoadingImageView.getDrawable()).start();
        } catch (Exception e) {
            Logger.t(TAG).e(Log.getStackTraceString(e));
        }
    }

    /**
     * Clears the flag first, so a failure in the view updates, which is only logged, still lets
     * the next send through.
     */
    private void stopLoading() {
        isLoading = false;
        try {
            ((AnimationDrawable) mLoadingImageView.getDrawable()).stop();
            mLoadingImageView.setImageDrawable(null);
            mLoadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.t(TAG).e(Log.getStackTraceString(e));
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view.getId() == R.id.tv_send) {
            // While isLoading is set, further taps on send are ignored. The empty, over-length
            // and send paths all call stopLoading.
            if (isLoading) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            showLoading();
            Editable contentEditable = mInputEditText.getText();
            // A null Editable is treated like empty input.
            if (null == contentEditable) {
                onSentEmpty();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            String content = contentEditable.toString();
            // Emptiness is judged on trimmed text: for example, '   ' with no images is rejected.
            // The length check below uses the untrimmed length.
            if (TextUtils.isEmpty(content.trim())) {
                if (selImageList != null && selImageList.size() > 0) {
                    onSend();
                } else {
                    onSentEmpty();
                }
            } else if (content.length() > mMaxLength) {
                onExceedMaxLength(mMaxLength);
            } else {
                onSend();
            }
        } else if (view.getId() == R.id.shade_view) {
            // Tapping the shade behaves like cancelling: the draft is saved before the dialog is
            // dismissed.
            onCancel(getDialog());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onExceedMaxLength(int maxLength) {
        // Stops loading before the toast so the next send tap is accepted.
        stopLoading();
        ToastUtils.showShort("最多输入" + maxLength + "字");
    }

    private void onSentEmpty() {
        stopLoading();
        ToastUtils.showShort("发送内容不能为空");
    }

    /**
     * The listener receives the trimmed text before the reply or main branch runs; mTargetComment
     * picks the branch.
     */
    private void onSend() {
        if (mCommentListener != null) {
            mCommentListener.onCommentSuccess(mInputEditText.getText().toString().trim());
        }
        if (mTargetComment != null) {
            //回复评论
            sendChildComment();
        } else {
            //发送底部评论内容
            sendMainComment();
        }
        // Runs after the listener and the branch, so another send is accepted once they return.
        stopLoading();
    }

    //发送到评论列表
    private void sendMainComment() {

    }

    private void sendComment() {
        String text = mInputEditText.getText().toString().trim();

    }

    private void sendChildComment() {
        sendComment();
    }

    private void setDarkTheme() {

    }

    /**
     * When both views exist, copies the draft, or an empty string, back into mInputButton. The
     * dialog is dismissed in either case.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (null != mInputEditText && null != mInputButton) {
            String text = null;
            if (mInputEditText.getText() != null) {
                text = mInputEditText.getText().toString();
            }
            if (!TextUtils.isEmpty(text)) {
                mInputButton.setText(text);
            } else {
                mInputButton.setText("");
            }
            dismiss();
        } else {
            dismiss();
        }
    }

    //输入内容变化监听
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Reads the length from the field rather than from s. For example, empty text gives alpha
        // 0.5 and counter 300, while ten characters give alpha 1 and counter 290.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (null == mInputEditText) {
                return;
            }
            int editEnd = mInputEditText.getText().length();
            if (editEnd > 0) {
                mSendButton.setAlpha(1f);
            } else {
                mSendButton.setAlpha(0.5f);
            }
            Context context = mInputEditText.getContext();
            if (editEnd > mMaxLength) {
                // Only the first change beyond 300 shows a toast; later edits that stay above the
                // limit just keep the red counter.
                if (isFirstExceed) {
                    isFirstExceed = false;
                    // 限制最长输入
                    onExceedMaxLength(mMaxLength);
                }
                mTextLengthText.setTextColor(ContextCompat.getColor(context, R.color.color_FF5853));
            } else {
                isFirstExceed = true;
                mTextLengthText.setTextColor(ContextCompat.getColor(context, R.color.color_C1C1C1));
                // In vote mode, clearing the text resets the hint by the same nickname rule as
                // onCreateView.
                if (editEnd==0 && isVote){
                    if (TextUtils.isEmpty(mNickName)) {
                        mInputEditText.setHint(R.string.comment_let_me_talk);
                    } else {
                        mInputEditText.setHint("回复@" + mNickName);
                    }
                }
            }
            mTextLengthText.setText(String.valueOf((mMaxLength - editEnd)));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        // setSystemUiVisibility replaces all flags, so any fullscreen or hidden-navigation flags
        // on the host are dropped, leaving layout-stable only.
        updateSystemUiVisibility(getActivity());
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.ralrobex.common.widget.CommentInputView");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ralrobex.common.widget.CommentInputView");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Turning to landscape cancels the dialog, which saves the draft through onCancel.
        super.onConfigurationChanged(newConfig);
        //处理横竖屏切换
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            onCancel(getDialog());
        }

    }

    /**
     * Static, so it can be called with any activity; a null activity is ignored.
     */
    public static void updateSystemUiVisibility(Activity activity) {
        if (activity != null) {
            View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
    }


    private void setNetworkManager() {

    }


    /**
     * Receives the trimmed comment text once a send passes validation.
     */
    public interface CommentListener {
        void onCommentSuccess(String comment);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public void setOnlyUploadImage(boolean isOnlyUploadImage) {
        this.isOnlyUploadImage = isOnlyUploadImage;
    }

    /**
     * Works before or after the view exists; if called before, initUploadImage applies the stored
     * value.
     */
    public void setShowImageUploadIcon(boolean isShowImageUploadIcon) {
        this.isShowImageUploadIcon = isShowImageUploadIcon;
        if (mIvChoose != null) {
            mIvChoose.setVisibility(isShowImageUploadIcon ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does nothing before onCreateView has run.
     */
    public void clearContent() {
        if (mInputEditText != null) {
            mInputEditText.setText("");
        }
    }

    /**
     * Callers subclass this with a FragmentManager and build the dialog in onCreateDialog;
     * performComment then shows it.
     */
    public abstract static class CommentProcessor {
        private final FragmentManager mFragmentManager;

        public CommentProcessor(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        protected abstract CommentInputView onCreateDialog();

        /**
         * Private, yet reachable from performComment because it sits in the enclosing class.
         */
        private FragmentManager getFragmentManager() {
            return mFragmentManager;
        }
    }

}
