/*
 * Holds owner keys in a set behind the instance lock: register adds a key, removeTask and
 * cancelTask remove it, and isRegistered answers whether it is present.
 */
package com.oblaria.okhttplib.okhttp;

import java.util.HashSet;
import java.util.Set;

/**
 * Task keys of the owners (RequestContext) that still wait for answers. Results of tasks whose key
 * was removed (the owner is gone) are dropped by HttpTask.
 */
public class TaskRegistry {

    private static final TaskRegistry instance = new TaskRegistry();

    private final Set<String> taskKeys = new HashSet<>();

    public static TaskRegistry getInstance() {
        return instance;
    }

    public synchronized void register(String taskKey, HttpTask task) {
        // Only the key is stored, and only once: two tasks of one owner share an entry, so one
        // removal stops the answers for both.
        taskKeys.add(taskKey);
    }

    public synchronized boolean isRegistered(String taskKey) {
        return taskKeys.contains(taskKey);
    }

    /**
     * Forgets the owner's tasks: their answers are no longer delivered.
     */
    public synchronized void removeTask(String taskKey) {
        taskKeys.remove(taskKey);
    }

    public void cancelTask(String taskKey) {
        removeTask(taskKey);
    }
}
