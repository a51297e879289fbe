// Stand-in for the code-protection loader (its native library is not part of the source): loads nothing.
package com.j2c.enhance;

import android.content.Context;

public final class SoLoad1553450208 {
    private SoLoad1553450208() {}

    public static void loadJ2CSo(String libName, Class<?> owner) {}

    public static void init(Context context) {}
}
