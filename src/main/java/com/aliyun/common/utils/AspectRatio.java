/*
 * Represents a width-to-height ratio reduced to lowest terms, and of() hands out one shared
 * instance per reduced pair from a two-level cache keyed first by reduced width and then by
 * reduced height. Ratios are ordered by their float quotient. Parcelling writes the two terms, and
 * unparcelling goes back through of() and the cache.
 */
package com.aliyun.common.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * An immutable class for describing proportional relationship between width and height.
 */
public class AspectRatio implements Comparable, Parcelable {
    /**
     * The outer array is keyed by reduced width and each inner array by reduced height; entries
     * are never removed.
     */
    private final static SparseArray<SparseArray<AspectRatio>> cache =
            new SparseArray<SparseArray<AspectRatio>>(16);

    public static final Creator<AspectRatio> CREATOR = new Creator() {

        @Override
        public AspectRatio createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return createArray(size);
        }

        // Reads the terms in the order writeToParcel writes them, then goes through of() so the
        // result is reduced and cached.
        public AspectRatio readFromParcel(Parcel in) {
            int width = in.readInt();
            int height = in.readInt();
            return AspectRatio.of(width, height);
        }

        public AspectRatio[] createArray(int size) {
            return new AspectRatio[size];
        }
    };

    private final int numerator;
    private final int denominator;

    /**
     * Stores the terms as given without reducing them, so only instances made by of() are certain
     * to be in lowest terms.
     */
    public AspectRatio(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }
    
    /**
     * 获取两个数的最大公约数
     * @param a 整数1
     * @param b 整数2
     * @return 整数1和整数2的最大公约数
     */
    private static int gcd(int a, int b) {
    	// Euclid's algorithm: for 1920 and 1080 the pairs go (1080, 840), (840, 240), (240, 120),
    	// (120, 0), returning 120.
    	int ret;
    	while (b != 0) {
    		ret = a;
    		a = b;
    		b = ret % b;
    	}
    	return a;
    }
    
    /**
     * 根据width和height，获取到一个比例对象
     * @param width 宽度
     * @param higth 高度
     * @return 根据原始比例缩放后的比例
     */
    public static AspectRatio of(int width, int higth) {
    	// If both arguments are 0 the gcd is 0 and the divisions throw ArithmeticException.
    	// Example: 1920x1080 reduces by 120 to 16:9, and 1280x720 reduces by 80 to the same pair,
    	// so both calls return the same cached instance.
    	int gcd = gcd(width, higth);
		int w = width / gcd;
		int h = higth / gcd;
		SparseArray<AspectRatio> sub = cache.get(w);
		if (sub == null) {
			AspectRatio ratio = new AspectRatio(w, h);
			sub = new SparseArray<AspectRatio>();
			sub.put(h, ratio);
			cache.put(w, sub);
			return ratio;
		} else {
			AspectRatio ratio = sub.get(h);
			if (ratio == null) {
				ratio = new AspectRatio(w, h);
				sub.put(h, ratio);
			}
			return ratio;
		}
    }
    
    /**
     * 比例缩放后宽度除以高度，即width/height
     * @return width/height
     */
    public float floatValue() {
    	return numerator / (float)denominator;
    }
    
    public int compareRatio(AspectRatio other) {
    	if (this.equals(other))
    		return 0;
    	// Equal terms give 0; otherwise the sign of the float difference decides, so 16:9 (about
    	// 1.78) against 4:3 (about 1.33) gives 1.
    	return ((floatValue() - other.floatValue()) > 0) ? 1 : -1;
    }
    
    /**
     * Reduces the size the same way of() does and compares the result with the stored terms, so an
     * instance built unreduced by the constructor, such as 32:18, never matches.
     */
    public boolean matchesSize(Size size) {
    	int gcd = gcd(size.getWidth(), size.getHeight());
    	int n = size.getWidth() / gcd;
    	int d = size.getHeight() / gcd;
        return n == numerator && d == denominator;
    }
    
    @Override
    public int compareTo(Object another) {
    	return compareRatio((AspectRatio) another);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof AspectRatio) {
        	AspectRatio other = (AspectRatio) obj;
            return this.numerator == other.numerator && this.denominator == other.denominator;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return denominator ^ ((numerator << (Integer.SIZE / 2)) | (numerator >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return numerator + ":" + denominator;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(numerator);
        out.writeInt(denominator);
    }
}
