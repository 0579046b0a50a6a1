// 本文件是应用后端替身的一部分：图片上传与取回。/oss/upload（对象存储的替身）收 multipart 的 file，
// 应答纯文本的文件地址；/app/upload_picture?token= 同样存文件，应答 {"path": key}（应用拿图片地址 + "/" + key 显示）；
// /files/<key> 原样取回；
// /bugly 收下崩溃上报。
package backend;

import com.google.gson.JsonObject;

import static backend.Backend.ApiError;
import static backend.Backend.FAIL;

class FileApi {

    static void register(Backend b) {
        State st = b.state();

        b.other("/oss/upload", req -> {
            if (!req.files.containsKey("file")) {
                return new Backend.Raw(400, "text/plain; charset=utf-8", "no file".getBytes("UTF-8"));
            }
            return Backend.Raw.text("text/plain; charset=utf-8", st.server + "/files/" + store(st, req, "oss"));
        });

        b.app("/upload_picture", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("path", store(st, req, "pic"));
            return data;
        });

        b.other("/files/", req -> {
            byte[] bytes = st.files.get(req.str("key"));
            if (bytes == null) {
                return new Backend.Raw(404, "text/plain; charset=utf-8", "no such file".getBytes("UTF-8"));
            }
            String key = req.str("key").toLowerCase();
            String type = key.endsWith(".png") ? "image/png" : key.endsWith(".jpg") || key.endsWith(".jpeg") ? "image/jpeg"
                    : "application/octet-stream";
            return new Backend.Raw(200, type, bytes);
        });

        // Bugly 崩溃上报（MyApplication 把上报地址指向这里）：收下即可
        b.other("/bugly", req -> new Backend.Raw(200, "application/octet-stream", new byte[0]));
    }

    /** 存下上传的 file，返回它的 key */
    private static String store(State st, Backend.Req req, String prefix) {
        Backend.Upload file = req.files.get("file");
        if (file == null || file.bytes.length == 0) {
            throw new ApiError(FAIL, "没有上传文件");
        }
        String name = file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = prefix + "-" + st.nextId() + "-" + name;
        st.files.put(key, file.bytes);
        return key;
    }
}
