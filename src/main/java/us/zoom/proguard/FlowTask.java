package us.zoom.proguard;

import java.util.List;
import java.util.function.Consumer;

public class FlowTask {

    private final List<Consumer<Object>> steps;
    private int next;

    public FlowTask(FlowTaskBuilder builder) {
        steps = builder.steps;
    }

    // Hands the input to the next step not yet run; nothing past the last.
    public void proceed(Object input) {
        if (next < steps.size()) {
            steps.get(next++).accept(input);
        }
    }
}
