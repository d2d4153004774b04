/*
 * Stand-in for Google's ad size, which no registry here serves: the full-width banner's height
 * in dp.
 */
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Fixed at 50 here; the library's SMART_BANNER reports AUTO_HEIGHT (-2).
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
