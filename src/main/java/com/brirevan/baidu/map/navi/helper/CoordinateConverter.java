/*
 * Converts longitude/latitude strings between WGS84 GPS coordinates, the GCJ-02 grid and the Baidu
 * BD-09 grid, and returns each result as a CoordinatePoint of strings. The two BD-09 directions
 * use closed-form polar adjustments. Both GCJ-02 directions share transformLatitude and
 * transformLongitude to build a position-dependent offset in metres, then scale it to degrees with
 * the ellipsoid constants. WGS84 to BD-09 chains through GCJ-02, and each reverse direction toward
 * WGS84 is approximated by applying the forward shift once and reflecting it. Inputs go through
 * Double.parseDouble, so null or non-numeric strings throw.
 */
package com.brirevan.baidu.map.navi.helper;

public class CoordinateConverter {

    private final static Double X_PI = 52.35987755982988;
    private final static Double PI = 3.14159265358979324;
    private final static Double SEMI_MAJOR_AXIS = 6378245.0D; //地球长半轴（赤道半径）
    private final static Double ECCENTRICITY_SQUARED = 0.00669342162296594323; // 偏心率平方

    /**
     * 百度坐标系 转 国测局坐标系
     * @param longitude
     * @param latitude
     * @return
     */
    public static CoordinatePoint bd09ToGcj02(String longitude, String latitude) {
        Double dbLongitude = Double.parseDouble(longitude);
        Double dbLatitude = Double.parseDouble(latitude);

        // Removes the fixed BD-09 shift first, then treats the point as radius z and angle theta
        // so the small sine and cosine corrections can be subtracted; gcj02ToBd09 applies the same
        // steps in the opposite order.
        Double startLng = dbLongitude - 0.0065;
        Double startLat = dbLatitude - 0.006;
        Double z = Math.sqrt(startLng * startLng + startLat * startLat) - 0.00002 * Math.sin(startLat
                * X_PI);
        Double theta = Math.atan2(startLat, startLng) - 0.000003 * Math.cos(startLng
                * X_PI);
        Double realLongitude = z * Math.cos(theta);
        Double realLatitude = z * Math.sin(theta);
        CoordinatePoint coordinate = new CoordinatePoint();
        coordinate.setLongitude(String.valueOf(realLongitude));
        coordinate.setLatitude(String.valueOf(realLatitude));
        return coordinate;
    }

    /**
     * 国测局坐标系 转 百度坐标系
     * @param longitude
     * @param latitude
     * @return
     */
    public static CoordinatePoint gcj02ToBd09(String longitude, String latitude) {
        Double dbLongitude = Double.parseDouble(longitude);
        Double dbLatitude = Double.parseDouble(latitude);

        // The corrections are added in polar form first, and the fixed 0.0065/0.006 shift is added
        // only at the end.
        Double z = Math.sqrt(dbLongitude * dbLongitude + dbLatitude * dbLatitude) + 0.00002 * Math
                .sin(dbLatitude * X_PI);
        Double theta = Math.atan2(dbLatitude, dbLongitude) + 0.000003 * Math.cos(dbLongitude *
                X_PI);
        Double bdLon = z * Math.cos(theta) + 0.0065;
        Double bdLat = z * Math.sin(theta) + 0.006;
        CoordinatePoint coordinate = new CoordinatePoint();
        coordinate.setLongitude(String.valueOf(bdLon));
        coordinate.setLatitude(String.valueOf(bdLat));
        return coordinate;
    }

    /**
     * GPS WGS84经纬度 转 国测局坐标系
     * @param longitude
     * @param latitude
     * @return
     */
    public static  CoordinatePoint wgs84ToGcj02(String longitude, String latitude) {
        double dLatitude;
        double dLongitude;
        double dbLongitude = Double.parseDouble(longitude);
        double dbLatitude = Double.parseDouble(latitude);

        double magicLat;
        double magicLon;
        double sqrtMagic;
        double radLat;
        // Both helpers take the longitude offset from 105 first and the latitude offset from 35
        // second.
        dLatitude = transformLatitude(dbLongitude - 105.0, dbLatitude - 35.0);
        dLongitude = transformLongitude(dbLongitude - 105.0, dbLatitude - 35.0);
        // The sine of this latitude in radians feeds the ellipsoid factor 1 - e² sin²φ used by
        // both scalings below.
        radLat = dbLatitude / 180.0 * PI;
        magicLat = Math.sin(radLat);
        magicLat = 1 - ECCENTRICITY_SQUARED * magicLat * magicLat;
        sqrtMagic = Math.sqrt(magicLat);
        // Dividing by the meridian radius of curvature a(1 - e²)/(1 - e² sin²φ)^1.5 and
        // multiplying by 180/PI turns the metre offset into degrees of latitude.
        dLatitude = (dLatitude * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magicLat * sqrtMagic) * PI);
        // Longitude divides by the prime-vertical radius a/sqrt(1 - e² sin²φ) times cos φ, so an
        // offset of the same size spans more degrees nearer the poles.
        dLongitude = (dLongitude * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * PI);
        // After these two lines, magicLon holds the shifted latitude and magicLat holds the
        // shifted longitude, which is why the setters below pair them crosswise.
        magicLon = dbLatitude + dLatitude;
        magicLat = dbLongitude + dLongitude;

