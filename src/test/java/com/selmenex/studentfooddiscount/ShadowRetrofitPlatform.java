package com.selmenex.studentfooddiscount;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for Retrofit under Robolectric: on a phone Retrofit finds its Android platform
 * by the VM's name (Dalvik) and hands every reply to the main thread; on the JVM it would call back
 * on OkHttp's threads. This gives it the Android platform the phone would.
 */
@Implements(className = "retrofit2.Platform")
public class ShadowRetrofitPlatform {

    @Implementation
    protected static Object findPlatform() throws ClassNotFoundException {
        return ReflectionHelpers.callConstructor(Class.forName("retrofit2.Platform$Android"));
    }
}
