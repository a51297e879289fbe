// Stand-in for the vivo push SDK (not served by any registry): a task holder whose d() the in-tree runnable b
// calls (internal class, named as the in-tree SDK copies call it).
package com.vivo.push.restructure.a.a;

public class a {
    private final Runnable task;

    public a(Runnable task) {
        this.task = task;
    }

    public void d() {
        if (task != null) {
            task.run();
        }
    }

    public Runnable c() {
        return new b(this);
    }
}
