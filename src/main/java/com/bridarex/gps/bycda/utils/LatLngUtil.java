/*
 * Reads GPS coordinates from a photo's EXIF tags and converts them from degree-minute-second
 * rationals to decimal degrees. It then turns them into Baidu map coordinates with the Baidu SDK's
 * CoordinateConverter set to GPS input. The static latitude and longitude keep the decimal values
 * from the last call.
 */
package com.bridarex.gps.bycda.utils;

import android.media.ExifInterface;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class LatLngUtil {
  private static double latitude, longitude;
  /**
   * 获得百度的经纬度
   */
  public static LatLng getBaiDuLatLng(ExifInterface exif) throws Exception {
    String latValue = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
    String lngValue = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
    String latRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
    String lngRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
    if (!TextUtils.isEmpty(latValue) && !TextUtils.isEmpty(lngValue)) {
      latitude = BaiDuGpsUtil(latValue, latRef);
      longitude = BaiDuGpsUtil(lngValue, lngRef);
      LatLng sourceLatLng = new LatLng(latitude, longitude);
      CoordinateConverter converter = new CoordinateConverter();
      converter.from(CoordinateConverter.CoordType.GPS);

      // sourceLatLng待转换坐标
      converter.coord(sourceLatLng);
      LatLng desLatLng = converter.convert();
      return desLatLng;
    } else {
      // If either coordinate tag is missing or empty, the stored values reset to 0 and null is
      // returned.
      latitude = 0;
      longitude = 0;
    }
    return null;
  }

  /**
   * 将gps的度分秒字符串转换成十进制的度
   */
  public static double BaiDuGpsUtil(String gpsValue, String gpsRef) {
    String[] latDms = gpsValue.split(",");
    String stringDu = latDms[0];
    String[] du = stringDu.split("/");
    // Each of the three comma-separated parts is a numerator/denominator pair. Parse errors, or
    // fewer than three parts, throw and propagate to getBaiDuLatLng's caller.
    Double duValue = Double.parseDouble(du[0].trim()) / Double.parseDouble(du[1].trim());
    // 度分秒转换成度
    String stringFen = latDms[1];
    String[] fen = stringFen.split("/");
    Double fenValue = Double.parseDouble(fen[0].trim()) / Double.parseDouble(fen[1].trim());
    String stringMiao = latDms[2];
    String[] miao = stringMiao.split("/");
    Double miaoValue = Double.parseDouble(miao[0].trim()) / Double.parseDouble(miao[1].trim());
    // Example: "31/1,12/1,3000/100" gives 31 + 12/60 + 30/3600 ≈ 31.2083. A ref of S or W negates
    // it; any other ref, including null, leaves it positive.
    double value = duValue + (fenValue / 60) + (miaoValue / 3600);
    if ("S".equals(gpsRef) || "W".equals(gpsRef)) {
      return -value;
    } else {
      return value;
    }
  }
}
