/*
 * Callback that reports a change with a second value, an hour count and a double value.
 */
package com.sylanix.listener;

public interface OnClsHoursChange {
    void onChange(double second, int hours, double value);
}
