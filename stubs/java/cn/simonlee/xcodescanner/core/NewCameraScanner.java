// Stand-in for XCodeScanner's NewCameraScanner (camera2): behaves as the OldCameraScanner stand-in.
package cn.simonlee.xcodescanner.core;

public class NewCameraScanner extends OldCameraScanner {
    public NewCameraScanner(CameraListener listener) {
        super(listener);
    }
}
