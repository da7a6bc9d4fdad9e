// Stand-in for a luki X interface whose real name is unknown (kept as the app names it): the listener of a task,
// given its result on the main thread, or told that it was cancelled.
package unnamed;

public interface ResultListener<R> {
    void onResult(R result);

    void onCancel();
}
