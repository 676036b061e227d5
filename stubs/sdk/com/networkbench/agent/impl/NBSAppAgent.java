// Stand-in for the NBS (Tingyun) agent's NBSAppAgent: setLicenseKey(..).start(context) starts the
// monitoring agent. Here it keeps the key and starts nothing.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {
    private final String licenseKey;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    public void start(Context context) {
    }
}
