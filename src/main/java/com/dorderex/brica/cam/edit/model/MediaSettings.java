/*
 * Mutable holder for export options; the preview screen fills in themeMuted and videoMuted from
 * its checkboxes.
 */
package com.dorderex.brica.cam.edit.model;

public class MediaSettings {

	public String name;
	public String themePath;
	public boolean themeMuted;
	public boolean videoMuted;
	public String outputPath;
}
