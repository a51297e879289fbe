// Stand-in for the vivo push SDK (not served by any registry): the alias/topic manager whose removals run as
// the in-tree runnable f (internal class, named as the in-tree SDK copies call it). Types 3 = alias, 4 = topic.
package com.vivo.push.restructure.a.a;

public class e {
    public Runnable a(int type, String value) {
        return new f(this, type, value);
    }
}
