/*
 * Static helpers for a tile map in which the world spans 2^zoom tiles per axis. They convert
 * longitude and latitude to and from fractional tile numbers, clamp coordinates into a band of
 * tiles, and compute great-circle distances and their display text. The class also holds shared
 * static state. setInitMap stores the Context, loads the config asset and sets the tile and REST
 * base URLs. checkAppKey and setAppKey then use that Context and the APP_KEY SharedPreferences to
 * track key verification in isVerifyApiKey and mApiKey, so setInitMap has to run before either of
 * them; otherwise mContext is null and checkAppKey returns false.
 */
package com.skt.Tmap;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Properties;

public class MapUtils {
	public static final String anCertifi = "anCertifi";
	public static final String anTileBi = "anTileBi";
	public static final String anTileCnHd = "anTileCnHd";
	public static final String anTileEnHd = "anTileEnHd";
	public static final String anTileKoHc = "anTileKoHc";
	public static final String anTileKoHd = "anTileKoHd";
	public static final String anTileKoSd = "anTileKoSd";
	public static final String anTileRtti = "anTileRtti";
	public static SharedPreferences appKeyPrefs = null;
	/**
	 * Shared band in degrees, set by the static block and rewritten by setboundaryLat and
	 * setboundaryLon; boundaryInLatitude and boundaryInLongitude read it only to decide whether to
	 * clamp.
	 */
	public static double boundaryLatMax = 0.0;
	public static double boundaryLatMin = 0.0;
	public static double boundaryLonMax = 0.0;
	public static double boundaryLonMin = 0.0;
	public static Context mContext = null;
	public static String mStrTileType;
	public int TileType = 2;
	public static String mVersion;
	public static boolean isVerifyApiKey = false;
	public static boolean isInitialized = false;
	public static boolean mIsMapPickat = false;

	public static String mApiKey;
	public static boolean mIsMapOp = false;

	public static int nTileCacheLimit = 400;

	static {
		// These equal what setboundaryLon(4) and setboundaryLat(4) compute: longitude columns 13
		// and 15 give 13/16*360-180 = 112.5 and 15/16*360-180 = 157.5, and latitude rows 9 and 11
		// give about 21.94 and 55.78 after Math.abs.
		boundaryLonMax = 157.5;
		boundaryLonMin = 112.5;
		boundaryLatMax = 55.776573;
		boundaryLatMin = 21.943045;
	}

	public static double boundaryInLatitude(float zoom, double lat) {
		// Below zoom 4, or when lat leaves the shared band, the band is recomputed for this zoom
		// from rows 2^(zoom-1)+1 through 2^(zoom-1)+2^(zoom-2)-1. Those rows lie south of the
		// equator, so their negative latitudes become a northern band through Math.abs. The casts
		// truncate, so zoom 4.5 uses the counts 5 and 11.
		if (zoom < 4.0 || lat < boundaryLatMin || lat > boundaryLatMax) {
			int maxTileCount = (int) Math.pow(2.0, (zoom - 2.0));
			int srcMaxTile = (int) Math.pow(2.0, (zoom - 1.0));
			double boundaryMin = Math
					.abs(getLatitudeTile(zoom, srcMaxTile + 1));
			double boundaryMax = Math.abs(getLatitudeTile(zoom,
					(srcMaxTile + maxTileCount) - 1));
			if (lat < boundaryMin || lat > boundaryMax) {
				if (lat < boundaryMin) {
					// A value outside the band is moved 0.0001 degrees inside the edge it crossed;
					// a value inside the band is returned unchanged.
					lat = boundaryMin + 1.0E-4;
				} else {
					lat = boundaryMax - 1.0E-4;
				}
			}
		}
		return lat;
	}

	public static double boundaryInLongitude(float zoom, double lon) {
		// Same scheme with columns 3*2^(zoom-2)+1 and 4*2^(zoom-2)-1, from three quarters of the
		// world width to one column short of its east edge; at zoom 4 this gives 112.5 to 157.5.
		if (zoom < 4.0 || lon < boundaryLonMin || lon > boundaryLonMax) {
			int nTwoDist = (int) Math.pow(2.0, zoom - 2);
			double boundaryMin = getLongitudeFromTile(zoom, 1.0 + nTwoDist * 3);
			double boundaryMax = getLongitudeFromTile(zoom, nTwoDist * 4 - 1.0);

			if (lon < boundaryMin || lon > boundaryMax) {
				if (lon < boundaryMin) {
					lon = boundaryMin + 1.0E-4;
				} else {
					lon = boundaryMax - 1.0E-4;
				}
			}
		}
		return lon;
	}

