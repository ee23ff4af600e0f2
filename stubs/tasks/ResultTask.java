// Stand-in for Play services' task, which is not served here: the outcome of an API call, set once by
// its TaskSource.
package tasks;

public class ResultTask {

    boolean complete;
    Object result;
    Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Object getResult() {
        if (!isSuccessful()) {
            throw new IllegalStateException("Task is not successful", exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }
}
