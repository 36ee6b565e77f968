/*
 * Dispatches Runnables to three places: the main thread, through a Handler built on first use; a
 * seven-thread scheduled pool for concurrent or delayed background work; and a single-thread
 * executor that runs tasks one at a time. Both pools are created once, when the class loads.
 */
package com.music.vozee.mvc.utils;

import android.os.Handler;

import com.music.vozee.base.App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {

    private static ScheduledExecutorService scheduledThreadPool;
    private static ExecutorService singleThreadExecutor;


    /**
     * Built from App's main Looper on first use; both runUIThread overloads share it.
     */
    private static Handler handler;


    static {
        //只有需要并发了才使用线程池，可以管理线程数量！！！
        scheduledThreadPool = Executors.newScheduledThreadPool(7);
        singleThreadExecutor = Executors.newSingleThreadExecutor();

    }

    private ThreadUtil() {
        //这里只有静态方法，不提供实例化的原因：
        //1.实例化没有意义，没有实例变量，所有的方法全是静态的！调用我们的方法，直接类名.就可以了
    }


    public static void runUIThread(Runnable runnable) {
        if (handler == null) {
            //不要用handler=new Handler()来构造！！这里直接就要用主线程的Looper去构造！！！
            handler = new Handler(App.getContext().getMainLooper());
        }
        handler.post(runnable);
    }



    //runUIThread :放到主线程中去做任务!核心名词就是:主线程--<>--UI线程
    public static void runUIThread(Runnable run, long time) {
        if (handler == null) {
            handler = new Handler(App.getContext().getMainLooper());
        }
        // The delay is in milliseconds from now, and the task then runs on the main thread.
        handler.postDelayed(run, time);
    }

    public static void runSubThread(Runnable run) {
        runSubThread(run, 0);
    }

    /**
     * 封装组织一下需要在子线程去做的事情，然后丢给我们的线程池处理就ok了
     */
    public static void runSubThread(Runnable run, long time) {
        // With a delay of 0 the task starts as soon as a pool thread is free. An exception thrown
        // by run is kept in the returned future, which is discarded here, so the exception is not
        // reported.
        scheduledThreadPool.schedule(run, time, TimeUnit.MILLISECONDS);
    }

    /**
     * 串行执行任务的单线程池
     */
    public static void runSingleThread(Runnable runnable) {
        // Tasks run in submission order and never overlap, unlike runSubThread.
        singleThreadExecutor.execute(runnable);
    }

}
