// Stand-in for the NBS (Tingyun) agent's NBSAppInstrumentation: the begin/end markers around the
// Application's onCreate and attachBaseContext. Nothing is measured or recorded.
package com.networkbench.agent.impl.instrumentation;

import android.content.Context;

public class NBSAppInstrumentation {

    public static void applicationCreateBeginIns() {
    }

    public static void applicationCreateEndIns() {
    }

    public static void attachBaseContextBeginIns(Context context) {
    }

    public static void attachBaseContextEndIns() {
    }
}
