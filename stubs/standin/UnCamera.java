// Stands in for a mode-1 camera reached through the com.softwinner.un.tool SDK (stubs/com/softwinner/un/tool):
// answers UNTool's search and connect, then every IOCtrl command with its reply type (request + 1) from
// its own state: settings (indexes into the app's setting_* arrays, one mode of each group on), recording, photos, the folder
// <root>/DCIM it records into, lists in pages, makes thumbnails for and deletes from, the Wi-Fi name and
// password, its clock and free space. Its files are served over HTTP on port 80 by standin.MediaServer.
// Start one with UnCamera.start(host, rootDir); stop() ends both servers.
package standin;

import com.softwinner.un.tool.domain.IOCtrlReturnMsg;
import com.softwinner.un.tool.util.UNIOCtrlDefs;
import com.softwinner.un.tool.util.UNTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UnCamera {
    public static final String UID = "UNCAM-0001";
    public static final String FOLDER = "/DCIM/";
    /** Setting commands and the number of options each has (the app's arrays have as many items). */
    static final int[] SET_TYPES = {40961, 40963, 40965, 40967, 41028, 41034, 41036, 41038, 41048};
    static final int[] OPTION_COUNTS = {4, 4, 4, 5, 7, 3, 5, 6, 4};
    /** Modes of which one is on at a time (loop, time-lapse; self-timer, burst, photo burst): one on turns the others off. */
    static final int[][] GROUPS = {{40963, 41028}, {41036, 41038, 41048}};

    private final String host;
    private final File root;
    public final File folder;
    private final int[] settings = new int[SET_TYPES.length];
    private String password = "12345";
    public String wifiName = "CDR_UNCAM";
    public String wifiPassword = "12345678";
    private boolean recording, streaming;
    private long recordStart, clockOffset;
    private int lastSid, fileCounter;
    private ServerSocket control;
    private Thread acceptor;
    private MediaServer media;

    private UnCamera(String host, File root) {
        this.host = host;
        this.root = root;
        this.folder = new File(root, FOLDER);
    }

    /** Starts the camera's control port (UNTool.DEVICE_PORT) and its HTTP file server on host. */
    public static UnCamera start(String host, File root) throws IOException {
        final UnCamera cam = new UnCamera(host, root);
        cam.folder.mkdirs();
        cam.media = new MediaServer(host, 80, root);
        cam.media.start();
        cam.control = new ServerSocket();
        cam.control.setReuseAddress(true);
        cam.control.bind(new InetSocketAddress(InetAddress.getByName(host), UNTool.DEVICE_PORT));
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (!cam.control.isClosed()) {
                    try {
                        final Socket s = cam.control.accept();
                        Thread c = new Thread(new Runnable() {
                            public void run() { cam.serve(s); }
                        }, "UnCamera-session");
                        c.setDaemon(true);
                        c.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "UnCamera " + host);
        t.setDaemon(true);
        t.start();
        cam.acceptor = t;
        return cam;
    }

    public void stop() {
        media.stop();
        try {
            control.close();
            acceptor.join(5000);
        } catch (IOException | InterruptedException ignored) { }
    }

    public synchronized UNIOCtrlDefs.AW_cdr_net_config config() {
        UNIOCtrlDefs.AW_cdr_net_config c = new UNIOCtrlDefs.AW_cdr_net_config(new byte[UNIOCtrlDefs.AW_cdr_net_config.getTotalSize()]);
        c.record_quality = settings[0];
        c.record_duration = settings[1];
        c.photo_quality = settings[2];
        c.white_balance = settings[3];
        c.video_timelapse = settings[4];
        c.video_slow = settings[5];
        c.photo_self = settings[6];
        c.photo_auto = settings[7];
        c.photo_shot = settings[8];
        return c;
    }

    public synchronized boolean isRecording() { return recording; }
    public synchronized boolean isStreaming() { return streaming; }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            int sid = -1;
            while (true) {
                IOCtrlReturnMsg req = UNTool.readFrame(in);
                int type = req.getIOCTRLType();
                if (type == UNTool.SEARCH) {
                    byte[] info = UNIOCtrlDefs.LanSearchInfo.combindContent(UID.getBytes("UTF-8"), host.getBytes("UTF-8"));
                    UNTool.writeFrame(out, UNTool.SEARCH_RESP, -1, info, info.length);
                } else if (type == UNTool.CONNECT) {
                    String[] creds = new String(req.getData(), "UTF-8").split("\n", 2);
                    boolean ok = creds.length == 2 && UID.equals(creds[0]) && password.equals(creds[1]);
                    synchronized (this) {
                        if (ok) sid = ++lastSid;
                    }
                    UNTool.writeFrame(out, ok ? UNTool.CONNECT_OK : UNTool.CONNECT_FAIL, ok ? sid : -1, new byte[0], 0);
                } else if (sid >= 0) {
                    for (byte[] page : answer(type, req.getData())) {
                        UNTool.writeFrame(out, type + 1, sid, page, page.length);
                    }
                }
            }
        } catch (IOException e) {
            synchronized (this) {
                streaming = false;
            }
        } finally {
            try { s.close(); } catch (IOException ignored) { }
        }
    }

    private static List<byte[]> one(byte[] payload) {
        List<byte[]> l = new ArrayList<byte[]>();
        l.add(payload);
        return l;
    }

    private static List<byte[]> value(int v) {
        return one(UNIOCtrlDefs.AW_cdr_set_cmd.combindContent(v));
    }

    /** The reply payloads for one command (several pages for the file list). */
    synchronized List<byte[]> answer(int type, byte[] data) throws IOException {
        int set = Arrays.binarySearch(SET_TYPES, type);
        if (set >= 0) {
            int v = new UNIOCtrlDefs.AW_cdr_cmd_resp(data).value;
            if (v < 0 || v >= OPTION_COUNTS[set]) return value(-1);
            settings[set] = v;
            for (int[] group : GROUPS)
                if (v > 0 && Arrays.binarySearch(group, type) >= 0)
                    for (int other : group) if (other != type) settings[Arrays.binarySearch(SET_TYPES, other)] = 0;
            return value(0);
        }
        switch (type) {
        case UNTool.STREAM_START:
        case UNTool.STREAM_STOP:
            streaming = type == UNTool.STREAM_START;
            return one(new byte[0]);
        case 40977: {
            UNIOCtrlDefs.AW_cdr_set_time t = new UNIOCtrlDefs.AW_cdr_set_time(data);
            Calendar c = Calendar.getInstance();
            c.set(t.year, t.month - 1, t.day, t.hour, t.minute, t.second);
            clockOffset = c.getTimeInMillis() - System.currentTimeMillis();
            return value(0);
        }
        case 40991:
            for (File f : files()) delete(f);
            return value(0);
        case 40997:
            return listPages();
        case 41002:
            return value((int) Math.min(Integer.MAX_VALUE, folder.getUsableSpace() >> 20));
        case 41004: {
            File f = fileAt(data);
            return value(f != null && delete(f) ? 0 : -1);
        }
        case 41009: {
            UNIOCtrlDefs.AW_cdr_wifi_setting w = new UNIOCtrlDefs.AW_cdr_wifi_setting(data);
            String name = new String(w.name, "UTF-8").trim(), pw = new String(w.password, "UTF-8").trim();
            if (name.length() == 0 || pw.length() < 8 || pw.length() > 10
                    || !pw.equals(new String(w.confirm, "UTF-8").trim())) return value(-1);
            wifiName = name;
            wifiPassword = pw;
            return value(0);
        }
        case 41012:
            return one(config().combindContent());
        case 41016:
            return value(capture("jpg", 1) ? 0 : -1);
        case 41018:
        case 41030: {
            boolean start = new UNIOCtrlDefs.AW_cdr_cmd_resp(data).value == 1;
            if (start == recording) return value(-1);
            if (start) {
                recordStart = now();
                recording = true;
                return value(0);
            }
            recording = false;
            long seconds = Math.max(1, (now() - recordStart + 500) / 1000);
            return value(capture("mp4", seconds) ? 0 : -1);
        }
        case 41022:
            return value(0);
        case 41032: {
            File f = fileAt(data);
            String thumb = f == null ? "" : thumbnail(f);
            return one(UNIOCtrlDefs.AW_cdr_handle_file.combindContent(thumb.getBytes("UTF-8")));
        }
        default:
            return value(-1);
        }
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private List<File> files() {
        List<File> l = new ArrayList<File>();
        File[] all = folder.listFiles();
        if (all != null) {
            Arrays.sort(all);
            for (File f : all) if (f.isFile()) l.add(f);
        }
        return l;
    }

    /** "path:size;" entries, as many as fit a page with room left for the padding. */
    private List<byte[]> listPages() throws IOException {
        List<byte[]> pages = new ArrayList<byte[]>();
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        for (File f : files()) {
            byte[] entry = (FOLDER + f.getName() + ":" + f.length() + ";").getBytes("UTF-8");
            if (page.size() + entry.length >= UNIOCtrlDefs.AW_cdr_get_file_list.LIST_SIZE) {
                pages.add(page.toByteArray());
                page.reset();
            }
            page.write(entry);
        }
        pages.add(page.toByteArray());
        List<byte[]> out = new ArrayList<byte[]>();
        for (int i = 0; i < pages.size(); i++)
            out.add(UNIOCtrlDefs.AW_cdr_get_file_list.combindContent(i, pages.size(), pages.get(i)));
        return out;
    }

    /** The file of the folder a command names, or null. */
    private File fileAt(byte[] data) throws IOException {
        String path = new String(new UNIOCtrlDefs.AW_cdr_handle_file(data).fileName, "UTF-8").trim();
        File f = new File(root, path);
        return path.startsWith(FOLDER) && f.isFile() && f.getParentFile().getCanonicalFile().equals(folder.getCanonicalFile())
                ? f : null;
    }

    private File thumbFile(File f) {
        String n = f.getName();
        return new File(folder, ".thumb/" + n.substring(0, n.lastIndexOf('.')) + ".bmp");
    }

    private boolean delete(File f) {
        thumbFile(f).delete();
        return f.delete();
    }

    private String thumbnail(File f) {
        File t = thumbFile(f);
        t.getParentFile().mkdirs();
        if (!t.isFile()) ffmpeg("-i", f.getPath(), "-frames:v", "1", "-s", "160x90", t.getPath());
        return t.isFile() ? FOLDER + ".thumb/" + t.getName() : "";
    }

    /** A photo (one frame) or a clip of the given length, named by the camera clock, into the folder. */
    private boolean capture(String ext, long seconds) {
        long at = ext.equals("mp4") ? recordStart : now();
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(at))
                + String.format("_%04d.", ++fileCounter) + ext;
        File f = new File(folder, name);
        if (ext.equals("jpg"))
            ffmpeg("-f", "lavfi", "-i", "testsrc=size=640x360", "-frames:v", "1", f.getPath());
        else
            ffmpeg("-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=320x180:rate=10", "-f", "lavfi",
                    "-i", "sine=duration=" + seconds, "-shortest", "-pix_fmt", "yuv420p", f.getPath());
        return f.isFile();
    }

    private static void ffmpeg(String... args) {
        List<String> cmd = new ArrayList<String>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        cmd.addAll(Arrays.asList(args));
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            InputStream in = p.getInputStream();
            while (in.read() >= 0) { }
            p.waitFor();
        } catch (IOException e) {
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
