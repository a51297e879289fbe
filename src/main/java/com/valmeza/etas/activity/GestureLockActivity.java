/*
 * Draws and checks a gesture pattern in one of two modes, chosen by an intent extra. In register
 * mode the user draws a pattern of at least four points and then repeats it; a match is stored as
 * the password, unlocked, and registration is started. In verify mode each drawing is checked
 * against the stored password; wrong tries count down from maxAttempts, and when none remain the
 * password store is locked. The pattern listener picks a LockStatus, and showStatus updates the
 * prompt and the lock view and triggers the outcome. Every outcome finishes the activity and
 * reports to AuthManager on a new thread.
 */
package com.valmeza.etas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.R;
import com.valmeza.etas.biz.EtasAuthentication;
import com.valmeza.etas.biz.EtasRegister;
import com.valmeza.etas.constants.IfaaConstants;
import com.valmeza.etas.manager.PasswordManager;
import com.valmeza.etas.views.GestureIndicatorGroup;
import com.valmeza.etas.views.GestureLockViewGroup;
import com.zenletra.sdk.authenticatorservice.compat.manager.AuthManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture lock screen for enrolling and verifying a pattern
 */
@NBSInstrumented
public class GestureLockActivity extends BaseActivity {
	
	/**
	 * Each status carries its prompt string and a text color. Wrong prompts get the error color,
	 * and showStatus shakes them.
	 */
	private enum LockStatus {
		ENROLL_DEFAULT(R.string.gesture_enroll_normal_prompt),
		ENROLL_SUCCESS(R.string.gesture_enroll_confirm_lock_prompt),
		ENROLL_LESS_ERROR(R.string.gesture_enroll_lock_failed_prompt, true),
		ENROLL_CONFIRM_ERROR(R.string.gesture_enroll_incompatible_lock_prompt, true),
		ENROLL_CONFIRM_SUCCESS(R.string.gesture_enroll_success_prompt),
		ENROLL_FAILED(R.string.gesture_enroll_failed_prompt, true),
		VERIFY_SUCCESS(R.string.gesture_verify_success_prompt),
		VERIFY_FAILED(R.string.gesture_verify_failed_prompt, true),
		VERIFY_RETRY_PROMPT(R.string.gesture_verify_retry_prompt, true),
		PASSWORD_HANDLE_LOCK_PROMPT(R.string.gesture_handle_lock_prompt, true);
		
		private int strId;
		private boolean isWrongPrompt;
		private int colorId;
		
		/**
		 * Statuses that are not error prompts use the normal color.
		 */
		LockStatus(int strId) {
			this(strId, false);
		}
		
		LockStatus(int strId, boolean isWrongPrompt) {
			this.strId = strId;
			this.isWrongPrompt = isWrongPrompt;
			if (isWrongPrompt) {
				colorId = R.color.gesture_wrong_prompt_text_color;
			} else {
				colorId = R.color.gesture_normal_prompt_text_color;
			}
		}
		
	}
	
	public NBSTraceUnit _nbs_trace;
	
	private GestureLockViewGroup lockView;
	private GestureIndicatorGroup indicatorGroup;
	private TextView promptText;
	private TextView repaintText;
	
	private boolean registerMode;
	
	private IfaaBaseInfo authInfo;
	/**
	 * The delay before the lock view is set back to its default display after a result.
	 */
	private long delayMs = 600;
	
