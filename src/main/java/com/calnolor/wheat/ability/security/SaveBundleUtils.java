package com.calnolor.wheat.ability.security;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Bundle
 *
 */
public final class SaveBundleUtils {

    // Constructor
    private SaveBundleUtils() {}

    /**
     * [Save get]Returns the (String) value or, if null, the default value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @param defaultValue the value to return if no mapping for the specified key exists
     * @return the value associated with the given key, or defaultValue if no mapping
     *        of the desired type exists for the given key.
     */
    public static String getString(Bundle bundle, String key, String defaultValue) {
        // A null bundle or null key returns defaultValue. So does any exception thrown by the
        // lookup, which is swallowed without a log.
        String ret = defaultValue;
        if (null != bundle && null != key) {
            try {
                // Bundle also returns defaultValue when the key maps to null or to a non-String
                // value.
                ret = bundle.getString(key, defaultValue);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (int) value or, if null, the default value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @param defaultValue the value to return if no mapping for the specified key exists
     * @return the value associated with the given key, or defaultValue if no mapping
     *        of the desired type exists for the given key.
     */
    public static int getInt(Bundle bundle, String key, int defaultValue) {
        int ret = defaultValue;
        if (null != bundle && null != key) {
            try {
                // Bundle returns defaultValue for a missing key or a value of another type.
                ret = bundle.getInt(key, defaultValue);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (long) value or, if null, the default value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @param defaultValue the value to return if no mapping for the specified key exists
     * @return the value associated with the given key, or defaultValue if no mapping
     *        of the desired type exists for the given key.
     */
    public static long getLong(Bundle bundle, String key, long defaultValue) {
        long ret = defaultValue;
        if (null != bundle && null != key) {
            try {
                ret = bundle.getLong(key, defaultValue);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (float) value or, if null, the default value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @param defaultValue the value to return if no mapping for the specified key exists
     * @return the value associated with the given key, or defaultValue if no mapping
     *        of the desired type exists for the given key.
     */
    public static float getFloat(Bundle bundle, String key, float defaultValue) {
        float ret = defaultValue;
        if (null != bundle && null != key) {
            try {
                ret = bundle.getFloat(key, defaultValue);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (double) value or, if null, the default value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @param defaultValue the value to return if no mapping for the specified key exists
     * @return the value associated with the given key, or defaultValue if no mapping
     *        of the desired type exists for the given key.
     */
    public static double getDouble(Bundle bundle, String key, double defaultValue) {
        double ret = defaultValue;
        if (null != bundle && null != key) {
            try {
                ret = bundle.getDouble(key, defaultValue);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (boolean) value or, if null, the default value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @param defaultValue the value to return if no mapping for the specified key exists
     * @return the value associated with the given key, or defaultValue if no mapping
     *        of the desired type exists for the given key.
     */
    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        boolean ret = defaultValue;
        if (null != bundle && null != key) {
            try {
                ret = bundle.getBoolean(key, defaultValue);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (byte) value or, if null, the default value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @param defaultValue the value to return if no mapping for the specified key exists
     * @return the value associated with the given key, or defaultValue if no mapping
     *        of the desired type exists for the given key.
     */
    public static byte getByte(Bundle bundle, String key, byte defaultValue) {
        byte ret = defaultValue;
        if (null != bundle && null != key) {
            try {
                ret = bundle.getByte(key, defaultValue);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (short) value or, if null, the default value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @param defaultValue the value to return if no mapping for the specified key exists
     * @return the value associated with the given key, or defaultValue if no mapping
     *        of the desired type exists for the given key.
     */
    public static short getShort(Bundle bundle, String key, short defaultValue) {
        short ret = defaultValue;
        if (null != bundle && null != key) {
            try {
                ret = bundle.getShort(key, defaultValue);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (char) value or, if null, the default value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @param defaultValue the value to return if no mapping for the specified key exists
     * @return the value associated with the given key, or defaultValue if no mapping
     *        of the desired type exists for the given key.
     */
    public static char getChar(Bundle bundle, String key, char defaultValue) {
        char ret = defaultValue;
        if (null != bundle && null != key) {
            try {
                ret = bundle.getChar(key, defaultValue);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (CharSequence) value 
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @return the value associated with the given key
     */
    public static CharSequence getCharSequence(Bundle bundle, String key) {
        // Returns null when bundle or key is null, the key is absent, or the lookup throws.
        CharSequence ret = null;
        if (null != bundle && null != key) {
            try {
                ret = bundle.getCharSequence(key);
            } catch (Exception e) {
            }
        }
        return ret;
    }
    
    /**
     * [Save get]Getting (Serializable) values
     *
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @return the (Serializable) value associated with the given key
     */
    public static Serializable getSerializable(Bundle bundle, String key) {
        // Returns null when bundle or key is null, the key is absent, or the lookup throws. The
        // caller must cast the result.
        Serializable ret = null;
        if (null != bundle && null != key) {
            try {
                ret = bundle.getSerializable(key);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Getting (Parcelable) values
     *
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @return the (Parcelable) value associated with the given key
     */
    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key) {
        // T is inferred at the call site and is not checked here. A stored value of another
        // Parcelable type fails with ClassCastException at the caller's assignment, outside this
        // try.
        T ret = null;
        if (null != bundle && null != key) {
            try {
                ret = bundle.getParcelable(key);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (Parcelable []) value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @return the (Parcelable []) value associated with the given key
     */
    public static Parcelable[] getParcelableArray(Bundle bundle, String key) {
        // The empty array is returned only when bundle or key is null or the lookup throws. For a
        // key that is absent or holds another type, Bundle returns null, so callers must still
        // check for null.
        Parcelable[] ret = new Parcelable[] {};
        if (null != bundle && null != key) {
            try {
                ret = bundle.getParcelableArray(key);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (boolean []) value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @return the boolean array value associated with the given key
     */
    public static boolean[] getBooleanArray(Bundle bundle, String key) {
        // As with the other array getters, the empty default applies only to a null bundle or key
        // or a thrown exception. A missing key yields null.
        boolean[] ret = new boolean[] {};
        if (null != bundle && null != key) {
            try {
                ret = bundle.getBooleanArray(key);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (byte []) value 
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @return the (byte []) value associated with the given key
     */
    public static byte[] getByteArray(Bundle bundle, String key) {
        // The empty array covers a null bundle or key and exceptions only. An absent key gives
        // null.
        byte[] ret = new byte[] {};
        if (null != bundle && null != key) {
            try {
                ret = bundle.getByteArray(key);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (short []) value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @return the (short []) value associated with the given key
     */
    public static short[] getShortArray(Bundle bundle, String key) {
        // The empty array covers a null bundle or key and exceptions only. An absent key gives
        // null.
        short[] ret = new short[] {};
        if (null != bundle && null != key) {
            try {
                ret = bundle.getShortArray(key);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (char []) value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @return the (char []) value associated with the given key
     */
    public static char[] getCharArray(Bundle bundle, String key) {
        // The empty array covers a null bundle or key and exceptions only. An absent key gives
        // null.
        char[] ret = new char[] {};
        if (null != bundle && null != key) {
            try {
                ret = bundle.getCharArray(key);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (int []) value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @return the (int []) value associated with the given key
     */
    public static int[] getIntArray(Bundle bundle, String key) {
        // The empty array covers a null bundle or key and exceptions only. An absent key gives
        // null.
        int[] ret = new int[] {};
        if (null != bundle && null != key) {
            try {
                ret = bundle.getIntArray(key);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (long []) value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @return (long []) value associated with the given key
     */
    public static long[] getLongArray(Bundle bundle, String key) {
        // The empty array covers a null bundle or key and exceptions only. An absent key gives
        // null.
        long[] ret = new long[] {};
        if (null != bundle && null != key) {
            try {
                ret = bundle.getLongArray(key);
            } catch (Exception e) {
            }
        }
        return ret;
    }
    
    /**
     * [Save get]Returns the (float []) value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @return the (float []) value associated with the given key
     */
    public static float[] getFloatArray(Bundle bundle, String key) {
        // The empty array covers a null bundle or key and exceptions only. An absent key gives
        // null.
        float[] ret = new float[] {};
        if (null != bundle && null != key) {
            try {
                ret = bundle.getFloatArray(key);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (double []) value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @return the (double []) value associated with the given key
     */
    public static double[] getDoubleArray(Bundle bundle, String key) {
        // The empty array covers a null bundle or key and exceptions only. An absent key gives
        // null.
        double[] ret = new double[] {};
        if (null != bundle && null != key) {
            try {
                ret = bundle.getDoubleArray(key);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (String []) value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @return the(String []) value associated with the given key
     */
    public static String[] getStringArray(Bundle bundle, String key) {
        // The empty array covers a null bundle or key and exceptions only. An absent key gives
        // null.
        String[] ret = new String[] {};
        if (null != bundle && null != key) {
            try {
                ret = bundle.getStringArray(key);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Save get]Returns the (CharSequence []) value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @return the (CharSequence []) value associated with the given key
     */
    public static CharSequence[] getCharSequenceArray(Bundle bundle, String key) {
    	// The empty array covers a null bundle or key and exceptions only. An absent key gives
    	// null.
    	CharSequence[] ret = new CharSequence[] {};
        if (null != bundle && null != key) {
            try {
                ret = bundle.getCharSequenceArray(key);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * [Get Save]Getting the (Bundle) value
     * @param bundle Specified Bundle
     * @param key the Bundle key to get
     * @return the (Bundle) value associated with the given key
     */
    public static Bundle getBundle(Bundle bundle, String key) {
        // Returns null when bundle or key is null, the key is absent, or the lookup throws.
        Bundle ret = null;
        if (null != bundle && null != key) {
            try {
                ret = bundle.getBundle(key);
            } catch (Exception e) {
            }
        }
        return ret;
    }
    
}
