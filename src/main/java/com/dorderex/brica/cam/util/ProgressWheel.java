package com.dorderex.brica.cam.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorderex.brica.cam.StyleableIds;

/**
 * A ring that fills clockwise with the progress (0-100) and shows a text in its middle. Colours and
 * sizes come from the ProgressWheel attributes.
 */
public class ProgressWheel extends View {
	private int progress = 0;
	private String text = "";
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint contourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int radius = 40;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ProgressWheel);
		float density = getResources().getDisplayMetrics().density;
		barPaint.setColor(a.getColor(StyleableIds.ProgressWheel_barColor, 0xFFFF8800));
		barPaint.setStrokeWidth(a.getDimension(StyleableIds.ProgressWheel_barWidth, 4 * density));
		rimPaint.setColor(a.getColor(StyleableIds.ProgressWheel_rimColor, 0x44FFFFFF));
		rimPaint.setStrokeWidth(a.getDimension(StyleableIds.ProgressWheel_rimWidth, 4 * density));
		circlePaint.setColor(a.getColor(StyleableIds.ProgressWheel_circleColor, Color.TRANSPARENT));
		contourPaint.setColor(a.getColor(StyleableIds.ProgressWheel_contourColor, Color.TRANSPARENT));
		contourPaint.setStrokeWidth(a.getDimension(StyleableIds.ProgressWheel_contourSize, 0));
		textPaint.setColor(a.getColor(StyleableIds.ProgressWheel_textColor, Color.WHITE));
		textPaint.setTextSize(a.getDimension(StyleableIds.ProgressWheel_textSize, 12 * density));
		textPaint.setTextAlign(Paint.Align.CENTER);
		radius = (int) a.getDimension(StyleableIds.ProgressWheel_radius, 40 * density);
		if (a.hasValue(StyleableIds.ProgressWheel_text))
			text = a.getString(StyleableIds.ProgressWheel_text);
		a.recycle();
		barPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStyle(Paint.Style.STROKE);
		contourPaint.setStyle(Paint.Style.STROKE);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = 2 * radius + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = Math.max(barPaint.getStrokeWidth(), rimPaint.getStrokeWidth()) / 2;
		bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
		canvas.drawArc(bounds, 0, 360, false, circlePaint);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		if (contourPaint.getStrokeWidth() > 0)
			canvas.drawArc(bounds, 0, 360, false, contourPaint);
		canvas.drawArc(bounds, -90, progress * 360 / 100f, false, barPaint);
		canvas.drawText(text, bounds.centerX(), bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}
}
