/*
 * Checks that a FlowChain runs its builder's steps one per proceed call, in order. Calls past the
 * last step and calls after reset are expected to run nothing, and init restarts from the first
 * step.
 */
package us.zoom.uicommon.safeweb.flow;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.FlowTaskBuilder;

@RunWith(RobolectricTestRunner.class)
public class FlowChainTest {

    @Test
    public void runsEachStepOnceInOrderUntilReset() {
        List<String> seen = new ArrayList<>();
        // The builder is reused below, so the second init must start again from its first step.
        FlowTaskBuilder builder = new FlowTaskBuilder()
                .addStep(input -> seen.add("first " + input))
                .addStep(input -> seen.add("second " + input));
        FlowChain chain = new FlowChain();
        chain.init(builder);
        chain.proceed("a");
        chain.proceed("b");
        // There is no third step, so c is expected to leave no trace.
        chain.proceed("c");
        chain.reset();
        // After reset, d is expected to run no step.
        chain.proceed("d");
        assertEquals(List.of("first a", "second b"), seen);

        chain.init(builder);
        chain.proceed("e");
        assertEquals(List.of("first a", "second b", "first e"), seen);
    }
}
