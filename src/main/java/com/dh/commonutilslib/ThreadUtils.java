/*
 * Runs task objects on RxJava's io scheduler and delivers their results on the Android main
 * thread, for task types from both the task and callback packages. Each public overload wraps the
 * task in a Callable plus a result action and hands them to the private three-argument run, which
 * subscribes once and returns the Subscription; Runnable-style tasks go through the one-argument
 * run, which yields null and ignores it. Many methods are aliases of execute(param, task), so
 * changes there affect all of them.
 */
package com.dh.commonutilslib;

import com.dh.commonutilslib.callback.ActionTask;
import com.dh.commonutilslib.callback.BackgroundErrorTask;
import com.dh.commonutilslib.callback.BackgroundRunnable;
import com.dh.commonutilslib.callback.CallbackTask;
import com.dh.commonutilslib.callback.ThreadTask;
import com.dh.commonutilslib.task.BackgroundTask;
import com.dh.commonutilslib.task.SimpleTask;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 后台线程执行任务（RxJava io 线程池），结果回到主线程。
 * 返回的 Subscription 可用于取消：取消后不再回调。
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ThreadUtils {
    private static final String TAG = "ThreadUtils";

    /**
     * 在后台执行 background，结果在主线程交给 onResult；出错时交给 onError（可为 null：只记日志）
     */
    private static Subscription run(Callable<Object> background, Action1<Object> onResult, final Action1<Throwable> onError) {
        // fromCallable defers the call until subscription, subscribeOn moves it to an io thread,
        // and observeOn moves onResult and the error handler to the main thread.
        return Observable.fromCallable(background)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Every failure is logged before onError; with onError null the log is the
                        // only trace and the task gets no callback.
                        LogUtils.error(TAG, "task failed: " + throwable);
                        if (onError != null) {
                            onError.call(throwable);
                        }
                    }
                });
    }

    private static Subscription run(final Runnable runnable) {
        return run(new Callable<Object>() {
            @Override
            public Object call() {
                // Exceptions from runnable.run reach run's error handler, which only logs them
                // since onError is null here.
                runnable.run();
                return null;
            }
        }, new Action1<Object>() {
            // The result action ignores its argument, since a Runnable yields nothing to deliver.
            @Override
            public void call(Object o) {
            }
        }, null);
    }

    // ---------- com.dh.commonutilslib.task ----------

    public static Subscription execute(BackgroundTask task) {
        return execute(null, task);
    }

    /**
     * param 传给 doInBackground，结果在主线程交给 onPostExecute 与 onResult
     */
    public static Subscription execute(final Object param, final BackgroundTask task) {
        return run(new Callable<Object>() {
            @Override
            public Object call() {
                // doInBackground runs on the io thread with param, which is null in the
                // one-argument overloads.
                return task.doInBackground(param);
            }
        }, new Action1<Object>() {
            @Override
            public void call(Object result) {
                // onPostExecute is called before onResult, both on the main thread with the same
                // result; failures are only logged.
                task.onPostExecute(result);
                task.onResult(result);
            }
        }, null);
    }

    public static Subscription executeTask(BackgroundTask task) {
        return execute(null, task);
    }

    public static Subscription executeWith(Object param, BackgroundTask task) {
        return execute(param, task);
    }

    public static Subscription executeWithParam(Object param, BackgroundTask task) {
        return execute(param, task);
    }

    public static Subscription runAsync(BackgroundTask task) {
        return execute(null, task);
    }

    public static Subscription runAsync(Object param, BackgroundTask task) {
        return execute(param, task);
    }

    public static Subscription runInBackground(BackgroundTask task) {
        return execute(null, task);
    }

    public static Subscription execute(final SimpleTask task) {
        return run(new Runnable() {
            @Override
            public void run() {
                // SimpleTask.run executes on the io thread; failures are only logged.
                task.run();
            }
        });
    }

    // ---------- com.dh.commonutilslib.callback ----------

    public static Subscription execute(com.dh.commonutilslib.callback.BackgroundTask task) {
        return execute(null, task);
    }

    /**
     * param 传给 doInBackground，结果在主线程交给 onResult
     */
    public static Subscription execute(final Object param, final com.dh.commonutilslib.callback.BackgroundTask task) {
        return run(new Callable<Object>() {
            @Override
            public Object call() {
                // This callback-package variant has no onPostExecute step; the result goes only to
                // onResult.
                return task.doInBackground(param);
            }
        }, new Action1<Object>() {
            @Override
            public void call(Object result) {
                task.onResult(result);
            }
        }, null);
    }

    /**
     * 先 run()，再 doInBackground(null)，结果在主线程交给 onResult
     */
    public static Subscription execute(final ThreadTask task) {
        return run(new Callable<Object>() {
            @Override
            public Object call() {
                // run and doInBackground(null) execute in order on the same io thread; if run
                // throws, doInBackground is skipped and the failure is only logged.
                task.run();
                return task.doInBackground(null);
            }
        }, new Action1<Object>() {
            @Override
            public void call(Object result) {
                task.onResult(result);
            }
        }, null);
    }

    /**
     * 出错时在主线程回调 onError(-1, 异常信息)
     */
    public static Subscription execute(final CallbackTask task) {
        return run(new Callable<Object>() {
            @Override
            public Object call() {
                // Unlike the overloads above, a failure here reaches the task through onError.
                return task.doInBackground(null);
            }
        }, new Action1<Object>() {
            @Override
            public void call(Object result) {
                task.onResult(result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The error code is -1 and the message is the throwable's getMessage, which can be
                // null.
                task.onError(-1, throwable.getMessage());
            }
        });
    }

    /**
     * 出错时在主线程回调 onError(-1, 异常信息)
     */
    public static Subscription execute(final BackgroundErrorTask task) {
        return run(new Callable<Object>() {
            @Override
            public Object call() {
                return task.doInBackground(null);
            }
        }, new Action1<Object>() {
            @Override
            public void call(Object result) {
                task.onResult(result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Same error mapping as the CallbackTask overload: code -1 with getMessage.
                task.onError(-1, throwable.getMessage());
            }
        });
    }

    public static Subscription execute(final ActionTask task) {
        return run(new Runnable() {
            @Override
            public void run() {
                // ActionTask.run executes on the io thread with no result callback; failures are
                // only logged.
                task.run();
            }
        });
    }

    public static Subscription execute(final BackgroundRunnable task) {
        return run(new Runnable() {
            @Override
            public void run() {
                // Same as the ActionTask overload, for BackgroundRunnable.
                task.run();
            }
        });
    }
}
