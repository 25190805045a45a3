/*
 * Draws the map view's current location as a TMapLayer: an optional 90-degree sight fan, then
 * either a dot or a bitmap icon, and a heading wedge when a heading is set. initLayer has to run
 * first, since it stores the TMapView and creates the paints and display metrics that draw uses.
 * draw takes the position from the view's getLocationPoint. The Location passed to setLastLocation
 * serves only to decide whether a redraw should be posted.
 */
package com.skt.Tmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.location.Location;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class PointLocationLayer implements TMapLayer {
	public static final int HEADING_RADIUS = 60;
	public static final float HEADING_ANGLE = 60.0f;

	public static final int RADIUS = 9;
	public Paint mDotPaint = null;
	public Paint mDotBorderPaint = null;
	public Paint mSightFillPaint = null;
	public Paint mSightStrokePaint = null;

	public Location mLastKnownLocation = null;
	public DisplayMetrics mDisplayMetrics = null;
	public TMapView mMapView = null;
	public Float mHeading = null;
	public Bitmap mIcon = null;
	public boolean showIcon = false;
	public boolean showSight = false;

	/**
	 * Square centered on the point whose half-side is a quarter of the smaller view dimension; a
	 * 1080 by 1920 view gives half-side 270, a 540-pixel square. It bounds the sight fan and the
	 * heading wedge.
	 */
	public final RectF getPointRect(int mapX, int mapY) {
		int halfSize = Math.min(this.mMapView.getWidth() * 3 / 12,
				this.mMapView.getHeight() * 3 / 12);
		return new RectF(mapX - halfSize, mapY - halfSize, mapX + halfSize, mapY
				+ halfSize);
	}

	/**
	 * Creates the four paints that draw uses; initLayer calls it before any drawing.
	 */
	public final void initPaints() {
		this.mDotPaint = new Paint();
		this.mDotPaint.setColor(Color.parseColor("#5984FE"));
		this.mDotPaint.setAntiAlias(true);

		this.mDotBorderPaint = new Paint();
		this.mDotBorderPaint.setColor(Color.parseColor("#2C3457"));
		this.mDotBorderPaint.setAntiAlias(true);
		this.mDotBorderPaint.setStrokeWidth(4.0F);
		this.mDotBorderPaint.setStyle(Paint.Style.STROKE);

		this.mSightFillPaint = new Paint();
		this.mSightFillPaint.setColor(Color.WHITE);
		this.mSightFillPaint.setAlpha(120);
		this.mSightFillPaint.setAntiAlias(true);
		this.mSightFillPaint.setStyle(Paint.Style.FILL);

		this.mSightStrokePaint = new Paint();
		this.mSightStrokePaint.setColor(Color.BLUE);
		this.mSightStrokePaint.setAlpha(100);
		this.mSightStrokePaint.setStyle(Paint.Style.STROKE);
		this.mSightStrokePaint.setStrokeWidth(2.0F);
	}

	public void draw(Canvas canvas, RectF RectPort, boolean isInvalidate) {
		if (mMapView.getLocationPoint() != null) {
			int mapX = mMapView.getMapXForPoint(mMapView.getLocationPoint()
					.getLongitude(), mMapView.getLocationPoint().getLatitude());

			int mapY = mMapView.getMapYForPoint(mMapView.getLocationPoint()
					.getLongitude(), mMapView.getLocationPoint().getLatitude());

			// Canvas angles run clockwise from 3 o'clock, so with no rotation the fan spans -135
			// to -45, centered straight up, and the map rotation turns it. New gradient shaders
			// are built on each draw so they follow the point: the fill fades out by 90 px and the
			// stroke by 70 px.
			if (this.showSight == true) {
				this.mSightFillPaint.setShader(new RadialGradient(mapX, mapY,
						90.0f, Color.GREEN, Color.TRANSPARENT,
						Shader.TileMode.CLAMP));
				canvas.drawArc(getPointRect(mapX, mapY),
						-(135.0F + this.mMapView.getRotateData()), 90.0F, true,
						this.mSightFillPaint);

				this.mSightStrokePaint.setShader(new RadialGradient(mapX, mapY,
						70.0f, Color.BLUE, Color.TRANSPARENT,
						Shader.TileMode.CLAMP));
				canvas.drawArc(getPointRect(mapX, mapY),
						-(135.0F + this.mMapView.getRotateData()), 90.0F, true,
						this.mSightStrokePaint);
			}

			if (this.showIcon == true) {
				if (this.mIcon == null) {
					// Without an icon, a dot of 9 density units is drawn (27 px at density 3),
					// fill first and the border stroke over it.
					canvas.drawCircle(mapX, mapY, RADIUS
							* this.mDisplayMetrics.density, this.mDotPaint);
					canvas.drawCircle(mapX, mapY, RADIUS
							* this.mDisplayMetrics.density,
							this.mDotBorderPaint);
				} else {
					// These rotated lookups get latitude first, unlike getMapXForPoint above.
					int RotatedMapY = this.mMapView.getRotatedMapYForPoint(
							this.mMapView.getLocationPoint().getLatitude(),
							this.mMapView.getLocationPoint().getLongitude());

					int RotatedMapX = this.mMapView.getRotatedMapXForPoint(
							this.mMapView.getLocationPoint().getLatitude(),
							this.mMapView.getLocationPoint().getLongitude());

					// The canvas is rotated back by the map rotation around the view center, then
					// shifted so the icon's middle lands on the point; save and restore keep that
					// transform out of later drawing.
					canvas.save();
					canvas.rotate(-this.mMapView.getRotateData(),
							this.mMapView.getCenterPointX(),
							this.mMapView.getCenterPointY());

					canvas.translate(RotatedMapX - this.mIcon.getWidth() / 2,
							RotatedMapY - this.mIcon.getHeight() / 2);
					canvas.drawBitmap(this.mIcon, 0.0F, 0.0F, null);
					canvas.restore();
				}

				if (this.mHeading != null) {
					// Subtracting half the wedge and 90 makes heading 0 point up, spanning -120 to
					// -60, while heading 90 spans -30 to 30 and points right. The wedge reuses the
					// sight fill paint, including any gradient set above, and is drawn only when
					// showIcon is true.
					float direction = this.mHeading.floatValue()
							- HEADING_ANGLE / 2.0F - 90.0F;

					canvas.drawArc(getPointRect(mapX, mapY), direction, HEADING_ANGLE,
							true, this.mSightFillPaint);
				}
			}
		}
	}

	public Float getHeadingData() {
		return this.mHeading;
	}

	public Location getLastLocation() {
		return this.mLastKnownLocation;
	}

	/**
	 * The default display's metrics supply the density used for the dot radius.
	 */
	public void initLayer(TMapView mapView) {
		this.mMapView = mapView;
		this.initPaints();
		this.mDisplayMetrics = new DisplayMetrics();
		WindowManager windows = (WindowManager) mapView.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		windows.getDefaultDisplay().getMetrics(this.mDisplayMetrics);
	}

	public void destroyTMapLayer() {
	}

	public boolean onTouchEvent(PointF coord) {
		return false;
	}

	public boolean onLongPressEvent(PointF coord) {
		return false;
	}

	public boolean drawInScreenPixels() {
		return false;
	}

	/*
	 * 현재 위치를 포함한 지보기를 그려주는 Layer 좌표가 화면 밖일 경우 invalidate함수를 호출하지 않도록 한다
	 */
	public boolean isLocationVisibleCheck(Location location) {
		// False without a location or before initLayer; otherwise the map view decides using the
		// rotated map.
		if (location != null && mMapView != null) {
			return mMapView.isPointOnTheRotatedMap(location.getLatitude(),
					location.getLongitude());
		} else {
			return false;
		}
	}

	/**
	 * The heading is stored even when no redraw is posted; mMapView must already be set by
	 * initLayer.
	 */
	public void setHeadingData(Float headingData) {
		this.mHeading = headingData;
		// 맵이 Refreshing 중이 아닐때에만 그려줌
		if (!mMapView.mapIsRefreshing()) {
			if (isLocationVisibleCheck(this.mLastKnownLocation)) {
				mMapView.postInvalidate();
			}
		}
	}

	public void setIcon(Bitmap icon) {
		this.mIcon = icon;
	}

	public void setLastLocation(Location location) {
		// old location or new location is visible
		boolean isVisibleMap = isLocationVisibleCheck(this.mLastKnownLocation)
				|| isLocationVisibleCheck(location);
		// The old location is tested before it is replaced, so a move from visible to off-screen
		// also posts a redraw; a null location is stored and never counts as visible.
		this.mLastKnownLocation = location;
		if (isVisibleMap)
			mMapView.postInvalidate();
	}
}
