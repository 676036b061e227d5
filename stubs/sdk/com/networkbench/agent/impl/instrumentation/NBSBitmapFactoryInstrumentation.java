// Stand-in for the NBS (Tingyun) agent's NBSBitmapFactoryInstrumentation: the agent times the
// decode; here it is a plain android.graphics.BitmapFactory decode.
package com.networkbench.agent.impl.instrumentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class NBSBitmapFactoryInstrumentation {

    public static Bitmap decodeStream(InputStream inputStream) {
        return BitmapFactory.decodeStream(inputStream);
    }
}
