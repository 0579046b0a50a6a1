// Stand-in for eTop's PlateUserIdUtil: the user id is not checked against any licence; plate scanning refuses regardless.
package com.etop.utils;

public class PlateUserIdUtil {
    public static void setUserId(String userId) {
    }
}
