/*
 * The pages that the backend stand-in serves besides its API: the school/coach intro page and the
 * static service agreement and instructions.
 */
package backend;

import java.nio.charset.StandardCharsets;

final class Pages {
    private Pages() {
    }

    static String type(String path) {
        return path.endsWith(".apk") ? "application/vnd.android.package-archive" : "text/html;charset=utf-8";
    }

    /** The page at that path, or null when there is none. */
    static byte[] page(BackendServer s, String path, String query) {
        String html;
        if (path.equals("/hxc_app/static/agreement.html")) {
            html = "<h3>服务协议</h3><p>学员与驾校、教练之间的服务约定。</p>";
        } else if (path.equals("/hxc_app/static/instruction.html")) {
            html = "<h3>服务说明</h3><p>报名、预约与退款的说明。</p>";
        } else {
            return null;
        }
        return ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
