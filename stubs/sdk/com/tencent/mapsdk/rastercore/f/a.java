// Stand-in for the Tencent map SDK's helper com.tencent.mapsdk.rastercore.f.a: the hash and text
// of a value class's fields, as b uses them.
package com.tencent.mapsdk.rastercore.f;

import java.util.Arrays;

public final class a {

    private a() {
    }

    /**
     * Hash of the fields, in order.
     */
    public static int a(Object[] fields) {
        return Arrays.hashCode(fields);
    }

    /**
     * The field texts joined: {name=value,name=value}.
     */
    public static String a(String[] fields) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(fields[i]);
        }
        return sb.append("}").toString();
    }

    /**
     * One field as name=value.
     */
    public static String a(String name, Object value) {
        return name + "=" + value;
    }
}
