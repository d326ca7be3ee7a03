/*
 * Marker interface with no methods, implemented by DefaultTaskExecutor.
 */
package app.task.executor;

public interface TaskExecutor {
}
