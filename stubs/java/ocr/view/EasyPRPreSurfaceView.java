// Stand-in for the EasyPR module's EasyPRPreSurfaceView (only its listener type is used).
package ocr.view;

public final class EasyPRPreSurfaceView {
    private EasyPRPreSurfaceView() {
    }

    public interface OnRecognizedListener {
        void onRecognized(String result);
    }
}
