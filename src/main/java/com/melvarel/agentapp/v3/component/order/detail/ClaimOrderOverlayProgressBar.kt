/*
 * Draws a circular progress ring. The arc starts at the top and sweeps counterclockwise in
 * proportion to progress/max, with one dot fixed at the top and another at the end of the arc. Its
 * sizes and paints come lazily from provider objects, so they are read only on first use. Changing
 * progress or max triggers a redraw. The arc bounds are set only when the view's size changes.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

class ClaimOrderOverlayProgressBar(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
	
	private val padding by lazy(PaddingProvider(this))
	private val dotRadius by lazy(DotRadiusProvider(this))
	internal val strokeWidth by lazy(ThicknessProvider(this))
	private val progressBarPaint by lazy(AccentStrokePaintProvider(this))
	
	private val dotPaint by lazy(AccentFillPaintProvider(this))
	
	private val arcBounds = RectF()
	
	var progress = 60
		set(value) {
			field = value
			invalidate()
		}
	var max = 100
		set(value) {
			field = value
			invalidate()
		}
	
	override fun onDraw(canvas: Canvas) {
		// This is integer math, so the angle is truncated: progress 60 and max 100 give -216
		// degrees. A max of 0 throws ArithmeticException.
		val percentToAngle = progress.times(-360).div(max)
		val radian = Math.toRadians(percentToAngle.toDouble())
		
		canvas.drawArc(
			arcBounds,
			270f,
			percentToAngle.toFloat(),
			false,
			progressBarPaint
		)
		
		// Both dots lie on a circle of radius (width−padding)/2, which is half a padding outside
		// the arc.
		canvas.drawCircle(width.div(2f), padding.div(2f), dotRadius, dotPaint)
		
		// Dot at the end of the progress arc
		canvas.drawCircle(
			width.div(2f)
				.minus((width.minus(padding).div(2.0)).times(sin(radian.times(-1)))
					.toFloat()),
			height.div(2f)
				.minus((height.minus(padding).div(2f)).times(cos(radian.times(-1)))
					.toFloat()),
			dotRadius,
			dotPaint
		)
	}
	
	/**
	 * The bounds are inset by padding on every side, so the stroke stays inside the view.
	 */
	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		arcBounds.left = padding
		arcBounds.top = padding
		arcBounds.right = width.toFloat().minus(padding)
		arcBounds.bottom = height.toFloat().minus(padding)
	}
}
