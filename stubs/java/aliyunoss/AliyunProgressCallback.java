// Stand-in for the app's aliyunoss upload callback.
package aliyunoss;

public interface AliyunProgressCallback {
    void onProgress(long currentSize, long totalSize);

    void onSuccess(String result);

    void onFailure(String message);
}
