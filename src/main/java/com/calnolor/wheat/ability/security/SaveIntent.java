/*
 * Wraps an incoming Intent by copying it, and overrides the extra getters so that any Exception
 * raised while reading extras, such as extras that cannot be unparceled, is swallowed. Each
 * override calls the Intent implementation inside a try block and uses a fallback only when that
 * call throws. Primitives fall back to the caller's default, single objects and ArrayLists to
 * null, and array getters to an empty array. When nothing throws, the result is exactly what
 * Intent returns, including null for a missing array extra. Errors are Throwables rather than
 * Exceptions, so they still propagate.
 */
package com.calnolor.wheat.ability.security;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Intent whose extra getters return a default value instead of throwing.
 */

public class SaveIntent extends Intent {
    /**
     * A null source yields an empty Intent, so the Intent copy constructor never receives null; a
     * non-null source is copied through that constructor.
     */
    public SaveIntent (Intent oldIntent) {
        super (oldIntent != null ? oldIntent : new Intent());
    }
    @Override
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        // Example: if reading the extras throws, getBooleanExtra("flag", true) returns true; a
        // missing key also returns true, but that value comes from super.
        boolean ret = defaultValue;
        try {
            ret = super.getBooleanExtra(name, defaultValue);
        } catch (Exception e) {
        }
        return ret;
    }
    
    @Override
    public byte getByteExtra(String name, byte defaultValue) {
        byte ret = defaultValue;
        try {
            ret = super.getByteExtra(name, defaultValue);
        } catch (Exception e) {
        }
        return ret;
    }
    
    @Override
    public short getShortExtra(String name, short defaultValue) {
        short ret = defaultValue;
        try {
            ret = super.getShortExtra(name, defaultValue);
        } catch (Exception e) {
        }
        return ret;
    }
    
    @Override
    public char getCharExtra(String name, char defaultValue) {
        char ret = defaultValue;
        try {
            ret = super.getCharExtra(name, defaultValue);
        } catch (Exception e) {
        }
        return ret;
    }
    
    @Override
    public int getIntExtra(String name, int defaultValue) {
        int ret = defaultValue;
        // The numeric getters all follow this pattern: the default is assigned first, so the empty
        // catch leaves ret holding it.
        try {
            ret = super.getIntExtra(name, defaultValue);
        } catch (Exception e) {
            
        }
        return ret;
    }
    
    @Override
    public long getLongExtra(String name, long defaultValue) {
        long ret = defaultValue;
        try {
            ret = super.getLongExtra(name, defaultValue);
        } catch (Exception e) {
            
        }
        return ret;
    }
    
    @Override
    public float getFloatExtra(String name, float defaultValue) {
        float ret = defaultValue;
        try {
            ret = super.getFloatExtra(name, defaultValue);
        } catch (Exception e) {
            
        }
        return ret;
    }
    
    @Override
    public double getDoubleExtra(String name, double defaultValue) {
        double ret = defaultValue;
        try {
            ret = super.getDoubleExtra(name, defaultValue);
        } catch (Exception e) {
            
        }
        return ret;
    }
    
    @Override
    public String getStringExtra(String name) {
        // Starts at null, which is also what Intent returns for an absent key, so callers cannot
        // tell a failed read from a missing extra.
        String ret = null;
        try {
            ret = super.getStringExtra(name);
        } catch (Exception e) {
            
        }
        return ret;
    }
    
    @Override
    public CharSequence getCharSequenceExtra(String name) {
        CharSequence ret = null;
        try {
            ret = super.getCharSequenceExtra(name);    
        } catch (Exception e) {
            
        }
        return ret;
    }

    @Override
    public <T extends Parcelable> T getParcelableExtra(String name) {
        // T is inferred from the call site and erased here, so a stored Parcelable of another type
        // is not caught by this try block; the ClassCastException surfaces at the caller's
        // assignment instead.
        T ret = null;
        try {
            ret = super.getParcelableExtra(name);
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public Parcelable[] getParcelableArrayExtra(String name) {
        Parcelable[] ret = null;
        try {
            ret = super.getParcelableArrayExtra(name);
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public <T extends Parcelable> ArrayList<T> getParcelableArrayListExtra(String name) {
        // The list getters fall back to null, unlike the array getters below, so callers must
        // null-check both the missing and the failed case.
        ArrayList<T> ret = null;
        try {
            ret = super.getParcelableArrayListExtra(name);
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * A stored value that fails to deserialize is reported as null here instead of propagating.
     */
    @Override
    public Serializable getSerializableExtra(String name) {
        Serializable ret = null;
        try {
            ret = super.getSerializableExtra(name);
        } catch (Exception e) {
        }

        return ret;
    }
    
    @Override
    public ArrayList<Integer> getIntegerArrayListExtra(String name) {
        ArrayList<Integer> ret = null;
        try {
            ret = super.getIntegerArrayListExtra(name);
        } catch (Exception e) {
            
        }
        
        return ret;
    }
    
    @Override
    public ArrayList<String> getStringArrayListExtra(String name) {
        ArrayList<String> ret = null;
        try {
            ret = super.getStringArrayListExtra(name);
        } catch (Exception e) {
            
        }
        
        return ret;
    }
    
    @Override
    public ArrayList<CharSequence> getCharSequenceArrayListExtra(String name) {
        ArrayList<CharSequence> ret = null;
        try {
            ret = super.getCharSequenceArrayListExtra(name);
        } catch (Exception e) {
            
        }
        
        return ret;
    }

    @Override
    public boolean[] getBooleanArrayExtra(String name) {
        // The empty array is returned only when super throws; for an absent key super returns
        // null, which replaces it, so callers still need a null check.
        boolean[] ret = new boolean[]{};
        try {
            ret = super.getBooleanArrayExtra(name);
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public byte[] getByteArrayExtra(String name) {
        byte[] ret = new byte[]{};
        try {
            ret = super.getByteArrayExtra(name);
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public short[] getShortArrayExtra(String name) {
        short[] ret = new short[]{};
        try {
            ret = super.getShortArrayExtra(name);
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public char[] getCharArrayExtra(String name) {
        char[] ret = new char[]{};
        try {
            ret = super.getCharArrayExtra(name);
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public int[] getIntArrayExtra(String name) {
        int[] ret = new int[]{};
        try {
            ret = super.getIntArrayExtra(name);
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public long[] getLongArrayExtra(String name) {
        long[] ret = new long[]{};
        try {
            ret = super.getLongArrayExtra(name);
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public float[] getFloatArrayExtra(String name) {
        float[] ret = new float[]{};
        try {
            ret = super.getFloatArrayExtra(name);
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public double[] getDoubleArrayExtra(String name) {
        double[] ret = new double[]{};
        try {
            ret = super.getDoubleArrayExtra(name);
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public String[] getStringArrayExtra(String name) {
        String[] ret = new String[]{};
        try {
            ret = super.getStringArrayExtra(name);
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public CharSequence[] getCharSequenceArrayExtra(String name) {
        CharSequence[] ret = new CharSequence[]{};
        try {
            ret = super.getCharSequenceArrayExtra(name);
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public Bundle getBundleExtra(String name) {
        // As with the other single-object getters, a failure and a missing key both yield null.
        Bundle ret = null;
        try {
            ret = super.getBundleExtra(name);
        } catch (Exception e) {
        }
        return ret;
    }
}
