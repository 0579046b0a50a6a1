// Stand-in for the EasyPR module's FlashLightUtils: there is no camera torch here; the call does nothing.
package ocr.util;

public class FlashLightUtils {
    public static void isLightEnable(boolean enable) {
    }
}