	/**
	 * Returns true when TmapAuthentication already reports a passed check, or when APP_KEY holds
	 * today's date (yyyyMMdd, default time zone) with a count above 20; in that case the stored
	 * key is pushed into TmapAuthentication. An exception before that point, such as a null
	 * mContext or a non-numeric count, leaves the result false.
	 */
	public static boolean checkAppKey() {
		boolean bauthCheck = false;
		try {

			if (TmapAuthentication.getInstance(
					mContext.getApplicationContext()).isAuthCheck()) {
				isVerifyApiKey = true;
				mApiKey = TmapAuthentication.getInstance(
						mContext.getApplicationContext()).getAppKey();
				bauthCheck = true;

			} else {

				// appKeyPrefs stays null when setInitMap returned early for lack of a config
				// asset, so here it is opened from mContext.
				if (appKeyPrefs == null) {
					appKeyPrefs = mContext.getSharedPreferences("APP_KEY",
							Context.MODE_PRIVATE);
				}
				String strApiKey = appKeyPrefs.getString("appKey", "");
				String strApiKeyDate = appKeyPrefs.getString("appKeyDate", "");
				String strApiKeyCount = appKeyPrefs.getString("appKeyCount", "");
				String strCurrDate = new SimpleDateFormat("yyyyMMdd")
						.format(System.currentTimeMillis());

				// A record from any other day gives false, whatever its count.
				if (strApiKeyDate.equals(strCurrDate)) {
					int int_ApiKeyCount = 0;
					if (strApiKeyCount != null
							&& strApiKeyCount.length() > 0)
						int_ApiKeyCount = Integer.parseInt(strApiKeyCount);

					// The threshold is strict: a count of 20 gives false and 21 gives true.
					if (int_ApiKeyCount > 20) {
						bauthCheck = true;
						try {
						
								isVerifyApiKey = true;
								
								TmapAuthentication.getInstance(
										mContext.getApplicationContext())
										.setAuthCheck(true);
								TmapAuthentication.getInstance(
										mContext.getApplicationContext())
										.setAppKey(strApiKey);

						} catch (Exception e2) {
						}

					}
				}
			}

		} catch (Exception e) {
		}

		return bauthCheck;
	}

	/**
	 * Null streams are skipped and an IOException from close is swallowed.
	 */
	public static void closeStream(Closeable stream) {
		if (stream != null)
			try {
				stream.close();
			} catch (IOException e) {
			}
	}

	public static double getDistance(TMapPoint a, double blat, double blon) {
		return getDistance(a.getLatitude(), a.getLongitude(), blat, blon);
	}

	/**
	 * Examples by branch: 123456 gives "123 KM" by integer division, 12345 gives "12.3 KM", 1600
	 * gives "1.6 KM", and 950 gives "0.95 KM". The value 1500 falls to the two-decimal branch and
	 * gives "1.5 KM", and 900 or less stays in meters, such as "900 M". The MessageFormat branches
	 * use the default locale's decimal separator.
	 */
	public static String getFormattedDistance(int dis) {
		String area = "";
		if (dis >= 100000) {
			area = (dis / 1000) + " KM";
		} else if (dis >= 10000) {
			area = MessageFormat.format("{0,number,#.#} KM", new Object[] { Float.valueOf(dis / 1000.0F) });
		} else if (dis > 1500) {
			area = MessageFormat.format("{0,number,#.#} KM", new Object[]{Float.valueOf(dis / 1000.0F)});
		} else if (dis > 900) {
			area = MessageFormat.format("{0,number,#.##} KM", new Object[]{Float.valueOf(dis / 1000.0F)});
		} else {
			area = dis + " M";
		}
		return area;
	}

