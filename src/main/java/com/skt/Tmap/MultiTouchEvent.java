/*
 * Turns two-finger MotionEvents into pinch-zoom callbacks on a MultiTouchListener. The constructor
 * looks up the MotionEvent pointer methods by reflection; if that fails with a checked exception,
 * isMultiTouch is false and onGestureEvent ignores every event. Otherwise a pointer-down with two
 * or more pointers starts a zoom and records the finger spread as the base. Moves report the
 * current spread divided by that base as the scale, and a pointer-up or a drop below two pointers
 * ends the zoom.
 */
package com.skt.Tmap;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.lang.reflect.Method;

public class MultiTouchEvent {
	public final Context mContext;
	public final MultiTouchListener mListener;
	public Method getPointerCount;
	public Method getPointerId;
	public boolean mInZoom = false;
	public boolean mMultiTouchSupported = false;
	public Method getX;
	public Method getY;
	public PointF mZoomCenter = new PointF();
	/**
	 * Spread in pixels recorded at the last zoom start; the 100 applies only before the first
	 * start.
	 */
	public float mZoomBaseDistance = 100;
	public float mZoomScale = 1.0f;
	/**
	 * Same values as the MotionEvent constants of these names.
	 */
	public static final int ACTION_POINTER_DOWN = 5;
	public static final int ACTION_POINTER_UP = 6;
	public static final int ACTION_MASK = 255;
	public static final int ACTION_POINTER_ID_SHIFT = 8;

	public MultiTouchEvent(Context context, MultiTouchListener listener) {
		this.mContext = context;
		this.mListener = listener;
		initMultiTouchMethods();
	}

	public final void initMultiTouchMethods() {
		try {
			this.getPointerCount = MotionEvent.class.getMethod("getPointerCount", new Class[0]);
			this.getPointerId = MotionEvent.class.getMethod("getPointerId", new Class[]{Integer.TYPE});
			this.getX = MotionEvent.class.getMethod("getX", new Class[]{Integer.TYPE});
			this.getY = MotionEvent.class.getMethod("getY", new Class[]{Integer.TYPE});
			this.mMultiTouchSupported = true;
		} catch (RuntimeException rtex) {
			throw rtex;
		} catch (Exception e) {
			this.mMultiTouchSupported = false;
		}

	}

	public boolean isInZoom() {
		return this.mInZoom;
	}

	public boolean isMultiTouch() {
		return this.mMultiTouchSupported;
	}

	public boolean onGestureEvent(MotionEvent event) {
		Float x1;
		Float y1;
		Float x2;
		Float y2;
		float distance;
		if (!this.isMultiTouch()) {
			return false;
		}

		// Masking drops the pointer index stored from bit 8 up, so a second finger's down event
		// 0x105 becomes 5.
		int actionMask = event.getAction() & ACTION_MASK;

		try {
			// With fewer than two pointers, base times scale is the last measured spread; base 200
			// with scale 1.5 reports 300. A zoom whose pointer-up never came ends here, once.
			if (((Integer) this.getPointerCount.invoke(event, new Object[0]))
					.intValue() < 2) {
				if (this.mInZoom) {
					this.mListener.onEndZoom(mZoomBaseDistance * mZoomScale,
							mZoomScale);
					mInZoom = false;
				}
				return false;
			}

			// Only pointer indices 0 and 1 are measured; further fingers do not affect the spread.
			x1 = (Float) this.getX.invoke(event, new Object[]{0});
			x2 = (Float) this.getX.invoke(event, new Object[]{1});
			y1 = (Float) this.getY.invoke(event, new Object[]{0});
			y2 = (Float) this.getY.invoke(event, new Object[]{1});
			distance = (float) Math.sqrt(((x2 - x1) * (x2 - x1)) + ((y2 - y1) * (y2 - y1)));
			// This runs before the branches, so on a pointer-down it still divides by the previous
			// base, which is then replaced by this spread.
			mZoomScale = distance / mZoomBaseDistance;

			if (actionMask == ACTION_POINTER_DOWN) {
				mZoomCenter = new PointF((x1 + x2) / 2.0F, (y1 + y2) / 2.0F);
				this.mListener.onStartZoom(distance, this.mZoomCenter);

				mZoomBaseDistance = distance;
				mInZoom = true;

				return true;
			}
			if (actionMask == ACTION_POINTER_UP) {
				if (mInZoom) {
					// Passes the current spread, so base 200 with spread 100 gives onEndZoom(100,
					// 0.5).
					this.mListener.onEndZoom(distance,
							mZoomScale);
					mInZoom = false;
				}

				return true;
			}

			// ACTION_MOVE while zooming
			if ((this.mInZoom) && (actionMask == MotionEvent.ACTION_MOVE)) {
				this.mListener.onZoom(distance, mZoomScale);
				return true;
			}

		} catch (RuntimeException rtex) {
			throw rtex;
		} catch (Exception e) {
		}
		return false;
	}

	public static abstract interface MultiTouchListener {
		public abstract void onEndZoom(float distance, float scale);

		public abstract void onStartZoom(float distance, PointF center);

		public abstract void onZoom(float distance, float scale);
	}
}