        //真实的经纬度
        CoordinatePoint coordinatePoint = new CoordinatePoint();
        coordinatePoint.setLongitude(String.valueOf(magicLat));
        coordinatePoint.setLatitude(String.valueOf(magicLon));
        return coordinatePoint;
    }


    /**
     * 火星坐标系 (GCJ-02) 与GPS84 的转换
     *
     * @return
     */
    public static  CoordinatePoint gcj02ToWgs84(String longitude, String latitude){
        double dLatitude;
        double dLongitude;
        double dbLongitude = Double.parseDouble(longitude);
        double dbLatitude = Double.parseDouble(latitude);

        double magicLat;
        double magicLon;
        double radLat;
        double sqrtMagic;
        // The offset is evaluated at the GCJ-02 input instead of the unknown WGS84 point, so the
        // result is a one-step approximation.
        dLatitude = transformLatitude((dbLongitude - 105.0), (dbLatitude - 35.0));
        dLongitude= transformLongitude((dbLongitude - 105.0), (dbLatitude - 35.0));
        radLat = dbLatitude / 180.0 * PI;
        magicLat = Math.sin(radLat);
        magicLat = 1 - ECCENTRICITY_SQUARED * magicLat * magicLat;
        sqrtMagic = Math.sqrt(magicLat);
        dLatitude = (dLatitude * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magicLat * sqrtMagic) * PI);

        dLongitude = (dLongitude * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * PI);
        magicLon = dbLatitude + dLatitude;
        magicLat = dbLongitude + dLongitude;
        //真实的经纬度
        CoordinatePoint coordinatePoint = new CoordinatePoint();
        // 2·in - (in + offset) equals in - offset; for example, input longitude 116.4000 with
        // shifted value 116.4062 gives 116.3938.
        coordinatePoint.setLongitude(String.valueOf(dbLongitude * 2 - magicLat));
        coordinatePoint.setLatitude(String.valueOf(dbLatitude * 2 -magicLon));
        return coordinatePoint;
    }

    /**
     * GPS WGS84经纬度 转 百度坐标系
     * @return
     */
    public static  CoordinatePoint wgs84ToBd09(String longitude, String latitude) {
        // The intermediate GCJ-02 values are passed on as strings and parsed again inside
        // gcj02ToBd09.
        CoordinatePoint coordinatePoint = wgs84ToGcj02(longitude, latitude);

        // 百度地图
        return gcj02ToBd09(coordinatePoint.getLongitude(), coordinatePoint.getLatitude());
    }

    /**
     * 百度坐标系 转 GPS WGS84经纬度（近似）
     * @return
     */
    public static  CoordinatePoint bd09ToWgs84(String longitude, String latitude) {
        // 百度地图经纬度
        CoordinatePoint point = wgs84ToBd09(longitude, latitude);
        CoordinatePoint coordinatePoint = new CoordinatePoint();
        // Treats the full WGS84-to-BD-09 shift at the given point as the shift to undo and
        // reflects it: for an input of 100.0 that maps to 100.012, the result is 2·100.0 - 100.012
        // = 99.988.
        double tempLon = Double.valueOf(longitude) * 2 - Double.valueOf(point.getLongitude());
        double tempLat = Double.valueOf(latitude) * 2 - Double.valueOf(point.getLatitude());
        coordinatePoint.setLongitude(String.valueOf(tempLon));
        coordinatePoint.setLatitude(String.valueOf(tempLat));
        return coordinatePoint;
    }


    /**
     * Builds the latitude offset from a quadratic base plus three sine sums, each scaled by 2/3;
     * the first sum varies with x, and the other two with y only.
     */
    private static Double transformLatitude(Double x, Double y) {
        // x and y are the longitude and latitude offsets in degrees from (105, 35). Both the
        // GCJ-02 directions call these helpers, so any change here affects both.
        Double dLatitude = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        dLatitude += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        dLatitude += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        dLatitude += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return dLatitude;
    }

    /**
     * Has the same shape as transformLatitude but starts from a base of 300, and its last two sine
     * sums depend on x only.
     */
    private static Double transformLongitude(Double x, Double y) {
        Double dLongitude = 300 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        dLongitude += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        dLongitude += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        dLongitude += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return dLongitude;
    }

    /**
     * A mutable holder that keeps values as the text String.valueOf produced; none of the
     * conversions here set altitude.
     */
    public static class CoordinatePoint{
        private String longitude;
        private String latitude;
        private String altitude;

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getAltitude() {
            return altitude;
        }

        public void setAltitude(String altitude) {
            this.altitude = altitude;
        }

        @Override
        public String toString() {
            // Prints longitude first, for example 116.4,39.9, and a field that was never set
            // prints as null.
            return longitude+","+latitude;
        }
    }


}
