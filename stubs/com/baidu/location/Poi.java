package com.baidu.location;

/**
 * Stand-in for the location SDK's point of interest, under the obfuscated getter names its callers
 * use: a() id, c() name, b() rank. The stand-in finds no points of interest.
 */
public class Poi {
    private final String id, name;
    private final double rank;

    Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    public String a() {
        return id;
    }

    public double b() {
        return rank;
    }

    public String c() {
        return name;
    }
}
