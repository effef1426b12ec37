/*
 * Process-wide set of active tasks. Native callbacks find a task by session id and task hash code.
 * findTask scans the set linearly and returns the first task whose session id and hashCode both
 * match, or null. The getter, lookup, add and remove methods all synchronize on the registry, and
 * the set itself is also synchronized.
 */
package com.ralrivel.drm.internal;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TaskRegistry {
    /**
     * Active tasks, looked up by session id and task hash code when native code calls back.
     */
    private Set<Task> tasks = Collections.synchronizedSet(new HashSet<Task>());

    private static TaskRegistry instance = null;

    private TaskRegistry() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create a single registry.
     */
    public static synchronized TaskRegistry getInstance() {
        if(instance == null) {
            instance = new TaskRegistry();
        }

        return instance;
    }

    public final synchronized Task findTask(int sessionId, int hashCode) {
        Task t = null;

        for(Task x : this.tasks) {
            // HashSet iteration order is unspecified, so if two tasks share both values, which one
            // is returned is not fixed.
            if(x.getSessionId() == sessionId && x.hashCode() == hashCode) {
                t = x;
                break;
            }
        }

        return t;
    }

    public final synchronized boolean addTask(Task t) {
        // Returns true even when the task was already present; the set keeps one copy.
        this.tasks.add(t);
        return true;
    }

    public final synchronized boolean removeTask(Task t) {
        // Returns false if the task was not registered; membership uses Task's equals and
        // hashCode.
        return this.tasks.remove(t);
    }

    @Override
    public final String toString() {
        String result = "\n===== ActiveTasks =====";

        for(Task x : this.tasks) {
            // Ids print in hex, so session 255 appears as 0xff.
            result += "\nSession Id: 0x" + Integer.toHexString(x.getSessionId()) + ", Task Hash: 0x" + Integer.toHexString(x.hashCode());
        }

        result += "\n=======================";
        return result;
    }
}
