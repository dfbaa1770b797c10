/*
 * An LRU cache of bitmap holders keyed by integer; its capacity param is counted in kilobytes
 * because sizeOf reports each bitmap's bytes divided by 1024.
 */
package com.dorderex.brica.cam.Activity;

import android.util.LruCache;

import com.dorderex.brica.cam.common.BitmapHolder;

class BitmapLruCache extends LruCache<Integer, BitmapHolder>
{
	final PbMainActivity activity;
	
	BitmapLruCache(PbMainActivity activity, int param)
	{
		super(param);
		this.activity = activity;
	}

	// entry size in kilobytes
	@Override
	protected int sizeOf(Integer key, BitmapHolder value)
	{
		return (value.bitmap.getByteCount()) / 1024;
	}
}
