package com.teltario.smartmo;

/** How many weeks a number was called in a time slot, and the last week counted. */
public class NumberStat {
    public final String number;
    public final int year;
    public final int week;
    public final int count;

    public NumberStat(String number, int year, int week, int count) {
        this.number = number;
        this.year = year;
        this.week = week;
        this.count = count;
    }
}
