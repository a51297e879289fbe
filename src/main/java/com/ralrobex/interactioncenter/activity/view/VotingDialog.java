/*
 * Shows a bottom picker of vote amounts from 1 to voteCount and reports the chosen position to a
 * callback. The constructor builds the labels once. show() builds and displays the dialog, then
 * binds the wheel inside it to those labels. The save button reads the wheel's current item when
 * it is pressed, while cancel only dismisses.
 */
package com.ralrobex.interactioncenter.activity.view;

import android.app.Activity;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.ralrobex.common.widget.alertdialog.AlertDialog;
import com.ralrobex.common.widget.alertdialog.IDialogInterface;
import com.ralrobex.interactioncenter.R;

import java.util.ArrayList;

public class VotingDialog {
    private final ArrayList<String> voteOptions = new ArrayList<>();
    private final int voteCount;
    private final Activity activity;
    private WheelView wheelView;
    OnVoteSelectedListener selectCallback;

    public VotingDialog(Activity activity, int voteCount) {
        this.activity = activity;
        this.voteCount = voteCount;
        fillVoteOptions();
    }

    private void fillVoteOptions() {
        // Fill voteOptions from 1 to voteCount
        voteOptions.clear();
        // With voteCount 3 the list is "1票", "2票", "3票"; a voteCount of 0 or less leaves it empty.
        for (int i = 1; i <= voteCount; i++) {
            voteOptions.add(i + "票");
        }
    }

    public void show() {
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setContentView(R.layout.layout_customize_pickview_voting)
                .setOnClickListener(com.ralrobex.personalcentre.R.id.tv_save, new IDialogInterface.IOnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View v) {
                        dialog.dismiss();
                        if (selectCallback != null) {
                            // getCurrentItem is a zero-based position, so picking "3票" passes 2
                            // and the amount chosen is voteIndex + 1.
                            int selectedItem = wheelView.getCurrentItem();
                            selectCallback.onSelected(selectedItem);
                        }
                    }
                })
                .setOnClickListener(com.ralrobex.personalcentre.R.id.tv_cancle, new IDialogInterface.IOnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .fullWidth()
                .fromBottom(true)
                .show(activity);
        // The wheel is looked up only after show() returns the built dialog, so wheelView stays
        // null until show has run, and the save handler depends on this order.
        wheelView = alertDialog.getView(R.id.options1);
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter<>(voteOptions));
    }

    public void setSelectCallback(OnVoteSelectedListener callback) {
        this.selectCallback = callback;
    }

    // Interface for the select callback
    interface OnVoteSelectedListener {
        void onSelected(int voteIndex);
    }
}
