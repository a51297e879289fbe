/*
 * Keeps activity callbacks from crashing the app: nearly every lifecycle, input, navigation and
 * assist method calls its FragmentActivity counterpart inside a try/catch, logs any Exception and
 * returns a neutral value such as false or null. Only Exception is caught, so Errors still
 * propagate. Because the exception is swallowed, subclass code written after a super call still
 * runs even when the framework step failed. Intents read through getIntent, stored through
 * setIntent or delivered to onActivityResult are wrapped in SaveIntent. When onResume fails, the
 * framework's mCalled flag is set by reflection so its check that super.onResume ran does not
 * throw.
 */
package com.calnolor.wheat.ability.component.security;

import android.app.Activity;
import android.app.assist.AssistContent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calnolor.wheat.ability.security.SaveIntent;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.ReflectionUtils;

import java.lang.reflect.Field;

/**
 * 建议所有继承自FragmentActivity的类都继承SafeFragmentActivity
 * 1、函数捕获异常 防止app崩溃
 */
public class SafeFragmentActivity extends FragmentActivity {

    private static final String TAG = "SafeFragmentActivity";

    /**
     * Each call wraps the current intent in a new SaveIntent. If that fails, callers get one
     * wrapping an empty Intent instead.
     */
    @Override
    public Intent getIntent() {
        // A new object is built each time, so this never returns null, but two calls never return
        // the same instance.
        try {
            return new SaveIntent(super.getIntent());
        } catch (Exception e) {
            Logger.e(TAG, "getIntent exception", e);
            return new SaveIntent(new Intent());
        }
    }

    /**
     * An intent stored through here is always a SaveIntent; if wrapping fails, the previous intent
     * is kept.
     */
    @Override
    public void setIntent(Intent newIntent) {
        try {
            Intent intent = new SaveIntent(newIntent);
            super.setIntent(intent);
        } catch (Exception e) {
            Logger.e(TAG, "setIntent exception", e);
        }
    }

    @Override
    public boolean startNextMatchingActivity(Intent intent) {
        boolean ret;
        try {
            // false here reads the same as the case where no further matching activity exists.
            ret = super.startNextMatchingActivity(intent);
        } catch (Exception e) {
            ret = false;
            Logger.e(TAG, "startNextMatchingActivity exception", e);
        }
        return ret;
    }

    @Override
    public boolean startNextMatchingActivity(Intent intent, Bundle options) {
        boolean ret;
        try {
            ret = super.startNextMatchingActivity(intent, options);
        } catch (Exception e) {
            ret = false;
            Logger.e(TAG, "startNextMatchingActivity exception", e);
        }
        return ret;
    }

    @Override
    public String getCallingPackage() {
        String ret;
        try {
            // A null from a failure cannot be told apart from an activity that was not started for
            // a result.
            ret = super.getCallingPackage();
        } catch (Exception e) {
            ret = null;
            Logger.e(TAG, "getCallingPackage exception", e);
        }

        return ret;
    }

    @Override
    public ComponentName getCallingActivity() {
        ComponentName ret;
        try {
            ret = super.getCallingActivity();
        } catch (Exception e) {
            ret = null;
            Logger.e(TAG, "getCallingActivity exception", e);
        }
        return ret;
    }

