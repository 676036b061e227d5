// Stand-in for the Tencent map SDK's point value class com.tencent.mapsdk.rastercore.b.c, used by
// b (the bounds made of two such points). The constructor takes the b() value first.
package com.tencent.mapsdk.rastercore.b;

public final class c {
    private final double b;
    private final double a;

    public c(double b, double a) {
        this.b = b;
        this.a = a;
    }

    public final double a() {
        return this.a;
    }

    public final double b() {
        return this.b;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof c)) {
            return false;
        }
        c point = (c) other;
        return Double.doubleToLongBits(this.b) == Double.doubleToLongBits(point.b)
                && Double.doubleToLongBits(this.a) == Double.doubleToLongBits(point.a);
    }

    public final int hashCode() {
        return com.tencent.mapsdk.rastercore.f.a.a(new Object[]{this.b, this.a});
    }

    public final String toString() {
        return "c(" + this.b + ", " + this.a + ")";
    }
}
