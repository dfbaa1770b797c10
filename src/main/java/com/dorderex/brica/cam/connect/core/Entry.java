/*
 * Entry holds one key; two entries are equal when both keys are null or equal, and every entry
 * hashes to 31.
 */
package com.dorderex.brica.cam.connect.core;

public class Entry {
	//键
	String key;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Entry entry = (Entry) o;
        return !(key == null ? entry.key != null : !key.equals(entry.key));
	}

	@Override
	public int hashCode() {
		return 31;
	}
}
