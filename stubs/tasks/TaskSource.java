// Stand-in for Play services' task completion source under the name the telemetry client uses; it
// hands on to the real TaskCompletionSource from play-services-tasks.
package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskSource {

    private final TaskCompletionSource<Object> source = new TaskCompletionSource<>();
    private final ResultTask task = new ResultTask(source.getTask());

    public ResultTask getTask() {
        return task;
    }

    public void setResult(Object result) {
        source.setResult(result);
    }

    public void setException(Exception exception) {
        source.setException(exception);
    }
}
