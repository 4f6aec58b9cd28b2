package us.zoom.uicommon.safeweb.flow;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.FlowTask;
import us.zoom.proguard.FlowTaskBuilder;

public final class FlowChain {

    private static final String TAG = "ZmFlowChain";

    private FlowTask task;

    /**
     * Replaces any earlier task, and is the only way proceed works again after reset.
     */
    void init(FlowTaskBuilder builder) {
        task = new FlowTask(builder);
    }

    // Hands the input to the current task; logs and does nothing once reset.
    <T> void proceed(T input) {
        // Read once so the null check and the call use the same task, even if reset runs in
        // between.
        FlowTask currentTask = task;
        if (currentTask == null) {
            ZMLog.i(TAG, "no task can proceed");
            return;
        }
        currentTask.proceed(input);
    }

    void reset() {
        task = null;
    }
}
