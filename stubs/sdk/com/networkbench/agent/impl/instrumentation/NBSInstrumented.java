// Stand-in for the NBS (Tingyun) agent's @NBSInstrumented marker: the agent's build plugin tags the
// classes it instruments with it. Here it only marks them.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
