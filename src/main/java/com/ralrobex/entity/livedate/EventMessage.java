/*
 * Wraps an action string and a Bundle of extras into one event object. Writers chain putExtra
 * overloads, each of which stores into the bundle and returns this. Readers call the typed
 * get...Extra methods, which all hand the same bundle to SaveBundleUtils rather than reading it
 * directly. putExtras swaps in a different Bundle, so extras added before it are no longer
 * reachable from this message.
 */
package com.ralrobex.entity.livedate;

import android.os.Bundle;
import android.os.Parcelable;

import com.ralrobex.entity.base.BaseBean;
import com.calnolor.wheat.ability.security.SaveBundleUtils;

import java.io.Serializable;

/**
 * 携带Bundle数据的事件消息
 */
public class EventMessage extends BaseBean {
    /**
     * Null when the no-argument constructor is used, until setAction is called.
     */
    private String action; //用于标识消息

    /**
     * Starts as an empty Bundle so putExtra works right after construction; only putExtras
     * replaces it.
     */
    private Bundle bundle = new Bundle();

    public EventMessage() {
    }

    public EventMessage(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    /**
     * Returns this so the action can be set in the same chain as the putExtra calls.
     */
    public EventMessage setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * Primitive getters take the caller's default and pass it to SaveBundleUtils together with the
     * key.
     */
    public boolean getBooleanExtra(String key, boolean defaultValue) {
        return SaveBundleUtils.getBoolean(bundle, key, defaultValue);
    }

    public byte getByteExtra(String key, byte defaultValue) {
        return SaveBundleUtils.getByte(bundle, key, defaultValue);
    }

    public short getShortExtra(String key, short defaultValue) {
        return SaveBundleUtils.getShort(bundle, key, defaultValue);
    }

    public char getCharExtra(String key, char defaultValue) {
        return SaveBundleUtils.getChar(bundle, key, defaultValue);
    }

    public int getIntExtra(String key, int defaultValue) {
        return SaveBundleUtils.getInt(bundle, key, defaultValue);
    }

    public long getLongExtra(String key, long defaultValue) {
        return SaveBundleUtils.getLong(bundle, key, defaultValue);
    }

    public float getFloatExtra(String key, float defaultValue) {
        return SaveBundleUtils.getFloat(bundle, key, defaultValue);
    }

    public double getDoubleExtra(String key, double defaultValue) {
        return SaveBundleUtils.getDouble(bundle, key, defaultValue);
    }

    /**
     * The string getter has no default parameter; it passes null, cast to String, as the default.
     */
    public String getStringExtra(String key) {
        return SaveBundleUtils.getString(bundle, key, (String) null);
    }

    /**
     * This getter and the array and object getters below take only a key and return whatever
     * SaveBundleUtils yields for it.
     */
    public CharSequence getCharSequenceExtra(String key) {
        return SaveBundleUtils.getCharSequence(bundle, key);
    }

    /**
     * T is inferred from the assignment target, so a wrong target type only fails with
     * ClassCastException where the result is assigned or used.
     */
    public <T extends Parcelable> T getParcelableExtra(String key) {
        return SaveBundleUtils.getParcelable(bundle, key);
    }

    public Parcelable[] getParcelableArrayExtra(String key) {
        return SaveBundleUtils.getParcelableArray(bundle, key);
    }

    public Serializable getSerializableExtra(String key) {
        return SaveBundleUtils.getSerializable(bundle, key);
    }

    public boolean[] getBooleanArrayExtra(String key) {
        return SaveBundleUtils.getBooleanArray(bundle, key);
    }

    public byte[] getByteArrayExtra(String key) {
        return SaveBundleUtils.getByteArray(bundle, key);
    }

    public short[] getShortArrayExtra(String key) {
        return SaveBundleUtils.getShortArray(bundle, key);
    }

    public char[] getCharArrayExtra(String key) {
        return SaveBundleUtils.getCharArray(bundle, key);
    }

    public int[] getIntArrayExtra(String key) {
        return SaveBundleUtils.getIntArray(bundle, key);
    }

    public long[] getLongArrayExtra(String key) {
        return SaveBundleUtils.getLongArray(bundle, key);
    }

    public float[] getFloatArrayExtra(String key) {
        return SaveBundleUtils.getFloatArray(bundle, key);
    }

    public double[] getDoubleArrayExtra(String key) {
        return SaveBundleUtils.getDoubleArray(bundle, key);
    }

    public String[] getStringArrayExtra(String key) {
        return SaveBundleUtils.getStringArray(bundle, key);
    }

    public CharSequence[] getCharSequenceArrayExtra(String key) {
        return SaveBundleUtils.getCharSequenceArray(bundle, key);
    }

    /**
     * Reads a Bundle nested under key, unlike getExtras, which returns the whole extras bundle.
     */
    public Bundle getBundleExtra(String key) {
        return SaveBundleUtils.getBundle(bundle, key);
    }

    /**
     * Returns the live bundle, not a copy, so changes made through it change this message's
     * extras.
     */
    public Bundle getExtras() {
        return bundle;
    }

    /**
     * Overloads are chosen by the static argument type. A String goes to the String overload, not
     * CharSequence or Serializable. A bare null, or an object that is both Parcelable and
     * Serializable, needs a cast to compile.
     */
    public EventMessage putExtra(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public EventMessage putExtra(String key, byte value) {
        bundle.putByte(key, value);
        return this;
    }

    public EventMessage putExtra(String key, char value) {
        bundle.putChar(key, value);
        return this;
    }

    public EventMessage putExtra(String key, short value) {
        bundle.putShort(key, value);
        return this;
    }

    public EventMessage putExtra(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public EventMessage putExtra(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public EventMessage putExtra(String key, float value) {
        bundle.putFloat(key, value);
        return this;
    }

    public EventMessage putExtra(String key, double value) {
        bundle.putDouble(key, value);
        return this;
    }

    public EventMessage putExtra(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public EventMessage putExtra(String key, CharSequence value) {
        bundle.putCharSequence(key, value);
        return this;
    }

    public EventMessage putExtra(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public EventMessage putExtra(String key, Parcelable[] value) {
        bundle.putParcelableArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public EventMessage putExtra(String key, boolean[] value) {
        bundle.putBooleanArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, byte[] value) {
        bundle.putByteArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, short[] value) {
        bundle.putShortArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, char[] value) {
        bundle.putCharArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, int[] value) {
        bundle.putIntArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, long[] value) {
        bundle.putLongArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, float[] value) {
        bundle.putFloatArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, double[] value) {
        bundle.putDoubleArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, String[] value) {
        bundle.putStringArray(key, value);
        return this;
    }

    public EventMessage putExtra(String key, CharSequence[] value) {
        bundle.putCharSequenceArray(key, value);
        return this;
    }

    /**
     * Nests the given Bundle under key, unlike putExtras, which replaces the whole extras bundle.
     */
    public EventMessage putExtra(String key, Bundle value) {
        this.bundle.putBundle(key, value);
        return this;
    }

    /**
     * Keeps the caller's Bundle itself, so earlier extras are dropped and later putExtra calls
     * write into the caller's object. After a null is passed here, getExtras returns null and any
     * later putExtra throws NullPointerException.
     */
    public EventMessage putExtras(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }
}
