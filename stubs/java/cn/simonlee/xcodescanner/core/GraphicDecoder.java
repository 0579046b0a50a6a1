// Stand-in for XCodeScanner's GraphicDecoder: hands a frame's decoded text to its DecodeListener.
package cn.simonlee.xcodescanner.core;

public abstract class GraphicDecoder {
    private DecodeListener mListener;

    public interface DecodeListener {
        void decodeComplete(String result, int type, int quality, int requestCode);
    }

    public GraphicDecoder(DecodeListener listener) {
        mListener = listener;
    }

    public void setDecodeListener(DecodeListener listener) {
        mListener = listener;
    }

    /** 码制、质量未知，记为 0 */
    void decode(String text) {
        if (mListener != null) {
            mListener.decodeComplete(text, 0, 0, 0);
        }
    }

    public void detach() {
        mListener = null;
    }
}
