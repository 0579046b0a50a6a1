// Stand-in for zhy HighLight's HighLightInterface (only the layout callback is used).
package zhy.com.highlight.interfaces;

public interface HighLightInterface {
    interface OnLayoutCallback {
        void onLayouted();
    }
}
