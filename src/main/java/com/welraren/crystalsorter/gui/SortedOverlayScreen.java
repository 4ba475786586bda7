/*
 * Times a fixed 1200 ms window in static state: show() sets its end, isActive() checks it, and
 * elapsed() gives clamped progress (300 ms after show() it returns 300; before any show it returns
 * 1200).
 */
package com.welraren.crystalsorter.gui;

/**
 * Holds sort-animation state.
 */
public class SortedOverlayScreen {

    private static final long DISPLAY_MS = 1200L;
    private static long showUntil = 0L;

    public static void show() {
        showUntil = System.currentTimeMillis() + DISPLAY_MS;
    }

    public static boolean isActive() {
        return System.currentTimeMillis() < showUntil;
    }

    public static long displayMs() { return DISPLAY_MS; }

    public static long elapsed() {
        // How many ms have passed since show() was called
        long e = DISPLAY_MS - (showUntil - System.currentTimeMillis());
        return Math.max(0, Math.min(DISPLAY_MS, e));
    }
}
