package com.dorderex.brica.cam;

/**
 * Index tables for styled attributes. Each int[] lists attribute ids, and each Name_attr constant
 * is the position of that attribute inside its array.
 */
public final class StyleableIds {

	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#buttonBarButtonStyle}
	 * attribute's value can be found in the {@link #ButtonBarContainerTheme} array.
	 */
	public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 1;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#buttonBarStyle}
	 * attribute's value can be found in the {@link #ButtonBarContainerTheme} array.
	 */
	public static final int ButtonBarContainerTheme_buttonBarStyle = 0;
	/**
	 * Attributes that can be used with a ButtonBarContainerTheme.
	 * 
	 * @see #ButtonBarContainerTheme_buttonBarButtonStyle
	 * @see #ButtonBarContainerTheme_buttonBarStyle
	 */
	public static final int[] ButtonBarContainerTheme = { 0x7f010018, 0x7f010019 };
	/**
	 * Attributes that can be used with a ProgressWheel.
	 * 
	 * @see #ProgressWheel_barColor
	 * @see #ProgressWheel_barLength
	 * @see #ProgressWheel_barWidth
	 * @see #ProgressWheel_circleColor
	 * @see #ProgressWheel_contourColor
	 * @see #ProgressWheel_contourSize
	 * @see #ProgressWheel_delayMillis
	 * @see #ProgressWheel_radius
	 * @see #ProgressWheel_rimColor
	 * @see #ProgressWheel_rimWidth
	 * @see #ProgressWheel_spinSpeed
	 * @see #ProgressWheel_text
	 * @see #ProgressWheel_textColor
	 * @see #ProgressWheel_textSize
	 */
	public static final int[] ProgressWheel = { 0x7f010000, 0x7f010001,
			0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
			0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
			0x7f01000c, 0x7f01000d };
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#barColor}
	 * attribute's value can be found in the {@link #ProgressWheel} array.
	 * 
	 * @attr name com.dorderex.brica.cam:barColor
	 * @see #ProgressWheel
	 */
	public static final int ProgressWheel_barColor = 3;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#barLength}
	 * attribute's value can be found in the {@link #ProgressWheel} array.
	 * 
	 * @attr name com.dorderex.brica.cam:barLength
	 * @see #ProgressWheel
	 */
	public static final int ProgressWheel_barLength = 11;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#barWidth}
	 * attribute's value can be found in the {@link #ProgressWheel} array.
	 * 
	 * @attr name com.dorderex.brica.cam:barWidth
	 * @see #ProgressWheel
	 */
	public static final int ProgressWheel_barWidth = 10;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#circleColor}
	 * attribute's value can be found in the {@link #ProgressWheel} array.
	 * 
	 * @attr name com.dorderex.brica.cam:circleColor
	 * @see #ProgressWheel
	 */
	public static final int ProgressWheel_circleColor = 8;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#contourColor}
	 * attribute's value can be found in the {@link #ProgressWheel} array.
	 * 
	 * @attr name com.dorderex.brica.cam:contourColor
	 * @see #ProgressWheel
	 */
	public static final int ProgressWheel_contourColor = 12;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#contourSize}
	 * attribute's value can be found in the {@link #ProgressWheel} array.
	 * 
	 * @attr name com.dorderex.brica.cam:contourSize
	 * @see #ProgressWheel
	 */
	public static final int ProgressWheel_contourSize = 13;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#delayMillis}
	 * attribute's value can be found in the {@link #ProgressWheel} array.
	 * 
	 * @attr name com.dorderex.brica.cam:delayMillis
	 * @see #ProgressWheel
	 */
	public static final int ProgressWheel_delayMillis = 7;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#radius}
	 * attribute's value can be found in the {@link #ProgressWheel} array.
	 * 
	 * @attr name com.dorderex.brica.cam:radius
	 * @see #ProgressWheel
	 */
	public static final int ProgressWheel_radius = 9;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#rimColor}
	 * attribute's value can be found in the {@link #ProgressWheel} array.
	 * 
	 * @attr name com.dorderex.brica.cam:rimColor
	 * @see #ProgressWheel
	 */
	public static final int ProgressWheel_rimColor = 4;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#rimWidth}
	 * attribute's value can be found in the {@link #ProgressWheel} array.
	 * 
	 * @attr name com.dorderex.brica.cam:rimWidth
	 * @see #ProgressWheel
	 */
	public static final int ProgressWheel_rimWidth = 5;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#spinSpeed}
	 * attribute's value can be found in the {@link #ProgressWheel} array.
	 * 
	 * @attr name com.dorderex.brica.cam:spinSpeed
	 * @see #ProgressWheel
	 */
	public static final int ProgressWheel_spinSpeed = 6;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#text}
	 * attribute's value can be found in the {@link #ProgressWheel} array.
	 * 
	 * @attr name com.dorderex.brica.cam:text
	 * @see #ProgressWheel
	 */
	public static final int ProgressWheel_text = 0;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#textColor}
	 * attribute's value can be found in the {@link #ProgressWheel} array.
	 * 
	 * @attr name com.dorderex.brica.cam:textColor
	 * @see #ProgressWheel
	 */
	public static final int ProgressWheel_textColor = 1;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#textSize}
	 * attribute's value can be found in the {@link #ProgressWheel} array.
	 * 
	 * @attr name com.dorderex.brica.cam:textSize
	 * @see #ProgressWheel
	 */
	public static final int ProgressWheel_textSize = 2;
	/**
	 * Attributes that can be used with a sdlv_item.
	 * 
	 * @see #sdlv_item_background
	 * @see #sdlv_item_btn1_background
	 * @see #sdlv_item_btn1_text
	 * @see #sdlv_item_btn2_background
	 * @see #sdlv_item_btn2_text
	 * @see #sdlv_item_btn_number
	 * @see #sdlv_item_btn_text_color
	 * @see #sdlv_item_btn_text_size
	 * @see #sdlv_item_btn_width
	 * @see #sdlv_item_height
	 */
	public static final int[] sdlv = { 0x7f01000e, 0x7f01000f, 0x7f010010,
			0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
			0x7f010016, 0x7f010017 };
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#sdlv_item_background}
	 * attribute's value can be found in the {@link #sdlv} array.
	 * 
	 * @attr name com.dorderex.brica.cam:sdlv_item_background
	 * @see #sdlv
	 */
	public static final int sdlv_item_background = 1;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#sdlv_item_btn1_background}
	 * attribute's value can be found in the {@link #sdlv} array.
	 * 
	 * @attr name com.dorderex.brica.cam:sdlv_item_btn1_background
	 * @see #sdlv
	 */
	public static final int sdlv_item_btn1_background = 7;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#sdlv_item_btn1_text}
	 * attribute's value can be found in the {@link #sdlv} array.
	 * 
	 * @attr name com.dorderex.brica.cam:sdlv_item_btn1_text
	 * @see #sdlv
	 */
	public static final int sdlv_item_btn1_text = 4;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#sdlv_item_btn2_background}
	 * attribute's value can be found in the {@link #sdlv} array.
	 * 
	 * @attr name com.dorderex.brica.cam:sdlv_item_btn2_background
	 * @see #sdlv
	 */
	public static final int sdlv_item_btn2_background = 8;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#sdlv_item_btn2_text}
	 * attribute's value can be found in the {@link #sdlv} array.
	 * 
	 * @attr name com.dorderex.brica.cam:sdlv_item_btn2_text
	 * @see #sdlv
	 */
	public static final int sdlv_item_btn2_text = 5;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#sdlv_item_btn_number}
	 * attribute's value can be found in the {@link #sdlv} array.
	 * 
	 * @attr name com.dorderex.brica.cam:sdlv_item_btn_number
	 * @see #sdlv
	 */
	public static final int sdlv_item_btn_number = 3;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#sdlv_item_btn_text_color}
	 * attribute's value can be found in the {@link #sdlv} array.
	 * 
	 * @attr name com.dorderex.brica.cam:sdlv_item_btn_text_color
	 * @see #sdlv
	 */
	public static final int sdlv_item_btn_text_color = 6;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#sdlv_item_btn_text_size}
	 * attribute's value can be found in the {@link #sdlv} array.
	 * 
	 * @attr name com.dorderex.brica.cam:sdlv_item_btn_text_size
	 * @see #sdlv
	 */
	public static final int sdlv_item_btn_text_size = 9;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#sdlv_item_btn_width}
	 * attribute's value can be found in the {@link #sdlv} array.
	 * 
	 * @attr name com.dorderex.brica.cam:sdlv_item_btn_width
	 * @see #sdlv
	 */
	public static final int sdlv_item_btn_width = 2;
	/**
	 * This symbol is the offset where the {@link com.dorderex.brica.cam.R.attr#sdlv_item_height}
	 * attribute's value can be found in the {@link #sdlv} array.
	 * 
	 * @attr name com.dorderex.brica.cam:sdlv_item_height
	 * @see #sdlv
	 */
	public static final int sdlv_item_height = 0;
};
