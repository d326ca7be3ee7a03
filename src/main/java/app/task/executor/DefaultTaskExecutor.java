/*
 * Provides two executors: a SerialExecutor over the executor passed to the constructor, which runs
 * its tasks one after another, and a main-thread executor that posts each command to a Handler on
 * the main looper.
 */
package app.task.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

public class DefaultTaskExecutor implements TaskExecutor {
    public final SerialExecutor diskIoExecutor;
    public final Executor mainThreadExecutor = new Executor() {
        public void execute(Runnable command) {
            DefaultTaskExecutor.this.mainHandler.post(command);
        }
    };
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DefaultTaskExecutor(Executor executor) {
        this.diskIoExecutor = new SerialExecutor(executor);
    }
}
