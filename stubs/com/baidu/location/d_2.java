package com.baidu.location;

/**
 * Stand-in for the location SDK's listener interface, under the obfuscated name its callers use:
 * a(BDLocation) receives each location.
 */
public interface d_2 {
    void a(BDLocation location);
}
