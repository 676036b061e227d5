/*
 * Holds a rectangle as a southwest and a northeast corner, built from two points c in any order.
 * The nested accumulator a takes the minimum and maximum of each coordinate. Equality and hashing
 * both use the two corners, so equal rectangles hash the same.
 */
package com.tencent.mapsdk.rastercore.b;

public final class b {
    private c southwest;
    private c northeast;

    /**
     * The corners are normalized, so argument order doesn't matter. Points (a()=1, b()=5) and
     * (a()=3, b()=2) give southwest c(2, 1) and northeast c(5, 3).
     */
    public b(c first, c second) {
        a builder = new a().a(first).a(second);

        this.southwest = new c(builder.minB, builder.minA);
        this.northeast = new c(builder.maxB, builder.maxA);
    }

    public final c a() {
        return this.southwest;
    }

    public final c b() {
        return this.northeast;
    }

    public final boolean equals(Object other) {
        boolean equal = true;

        // The same reference is equal at once. Null fails the instanceof test and yields false.
        if (this != other) {
            if ((!(other instanceof b))) {
                equal = false;
            } else {
                b bounds = (b) other;

                if (this.southwest.equals(bounds.southwest)) {
                    equal = this.northeast.equals(bounds.northeast);
                } else {
                    equal = false;
                }
            }
        }
        return equal;
    }

    public final int hashCode() {
        // Hashes exactly the two corners compared in equals, which keeps hashCode consistent with
        // equals.
        return com.tencent.mapsdk.rastercore.f.a.a(new Object[]{this.southwest, this.northeast});
    }

    public final String toString() {
        return com.tencent.mapsdk.rastercore.f.a.a(new String[]{
                com.tencent.mapsdk.rastercore.f.a.a("southwest", this.southwest),
                com.tencent.mapsdk.rastercore.f.a.a("northeast", this.northeast)});
    }

    // Accumulates the minimum and maximum of both coordinates over the included points
    public static final class a {
        private double  maxA;
        private double  maxB;
        private double  minA;
        private double  minB;

        public a() {
            // Each minimum starts at the largest double and each maximum at -Double.MAX_VALUE.
            // Double.MIN_VALUE would be wrong for the maximum because it is positive. The first
            // point then sets both bounds: after a point with a()=3, minA and maxA are both 3.
            this.minA = Double.MAX_VALUE;
            this.maxA = -Double.MAX_VALUE;
            this.minB = Double.MAX_VALUE;
            this.maxB = -Double.MAX_VALUE;
        }

        /**
         * Returns this so that calls can be chained, as the outer constructor does with its two
         * points.
         */
        public final a a(c point) {
            this.minA = Math.min(this.minA, point.a());
            this.maxA = Math.max(this.maxA, point.a());
            this.maxB = Math.max(this.maxB, point.b());
            this.minB = Math.min(this.minB, point.b());
            return this;
        }
    }
}
