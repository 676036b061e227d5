package com.tencent.mapsdk.rastercore.b;

public final class b {
    private c_2 southwest;
    private c_2 northeast;

    /**
     * The corners are normalized, so argument order doesn't matter. Points (a()=1, b()=5) and
     * (a()=3, b()=2) give southwest c_2(2, 1) and northeast c_2(5, 3).
     */
    public b(c_2 first, c_2 second) {
        a builder = new a().a(first).a(second);

        this.southwest = new c_2(builder.c, builder.a);
        this.northeast = new c_2(builder.d, builder.b);
    }

    public final c_2 a() {
        return this.southwest;
    }

    public final c_2 b() {
        return this.northeast;
    }

    /**
     * Equal only when both corners are equal, matching the two fields hashed in hashCode.
     */
    public final boolean equals(Object paramObject) {
        boolean z = true;

        if (this != paramObject) {
            if ((!(paramObject instanceof b))) {
                z = false;
            } else {
                b other = (b) paramObject;

                if (this.southwest.equals(other.southwest)) {
                    z = this.northeast.equals(other.northeast);
                } else {
                    z = false;
                }
            }
        }
        return z;
    }

    public final int hashCode() {
        return com.tencent.mapsdk.rastercore.f.a.a(new Object[]{this.southwest, this.northeast});
    }

    public final String toString() {
        return com.tencent.mapsdk.rastercore.f.a.a(new String[]{
                com.tencent.mapsdk.rastercore.f.a.a("southwest", this.southwest),
                com.tencent.mapsdk.rastercore.f.a.a("northeast", this.northeast)});
    }

    // Accumulates the minimum and maximum of both coordinates over the included points
    public static final class a {
        private double  b;
        private double  d;
        private double  a;
        private double  c;

        public a() {
            // Minimums start at Double.MAX_VALUE and maximums at -Double.MAX_VALUE, so the first
            // included point sets all four.
            double x = -1.7976931348623157E+308;
            this.a = Double.MAX_VALUE;
            this.b = x;
            double y = Double.MAX_VALUE;
            this.c = y;
            this.d = x;
        }

        public final a a(c_2 point) {
            this.a = Math.min(this.a, point.a());
            this.b = Math.max(this.b, point.a());
            this.d = Math.max(this.d, point.b());
            this.c = Math.min(this.c, point.b());
            return this;
        }
    }
}
