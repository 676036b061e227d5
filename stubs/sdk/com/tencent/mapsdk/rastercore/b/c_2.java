// Stand-in for the Tencent map SDK's point value class com.tencent.mapsdk.rastercore.b.c_2, used by
// b (the bounds made of two such points). The constructor takes the b() value first.
package com.tencent.mapsdk.rastercore.b;

public final class c_2 {
    private final double b;
    private final double a;

    public c_2(double b, double a) {
        this.b = b;
        this.a = a;
    }

    public final double a() {
        return this.a;
    }

    public final double b() {
        return this.b;
    }

    public final boolean equals(Object paramObject) {
        if (this == paramObject) {
            return true;
        }
        if (!(paramObject instanceof c_2)) {
            return false;
        }
        c_2 other = (c_2) paramObject;
        return Double.doubleToLongBits(this.b) == Double.doubleToLongBits(other.b)
                && Double.doubleToLongBits(this.a) == Double.doubleToLongBits(other.a);
    }

    public final int hashCode() {
        return com.tencent.mapsdk.rastercore.f.a.a(new Object[]{this.b, this.a});
    }

    public final String toString() {
        return "c_2(" + this.b + ", " + this.a + ")";
    }
}