	/**
	 * Inverse of getTileNumberY, computed as atan(sinh(pi*(1-2y/2^zoom))) in degrees. Row 0 maps
	 * to about 85.05, row 2^zoom/2 maps to 0, and later rows map to negative latitudes. The sign
	 * factor changes results only for negative y.
	 */
	public static double getLatitudeTile(float zoom, double y) {
		double sign = (y >= 0.0D) ? 1.0D : -1.0D;
		return Math.atan(sign * Math.sinh(Math.PI
				* (1.0D - 2.0D * y / getPowZoom(zoom))))
				* 180.0D / Math.PI;
	}

	/**
	 * Column x is taken as the fraction x/2^zoom of the 360-degree span, starting at -180; at zoom
	 * 2, x = 2 gives 0.
	 */
	public static double getLongitudeFromTile(float zoom, double x) {
		return x / getPowZoom(zoom) * 360.0D - 180.0D;
	}

	/**
	 * Zooms less than 0.05 above a whole number use an exact shift of the floor, so 3.0 and 3.04
	 * both give 8. Other values use Math.pow, so 3.5 gives about 11.31, and negative zooms always
	 * take Math.pow.
	 */
	public static double getPowZoom(float zoom) {
		return (zoom >= 0.0F && zoom - Math.floor(zoom) < 0.05F) ? (1 << (int) zoom)
				: Math.pow(2.0D, zoom);
	}

	/**
	 * Arithmetic mean of the latitudes and longitudes, passed latitude first; an empty collection
	 * gives null.
	 */
	public static TMapPoint getWeightCenter(Collection<TMapPoint> TMapPoints) {
		if (TMapPoints.isEmpty())
			return null;

		double x = 0.0D;
		double y = 0.0D;
		for (TMapPoint point : TMapPoints) {
			x += point.getLongitude();
			y += point.getLatitude();
		}

		int cnt = TMapPoints.size();
		return new TMapPoint(y / cnt, x / cnt);
	}

	/**
	 * Marks mApiKey as authenticated in TmapAuthentication and records it in APP_KEY with a
	 * per-day count. On the same day the stored count is incremented, so 5 becomes 6; on any other
	 * day it resets to 1. checkAppKey trusts the key once that count exceeds 20, and
	 * isVerifyApiKey ends true even when an exception occurs.
	 */
	public static void setAppKey() {
		try {
			TmapAuthentication.getInstance(mContext.getApplicationContext())
					.setAuthCheck(true);
			TmapAuthentication.getInstance(mContext.getApplicationContext())
					.setAppKey(mApiKey);

			if (appKeyPrefs == null) {
				appKeyPrefs = mContext.getSharedPreferences("APP_KEY",
						Context.MODE_PRIVATE);
			}

			String strApiKeyDate = appKeyPrefs.getString("appKeyDate", "");
			String strApiKeyCount = appKeyPrefs.getString("appKeyCount", "");
			String strCurrDate = new SimpleDateFormat("yyyyMMdd")
					.format(System.currentTimeMillis());
			SharedPreferences.Editor editor = appKeyPrefs.edit();
			if (strApiKeyDate.equals(strCurrDate)) {
				int int_ApiKeyCount = 0;
				if (strApiKeyCount != null && strApiKeyCount.length() > 0)
					int_ApiKeyCount = Integer.parseInt(strApiKeyCount);
				int_ApiKeyCount++;
				editor.putString("appKey", mApiKey);
				editor.putString("appKeyDate", strCurrDate);
				editor.putString("appKeyCount",
						String.valueOf(int_ApiKeyCount));
			} else {
				editor.putString("appKey", mApiKey);
				editor.putString("appKeyDate", strCurrDate);
				editor.putString("appKeyCount", "1");
			}

			// commit writes synchronously, so a checkAppKey call right after sees the new count.
			editor.commit();

			isVerifyApiKey = true;
		} catch (Exception e) {
			isVerifyApiKey = true;
		}

	}

