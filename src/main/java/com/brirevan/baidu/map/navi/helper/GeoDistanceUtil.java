package com.brirevan.baidu.map.navi.helper;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * <p>
 * 功能:地理距离相关工具类（计算距离 dp/px 单位转换）
 */

public class GeoDistanceUtil {
    /**
     * 计算两个经纬度之间的距离（球面距离）
     * @param lat1
     * @param lng1
     * @param lat2
     * @param lng2
     * @return
     */
	public static Double calculateDistance(double lat1, double lng1, double lat2,
			double lng2) {
		final double EARTH_RADIUS = 6378.137;// 地球半径，单位千米
		double radLat1 = lat1 * (Math.PI / 180.0);
		double radLat2 = lat2 * (Math.PI / 180.0);
		double b = lng1 * (Math.PI / 180.0d) - lng2 * (Math.PI / 180.0d);
		
		double c = Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1)
				* Math.cos(radLat2) * Math.cos(b);
		// Spherical law of cosines, giving a result in kilometres. Rounding can push c just above
		// 1 for the same point, where acos would give NaN.
		double distance = EARTH_RADIUS * Math.acos(Math.min(c, 1));

		//保留两位
		if(distance<1) {
			// Under 1 km the result is converted to metres but not rounded.
			return distance*1000.0;
		}
		// From 1 km up, the result is metres rounded to two decimals, e.g. 1.234567 km gives
		// "1234.57" and then 1234.57.
		return Double.valueOf(String.format(Locale.US, "%.2f",distance * 1000));
	}

    /**
     * 计算两个轨迹点的球形距离（单位：米）
     * @param p1
     * @param p2
     * @return
     */
	public static double calculateSphericalDistance(LatLng p1, LatLng p2) {
		double lat1 = p1.latitude / 57.2940041824623;
		double lng1 = p1.longitude / 57.2940041824623;
		double lat2 = p2.latitude / 57.2940041824623;
		double lng2 = p2.longitude / 57.2940041824623;

		// Capped at 1, as rounding can push the sum just above it for the same point.
		double d = Math.acos(Math.min(1, Math.cos(lat1) * Math.cos(lng1) * Math.cos(lat2) * Math.cos(lng2)
				+ Math.cos(lat1) * Math.sin(lng1) * Math.cos(lat2) * Math.sin(lng2) + Math.sin(lat1) * Math.sin(lat2)));
		d = d * 6366000;

		BigDecimal bigdig = new BigDecimal(d);
		// Half-up to two decimals, e.g. 12.3456 becomes 12.35.
		bigdig = bigdig.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bigdig.doubleValue();
	}

    /**
     * 计算两个经纬度之间的直线距离，单位：米
     *
     * @param start_point
     * @param end_point
     * @return
     */
    public static double calculateBaiduDistance(LatLng start_point, LatLng end_point){
        double distance = DistanceUtil.getDistance(start_point, end_point);
        BigDecimal bigdig=new BigDecimal(distance);
        bigdig=bigdig.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigdig.doubleValue();
    }

	public static int dpToPx(Context context, float dp) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.density);
		// Adding 0.5 and truncating rounds non-negative values to the nearest integer, e.g. 3dp at
		// density 1.5 is 4.5, which becomes 5.
		return (int) (px + 0.5f);
	}

	public static int pxToDp(Context context, float px) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.density);
		return (int) (dp + 0.5f);
	}
}
