/*
 * Turns a burst option index from 0 to 4 into a shot count, using one lazily created shared
 * instance.
 */
package com.dorderex.brica.cam.setting2;

import android.annotation.SuppressLint;

import java.util.HashMap;

public class BurstCountMap {
	@SuppressLint("UseSparseArrays")
	private HashMap valueMap = new HashMap();
	private static BurstCountMap instance;

	public BurstCountMap() {
		populate();
	}

    public static BurstCountMap getInstance(){
        if(instance == null){
            instance = new BurstCountMap();
        }
        return instance;
    }

	private void populate() {
		valueMap.put(0, 0);
		valueMap.put(1, 1);
		valueMap.put(2, 3);
		valueMap.put(3, 5);
		valueMap.put(4, 10);
	}

	/**
	 * Any key outside 0 to 4 returns 0, the same as key 0. For example, key 3 returns 5 and key 7
	 * returns 0.
	 */
	public int getBurstCount(int key) {
		if (key < 0 || key > 4) {
			return 0;
		} else {
			return (Integer) valueMap.get(key);
		}
	}
}
