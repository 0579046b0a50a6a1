// Stand-in for the EasyPR module's EasyPrBiz: default aiming frames (plate 3:1, VIN 6:1) centred across the screen at 4/14 of its height.
package ocr;

import android.content.Context;
import android.graphics.Rect;

import ocr.util.ScreenUtil;

public class EasyPrBiz {
    public static Rect getDefRectFrame(Context context) {
        return frame(context, 0.8f, 3);
    }

    public static Rect getDefVinRectFrame(Context context) {
        return frame(context, 0.9f, 6);
    }

    private static Rect frame(Context context, float widthRatio, int aspect) {
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int width = (int) (screenWidth * widthRatio);
        int left = (screenWidth - width) / 2;
        int top = ScreenUtil.getScreenHeight(context) * 4 / 14;
        return new Rect(left, top, left + width, top + width / aspect);
    }
}
