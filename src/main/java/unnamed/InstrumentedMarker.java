/*
 * Empty final class that carries only the NBSInstrumented annotation.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public final class InstrumentedMarker
{
}
