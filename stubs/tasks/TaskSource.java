// Stand-in for Play services' task completion source, which is not served here.
package tasks;

public class TaskSource {

    private final ResultTask task = new ResultTask();

    public ResultTask getTask() {
        return task;
    }

    public void setResult(Object result) {
        complete(result, null);
    }

    public void setException(Exception exception) {
        complete(null, exception);
    }

    private void complete(Object result, Exception exception) {
        synchronized (task) {
            if (task.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            task.complete = true;
            task.result = result;
            task.exception = exception;
        }
    }
}
