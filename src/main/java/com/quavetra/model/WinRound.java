package com.quavetra.model;

/**
 * A view's rectangle on the screen, in pixels.
 */
public class WinRound {
    /**
     * Right and bottom are edges, not sizes: the width is right minus left.
     */
    public int left;
    public int top;
    public int right;
    public int bottom;
}
