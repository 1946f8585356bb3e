// Stand-in for the Huawei task library (com.huawei.hmf.tasks), written from its callers in this repo.
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

/** Tells work that its cancellation was asked for; made by a CancellationTokenSource. */
public class CancellationToken {
    private final List<Runnable> actions = new ArrayList<>();
    private boolean requested;

    CancellationToken() {
    }

    public boolean isCancellationRequested() {
        synchronized (actions) {
            return requested;
        }
    }

    /** Runs the action when cancellation is asked for (at once if it already was). */
    public CancellationToken register(Runnable action) {
        synchronized (actions) {
            if (!requested) {
                actions.add(action);
                return this;
            }
        }
        action.run();
        return this;
    }

    void request() {
        List<Runnable> toRun;
        synchronized (actions) {
            if (requested) {
                return;
            }
            requested = true;
            toRun = new ArrayList<>(actions);
            actions.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
    }
}
