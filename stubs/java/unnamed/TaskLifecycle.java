// Stand-in for a luki X interface whose real name is unknown (kept as the app names it): the owner of an XTask,
// told on the main thread when the task starts, ends (after a result or a cancel) and is cancelled.
package unnamed;

public interface TaskLifecycle {
    void onStart();

    void onEnd();

    void onCancel();
}
