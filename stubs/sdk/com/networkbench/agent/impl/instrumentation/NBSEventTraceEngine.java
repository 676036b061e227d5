// Stand-in for the NBS (Tingyun) agent's NBSEventTraceEngine: the enter/exit markers around click
// handlers. Nothing is traced or recorded.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTraceEngine {

    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object listener) {
    }

    public static void onItemClickExit() {
    }
}
