// Stands in for the Wi-Fi cameras of connectMode 5/7/10 that speak JSON over TCP 7878 (read as
// connect/download SocketThread and CameraClient write and read it) and serve their card over HTTP 80
// (standin.MediaServer). It keeps real state: settings of one of two key sets ("sys_mode" with
// /tmp/SD0/AMBA/ paths, or "system_mode" with /tmp/fuse_d/DCIM/ paths), mode, stream, recording with
// its elapsed seconds, battery, card space and a folder of files (made with Debian's ffmpeg) that it
// lists, serves, records into, deletes and formats.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class JsonCamera {
    public static final long TOTAL_KB = 4L * 1024 * 1024;
    public final boolean systemModeKeys;
    /** "/tmp/SD0/AMBA/" or "/tmp/fuse_d/DCIM/": the paths the camera names its files by. */
    public final String cameraBase;
    /** The card: its folders, served over HTTP as /SD/AMBA/... or /DCIM/... */
    public final File card;
    public final Map<String, String> settings = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** Every request received, in order (1793 answers included). */
    public final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<JSONObject>());
    public volatile boolean streaming;
    public volatile int probeAnswers;
    public int batteryPercent = 80;
    public boolean charging;

    private final Map<String, List<String>> options = new LinkedHashMap<String, List<String>>();
    private final File root;
    private final String modeKey;
    private final ServerSocket server;
    private final Thread acceptor;
    private final MediaServer http;
    private final Timer timer = new Timer(true);
    private Writer out;
    private int token = -1;
    private int nextToken = 1;
    private int fileCounter = 1;
    private long recordStart = -1;
    private TimerTask autoShoot;

    /** Starts the camera on host: TCP 7878 for commands, HTTP 80 for the card. */
    public static JsonCamera start(String host, boolean systemModeKeys) throws IOException {
        return new JsonCamera(host, systemModeKeys);
    }

    private JsonCamera(String host, boolean systemModeKeys) throws IOException {
        this.systemModeKeys = systemModeKeys;
        cameraBase = systemModeKeys ? "/tmp/fuse_d/DCIM/" : "/tmp/SD0/AMBA/";
        modeKey = systemModeKeys ? "system_mode" : "sys_mode";
        root = Files.createTempDirectory("jsoncamera").toFile();
        card = new File(root, systemModeKeys ? "DCIM" : "SD/AMBA");
        initSettings();
        File folder = new File(card, "100MEDIA");
        folder.mkdirs();
        makeMedia(new File(folder, nextName(".jpg")), 0, 1451610000000L);
        makeMedia(new File(folder, nextName(".MP4")), 2, 1451620000000L);
        makeMedia(new File(folder, nextName(".jpg")), 0, 1451630000000L);
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(host), 7878));
        http = new MediaServer(host, 80, root);
        http.start();
        acceptor = new Thread("JsonCamera " + host) {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket s = server.accept();
                        Thread t = new Thread() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        };
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() {
        timer.cancel();
        http.stop();
        try {
            server.close();
            acceptor.join(5000);
            synchronized (this) {
                if (out != null) out.close();
            }
        } catch (IOException | InterruptedException ignored) {
        }
        delete(root);
    }

    public synchronized boolean isRecording() {
        return recordStart >= 0;
    }

    /** Camera paths of the files on the card, newest first. */
    public List<String> files() {
        List<String> paths = new ArrayList<String>();
        File[] folders = card.listFiles();
        for (File folder : folders == null ? new File[0] : folders)
            for (File f : sorted(folder)) paths.add(cameraBase + folder.getName() + "/" + f.getName());
        return paths;
    }

    private void initSettings() {
        String[] keys = systemModeKeys
                ? new String[]{"system_mode", "record", "rec_mode", "record", "capture_mode", "precise quality",
                "record_timelapse", "off", "precise_cont_time", "off", "precise_selftime", "off",
                "burst_capture_number", "off"}
                : new String[]{"sys_mode", "record", "rec_mode", "record", "capture_mode", "precise quality",
                "video_timelapse", "off", "Loop_Record", "off", "photo_autoShoot", "off", "photo_selfTimer", "off",
                "photo_burstRate", "off"};
        for (int i = 0; i < keys.length; i += 2) settings.put(keys[i], keys[i + 1]);
        String[] common = {"video_resolution", "1920x1080 30P 16:9", "photo_size", "8M (16:9)", "app_status", "idle",
                "video_quality", "S.Fine", "video_stamp", "off", "photo_stamp", "off", "buzzer_volume", "high",
                "wifi_ssid", "CAM_5A7F01", "wifi_password", "1234567890", "led_mode", "on", "camera_clock", "2016-01-01 00:00:00",
                "hw_version", "HW_1.0", "serial_number", "SN20160001", "sw_version", "CAM_1.0.3_20160101",
                "sdcard_need_format", "no"};
        for (int i = 0; i < common.length; i += 2) settings.put(common[i], common[i + 1]);
        option(modeKey, "record", "capture");
        option("video_resolution", "1920x1080 60P 16:9", "1920x1080 30P 16:9", "1280x720 60P 16:9",
                "1280x720 30P 16:9", "1280x960 30P 4:3", "1920x1080 30P SuperView");
        option("photo_size", "12M (4:3)", "8M (16:9)", "5M (4:3)");
        option("video_quality", "S.Fine", "Fine", "Normal");
        option("video_stamp", "off", "date", "time", "date/time");
        option("photo_stamp", "off", "date", "time", "date/time");
        option("buzzer_volume", "off", "low", "high");
        option("led_mode", "on", "off");
        option(systemModeKeys ? "record_timelapse" : "video_timelapse", "off", "1s", "2s", "5s", "10s", "30s");
        option(systemModeKeys ? "precise_cont_time" : "photo_autoShoot", "off", "3s", "5s", "10s", "30s");
        option(systemModeKeys ? "precise_selftime" : "photo_selfTimer", "off", "2s", "5s", "10s");
        option(systemModeKeys ? "burst_capture_number" : "photo_burstRate", "off", "3p", "5p", "10p");
        if (!systemModeKeys) option("Loop_Record", "off", "60s", "180s", "300s");
    }

    private void option(String key, String... values) {
        options.put(key, Arrays.asList(values));
    }

    private void serve(Socket s) {
        try {
            Reader in = new InputStreamReader(s.getInputStream(), "UTF-8");
            synchronized (this) {
                out = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
            }
            StringBuilder text = new StringBuilder();
            int depth = 0;
            boolean quoted = false;
            for (int c; (c = in.read()) >= 0; ) {
                if (depth == 0 && c != '{') continue;
                text.append((char) c);
                if (quoted) {
                    if (c == '\\') text.append((char) in.read());
                    else if (c == '"') quoted = false;
                } else if (c == '"') {
                    quoted = true;
                } else if (c == '{') {
                    depth++;
                } else if (c == '}' && --depth == 0) {
                    JSONObject request = new JSONObject(text.toString());
                    text.setLength(0);
                    requests.add(request);
                    handle(request);
                }
            }
        } catch (Exception ignored) {
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Writes one bare JSON object, with nothing after its closing brace. */
    private synchronized void send(Object... keyValues) {
        try {
            JSONObject json = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) json.put((String) keyValues[i], keyValues[i + 1]);
            if (out != null) {
                out.write(json.toString());
                out.flush();
            }
        } catch (Exception ignored) {
        }
    }

    private void reply(int id, int rval, Object... more) {
        Object[] all = Arrays.copyOf(new Object[]{"msg_id", id, "rval", rval}, 4 + more.length);
        System.arraycopy(more, 0, all, 4, more.length);
        send(all);
    }

    private synchronized void handle(JSONObject req) throws Exception {
        int id = req.optInt("msg_id");
        String param = req.optString("param");
        String type = req.optString("type");
        if (id == 1793) {
            if (token >= 0 && req.optInt("token", -1) == token && req.optInt("rval", -1) == 0) probeAnswers++;
            return;
        }
        if (id != 257 && (token < 0 || req.optInt("token", -1) != token)) {
            reply(id, -4);
            return;
        }
        switch (id) {
            case 257:
                token = nextToken++;
                reply(257, 0, "param", token);
                send("msg_id", 1793);
                break;
            case 258:
                token = -1;
                streaming = false;
                reply(258, 0);
                break;
            case 259:
            case 260:
                streaming = id == 259;
                reply(id, 0);
                break;
            case 1:
                if (settings.containsKey(type)) reply(1, 0, "type", type, "param", value(type));
                else reply(1, -14);
                break;
            case 2:
                if (type.equals("Switch_mode")) type = modeKey;
                if (type.equals(modeKey)) param = param.equals("video") ? "record" : param.equals("photo") ? "capture" : param;
                List<String> allowed = options.get(type);
                if (!settings.containsKey(type) || allowed != null && !allowed.contains(param) || isRecording()) {
                    reply(2, -14);
                } else {
                    settings.put(type, param);
                    reply(2, 0);
                }
                break;
            case 3:
                JSONArray all = new JSONArray();
                for (String key : new ArrayList<String>(settings.keySet()))
                    all.put(new JSONObject().put(key, value(key)));
                reply(3, 0, "param", all);
                break;
            case 4:
                for (File folder : card.listFiles()) for (File f : sorted(folder)) f.delete();
                reply(4, 0);
                break;
            case 5:
                reply(5, 0, "param", type.equals("total") ? TOTAL_KB : TOTAL_KB - usedKb());
                break;
            case 9:
                if (options.containsKey(param)) reply(9, 0, "param", param, "options", new JSONArray(options.get(param)));
                else reply(9, -14);
                break;
            case 13:
                reply(13, 0, "type", charging ? "adapter" : "battery",
                        "param", systemModeKeys ? batteryPercent : (batteryPercent + 19) / 20);
                break;
            case 513:
                if (isRecording() || !value(modeKey).equals("record")) {
                    reply(513, -1);
                } else {
                    recordStart = System.currentTimeMillis();
                    reply(513, 0);
                    send("msg_id", 7, "type", "start_video_record");
                }
                break;
            case 514:
                if (!isRecording()) {
                    reply(514, -1);
                    break;
                }
                int seconds = (int) Math.max(1, elapsed());
                recordStart = -1;
                File video = new File(new File(card, "100MEDIA"), nextName(".MP4"));
                makeMedia(video, seconds, System.currentTimeMillis());
                String path = cameraPath(video);
                reply(514, 0, "param", systemModeKeys ? path : path.replace("/tmp/SD0/AMBA/", "C:\\AMBA\\").replace('/', '\\'));
                send("msg_id", 7, "type", "video_record_complete", "param", path);
                break;
            case 515:
                if (isRecording()) reply(515, 0, "param", elapsed());
                else reply(515, -1);
                break;
            case 769:
                capture();
                break;
            case 1281:
                File target = cardFile(param);
                reply(1281, target != null && target.isFile() && target.delete() ? 0 : -1);
                break;
            case 1282:
                list(param.replace(" -D -S", ""));
                break;
            case 1537:
                reply(1537, 0);
                break;
            default:
                reply(id, -9);
                break;
        }
    }

    private String value(String key) {
        if (key.equals("app_status")) return isRecording() || autoShoot != null ? "record" : "idle";
        return settings.get(key);
    }

    private long elapsed() {
        return (System.currentTimeMillis() - recordStart) / 1000;
    }

    /** Takes a photo the way the photo settings say: single, burst, self-timer or auto-shoot. */
    private void capture() throws Exception {
        if (!value(modeKey).equals("capture") || isRecording()) {
            reply(769, -1);
            return;
        }
        String mode = settings.get("capture_mode");
        String burst = delay(systemModeKeys ? "burst quality".equals(mode) : true, systemModeKeys ? "burst_capture_number" : "photo_burstRate");
        String self = delay(systemModeKeys ? "precise self quality".equals(mode) : true, systemModeKeys ? "precise_selftime" : "photo_selfTimer");
        String auto = delay(systemModeKeys ? "precise quality cont.".equals(mode) : true, systemModeKeys ? "precise_cont_time" : "photo_autoShoot");
        if (burst != null) {
            for (int i = Integer.parseInt(burst.replace("p", "")); i > 0; i--) takePhoto();
            reply(769, 0);
            send("msg_id", 7, "type", "burst_complete");
        } else if (self != null) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (JsonCamera.this) {
                        String path = takePhoto();
                        reply(769, 0);
                        send("msg_id", 7, "type", "self_capture_stop", "param", path);
                    }
                }
            }, 1000L * Integer.parseInt(self.replace("s", "")));
        } else if (auto != null && autoShoot != null) {
            autoShoot.cancel();
            autoShoot = null;
            reply(769, 0);
            send("msg_id", 7, "type", "precise_cont_complete");
        } else if (auto != null) {
            autoShoot = new TimerTask() {
                @Override
                public void run() {
                    synchronized (JsonCamera.this) {
                        takePhoto();
                    }
                }
            };
            long period = 1000L * Integer.parseInt(auto.replace("s", ""));
            timer.schedule(autoShoot, 0, period);
            reply(769, 0);
            send("msg_id", 7, "type", "start_photo_capture");
        } else {
            String path = takePhoto();
            reply(769, 0);
            send("msg_id", 7, "type", "photo_taken", "param", path);
        }
    }

    private String delay(boolean selected, String key) {
        String v = settings.get(key);
        return selected && v != null && !v.equals("off") ? v : null;
    }

    private String takePhoto() {
        File photo = new File(new File(card, "100MEDIA"), nextName(".jpg"));
        makeMedia(photo, 0, System.currentTimeMillis());
        return cameraPath(photo);
    }

    private void list(String dir) throws Exception {
        JSONArray listing = new JSONArray();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        File folder = cardFile(dir);
        if (folder == null || !folder.isDirectory()) {
            reply(1282, -1);
            return;
        }
        if (folder.equals(card)) {
            for (File f : sorted(folder))
                listing.put(new JSONObject().put(f.getName() + "/", "0 bytes|" + fmt.format(new Date(f.lastModified()))));
        } else {
            for (File f : sorted(folder))
                listing.put(new JSONObject().put(f.getName(), f.length() + " bytes|" + fmt.format(new Date(f.lastModified()))));
        }
        reply(1282, 0, "listing", listing);
    }

    private File cardFile(String cameraPath) {
        if (!cameraPath.startsWith(cameraBase) || cameraPath.contains("..")) return null;
        return new File(card, cameraPath.substring(cameraBase.length()));
    }

    private String cameraPath(File f) {
        return cameraBase + f.getParentFile().getName() + "/" + f.getName();
    }

    private long usedKb() {
        long bytes = 0;
        for (File folder : card.listFiles()) for (File f : sorted(folder)) bytes += f.length();
        return bytes / 1024;
    }

    private String nextName(String extension) {
        return String.format("FILE%04d%s", fileCounter++, extension);
    }

    /** Newest first. */
    private static List<File> sorted(File folder) {
        File[] files = folder.listFiles();
        List<File> list = new ArrayList<File>(Arrays.asList(files == null ? new File[0] : files));
        Collections.sort(list, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return list;
    }

    /** A photo (seconds 0) or a video of that many seconds, made by ffmpeg from a test pattern. */
    private static void makeMedia(File f, int seconds, long time) {
        List<String> cmd = new ArrayList<String>(Arrays.asList("/usr/bin/ffmpeg", "-nostdin", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=320x180:rate=10"));
        cmd.addAll(seconds == 0 ? Arrays.asList("-frames:v", "1")
                : Arrays.asList("-t", "" + seconds, "-pix_fmt", "yuv420p", "-c:v", "libx264", "-preset", "ultrafast"));
        cmd.add(f.getPath());
        try {
            new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File("/dev/null")).start().waitFor();
        } catch (Exception e) {
            throw new IllegalStateException("ffmpeg", e);
        }
        f.setLastModified(time);
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }
}
