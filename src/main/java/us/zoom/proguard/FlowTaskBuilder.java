/*
 * Collects steps in order, and FlowTask then takes them.
 */
package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class FlowTaskBuilder {

    /**
     * Package-private, so the FlowTask constructor reads this same list, not a copy.
     */
    final List<Consumer<Object>> steps = new ArrayList<>();

    public FlowTaskBuilder addStep(Consumer<Object> step) {
        steps.add(step);
        return this;
    }
}
