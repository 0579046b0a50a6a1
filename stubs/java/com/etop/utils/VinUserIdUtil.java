// Stand-in for eTop's VinUserIdUtil: the user id is not checked against any licence; VIN scanning refuses regardless.
package com.etop.utils;

public class VinUserIdUtil {
    public static void setUserId(String userId) {
    }
}
