// Stand-in for XCodeScanner's ZBarDecoder: no ZBar here; the frame text comes already decoded.
package cn.simonlee.xcodescanner.core;

public class ZBarDecoder extends GraphicDecoder {
    public ZBarDecoder(DecodeListener listener, int[] codeTypes) {
        super(listener);
    }
}
