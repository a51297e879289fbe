/*
 * Bottom sheet that reports the outcome of a vote. Callers use one of the show overloads with a
 * VotingResultEnum and, optionally, a remaining-vote count. Both overloads go through showResult,
 * which shows the sheet first and then sets the icon, texts and button label for that outcome. The
 * close button always just dismisses. The bottom button dismisses for the listed outcomes, but for
 * any other outcome it is rewired to call onOneMoreVoting without closing.
 */
package com.ralrobex.interactioncenter.activity.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.interactioncenter.R;
import com.ralrobex.interactioncenter.activity.enums.VotingResultEnum;

/**
 * 投票结果
 */
@NBSInstrumented
public class VotingResultDialog extends BottomSheetDialog {
    /**
     * Sentinel remainingVotes used by the single-argument show; showResult reads the count only in
     * the success branch, where it is shown as text and compared with 0.
     */
    public static final int INVALID_VOTES = -1;

    private ImageView closeButton;
    private ImageView statusIcon;
    private TextView statusText;
    private TextView resultText1;
    private TextView resultText2;
    private TextView resultText3;
    private TextView oneMoreVotingButton;
    /**
     * Package-private; read only by the retry handler, and may stay null, in which case a retry
     * click does nothing beyond instrumentation.
     */
    OneMoreVotingListener oneMoreVotingCallback;

    public VotingResultDialog(Context context) {
        super(context, R.style.BottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voting_result);
        // Called after setContentView, which is what builds the bottom-sheet container the lookup
        // needs.
        applyTransparentBackground();

        closeButton = this.findViewById(R.id.ivClose);
        statusIcon = this.findViewById(R.id.ivStatus);
        statusText = this.findViewById(R.id.tvStatus);
        resultText1 = this.findViewById(R.id.tvVotingResult1);
        resultText2 = this.findViewById(R.id.tvVotingResult2);
        resultText3 = this.findViewById(R.id.tvVotingResult3);
        oneMoreVotingButton = this.findViewById(R.id.tvOneMoreVoting);

        closeButton.setOnClickListener(this::onCloseClick);
        // This dismiss handler is only the starting one; showResult sets the button's handler
        // again on every show.
        oneMoreVotingButton.setOnClickListener(this::onOneMoreVotingClick);
    }


    private void onCloseClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Only dismisses; the callback is reached only through onRetryClick.
     */
    private void onOneMoreVotingClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void applyTransparentBackground() {
        // Set the bottom sheet background to transparent
        View bottomSheet = getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // If the container isn't found, the background step is skipped but the window is still
        // stretched to full size.
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }
        // Let the dialog fill the window
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Example: show(code_200) passes -1, so the count text reads "-1" and, since -1 is not 0, the
     * button gets one_more_vote.
     */
    public void show(VotingResultEnum votingResult) {
        showResult(votingResult, INVALID_VOTES);
    }

    public void show(VotingResultEnum votingResult, int remainingVotes) {
        showResult(votingResult, remainingVotes);
    }

    private void showResult(VotingResultEnum votingResult, int remainingVotes) {
        // Must come first because Dialog.show runs onCreate on the first call, and the view fields
        // stay null until then.
        super.show();
        oneMoreVotingButton.setOnClickListener(this::onOneMoreVotingClick);
        // Enum constants are compared by identity, so a null result matches none of them and takes
        // the final branch.
        if (VotingResultEnum.code_0700517 == votingResult) {
            statusIcon.setImageResource(R.mipmap.ic_voting_result_fail);
            statusText.setText(R.string.voting_fail);
            resultText1.setText(R.string.voting_fail1);
            oneMoreVotingButton.setText(R.string.i_know);
        } else if (VotingResultEnum.code_0700518 == votingResult) {
            statusIcon.setImageResource(R.mipmap.ic_voting_result_fail);
            statusText.setText(R.string.voting_fail);
            resultText1.setText(R.string.voting_fail2);
            oneMoreVotingButton.setText(R.string.i_know);
        } else if (VotingResultEnum.code_0700524 == votingResult) {
            statusIcon.setImageResource(R.mipmap.ic_voting_result_fail);
            statusText.setText(R.string.voting_fail);
            resultText1.setText(R.string.voting_fail3);
            oneMoreVotingButton.setText(R.string.i_know);
        } else if (VotingResultEnum.code_0700525 == votingResult) {
            statusIcon.setImageResource(R.mipmap.ic_voting_result_fail);
            statusText.setText(R.string.voting_fail);
            resultText1.setText(R.string.voting_fail4);
            oneMoreVotingButton.setText(R.string.i_know);
        } else if (VotingResultEnum.code_so_fast == votingResult) {
            statusIcon.setImageResource(R.mipmap.ic_voting_result_fail);
            statusText.setText(R.string.voting_fail);
            resultText1.setText(R.string.voting_fail5);
            oneMoreVotingButton.setText(R.string.re_commit);
        } else if (VotingResultEnum.code_200 == votingResult) {
            statusIcon.setImageResource(R.mipmap.ic_voting_result_success);
            statusText.setText(R.string.voting_success);
            resultText1.setText(R.string.voting_success_message);
            // Only this branch writes resultText2 and resultText3; for example, remainingVotes 2
            // shows "2" with one_more_vote, while 0 switches the label to i_know.
            resultText2.setText(String.valueOf(remainingVotes));
            resultText3.setText(R.string.voting);
            if (remainingVotes == 0) {
                oneMoreVotingButton.setText(R.string.i_know);
            } else {
                oneMoreVotingButton.setText(R.string.one_more_vote);
            }
        } else {
            statusIcon.setImageResource(R.mipmap.ic_voting_result_fail);
            statusText.setText(R.string.voting_fail);
            resultText1.setText(R.string.voting_fail5);
            oneMoreVotingButton.setText(R.string.re_commit);
            // This replaces the dismiss handler, so the button no longer closes
            // the sheet. Each later show restores the dismiss handler first.
            oneMoreVotingButton.setOnClickListener(this::onRetryClick);
        }
    }

    /**
     * Does not dismiss, so the sheet stays up while the callback runs.
     */
    private void onRetryClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (null != oneMoreVotingCallback) oneMoreVotingCallback.onOneMoreVoting();
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setOneMoreVotingCallback(OneMoreVotingListener callback) {
        this.oneMoreVotingCallback = callback;
    }

    /**
     * Only onOneMoreVoting is called in this class.
     */
    interface OneMoreVotingListener {
        void onCancel();

        void onOneMoreVoting();
    }
}
