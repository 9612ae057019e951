/*
 * A status banner that is collapsed when idle and otherwise shows either a loading layout or an
 * offline layout inside a rounded background whose fill colour comes from the style. Assigning
 * state calls animateToState, which drives this view's height, the inner container's width and the
 * background colour from one 0-to-1 ValueAnimator, and sets child visibility at the start and end
 * of that animation. Each child layout's natural width is learned only after its first real
 * measure. No transition is applied until both widths are known and the view has been laid out.
 * Clicks on the offline layout invoke refreshListener through DebouncedClickListener.
 */
package net.fenvinex.android.component.widget.view

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.BaseInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import app.ui.widget.DebouncedClickListener
import app.view.layout.doOnPreDraw
import androidx.core.view.ViewCompat
import kotlinx.android.extensions.LayoutContainer
import kotlin.math.roundToInt
import com.melvarel.agentapp.R

open class ConnectivityIndicator @JvmOverloads constructor(context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = R.attr.vroongConnectivityIndicatorStyle,
		defStyleRes: Int = R.style.Widget_CommonVroong_ConnectivityIndicator) : FrameLayout(context, attrs, defStyleAttr), LayoutContainer {

	final override val containerView: View

	private val innerContainer: ViewGroup
	private val loadingView: View
	private val offlineView: View

	private val evaluator = ArgbEvaluator()

	/**
	 * Read once at construction; any attribute the style leaves unset becomes 0, meaning no layout
	 * resource, a transparent colour or no extra margin.
	 */
	private val options: Options = Options.obtain(context, attrs, defStyleAttr, defStyleRes)

	/**
	 * Natural measured widths of the two child layouts; 0 means not yet measured, and
	 * animateToState does nothing while either is still 0.
	 */
	private var loadingWidth = 0
	private var offlineWidth = 0
	/**
	 * Last colour written to the background, used as the start colour of the next animation.
	 */
	private var color: Int = 0
	private val background: GradientDrawable

	/**
	 * Assigning the current value again is ignored; only a real change animates from the old
	 * state.
	 */
	var state: State = State.IDLE
		set(state) {
			val oldState = field
			if (oldState != state) {
				field = state
				animateToState(oldState, state)
			}
		}
	/**
	 * Holds at most one running transition; each new call to animateToState cancels the previous
	 * one.
	 */
	private var animator: Animator? = null

	open var refreshListener: (() -> Unit)? = null

	init {
		View.inflate(context, options.layout, this)

		containerView = findViewById(R.id.container)
		innerContainer = containerView.findViewById(R.id.innerContainer)

		val inflater = LayoutInflater.from(context)
		val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
		val screen = Point()
		display.getSize(screen)

		loadingView = inflater.inflate(options.loadingLayout, innerContainer, false)
		innerContainer.addView(loadingView)
		// Handled once the view has been measured with a real width
		doOnPreDraw(loadingView) {
			val width = loadingView.measuredWidth
			val handled = if (width > 0) {
				setLoadingViewFullWidth(width)
				true
			} else false
			handled
		}

		offlineView = inflater.inflate(options.offlineLayout, innerContainer, false)
		innerContainer.addView(offlineView)
		doOnPreDraw(offlineView) {
			val width = offlineView.measuredWidth
			val handled = if (width > 0) {
				setOfflineViewFullWidth(width)
				true
			} else false
			handled
		}

		offlineView.setOnClickListener(
				DebouncedClickListener {
					refreshListener?.invoke()
					true
				}
		)

		// The inner container's background must be a GradientDrawable, or this cast throws during
		// construction.
		background = innerContainer.background as GradientDrawable
		color = options.loadingColor
		background.setColor(color)
	}

	/**
	 * Passing null as the old state applies the current state immediately, so the new width takes
	 * effect without animation.
	 */
	private fun setLoadingViewFullWidth(width: Int) {
		if (loadingWidth != width) {
			loadingWidth = width
			animateToState(null, state)
		}
	}

	private fun setOfflineViewFullWidth(width: Int) {
		if (offlineWidth != width) {
			offlineWidth = width
			animateToState(null, state)
		}
	}

	/**
	 * Layout params are written back only when the value changes, which avoids a layout request on
	 * every frame that does not move.
	 */
	private fun applyViewWidth(view: View, width: Int) {
		val layoutParams = view.layoutParams
		if (layoutParams.width != width) {
			layoutParams.width = width
			view.layoutParams = layoutParams
		}
	}

	private fun applyViewHeight(view: View, height: Int) {
		val layoutParams = view.layoutParams
		if (layoutParams.height != height) {
			layoutParams.height = height
			view.layoutParams = layoutParams
		}
	}

	/**
	 * Top margin is the shown height minus the container's height, so a partly shown banner pulls
	 * the container upward; e.g. height 20 and container 48 gives margin -28, leaving only its
	 * bottom 20 px in view.
	 */
	private fun applyViewTopMargin(view: View, topMargin: Int) {
		val layoutParams = view.layoutParams as FrameLayout.LayoutParams
		if (layoutParams.topMargin != topMargin) {
			layoutParams.topMargin = topMargin
			view.layoutParams = layoutParams
		}
	}

	private fun applyColor(color: Int) {
		this.color = color

		background.setColor(color)
	}

	protected open fun animateToState(from: State?, to: State) {
		// Sizes are meaningless before the first layout, and the widths are needed to pick end
		// values.
		if (!ViewCompat.isLaidOut(this)) return

		if (offlineWidth == 0 || loadingWidth == 0) return

		animator?.cancel()

		// A null old state (attach or newly measured width) always jumps straight to the end
		// values.
		val changed = from != null && from != to

		val height = height
		// Full shown height: the container plus the styled extra top margin.
		var containerHeight = containerView.height + options.marginTop

		val maxWidth = Math.max(loadingWidth, offlineWidth)
		val minWidth = Math.min(loadingWidth, offlineWidth)

		// Full distance of a loading-offline width change, used to scale the duration of a partial
		// morph.
		val widthDiff = maxWidth - minWidth

		var currentWidth = innerContainer.width
		var endWidth: Int

		var currentColor = color
		var endColor: Int

		var endLoadingViewVisible: Boolean
		var endOfflineViewVisible: Boolean
		var currentLoadingViewVisible: Boolean
		var currentOfflineViewVisible: Boolean

		var interpolator: BaseInterpolator
		var duration: Long

		when (to) {
			State.IDLE -> {
				endWidth = currentWidth
				endColor = currentColor

				endLoadingViewVisible = loadingView.visibility == View.VISIBLE
				endOfflineViewVisible = offlineView.visibility == View.VISIBLE
				currentLoadingViewVisible = endLoadingViewVisible
				currentOfflineViewVisible = endOfflineViewVisible

				interpolator = AccelerateInterpolator()

				duration = if (containerHeight == 0) {
					0
				} else {
					// Collapse time scales with the height still shown; e.g. 140 ms × 24 / 48 = 70
					// ms when the banner is half open.
					DEFAULT_DURATION * Math.abs(height) / containerHeight
				}

				// Idle collapses the indicator to zero height
				containerHeight = 0
			}
			State.LOADING -> {
				endWidth = loadingWidth
				endColor = options.loadingColor

				endLoadingViewVisible = true
				endOfflineViewVisible = false
				currentOfflineViewVisible = false

				// Switching from offline keeps the height and morphs only width and colour; e.g.
				// widths 100 and 160, currently 130, gives 140 × 30 / 60 = 70 ms. The loading
				// layout stays hidden until the end.
				if (from == State.OFFLINE) {
					interpolator = DecelerateInterpolator()
					duration = if (widthDiff == 0) {
						0
					} else {
						DEFAULT_DURATION * Math.abs(currentWidth - endWidth) / widthDiff
					}
					currentLoadingViewVisible = false
				} else {
					interpolator = DecelerateInterpolator()
					duration = if (containerHeight == 0) {
						0
					} else {
						DEFAULT_DURATION * Math.abs(height - containerHeight) / containerHeight
					}

					currentWidth = loadingWidth
					currentColor = options.loadingColor
					currentLoadingViewVisible = true
				}
			}
			State.OFFLINE -> {
				endWidth = offlineWidth
				endColor = options.offlineColor

				endLoadingViewVisible = false
				endOfflineViewVisible = true
				currentLoadingViewVisible = false

				// Switching from loading mirrors the offline-to-loading morph, keeping the offline
				// layout hidden until the end.
				if (from == State.LOADING) {
					interpolator = DecelerateInterpolator()
					duration = if (widthDiff == 0) {
						0
					} else {
						DEFAULT_DURATION * Math.abs(currentWidth - endWidth) / widthDiff
					}
					currentOfflineViewVisible = false
				} else {
					interpolator = DecelerateInterpolator()
					duration = if (containerHeight == 0) {
						0
					} else {
						DEFAULT_DURATION * Math.abs(height - containerHeight) / containerHeight
					}

					currentWidth = loadingWidth
					currentColor = options.offlineColor
					currentOfflineViewVisible = true
				}
			}
		}

		// Without a real change or with zero time left, the else branch applies the end values at
		// once.
		if (changed && duration > 0) {
			val updateActions = mutableListOf<ValueAnimator.AnimatorUpdateListener>()

			// Each property that differs adds its own listener to the shared animator; if none
			// differ, no animator starts.
			if (height != containerHeight) {
				val finalEndHeight = containerHeight
				updateActions += ValueAnimator.AnimatorUpdateListener {
					val fraction = it.animatedValue as Float
					// Height is interpolated linearly from the start height; e.g. fraction 0.5
					// from 0 to 48 gives 24.
					val animatedHeight = (fraction * (finalEndHeight - height)).roundToInt() + height
					applyViewHeight(this, animatedHeight)
					applyViewTopMargin(containerView, animatedHeight - containerView.height)
				}
			}

			if (currentWidth != endWidth) {
				val finalEndWidth = endWidth
				val finalCurrentWidth = currentWidth
				updateActions += ValueAnimator.AnimatorUpdateListener {
					val fraction = it.animatedValue as Float
					val animatedWidth = (fraction * (finalEndWidth - finalCurrentWidth)).roundToInt() + finalCurrentWidth
					applyViewWidth(innerContainer, animatedWidth)
				}
			}

			if (currentColor != endColor) {
				val finalCurrentColor = currentColor
				val finalEndColor = endColor
				updateActions += ValueAnimator.AnimatorUpdateListener {
					val fraction = it.animatedValue as Float
					// ArgbEvaluator blends each colour channel separately between the start and
					// end colours.
					val animatedColor = evaluator.evaluate(fraction, finalCurrentColor, finalEndColor) as Int
					applyColor(animatedColor)
				}
			}

			if (updateActions.isNotEmpty()) {
				val animator = ValueAnimator.ofFloat(0F, 1F)
				updateActions.forEach { animator.addUpdateListener(it) }
				animator.addListener(
						object : Animator.AnimatorListener {
							// Start values are applied here so the first frame matches the values
							// the animator interpolates from.
							override fun onAnimationStart(animation: Animator) {
								if (currentColor != color) {
									applyColor(currentColor)
								}

								if (currentWidth != innerContainer.width) {
									applyViewWidth(innerContainer, currentWidth)
								}

								loadingView.visibility = if (currentLoadingViewVisible) View.VISIBLE else View.GONE
								offlineView.visibility = if (currentOfflineViewVisible) View.VISIBLE else View.GONE
							}

							// ValueAnimator.cancel also reports end, so the end visibilities are
							// applied even when a newer transition cancels this one.
							override fun onAnimationEnd(animation: Animator) {
								loadingView.visibility = if (endLoadingViewVisible) View.VISIBLE else View.GONE
								offlineView.visibility = if (endOfflineViewVisible) View.VISIBLE else View.GONE
							}

							override fun onAnimationCancel(animation: Animator) {

							}

							override fun onAnimationRepeat(animation: Animator) {

							}
						}
				)
				animator.interpolator = interpolator
				animator.duration = duration
				animator.start()

				this.animator = animator
			}
		} else {
			// Immediate path: sets every end value directly, with height 0 for idle.
			applyViewHeight(this, containerHeight)
			applyViewTopMargin(containerView, containerHeight - containerView.height)
			applyViewWidth(innerContainer, endWidth)
			loadingView.visibility = if (endLoadingViewVisible) View.VISIBLE else View.GONE
			offlineView.visibility = if (endOfflineViewVisible) View.VISIBLE else View.GONE
			applyColor(endColor)
		}
	}

	/**
	 * Re-applies the current state without animation once attached, since earlier calls may have
	 * returned before layout.
	 */
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()

		animateToState(null, state)
	}

	/**
	 * Cancelled before detaching so no update listener keeps changing a detached view.
	 */
	override fun onDetachedFromWindow() {
		animator?.cancel()

		super.onDetachedFromWindow()
	}

	enum class State {
		IDLE, LOADING, OFFLINE
	}

	/**
	 * Lets a caller supply perform() and still assign the object to refreshListener, because
	 * invoking it calls perform.
	 */
	interface RefreshAction : () -> Unit {
		fun perform()

		override fun invoke() {
			perform()
		}
	}

	private data class Options(val layout: Int,

							   val offlineColor: Int,

							   val offlineLayout: Int,

							   val loadingColor: Int,

							   val loadingLayout: Int,

							   val marginTop: Int) {

		companion object {
			fun obtain(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): Options {
				// Resolves from the XML attributes first, then the theme's default style
				// attribute, then the default style resource, and recycles the TypedArray before
				// returning.
				val a = context.obtainStyledAttributes(attrs, R.styleable.ConnectivityIndicator, defStyleAttr, defStyleRes)
				val layout = a.getResourceId(R.styleable.ConnectivityIndicator_connLayout, 0)
				val offlineColor = a.getColor(R.styleable.ConnectivityIndicator_connOfflineColor, 0)
				val offlineLayout = a.getResourceId(R.styleable.ConnectivityIndicator_connOfflineLayout, 0)
				val loadingColor = a.getColor(R.styleable.ConnectivityIndicator_connLoadingColor, 0)
				val loadingLayout = a.getResourceId(R.styleable.ConnectivityIndicator_connLoadingLayout, 0)
				val marginTop = a.getDimensionPixelSize(R.styleable.ConnectivityIndicator_connMarginTop, 0)
				a.recycle()

				return Options(layout, offlineColor, offlineLayout, loadingColor, loadingLayout, marginTop)
			}
		}
	}

	companion object {
		/**
		 * Duration in milliseconds of a complete height or width transition; partial transitions
		 * get a proportional share.
		 */
		private const val DEFAULT_DURATION = 140L
	}
}
