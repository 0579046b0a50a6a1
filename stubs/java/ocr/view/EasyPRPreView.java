// Stand-in for the EasyPR module's EasyPRPreView: no camera or OCR service; onFrameDecoded(text) gives the text in view, recognize() answers in the OCR JSON shape (status 0 with the text, or -1 when none).
package ocr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * No camera runs here, and setOcrType is ignored. The frame given to setMastLayerFrame is only
 * drawn as a green outline. recognize answers once per call, only between onStart and onStop or
 * onDestroy and only while a listener is set, and it uses the last text passed to onFrameDecoded.
 */
public class EasyPRPreView extends FrameLayout {
    private final Paint mPaint = new Paint();
    private EasyPRPreSurfaceView.OnRecognizedListener mListener;
    private Rect mFrame;
    private String mFrameText;
    private boolean mStarted;

    public EasyPRPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(0xFF00C853);
    }

    public void setOcrType(int type) {
    }

    public void setMastLayerFrame(Rect frame) {
        mFrame = frame;
        invalidate();
    }

    public void setRecognizedListener(EasyPRPreSurfaceView.OnRecognizedListener listener) {
        mListener = listener;
    }

    /** 相机画面中被识别出的文字（测试或宿主代替相机调用） */
    public void onFrameDecoded(String text) {
        mFrameText = text;
    }

    public void recognize() {
        if (!mStarted || mListener == null) {
            return;
        }
        JsonObject message = new JsonObject();
        JsonArray cards = new JsonArray();
        if (TextUtils.isEmpty(mFrameText)) {
            message.addProperty("status", -1);
        } else {
            message.addProperty("status", 0);
            JsonObject item = new JsonObject();
            item.addProperty("content", mFrameText);
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject card = new JsonObject();
            card.add("items", items);
            cards.add(card);
        }
        JsonObject data = new JsonObject();
        data.add("message", message);
        data.add("cardsinfo", cards);
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.add("data", data);
        mListener.onRecognized(result.toString());
    }

    public void onStart() {
        mStarted = true;
    }

    public void onStop() {
        mStarted = false;
    }

    public void onDestroy() {
        mStarted = false;
        mListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFrame != null) {
            canvas.drawRect(mFrame, mPaint);
        }
    }
}
