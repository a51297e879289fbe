/*
 * Runs work either on a shared cached thread pool or on the main thread's Handler, with one lazily
 * created instance handed out by getInstance. Delayed tasks wait on the main looper and are then
 * moved to the pool, so they run on a pool thread and not on the main thread.
 */
package tallario;

import android.os.Handler;
import android.os.Looper;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * AppExecutors
 */
public class AppExecutors {

    public final ExecutorService executor;
    public final Handler mainHandler;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile AppExecutors instance;

    public AppExecutors() {
        this.executor = Executors.newCachedThreadPool();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable command) {
        if( command != null) {
            executor.submit(command);
        }
    }

    public void executeDelayed(Runnable task, long timeDelayed) {
        if(task != null) {

            long timeDelay ;
            // Negative delays are clamped, e.g. -50 becomes 0, so the task is posted for the next
            // main-looper turn.
            if(timeDelayed < 0) {
                timeDelay = 0;
            } else {
                timeDelay = timeDelayed;
            }
            mainHandler.postDelayed( new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    if (nbsHandler != null) {
                        nbsHandler.preRunMethod();
                    }
                    // The task is only submitted here, so the main thread spends no time running
                    // it.
                    executor.submit(task);
                    if (nbsHandler != null) {
                        nbsHandler.sufRunMethod();
                    }
                }
            }, timeDelay);
        }
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void postToMain(Runnable task) {
        if(task != null) {
            mainHandler.post(task);
        }
    }
}
