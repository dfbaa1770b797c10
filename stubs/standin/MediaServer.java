// Stands in for a camera's HTTP media server: serves the camera's folder of files over plain HTTP/1.1
// (GET/HEAD, Range requests honoured) and lets a camera stand-in answer its own commands through answer().
package standin;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaServer {
    private final String host;
    private final int port;
    private final File root;
    private ServerSocket server;
    private Thread acceptor;

    public MediaServer(String host, int port, File root) {
        this.host = host;
        this.port = port;
        this.root = root;
    }

    public void start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(InetAddress.getByName(host), port));
        final ServerSocket ss = server;
        Thread t = acceptor = new Thread(new Runnable() {
            public void run() {
                while (!ss.isClosed()) {
                    try {
                        final Socket s = ss.accept();
                        Thread c = new Thread(new Runnable() {
                            public void run() { serve(s); }
                        });
                        c.setDaemon(true);
                        c.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "MediaServer " + host + ":" + port);
        t.setDaemon(true);
        t.start();
    }

    /** Closes the port and waits for its accept thread, which holds the port until its accept returns. */
    public void stop() {
        try {
            if (server != null) server.close();
            if (acceptor != null) acceptor.join(5000);
        } catch (IOException | InterruptedException ignored) {
        }
    }

    /** Hook for camera commands; return true when the request was answered. */
    protected boolean answer(String method, String path, Map<String, String> query, OutputStream out) throws IOException {
        return false;
    }

    public static void send(OutputStream out, int status, String contentType, byte[] body) throws IOException {
        head(out, status, contentType, body.length, null);
        out.write(body);
        out.flush();
    }

    private static void head(OutputStream out, int status, String contentType, long length, String extra) throws IOException {
        String reason = status == 200 ? "OK" : status == 206 ? "Partial Content" : status == 404 ? "Not Found"
                : status == 416 ? "Range Not Satisfiable" : "Status";
        String h = "HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: " + contentType
                + "\r\nContent-Length: " + length + "\r\nAccept-Ranges: bytes\r\n"
                + (extra == null ? "" : extra) + "Connection: close\r\n\r\n";
        out.write(h.getBytes("ISO-8859-1"));
    }

    private void serve(Socket s) {
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String line = readLine(in);
            if (line == null) return;
            String[] req = line.split(" ");
            String range = null;
            for (String h; (h = readLine(in)) != null && h.length() > 0; ) {
                if (h.toLowerCase().startsWith("range:")) range = h.substring(6).trim();
            }
            String method = req[0];
            String target = req.length > 1 ? req[1] : "/";
            int q = target.indexOf('?');
            String path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), "UTF-8");
            Map<String, String> query = new LinkedHashMap<String, String>();
            if (q >= 0) {
                for (String kv : target.substring(q + 1).split("&")) {
                    int e = kv.indexOf('=');
                    query.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"),
                            e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
                }
            }
            if (!answer(method, path, query, out)) sendFile(method, path, range, out);
            out.flush();
        } catch (IOException ignored) {
        } finally {
            try { s.close(); } catch (IOException ignored) { }
        }
    }

    /** Answers GET/HEAD of root/path, honouring a "bytes=a-b" / "bytes=a-" range (null: none). */
    protected void sendFile(String method, String path, String range, OutputStream out) throws IOException {
        File f = new File(root, path);
        if (path.contains("..") || !f.isFile()) {
            send(out, 404, "text/plain", "Not Found".getBytes("UTF-8"));
            return;
        }
        long len = f.length(), from = 0, to = len - 1;
        int status = 200;
        String extra = null;
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", 2);
            if (r[0].length() == 0) {
                from = Math.max(0, len - Long.parseLong(r[1].trim()));
            } else {
                from = Long.parseLong(r[0].trim());
                if (r.length > 1 && r[1].trim().length() > 0) to = Math.min(to, Long.parseLong(r[1].trim()));
            }
            if (from >= len || from > to) {
                head(out, 416, "text/plain", 0, "Content-Range: bytes */" + len + "\r\n");
                return;
            }
            status = 206;
            extra = "Content-Range: bytes " + from + "-" + to + "/" + len + "\r\n";
        }
        head(out, status, type(f.getName()), to - from + 1, extra);
        if ("HEAD".equals(method)) return;
        RandomAccessFile raf = new RandomAccessFile(f, "r");
        try {
            raf.seek(from);
            byte[] buf = new byte[8192];
            for (long left = to - from + 1; left > 0; ) {
                int n = raf.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) break;
                out.write(buf, 0, n);
                left -= n;
            }
        } finally {
            raf.close();
        }
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mov")) return "video/quicktime";
        return "application/octet-stream";
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') sb.append((char) c);
        }
        return c < 0 && sb.length() == 0 ? null : sb.toString();
    }
}