	/**
	 * The first drawing in register mode. Null means the next drawing counts as the first one. It
	 * holds a copy of the listener's list.
	 */
	private List<Integer> firstPattern = null;
	/**
	 * Remaining verify attempts. The default of 5 is replaced by the intent extra when that extra
	 * is present.
	 */
	private int maxAttempts = 5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_lock);
		readIntent();
		initViews();
		bindListeners();
		NBSAppInstrumentation.activityCreateEndIns();
	}
	
	private void readIntent() {
		Intent intent = getIntent();
		registerMode = intent.getBooleanExtra(IfaaConstants.IFAA_KEY_IS_REGISTER_VIEW, false);
		maxAttempts = intent.getIntExtra(IfaaConstants.IFAA_KEY_MAX_AUTH_NUM, maxAttempts);
		
		// Gesture auth info. The user ID and transaction type come from extras and are null if
		// those extras are missing.
		authInfo = new IfaaBaseInfo(this);
		authInfo.setAuthType(IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_GESTURE);
		authInfo.setUserID(intent.getStringExtra(IfaaConstants.IFAA_KEY_USER_ID));
		authInfo.setTransactionType(intent.getStringExtra(IfaaConstants.IFAA_KEY_TRANSACTION_TYPE));
	}
	
	private void initViews() {
		initStatusBar();
		promptText = this.findViewById(R.id.tv_prompt_lock_on);
		repaintText = this.findViewById(R.id.tv_prompt_repaint);
		lockView = this.findViewById(R.id.gesture_lock_view_group_lock_on);
		indicatorGroup = this.findViewById(R.id.linkage_group);
		
		// The enroll prompt is shown at first in both modes.
		promptText.setTextColor(this.getResources().getColor(LockStatus.ENROLL_DEFAULT.colorId));
		promptText.setText(LockStatus.ENROLL_DEFAULT.strId);
		
		TextView titleView = this.findViewById(R.id.titleView);
		if (registerMode) {
			indicatorGroup.setVisibility(View.VISIBLE);
			titleView.setText(R.string.gesture_enroll_title);
		} else {
			indicatorGroup.setVisibility(View.GONE);
			lockView.setShowPath(true);
			ImageView iconView = this.findViewById(R.id.head_icon);
			iconView.setVisibility(View.VISIBLE);
			titleView.setText(R.string.gesture_verify_title);
		}
	}
	
	private void bindListeners() {
		repaintText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view);
				// Repainting hides this link and clears firstPattern, so the next drawing is taken
				// as the first one again.
				repaintText.setVisibility(View.INVISIBLE);
				resetPattern();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		
		lockView.setOnPatternListener(patternListener);
	}
	
	private GestureLockViewGroup.OnPatternListener patternListener = new GestureLockViewGroup.OnPatternListener() {
		
		@Override
		public void onPatternStart() {
			// Removes the delayed redraw that showStatus queues with postPatternRunnable before a
			// new drawing starts.
			lockView.removePatternRunnable();
		}
		
		@Override
		public void onPatternComplete(List<Integer> pattern) {
			if (registerMode) {
				// A first drawing under four points, such as 3, is rejected and firstPattern stays
				// null. A longer one is copied. The second drawing must match element by element
				// and in the same order; a mismatch keeps firstPattern, so the user retries the
				// confirmation or taps repaint.
				if (firstPattern == null) {
					if (pattern.size() < 4) {
						showStatus(LockStatus.ENROLL_LESS_ERROR, pattern);
					} else {
						firstPattern = new ArrayList<>(pattern);
						showStatus(LockStatus.ENROLL_SUCCESS, pattern);
					}
				} else {
					if (firstPattern.equals(pattern)) {
						showStatus(LockStatus.ENROLL_CONFIRM_SUCCESS, pattern);
					} else {
						showStatus(LockStatus.ENROLL_CONFIRM_ERROR, pattern);
					}
				}
			} else {
				if (verifyPattern(pattern)) {
					showStatus(LockStatus.VERIFY_SUCCESS, pattern);
				} else {
					// Starting from 5, the first four misses leave 4, 3, 2 and 1 and show the
					// retry prompt. The fifth miss reaches 0 and locks.
					maxAttempts--;
					if (maxAttempts < 1) {
						showStatus(LockStatus.PASSWORD_HANDLE_LOCK_PROMPT, pattern);
					} else {
						showStatus(LockStatus.VERIFY_RETRY_PROMPT, pattern);
					}
				}
			}
		}
		
	};
	
	private void showStatus(LockStatus status, List<Integer> pattern) {
		// Sets the prompt from the status first. The switch then adds the view changes and outcome
		// for that status.
		promptText.setTextColor(this.getResources().getColor(status.colorId));
		promptText.setText(status.strId);
		
		if (status.isWrongPrompt) {
			shakeView(promptText);
		}
		
		switch (status) {
		case ENROLL_DEFAULT:
			lockView.postPatternRunnable(GestureLockViewGroup.DisplayMode.DEFAULT, delayMs);
			break;
		case ENROLL_SUCCESS:
			// Reached from the listener only after firstPattern has been set. The indicator then
			// shows the first drawing and the repaint link appears.
			if (firstPattern != null) {
				indicatorGroup.setIndicator(pattern);
				repaintText.setVisibility(View.VISIBLE);
			}
			lockView.postPatternRunnable(GestureLockViewGroup.DisplayMode.DEFAULT, delayMs);
			break;
		case ENROLL_LESS_ERROR:
			lockView.setPattern(GestureLockViewGroup.DisplayMode.ERROR);
			lockView.postPatternRunnable(GestureLockViewGroup.DisplayMode.DEFAULT, delayMs);
			break;
		case ENROLL_CONFIRM_ERROR:
			lockView.setPattern(GestureLockViewGroup.DisplayMode.ERROR);
			lockView.postPatternRunnable(GestureLockViewGroup.DisplayMode.DEFAULT, delayMs);
			break;
		case ENROLL_CONFIRM_SUCCESS:
			lockView.postPatternRunnable(GestureLockViewGroup.DisplayMode.DEFAULT, delayMs);
			// Registration and unlock happen only if setPassword succeeds. Otherwise the screen
			// reports CLIENT_ERROR with the enroll-failed text.
			if (registerPattern(pattern)) {
				startRegister();
				PasswordManager.unlock(this, authInfo.getAuthType().getValue(), authInfo.getTransactionType(), authInfo.getUserID());
			} else {
				finishWithError(IfaaCommon.IFAAErrorCodeEnum.CLIENT_ERROR.getValue(), this.getResources().getString(LockStatus.ENROLL_FAILED.strId));
			}
			break;
		case VERIFY_SUCCESS:
			// The password store is unlocked before authentication is started.
			PasswordManager.unlock(this, authInfo.getAuthType().getValue(), authInfo.getTransactionType(), authInfo.getUserID());
			startAuthenticate();
			break;
		case PASSWORD_HANDLE_LOCK_PROMPT:
			lockView.setPattern(GestureLockViewGroup.DisplayMode.ERROR);
			// Locks the password store, then reports a system block with the lock prompt text.
			PasswordManager.lock(this, authInfo.getAuthType().getValue(), authInfo.getTransactionType(), authInfo.getUserID());
			finishWithError(IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_SYSTEM_BLOCK.getValue(), this.getResources().getString(LockStatus.PASSWORD_HANDLE_LOCK_PROMPT.strId));
			break;
		case VERIFY_RETRY_PROMPT:
			lockView.setPattern(GestureLockViewGroup.DisplayMode.ERROR);
			lockView.postPatternRunnable(GestureLockViewGroup.DisplayMode.DEFAULT, delayMs);
			// Replaces the plain prompt set above with the string formatted with the remaining
			// attempts, for example 3 after two misses from 5.
			promptText.setTextColor(this.getResources().getColor(LockStatus.VERIFY_RETRY_PROMPT.colorId));
			promptText.setText(String.format(this.getResources().getString(LockStatus.VERIFY_RETRY_PROMPT.strId), maxAttempts));
			shakeView(promptText);
			break;
		default:
			break;
		}
	}
	
	private boolean verifyPattern(List<Integer> pattern) {
		return new EtasAuthentication(authInfo).verifyPassword(toByteArray(pattern));
	}
	
	private boolean registerPattern(List<Integer> pattern) {
		return new EtasRegister(authInfo).setPassword(toByteArray(pattern), true);
	}
	
	/**
	 * Narrows each point index to a byte, so [0, 4, 8] becomes {0, 4, 8}.
	 */
	private byte[] toByteArray(List<Integer> pattern) {
		byte[] password = new byte[pattern.size()];
		for(int i=0; i<pattern.size(); i++) {
			password[i] = pattern.get(i).byteValue();
		}
		return password;
	}
	
	void resetPattern() {
		// Only register mode restores the enroll prompt. The first drawing is always cleared.
		if (registerMode) {
			repaintText.setVisibility(View.INVISIBLE);
			promptText.setTextColor(this.getResources().getColor(LockStatus.ENROLL_DEFAULT.colorId));
			promptText.setText(LockStatus.ENROLL_DEFAULT.strId);
		}
		
		firstPattern = null;
		lockView.setPattern(GestureLockViewGroup.DisplayMode.DEFAULT);
		indicatorGroup.setDefaultIndicator();
	}
	
	/**
	 * Behaves like the back key, so it reports a cancel.
	 */
	public void windowBack(View view) {
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		// Does not call super. The cancel is reported to AuthManager, and finishWithError closes
		// the screen.
		finishWithError(IfaaCommon.IFAAErrorCodeEnum.STATUS_RESULT_CANCELED.getValue(), "Operation cancel.");
	}
	
	private void shakeView(View viewToShake) {
		Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.wrong_prompt_animation);
		viewToShake.startAnimation(shakeAnimation);
	}
	
	private void startRegister() {
		// finish() only schedules the close. The AuthManager call runs on a new thread off the
		// main thread, so it may run before or after the activity is gone.
		finish();
		new Thread() {
			@Override
			public void run() {
				AuthManager.getInstance().doRegister();
			}
		}.start();
	}
	
	private void startAuthenticate() {
		finish();
		new Thread() {
			@Override
			public void run() {
				AuthManager.getInstance().doAuthenticate();
			}
		}.start();
	}
	
	private void finishWithError(final int errorCode, final String errorMessage) {
		// The error code and message are final so the thread can read them.
		finish();
		new Thread() {
			@Override
			public void run() {
				AuthManager.getInstance().doError(errorCode, errorMessage);
			}
		}.start();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		NBSGestureInstrument.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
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
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

}
