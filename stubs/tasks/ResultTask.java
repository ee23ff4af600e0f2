// Stand-in for Play services' task under the name the telemetry client uses; it hands on to the real
// Task from play-services-tasks.
package tasks;

import com.google.android.gms.tasks.Task;

public class ResultTask {

    private final Task<Object> task;

    ResultTask(Task<Object> task) {
        this.task = task;
    }

    public boolean isComplete() {
        return task.isComplete();
    }

    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    public Object getResult() {
        return task.getResult();
    }

    public Exception getException() {
        return task.getException();
    }
}
