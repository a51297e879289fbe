/*
 * Shows a fingerprint prompt dialog and keeps it in step with the progress of an ETAS fingerprint
 * check. The static onStatus starts the activity on STATUS_WAITING_FOR_INPUT, passing the title,
 * fallback title and register flag as extras. It then broadcasts every status as an enum ordinal
 * to this app's package. The activity registers MyBroadcastReceiver in onCreate, and the receiver
 * changes icon, title and fallback button for each status, finishing the dialog on
 * RESULT_COMPLETED. Pausing, a click or being destroyed ends the dialog, and onDestroy always
 * cancels the fingerprint check. The static failback flag tells callers whether the fallback
 * button was tapped.
 */
package com.valmeza.etas.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Debug;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeza.etas.ETASManager;
import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.R;
import com.valmeza.etas.utils.IfaaCommonUtils;
import com.valmeza.etas.utils.MyLog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;

/**
 * Fingerprint verify activity
 */
@NBSInstrumented
public class FingerPrintAuthActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Shared by every instance and kept across dialogs. This class only sets it to true, in
	 * onClick. Callers read it and reset it through getIsfailback and setIsfailback.
	 */
	private static Boolean failback = false;

	public NBSTraceUnit _nbs_trace;

	private TextView titleView;

	/**
	 * This action and the extra key below form the message format between
	 * sendIdentifyStatusChangeMessage and MyBroadcastReceiver.
	 */
	public static final String BROADCAST_FINGERPRINTSENSOR_STATUS_ACTION = "com.valmeza.etas.activity.FINGERPRINTSENSOR_STATUS_ACTION";
	public static final String FINGERPRINTSENSOR_STATUS_VALUE = "com.valmeza.etas.activity.FINGERPRINTSENSOR_STATUS_VALUE";

	private BroadcastReceiver statusReceiver;

	/**
	 * Set to true on the first finish() call and back to false in onCreate.
	 */
	private boolean finishing = false;
	private TextView tvPoweredByIfaa;
	private TextView cancelView = null;
	private TextView fallbackView = null;
	private LinearLayout fallbackLayout;
	private String titleText;
	private ImageView iconView;
	private View dialogView;

	/**
	 * Read from the "registerStatus" extra. When it is true, a no-match never reveals the fallback
	 * button.
	 */
	Boolean registerStatus = false;

	public static Boolean getIsfailback() {
		return failback;
	}

	public static void setIsfailback(Boolean failback) {
		FingerPrintAuthActivity.failback = failback;
	}

	/**
	 * Broadcast receiver, used for message transfer
	 */
	public static class MyBroadcastReceiver extends BroadcastReceiver {

		/**
		 * A weak reference, so a pending broadcast does not keep a closed activity alive. Once it
		 * is cleared, onReceive logs the fact and drops the message.
		 */
		WeakReference<FingerPrintAuthActivity> activityRef = null;

		public MyBroadcastReceiver(FingerPrintAuthActivity faActivity) {
			activityRef = new WeakReference<FingerPrintAuthActivity>(faActivity);
		}

		/**
		 * Reads the status as an ordinal. The default is RESULT_COMPLETED, so a broadcast without
		 * the extra closes the dialog. Sender and receiver compare ordinals of the same enum, so
		 * they agree only while its constant order is unchanged.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			FingerPrintAuthActivity faActivity = activityRef.get();
			if (faActivity == null) {
				MyLog.error("fingerPrintAuthActivity reference object has been cleared");
				return;
			}

			// receive result from intent
			int status = intent
					.getIntExtra(
							FINGERPRINTSENSOR_STATUS_VALUE,
							IfaaCommon.AuthStatusCode.RESULT_COMPLETED
									.ordinal());
			// still waiting for or receiving input: nothing to show
			if (status == IfaaCommon.AuthStatusCode.STATUS_INPUTTING.ordinal() ||
					status == IfaaCommon.AuthStatusCode.STATUS_WAITING_FOR_INPUT.ordinal()) {}
			else if (status == IfaaCommon.AuthStatusCode.STATUS_NO_MATCH.ordinal()) { // if result is failed, show the message
				// On no-match the icon is reset. Outside register mode, the fallback button, its
				// layout and the larger background appear only if initViews enabled the button,
				// which needs a non-blank fallback title. The title then switches to the retry
				// text and shakes.
				faActivity.iconView.setBackgroundResource(R.mipmap.etas_fingerprint);
				if (!faActivity.registerStatus) {
					if (faActivity.fallbackView.isEnabled()) {
						faActivity.fallbackView.setVisibility(View.VISIBLE);
						faActivity.fallbackLayout.setVisibility(View.VISIBLE);
						faActivity.dialogView.setBackgroundResource(R.mipmap.etas_fp_auth_backgroud_1);
					}

				}
				faActivity.titleView.setText(R.string.ifaa_again);

				Animation shakeAnim = AnimationUtils.loadAnimation(faActivity, R.anim.shake);
				faActivity.titleView.startAnimation(shakeAnim);
			} else if (status == IfaaCommon.AuthStatusCode.RESULT_SUCCESS.ordinal()) {
				// After success the cancel button is disabled, so a late tap can no longer cancel.
				// The title goes back to the reason text, which a no-match may have replaced.
				faActivity.cancelView.setEnabled(false);
				faActivity.iconView.setBackgroundResource(R.mipmap.etas_fingerprint3);
				faActivity.titleView.setText(faActivity.titleText);
			} else if (status == IfaaCommon.AuthStatusCode.RESULT_CANCELED.ordinal() || status == IfaaCommon.AuthStatusCode.RESULT_FAIL.ordinal()||
					status == IfaaCommon.AuthStatusCode.RESULT_TIMEOUT.ordinal() ||
					status == IfaaCommon.AuthStatusCode.RESULT_SYSTEMBLOCK.ordinal()) {
				// These terminal statuses change nothing here. The dialog closes only on
				// RESULT_COMPLETED, on a click, or when it pauses.
				return;
			} else if (status == IfaaCommon.AuthStatusCode.RESULT_COMPLETED.ordinal()) { // if result is completed, close the
																				// activity view
				faActivity.finish();
			}
		}
	}

	/**
	 * Send message to activity when sensor result gets
	 */
	public static void sendIdentifyStatusChangeMessage(Context context,
			int identifyStatusCode) {
		Intent intent = new Intent(BROADCAST_FINGERPRINTSENSOR_STATUS_ACTION);
		intent.putExtra(FINGERPRINTSENSOR_STATUS_VALUE, identifyStatusCode);
		// Limits delivery to receivers in this app's own package.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * Authentication status notice
	 * 
	 * @param baseInfo
	 * @param status
	 * @param registerStatus
	 */
	public static void onStatus(IfaaBaseInfo baseInfo, IfaaCommon.AuthStatusCode status, Boolean registerStatus) {
		// Uses the application context, so the launch below needs FLAG_ACTIVITY_NEW_TASK.
		Context context = baseInfo.getContext().getApplicationContext();
		if (status == IfaaCommon.AuthStatusCode.STATUS_WAITING_FOR_INPUT) {
			Intent it = new Intent();
			it.setClass(context, FingerPrintAuthActivity.class);

			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// These extra keys must match the ones initViews reads.
			it.putExtra("reasionTitle", baseInfo.getReasionTitle());

			it.putExtra("fallbackTitle", baseInfo.getFallbackTitle());

			it.putExtra("registerStatus", registerStatus);

			context.startActivity(it);
		} else if (status == IfaaCommon.AuthStatusCode.RESULT_SYSTEMBLOCK) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				MyLog.error("FingerPrintAuthActivity onStatus error:" + e.getMessage());
			}
		}
		// Every status is broadcast, including the waiting status that launched the dialog.
		sendIdentifyStatusChangeMessage(context, status.ordinal());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		Debug.stopMethodTracing();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BROADCAST_FINGERPRINTSENSOR_STATUS_ACTION);
		statusReceiver = new MyBroadcastReceiver(this);
		// Registered before initViews. With no handler given, onReceive runs on the main thread,
		// so it cannot run until onCreate has set up the views.
		registerReceiver(statusReceiver, intentFilter);
		finishing = false;
		initViews();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void initViews() {
		Intent it = getIntent();

		String reasionTitle = it.getStringExtra("reasionTitle");
		String fallbackTitle = it.getStringExtra("fallbackTitle");

		registerStatus = it.getBooleanExtra("registerStatus", false);

		setContentView(R.layout.fingerprintauth);
		titleView = findViewById(R.id.textDialog_title);
		cancelView = findViewById(R.id.tv_fpCancel);
		cancelView.setOnClickListener(this);
		fallbackView = findViewById(R.id.tv_fallback);
		fallbackLayout = findViewById(R.id.lo_fallback);
		iconView = findViewById(R.id.dialog_title_image);

		// A blank fallback title leaves the button disabled and without a click listener, so the
		// no-match branch never shows it.
		if (IfaaCommonUtils.isBlank(fallbackTitle)) {
			fallbackView.setEnabled(false);
		} else {
			fallbackView.setEnabled(true);
			fallbackView.setOnClickListener(this);
			fallbackView.setText(fallbackTitle);
		}
		dialogView = findViewById(R.id.fpdialog);

		// Kept so the success branch can restore the reason title after a no-match has replaced
		// it.
		titleText = reasionTitle;
		titleView.setText(reasionTitle);


		tvPoweredByIfaa = findViewById(R.id.tvPoweredByIfaa);
		// The static switch is read only once, when the dialog is created.
		if (IfaaBaseInfo.showPowerByIfaaTv) {
			tvPoweredByIfaa.setVisibility(View.VISIBLE);
		} else {
			tvPoweredByIfaa.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onDestroy() {
		// Every destroy, after success too, cancels the fingerprint check and undoes the
		// registration made in onCreate.
		super.onDestroy();

		// cancel the fingerprint interaction
		ETASManager.ifaaCancel(FingerPrintAuthActivity.this,
				IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);

		unregisterReceiver(statusReceiver);
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

	@Override
	public void finish() {
		if (!finishing) {
			finishing = true;
		}

		super.finish();
	}

	@Override
	protected void onPause() {
		// Leaving the screen for any reason finishes the dialog, which leads to onDestroy and its
		// cancel.
		super.onPause();
		titleView.clearAnimation();

		finish();
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		// Any click cancels the check and closes the dialog. The fallback button also sets
		// failback first, so it is already true when callers react to the cancel.
		if (v.getId() == fallbackView.getId()) {
			failback = true;
		}
		ETASManager.ifaaCancel(FingerPrintAuthActivity.this,
				IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);

		finish();
		NBSActionInstrumentation.onClickEventExit();
	}

	// always uses the transparent theme, whatever is requested
	@Override
	public void setTheme(int resid) {
		super.setTheme(R.style.ifaa_TransparentTheme);
	}



	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		NBSGestureInstrument.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch that no view handled. This skips Activity's default handling, which
		// can finish a window that is set to close on an outside touch.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}
}
