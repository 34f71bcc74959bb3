/*
 * Runs one background computation per instance on a thread pool that the subclass supplies, and
 * delivers result, progress and cancellation callbacks through one shared static Handler. execute
 * moves status from PENDING to RUNNING, calls onPreExecute on the calling thread, stores params in
 * the worker and submits the FutureTask. When the future completes, done() posts either a result
 * or a cancelled message. The handler then calls finish, which runs onPostExecute and sets
 * FINISHED, or calls onCancelled. publishProgress posts progress messages over the same handler.
 */
package com.cydezo.module.setting.netease.LDNetDiagnoService;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 仿照AsyncTask实现的异步任务: <br>
 * 由子类通过getExecutor()指定执行任务的线程池; <br>
 * 结果、进度和取消通过Handler回调;
 */
public abstract class LDNetAsyncTaskEx<Params, Progress, Result> {
    /**
     * The what codes that done() and publishProgress post and that ResultHandler switches on; they
     * must stay distinct.
     */
    private static final int MESSAGE_POST_RESULT = 1;
    private static final int MESSAGE_POST_PROGRESS = 2;
    private static final int MESSAGE_POST_CANCELLED = 3;
    //状态
    private volatile Status status = Status.PENDING;
    //异步任务内部实现
    private final FutureTask<Result> future;
    /**
     * Created with the no-argument Handler constructor during class initialization, so callbacks
     * run on the Looper of the thread that first initializes this class, and that thread needs a
     * Looper.
     */
    private static final ResultHandler sHandler = new ResultHandler();
    private final WorkerCall<Params, Result> worker;

    /**
     * AsyncTask构造函数: <br>
     * 1、初始化状态为等待;<br>
     * 2、把doInBackground2函数封装成WorkerCall<Params, Result>; <br>
     * 3、把worker作为构造函数的参数传入FutureTask ;<br>
     */
    public LDNetAsyncTaskEx() {

        // call reads params only when the pool runs it, so execute must assign worker.params
        // before submitting the future.
        worker = new WorkerCall<Params, Result>() {
            @Override
            public Result call() throws Exception {
                return doInBackground2(params);
            }
        };

        future = new FutureTask<Result>(worker) {
            @Override
            protected void done() {
                // Runs on whichever thread completes the future, either the pool thread or a
                // thread that called cancel.
                Message message;
                Result result = null;
                try {
                    result = get();
                } catch (InterruptedException e) {
                } catch (ExecutionException e) {
                    // A failure inside doInBackground2 is rethrown with its cause and no message
                    // is posted, so onPostExecute is not called and status stays RUNNING.
                    throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    // Cancellation posts only the cancelled message and returns, so finish is not
                    // reached and status is not set to FINISHED.
                    message = sHandler.obtainMessage(MESSAGE_POST_CANCELLED,
                            new TaskResult<Result>(LDNetAsyncTaskEx.this,
                                    (Result[]) null));
                    message.sendToTarget();
                    return;
                } catch (Throwable t) {
                    throw new RuntimeException("An error occured while executing "
                            + "doInBackground()", t);
                }

                // result is wrapped as a one-element varargs array, which the handler reads back
                // as mData[0].
                message = sHandler.obtainMessage(MESSAGE_POST_RESULT, new TaskResult<Result>(LDNetAsyncTaskEx.this, result));
                message.sendToTarget();
            }
        };
    }


    /**
     * If this succeeds before the task completes, done() posts the cancelled message; it returns
     * false once the future has already completed.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    public final Status getStatus() {
        return status;
    }

    protected abstract Result doInBackground2(Params... params);

    protected abstract ThreadPoolExecutor getExecutor();

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return future.isCancelled();
    }

    /**
     * Called from the handler for a result message; a cancelled future turns the result into null
     * before onPostExecute, and FINISHED is set only after that callback returns.
     */
    protected void finish(Result result) {
        if (isCancelled()) result = null;
        onPostExecute(result);
        status = Status.FINISHED;
    }
    /**
     * <ul>
     * <li>1、根据status不同执行不同的操作</li>
     * <li>2、状态变为RUNNING</li>
     * <li>3、执行onPreExecute方法</li>
     * <li>4、构造worker的params</li>
     * <li>5、根据getExecutor()返回的线程池执行future</li>
     * </ul>
     */
    public final LDNetAsyncTaskEx<Params, Progress, Result> execute(Params... params) {
        //根据不同的状态进行不同的处理
        switch (status) {
            case PENDING:
                break;
            case RUNNING:
                throw new IllegalStateException("Cannot execute task:"
                        + " the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot execute task:"
                        + " the task has already been executed "
                        + "(a task can be executed only once)");
        }
        // status changes before onPreExecute, so a second execute call, even one made from
        // onPreExecute, throws.
        status = Status.RUNNING;
        onPreExecute();

        worker.params = params;

        ThreadPoolExecutor executor = getExecutor();
        // With a null executor the method returns null and status stays RUNNING, so this instance
        // can never be executed again.
        if (executor != null) {
            executor.execute(future);
            return this;
        } else {
            return null;
        }

    }

    /**
     * Meant to be called from doInBackground2; the values reach onProgressUpdate later, on the
     * handler's thread.
     */
    protected final void publishProgress(Progress... values) {
        sHandler.obtainMessage(MESSAGE_POST_PROGRESS, new TaskResult<Progress>(this, values)).sendToTarget();
    }

    public enum Status {
        //指定任务执行的三种状态
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that {@link LDNetAsyncTaskEx#onPostExecute} has finished.
         */
        FINISHED,
    }

    @SuppressWarnings("rawtypes")
    private abstract static class WorkerCall<Params, Result> implements Callable<Result> {
        /**
         * Written by the thread calling execute and read on the pool thread; submitting through
         * the executor makes the write visible before call starts.
         */
        Params[] params;
    }

    @SuppressWarnings({"RawUseOfParameterizedType", "unchecked"})
    private static class TaskResult<Data> {
        // Raw task type lets the single static handler serve tasks of any generic parameters.
        final LDNetAsyncTaskEx mTask;
        final Data[] mData;

        TaskResult(LDNetAsyncTaskEx task, Data... data) {
            mTask = task;
            mData = data;
        }
    }

    private static class ResultHandler extends Handler {

        // message.what是消息的标识符
        // obj是message携带的数据
        @Override
        public void handleMessage(Message message) {
            TaskResult result = (TaskResult) message.obj;
            switch (message.what) {
                // A result message calls finish with the single stored value, while a progress
                // message passes the whole array on.
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    result.mTask.finish(result.mData[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.mTask.onProgressUpdate(result.mData);
                    break;
                case MESSAGE_POST_CANCELLED:
                    result.mTask.onCancelled();
                    break;
            }
        }
    }
}
