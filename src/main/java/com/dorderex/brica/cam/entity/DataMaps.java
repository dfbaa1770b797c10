/*
 * Three static raw HashMaps, shared by all code in the process, with any key or value type.
 */
package com.dorderex.brica.cam.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 数据集合
 */

public class DataMaps {
	public static Map cache = new HashMap();
	public static Map lookup = new HashMap();
	public static Map index = new HashMap();
}
