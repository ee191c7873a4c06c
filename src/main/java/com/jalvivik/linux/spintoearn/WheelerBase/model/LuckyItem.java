/*
 * Plain public fields with no checks, read directly by LuckyWheelView.
 */
package com.jalvivik.linux.spintoearn.WheelerBase.model;

/**
 * One slice of the wheel.
 */
public class LuckyItem {
    public String text;
    public int icon; // drawable resource id
    public int color; // ARGB fill of the slice
}
