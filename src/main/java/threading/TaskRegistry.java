package threading;

import dispatch.RequestTask;

import java.util.concurrent.ConcurrentHashMap;

/** The task registered for each address, the latest one kept. */
public class TaskRegistry {
    public static final ConcurrentHashMap<String, RequestTask> tasks = new ConcurrentHashMap<>();

    public static void register(String url, RequestTask task) {
        // A second task for the same address replaces the first. ConcurrentHashMap throws on a
        // null url or task.
        tasks.put(url, task);
    }
}
