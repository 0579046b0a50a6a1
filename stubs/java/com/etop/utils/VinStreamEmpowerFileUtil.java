// Stand-in for eTop's VinStreamEmpowerFileUtil: there is no authorization file to copy, so nothing is copied.
package com.etop.utils;

import android.content.Context;

import java.io.IOException;

public class VinStreamEmpowerFileUtil {
    public static void copyDataBase(Context context) throws IOException {
    }
}