    @Override
    public void finishAffinity() {
        try {
            super.finishAffinity();
        } catch (Exception e) {
            Logger.e(TAG, "finishAffinity exception", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // A failure is only logged, so a subclass's onCreate goes on to set up its views even
            // if the framework part did not finish.
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            Logger.e(TAG, "onCreate exception", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        try {
            // The persistable-state variant gets the same handling as the plain onCreate.
            super.onCreate(savedInstanceState, persistentState);
        } catch (Exception e) {
            Logger.e(TAG, "onCreate exception", e);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            Logger.e(TAG, "onRestoreInstanceState exception", e);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        try {
            super.onRestoreInstanceState(savedInstanceState, persistentState);
        } catch (Exception e) {
            Logger.e(TAG, "onRestoreInstanceState exception", e);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        try {
            super.onPostCreate(savedInstanceState);
        } catch (Exception e) {
            Logger.e(TAG, "onPostCreate exception", e);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        try {
            super.onPostCreate(savedInstanceState, persistentState);
        } catch (Exception e) {
            Logger.e(TAG, "onPostCreate exception", e);
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            Logger.e(TAG, "onStart exception", e);
        }
    }

    @Override
    protected void onRestart() {
        try {
            super.onRestart();
        } catch (Exception e) {
            Logger.e(TAG, "onRestart exception", e);
        }
    }

    @Override
    public void onStateNotSaved() {
        try {
            super.onStateNotSaved();
        } catch (Exception e) {
            Logger.e(TAG, "onStateNotSaved exception", e);
        }
    }

    @Override
    protected void onResume() {
        // This is the only callback whose recovery goes beyond logging: forceCalled marks the
        // super call as made.
        try {
            super.onResume();
        } catch (Exception e) {
            Logger.e(TAG, "onResume exception", e);
            // This must run after the failed super call; without it mCalled could still be false
            // when the framework checks it.
            forceCalled();
        }
    }

    @Override
    protected void onPostResume() {
        try {
            super.onPostResume();
        } catch (Exception e) {
            Logger.e(TAG, "onPostResume exception", e);
        }
    }

    /**
     * Sets the private Activity field mCalled to true by reflection; if the field cannot be found,
     * only an error is logged and the flag keeps its value.
     */
    private void forceCalled() {
        Field field = ReflectionUtils.getDeclaredField(Activity.class, "mCalled");
        if (field != null) {
            // mCalled is private in Activity, so the access check has to be lifted before the
            // write.
            field.setAccessible(true);
            ReflectionUtils.setField(field, this, true);

        } else {
            Logger.e(TAG, "forceCalled but field is null");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
        } catch (Exception e) {
            Logger.e(TAG, "onNewIntent exception", e);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            // If saving throws, outState keeps whatever was written before the exception.
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            Logger.e(TAG, "onSaveInstanceState exception", e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        try {
            super.onSaveInstanceState(outState, outPersistentState);
        } catch (Exception e) {
            Logger.e(TAG, "onSaveInstanceState exception", e);
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {
            Logger.e(TAG, "onPause exception", e);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        try {
            super.onUserLeaveHint();
        } catch (Exception e) {
            Logger.e(TAG, "onUserLeaveHint exception", e);
        }
    }

    @Override
    public CharSequence onCreateDescription() {
        try {
            // null is also Activity's default result here, so callers already have to handle it.
            return super.onCreateDescription();
        } catch (Exception e) {
            Logger.e(TAG, "onCreateDescription exception", e);
        }
        return null;
    }

    @Override
    public void onProvideAssistData(Bundle data) {
        try {
            super.onProvideAssistData(data);
        } catch (Exception e) {
            Logger.e(TAG, "onProvideAssistData exception", e);
        }
    }

    @Override
    public void onProvideAssistContent(AssistContent outContent) {
        try {
            super.onProvideAssistContent(outContent);
        } catch (Exception e) {
            Logger.e(TAG, "onProvideAssistContent exception", e);
        }
    }

    @Override
    public boolean showAssist(Bundle args) {
        boolean ret;
        try {
            // false means the assist UI was not shown.
            ret = super.showAssist(args);
        } catch (Exception e) {
            ret = false;
            Logger.e(TAG, "showAssist exception", e);
        }
        return ret;
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {
            Logger.e(TAG, "onStop exception", e);
        }
    }

    @Override
    protected void onDestroy() {
        // Subclass cleanup placed after the super call still runs when the framework's onDestroy
        // throws.
        try {
            super.onDestroy();
        } catch (Exception e) {
            Logger.e(TAG, "onDestroy exception", e);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        try {
            super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        } catch (Exception e) {
            Logger.e(TAG, "onMultiWindowModeChanged exception", e);
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        T ret = null;
        try {
           // The lookup goes straight to the window rather than through FragmentActivity; the
           // result is null both when no view has this id and when the lookup throws.
           ret =getWindow().findViewById(id);
        } catch (Exception e) {
            Logger.e(TAG, "findViewById exception", e);
        }
        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        try {
            // false leaves the key event unconsumed, so it can reach other handlers.
            ret = super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            ret = false;
            Logger.e(TAG, "onKeyDown exception", e);
        }
        return ret;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean ret;
        try {
            ret = super.onKeyLongPress(keyCode, event);
        } catch (Exception e) {
            ret = false;
            Logger.e(TAG, "onKeyLongPress exception", e);
        }
        return ret;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret;
        try {
            ret = super.onKeyUp(keyCode, event);
        } catch (Exception e) {
            ret = false;
            Logger.e(TAG, "onKeyUp exception", e);
        }
        return ret;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        boolean ret;
        try {
            ret = super.onKeyMultiple(keyCode, repeatCount, event);
        } catch (Exception e) {
            ret = false;
            Logger.e(TAG, "onKeyMultiple exception", e);
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        try {
            // When back handling throws, nothing beyond what ran before the exception takes
            // effect.
            super.onBackPressed();
        } catch (Exception e) {
            Logger.e(TAG, "onBackPressed exception", e);
        }
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        boolean ret;
        try {
            ret = super.onKeyShortcut(keyCode, event);
        } catch (Exception e) {
            ret = false;
            Logger.e(TAG, "onKeyShortcut exception", e);
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret;
        try {
            // false tells the framework the touch was not consumed.
            ret = super.onTouchEvent(event);
        } catch (Exception e) {
            ret = false;
            Logger.e(TAG, "onKeyShortcut exception", e);
        }
        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            Logger.e(TAG, "onConfigurationChanged exception", e);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret;
        try {
            // A false result reports the key event as unhandled.
            ret = super.dispatchKeyEvent(event);
        } catch (Exception e) {
            ret = false;
            Logger.e(TAG, "dispatchKeyEvent exception", e);
        }
        return ret;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Logged at info level for every touch event, including each move.
        Logger.i(TAG,"dispatchTouchEvent");
        boolean ret;
        try {
            ret = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            ret = false;
            Logger.e(TAG, "dispatchTouchEvent exception", e);
        }
        return ret;
    }

    @Override
    public void finish() {
        // Logged before the framework call, so the attempt shows in the log even when finish
        // throws.
        Logger.i(TAG,"finish");
        try {
            super.finish();
        } catch (Exception e) {
            Logger.e(TAG, "finish exception", e);
        }
    }

    /**
     * FragmentActivity receives data wrapped in a SaveIntent rather than the raw result Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // If wrapping data throws, super is never called and the result is not passed on to
            // FragmentActivity at all.
            super.onActivityResult(requestCode, resultCode, new SaveIntent(data));
        } catch (Exception e) {
            Logger.e(TAG, "onActivityResult exception", e);
        }
    }

    @Override
    public Uri getReferrer() {
        Uri ret;
        try {
            // On failure the result is null, the same as when no referrer is known.
            ret = super.getReferrer();
        } catch (Exception e) {
            ret = null;
            Logger.e(TAG, "getReferrer exception", e);
        }
        return ret;
    }

    @Override
    public Uri onProvideReferrer() {
        Uri ret;
        try {
            ret = super.onProvideReferrer();
        } catch (Exception e) {
            ret = null;
            Logger.e(TAG, "onProvideReferrer exception", e);
        }
        return ret;
    }

    @Override
    public void recreate() {
        try {
            super.recreate();
        } catch (Exception e) {
            Logger.e(TAG, "recreate exception", e);
        }
    }

    @Override
    public Object getSystemService(String name) {
        Object ret;
        try {
            // On failure callers get null and must null-check before casting.
            ret = super.getSystemService(name);
        } catch (Exception e) {
            ret = null;
            Logger.e(TAG, "finishAffinity exception", e);
        }
        return ret;
    }
}