	/**
	 * mContext is replaced on every call, but the configuration block runs once. Without a
	 * readable config asset it does nothing, and a later call tries again.
	 */
	public static void setInitMap(Context context) {
		mContext = context;
		if(!isInitialized) {
			Properties runtimeProperties = loadConfigProperties(context);
			if (runtimeProperties == null)
				return;
			// Set before the values are read; a missing key comes back from getProperty as null
			// and is passed on as such.
			isInitialized = true;
			String tileUrl = runtimeProperties.getProperty("tileUrl");
			String restUrl = runtimeProperties.getProperty("restUrl");
			String sdkType = runtimeProperties.getProperty("sdkType");
			String version = runtimeProperties.getProperty("version");
			TileSourceManager.setBaseUrl(tileUrl);
			TMapData.setBaseUrl(restUrl);
			mVersion = version;

			appKeyPrefs = context.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE);
			// OP and Pickat (case-insensitive) leave isVerifyApiKey false unless it was already
			// set, so a key check is still needed; any other value, including a missing sdkType,
			// counts as verified at once.
			if("OP".equalsIgnoreCase(sdkType)) {
				mIsMapOp = true;
			} else if("Pickat".equalsIgnoreCase(sdkType)) {
				mIsMapPickat = true;
			} else {
				isVerifyApiKey = true;
			}
			try {
				// If TmapAuthentication already reports a passed check, its key is adopted; any
				// exception from it is ignored.
				if (!isVerifyApiKey
						&& TmapAuthentication.getInstance(
						context.getApplicationContext())
						.isAuthCheck()) {
					isVerifyApiKey = true;
					mApiKey = TmapAuthentication.getInstance(
							context.getApplicationContext()).getAppKey();

				}

			} catch (Exception e) {

			}
		}
	}

	public static void setTileType(String nTileType) {
		mStrTileType = nTileType;
	}

	/**
	 * Stores in the shared fields the same latitude band that boundaryInLatitude computes for this
	 * zoom; zoom 4 reproduces the static defaults.
	 */
	public static void setboundaryLat(float zoom) {
		int maxTileCount = (int) Math.pow(2.0, zoom - 2);
		int srcMaxTile = (int) Math.pow(2.0, (zoom - 1));
		boundaryLatMin = Math.abs(getLatitudeTile(zoom, srcMaxTile + 1));
		boundaryLatMax = Math.abs(getLatitudeTile(zoom, (srcMaxTile
				+ maxTileCount - 1)));
	}

	/**
	 * Longitude counterpart; zoom 4 gives 112.5 and 157.5.
	 */
	public static void setboundaryLon(float zoom) {
		int nTwoDist = (int) Math.pow(2.0, zoom - 2);
		boundaryLonMin = getLongitudeFromTile(zoom, 1.0 + nTwoDist * 3);
		boundaryLonMax = getLongitudeFromTile(zoom, nTwoDist * 4 - 1.0);
	}

	public int getLengthXMeters(float zoom, double centerlatitude,
			double centerlongitude, double rotateAngle, float density,
			int screenWidth) {
		double lat = centerlatitude;
		double lon = centerlongitude;

		double rotatedX = getTileNumberX(zoom, lon, lat);
		double rotatedY = getTileNumberY(zoom, lon, lat);

		double ratio = screenWidth / (2.0 * density);
		double lonf1 = getLongitudeFromTile(zoom, rotatedX - ratio, rotatedY);
		double lonf2 = getLongitudeFromTile(zoom, rotatedX + ratio, rotatedY);

		double dist = getDistance(lat, lonf1, lat, lonf2);
		double rotatedDist = screenWidth / dist * rotateAngle;

		return (int) rotatedDist;
	}

	/**
	 * Difference of two longitudes in tile columns at zoom z, scaled by scalePow and truncated
	 * toward zero; z = 1, aX = 0, bX = -180 and scalePow 256 give 256.
	 */
	public int getPixelX(int z, double aX, double bX, int scalePow) {
		return (int) ((getTileNumberX(z, aX, 0.0D) - getTileNumberX(z, bX, 0.0D))
				* scalePow);
	}

	/**
	 * Latitudes go in as the third argument; a more northern aY gives a negative result because
	 * rows grow southward.
	 */
	public int getPixelY(int z, double aY, double bY, int scalePow) {

		return (int) ((getTileNumberY(z, 0.0D, aY) - getTileNumberY(z, 0.0D,
				bY))
				* scalePow);
	}

	/**
	 * Longitude is first wrapped into [-180, 180]; zoom 1 with longitude 0 gives 1.0, the middle
	 * of the two columns.
	 */
	public double getTileNumberX(float zoom, double lon, double lat) {
		lon = checkLongitude(lon);
		return ((lon + 180.0D) / 360.0D * getPowZoom(zoom));
	}

	/**
	 * The log term is asinh(tan lat). At -90 it is infinite and at +90 huge but finite, so both
	 * poles are recomputed at ±89.9.
	 * Latitude 0 gives half of 2^zoom.
	 */
	public double getTileNumberY(float zoom, double lon, double lat) {
		lat = checkLatitude(lat);
		double degreeLat = lat;
		double latRadian = Math.toRadians(degreeLat);

		double asinhValue = Math.log(Math.tan(latRadian)
				+ 1.0D / Math.cos(latRadian));
		if (Double.isInfinite(asinhValue) || Double.isNaN(asinhValue) || Math.abs(lat) >= 90.0) {
			degreeLat = (lat < 0.0D) ? -89.9D : 89.9D;
			latRadian = Math.toRadians(degreeLat);
			asinhValue = Math.log(Math.tan(latRadian) + 1.0D
					/ Math.cos(latRadian));
		}

		// Rows grow southward: latitude 85.05 gives about 0 and -85.05 about 2^zoom.
		return ((1.0D - asinhValue / Math.PI) / 2.0D * getPowZoom(zoom));
	}

	/**
	 * Haversine distance on a sphere of radius 6371 km, returned in meters; fRho1/ER and fRho2/ER
	 * are just the latitudes in radians. One degree of latitude along a meridian gives about
	 * 111195 m, and identical points give 0.
	 */
	public static double getDistance(double lat1, double lon1, double lat2,
			double lon2) {
		double ER = 6371;
		double fdeltaPhi = Math.toRadians(lat2 - lat1);
		double fdeltaLambda = Math.toRadians(lon2 - lon1);
		double fRho1 = ER * Math.toRadians(lat1);
		double fRho2 = ER * Math.toRadians(lat2);
		double halfDeltaPhi = fdeltaPhi / 2.0;
		double halfDeltaLambda = fdeltaLambda / 2.0;
		double result = Math.sin(halfDeltaPhi) * Math.sin(halfDeltaPhi) + Math.cos((fRho1 / ER))
				* Math.cos( (fRho2 / ER)) * Math.sin(halfDeltaLambda) * Math.sin(halfDeltaLambda);

		double a = Math.atan2(Math.sqrt(result),Math.sqrt(1-result));
		return a*2*ER*1000 ;
	}

	/**
	 * Instance form without the sign factor; x is not used.
	 */
	public double getLatitudeTile(float zoom, double x, double y) {
		return Math.atan(Math.sinh(Math.PI
				* (1.0D - 2.0D * y / getPowZoom(zoom))))
				* 180.0D
				/ Math.PI;
	}

	/**
	 * Instance form of the static conversion; y is not used.
	 */
	public double getLongitudeFromTile(float zoom, double x, double y) {
		return x / getPowZoom(zoom) * 360.0D - 180.0D;
	}

	public static double getDistance(TMapPoint a, TMapPoint b) {
		return getDistance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
	}

	/**
	 * An IOException while opening or loading the asset is logged and returns null, which
	 * setInitMap treats as not yet initialized. A failure while closing is only logged, and the
	 * loaded properties are still returned.
	 */
	public static Properties loadConfigProperties(Context context) {
		InputStream inputStream = null;
		Properties properties = null;
		try {
			inputStream = context.getAssets().open("properties/config.properties");
			properties = new Properties();
			properties.load(inputStream);
		} catch (IOException ioEx) {
			Log.e("IOException occur", ioEx.toString());
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ioEx) {
					Log.e("IOException occur", ioEx.toString());
				}
			}
		}
		return properties;
	}

	/**
	 * Shifts by 180 until the value is in [-90, 90], so 100 becomes -80 and 270 becomes 90; values
	 * in range, including exactly ±90, come back unchanged.
	 */
	public static double checkLatitude(double latitude) {
		while (latitude < -90.0 || latitude > 90.0) {
			if (latitude < 0.0) {
				latitude += 180.0;
			} else {
				latitude -= 180.0;
			}
		}
		return latitude;
	}

	/**
	 * Shifts by 360 until the value is in [-180, 180], so 190 becomes -170 and -540 becomes -180;
	 * ±180 stay as they are.
	 */
	public static double checkLongitude(double longitude) {
		while (longitude < -180.0 || longitude > 180.0) {
			if (longitude < 0.0) {
				longitude += 360.0;
			} else {
				longitude -= 360.0;
			}
		}
		return longitude;
	}
}
