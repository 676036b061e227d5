// Stand-in for the NBS (Tingyun) agent's NBSOkHttp3Instrumentation: the agent hands out a builder
// with its own interceptors; here it is a plain okhttp3 builder.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

public class NBSOkHttp3Instrumentation {

    public static OkHttpClient.Builder builderInit() {
        return new OkHttpClient.Builder();
    }
}
