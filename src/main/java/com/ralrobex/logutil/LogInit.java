/*
 * Lazily created singleton that configures the Logger library when the app calls init with its
 * debug flag.
 */
package com.ralrobex.logutil;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class LogInit {
    private  static  LogInit instance;

    private  LogInit(){
        System.out.println("构造方法");
    }

    public static LogInit  getInstance(){
        // The lock is taken only while no instance exists, and the null check is repeated inside
        // it so a second thread waiting on the lock does not build another instance.
        if (instance==null){
            synchronized (LogInit.class){
                if (instance==null){
                    try{
                        Thread.sleep(50);
                    }catch (InterruptedException e){

                    }
                    instance=new LogInit();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化日志
     */
    public void init(final boolean isDebug) {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(1)
                .tag("RMLog")
                .build();
        // The adapter ignores priority and tag, so with isDebug false every Logger call is
        // dropped; each init call adds another adapter.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy){
            @Override
            public boolean isLoggable(int priority, String tag) {
                return isDebug;
            }
        });
    }
}
