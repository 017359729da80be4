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
        return path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : path.endsWith(".png") ? "image/png" : "text/html;charset=utf-8";
    }

    /** The page at that path, or null when there is none. */
    static byte[] page(BackendServer s, String path, String query) {
        String html;
        // The app version's download (6024) and the pictures students uploaded (4007, 6006).
        synchronized (s) {
            if (path.equals(ProfileApi.downloadPath(s))) {
                return ProfileApi.download(s);
            }
            if (path.startsWith(ProfileApi.UPLOADS)) {
                return s.store.uploads.get(path.substring(ProfileApi.UPLOADS.length()));
            }
        }
        if (path.equals("/hxc_app/static/agreement.html")) {
            html = "<h3>服务协议</h3><p>学员与驾校、教练之间的服务约定。</p>";
        } else if (path.equals("/hxc_app/static/instruction.html")) {
            html = "<h3>服务说明</h3><p>报名、预约与退款的说明。</p>";
        } else if (path.equals("/hxc_app/index.jsp") && HomeApi.intro(s, query) != null) {
            html = HomeApi.intro(s, query);
        } else {
            return null;
        }
        return ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
