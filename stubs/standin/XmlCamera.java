// Stands in for the Wi-Fi cameras of connectMode 8 that answer HTTP GET "/?custom=1&cmd=N" (also
// "/test.htm?...") with Function/LIST XML, as entity.ResponseParser, tortetec.data.HttpHelper and
// tortetec.nvtkit.NvtKitApi send and read it, serve their card files over the same HTTP port (with
// "?custom=1&cmd=4002" for a thumbnail) and push status codes to TCP 3333 (nvtkit.SocketStatusReader).
// It keeps real state: mode, recording, settings, Wi-Fi name and passphrase, battery, card and a
// folder of files (made with Debian's ffmpeg) that it lists, records into, serves, deletes and formats.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class XmlCamera extends MediaServer {
    public static final long CARD_BYTES = 8L * 1024 * 1024 * 1024;
    /** The card: CARDV/MOVIE and CARDV/PHOTO, named A:\CARDV\... by the camera. */
    public final File card;
    /** Current value of every setting command, keyed by its cmd number. */
    public final Map<String, String> settings = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** Every command received ("cmd" plus its par or str), in order. */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<String>());
    public volatile int mode = 1;
    public volatile String ssid = "CARDV-XML", passphrase = "12345678";
    public volatile String battery = "0", cardState = "1";
    public volatile String stationSsid, stationPass;
    public volatile boolean stationMode;

    private static final String[][] MENU = {
            {"1002", "Photo size", "12M", "10M", "8M", "5M", "3M", "VGA"},
            {"2003", "Cyclic record", "off", "3 Minutes", "5 Minutes", "10 Minutes"},
            {"2004", "WDR", "off", "on"},
            {"2005", "EV", "+2.0", "+5/3", "+4/3", "+1.0", "+2/3", "+1/3", "+0.0", "-1/3", "-2/3", "-1.0", "-4/3", "-5/3", "-2.0"},
            {"2007", "Audio", "off", "on"},
            {"2008", "Date stamp", "off", "on"},
            {"2011", "G-sensor", "off", "low", "middle", "high"},
            {"2012", "Record on connect", "off", "on"},
            {"3007", "Auto power off", "off", "1 Minutes", "3 Minutes", "5 Minutes"},
            {"3008", "Language", "English", "Deutsch"},
            {"3009", "TV format", "NTSC", "PAL"}};
    private static final String[][] SIZES = {{"1080P", "0", "1920x1080", "30"}, {"720P", "1", "1280x720", "60"},
            {"WVGA", "2", "848x480", "30"}};
    private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n";

    private final File root;
    private final ServerSocket pushServer;
    private final Thread pushAcceptor;
    private final List<Socket> pushClients = Collections.synchronizedList(new ArrayList<Socket>());
    private long recordStart = -1;
    private int fileCounter = 1;

    /** Starts the camera on host: HTTP 80 for commands and files, TCP 3333 for pushed status codes. */
    public static XmlCamera start(String host) throws IOException {
        File root = Files.createTempDirectory("xmlcamera").toFile();
        XmlCamera camera = new XmlCamera(host, root);
        camera.start();
        return camera;
    }

    private XmlCamera(String host, File root) throws IOException {
        super(host, 80, root);
        this.root = root;
        card = new File(root, "CARDV");
        new File(card, "MOVIE").mkdirs();
        new File(card, "PHOTO").mkdirs();
        reset();
        makeMedia(new File(card, "PHOTO/" + nextName("JPG", 1514808000000L)), 0);
        makeMedia(new File(card, "MOVIE/" + nextName("MP4", 1514808060000L)), 2);
        pushServer = new ServerSocket();
        pushServer.setReuseAddress(true);
        pushServer.bind(new InetSocketAddress(InetAddress.getByName(host), 3333));
        Thread t = pushAcceptor = new Thread(new Runnable() {
            public void run() {
                try {
                    while (true) pushClients.add(pushServer.accept());
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "XmlCamera push " + host);
        t.setDaemon(true);
        t.start();
    }

    /** Sends a status code to every connected client of port 3333 (6 power off, 1 motion, -9 slow card, 7 removed). */
    public void push(String status) {
        byte[] body = (HEAD + "<Function>\n<Status>" + status + "</Status>\n</Function>\n").getBytes();
        synchronized (pushClients) {
            for (Socket client : pushClients) {
                try {
                    client.getOutputStream().write(body);
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void stop() {
        super.stop();
        try {
            pushServer.close();
            pushAcceptor.join(5000);
            synchronized (pushClients) {
                for (Socket client : pushClients) client.close();
            }
        } catch (IOException | InterruptedException ignored) {
        }
        delete(root);
    }

    /** File names of the card (photos and movies), sorted. */
    public synchronized List<String> files() {
        List<String> names = new ArrayList<String>();
        for (File f : cardFiles()) names.add(f.getName());
        Collections.sort(names);
        return names;
    }

    public synchronized boolean isRecording() {
        return recordStart >= 0;
    }

    @Override
    protected boolean answer(String method, String path, Map<String, String> query, OutputStream out) throws IOException {
        String cmd = query.get("cmd");
        if (!"1".equals(query.get("custom")) || cmd == null) return false;
        String par = query.get("par"), str = query.get("str");
        commands.add(cmd + (par != null ? " " + par : str != null ? " " + str : ""));
        if (!path.equals("/") && !path.equals("/test.htm")) {
            File f = new File(root, path);
            if (path.contains("..") || !f.isFile()) return reply(out, cmd, "-1", "");
            if (cmd.equals("4001") || cmd.equals("4002")) {
                MediaServer.send(out, 200, "image/jpeg", thumbnail(f, cmd.equals("4002") ? 160 : 640));
                return true;
            }
            return reply(out, cmd, "0", cmd.equals("4005") ? "<String>" + f.getName() + " " + f.length() + "</String>\n" : "");
        }
        synchronized (this) {
            return command(cmd, par, str, out);
        }
    }

    private boolean command(String cmd, String par, String str, OutputStream out) throws IOException {
        int c = Integer.parseInt(cmd);
        switch (c) {
            case 1001: {
                if (mode != 0) return reply(out, cmd, "-1", "");
                File f = new File(card, "PHOTO/" + nextName("JPG", System.currentTimeMillis()));
                makeMedia(f, 0);
                return reply(out, cmd, "0", "<File>\n<NAME>" + f.getName() + "</NAME>\n<FPATH>" + fpath(f)
                        + "</FPATH>\n</File>\n<FREEPICNUM>" + freeBytes() / 3000000 + "</FREEPICNUM>\n");
            }
            case 2001:
                if ("1".equals(par)) {
                    if (mode != 1 || recordStart >= 0) return reply(out, cmd, "-1", "");
                    recordStart = System.currentTimeMillis();
                } else endRecording();
                return reply(out, cmd, "0", "");
            case 2017:
                return command("1001", null, null, out);
            case 3001:
                if (par == null) return reply(out, cmd, "-1", "");
                endRecording();
                mode = Integer.parseInt(par);
                return reply(out, cmd, "0", "");
            case 3003:
            case 3004:
                if (str == null || str.length() == 0 || (c == 3004 && str.length() < 8)) return reply(out, cmd, "-1", "");
                if (c == 3003) ssid = str;
                else passphrase = str;
                return reply(out, cmd, "0", "");
            case 3005:
            case 3006:
            case 2015:
            case 3013:
            case 3018:
            case 3021:
            case 3016:
                return reply(out, cmd, "0", "");
            case 3010:
                for (File f : cardFiles()) f.delete();
                return reply(out, cmd, "0", "");
            case 3011:
                reset();
                return reply(out, cmd, "0", "");
            case 3012:
                return reply(out, cmd, "0", "<String>XMLCAM-FW-1.0.2</String>\n");
            case 3026:
                return reply(out, cmd, "0", "<String>http://" + getHost() + "/fwupdate</String>\n");
            case 3014: {
                StringBuilder sb = new StringBuilder(HEAD + "<Function>\n");
                for (Map.Entry<String, String> e : settings.entrySet())
                    sb.append("<Cmd>").append(e.getKey()).append("</Cmd>\n<Status>").append(e.getValue()).append("</Status>\n");
                return xml(out, sb.append("</Function>\n").toString());
            }
            case 3015: {
                StringBuilder sb = new StringBuilder(HEAD + "<LIST>\n");
                for (File f : cardFiles()) {
                    sb.append("<ALLFile><File>\n<NAME>").append(f.getName()).append("</NAME>\n<FPATH>").append(fpath(f))
                            .append("</FPATH>\n<SIZE>").append(f.length()).append("</SIZE>\n<TIMECODE>")
                            .append(f.lastModified() / 1000).append("</TIMECODE>\n<TIME>")
                            .append(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(f.lastModified())))
                            .append("</TIME>\n</File>\n</ALLFile>\n");
                }
                return xml(out, sb.append("</LIST>\n").toString());
            }
            case 3017:
                return reply(out, cmd, "0", "<Value>" + freeBytes() + "</Value>\n");
            case 3019:
                return reply(out, cmd, "0", "<Value>" + battery + "</Value>\n");
            case 3022:
                return reply(out, cmd, "17", "<Value>17</Value>\n");
            case 3023: {
                List<File> files = cardFiles();
                if (files.isEmpty()) return reply(out, cmd, "-1", "");
                files.get(files.size() - 1).delete();
                return reply(out, cmd, "0", "");
            }
            case 3024:
                return reply(out, cmd, "0", "<Value>" + cardState + "</Value>\n");
            case 3029:
                return xml(out, HEAD + "<LIST>\n<SSID>" + ssid + "</SSID>\n<PASSPHRASE>" + passphrase + "</PASSPHRASE>\n</LIST>\n");
            case 3030: {
                StringBuilder sb = new StringBuilder(HEAD + "<LIST>\n");
                for (String[] s : SIZES)
                    sb.append("<Item>\n<Name>").append(s[0]).append("</Name>\n<Index>").append(s[1]).append("</Index>\n<Size>")
                            .append(s[2]).append("</Size>\n<FrameRate>").append(s[3]).append("</FrameRate>\n<Type>4</Type>\n</Item>\n");
                return xml(out, sb.append("</LIST>\n").toString());
            }
            case 3031:
                return xml(out, menu(str));
            case 3032: {
                int colon = str == null ? -1 : str.indexOf(':');
                if (colon < 0) return reply(out, cmd, "-1", "");
                stationSsid = str.substring(0, colon);
                stationPass = str.substring(colon + 1);
                return reply(out, cmd, "0", "");
            }
            case 3033:
                stationMode = "1".equals(par);
                return reply(out, cmd, "0", "");
            case 1003:
                return reply(out, cmd, "0", "<Value>" + freeBytes() / 3000000 + "</Value>\n");
            case 2009:
                return reply(out, cmd, "0", "<Value>" + freeBytes() / 1000000 + "</Value>\n");
            case 2016:
                return reply(out, cmd, "0", "<Value>" + (recordStart < 0 ? 0 : (System.currentTimeMillis() - recordStart) / 1000) + "</Value>\n");
            case 4003: {
                File f = str == null ? null : new File(root, str.replaceFirst("^A:", "").replace('\\', '/'));
                if (f == null || str.contains("..") || !f.isFile()) return reply(out, cmd, "-1", "");
                f.delete();
                return reply(out, cmd, "0", "");
            }
            case 4004:
                for (File f : cardFiles()) f.delete();
                return reply(out, cmd, "0", "");
            default:
                if (!settings.containsKey(cmd)) return reply(out, cmd, "-256", "");
                if (par == null || !par.matches("\\d+")) return reply(out, cmd, "-1", "");
                settings.put(cmd, par);
                return reply(out, cmd, "0", "");
        }
    }

    /** Ends a recording under way and keeps its clip, as the mode changes or 2001 par=0 end it. */
    private void endRecording() {
        if (recordStart < 0) return;
        int seconds = (int) Math.max(1, (System.currentTimeMillis() - recordStart) / 1000);
        makeMedia(new File(card, "MOVIE/" + nextName("MP4", recordStart)), seconds);
        recordStart = -1;
    }

    private void reset() {
        settings.clear();
        for (String k : new String[]{"1002", "1004", "2002", "2003", "2004", "2006", "2007", "2008", "2011", "2012", "3007", "3008", "3009"})
            settings.put(k, "0");
        settings.put("2005", "6");
    }

    /** The menu lists; an 8-hex-digit str is the app's challenge, answered by the checksum in CHK. */
    private String menu(String challenge) {
        StringBuilder sb = new StringBuilder(HEAD + "<LIST>\n");
        for (String[] item : MENU) {
            sb.append("<Item>\n<Cmd>").append(item[0]).append("</Cmd>\n<Name>").append(item[1]).append("</Name>\n<MenuList>\n");
            for (int i = 2; i < item.length; i++)
                sb.append("<Option>\n<Index>").append(i - 2).append("</Index>\n<Id>").append(item[i]).append("</Id>\n</Option>\n");
            sb.append("</MenuList>\n</Item>\n");
        }
        String chk = checksum(sb.toString().getBytes(), challenge);
        return sb.append("<CHK>").append(chk).append("</CHK>\n</LIST>\n").toString();
    }

    /** Bytes summed into 16 by position, AES with the 4 challenge bytes repeated, even and odd bytes summed. */
    private static String checksum(byte[] content, String challenge) {
        if (challenge == null || !challenge.matches("[0-9A-Fa-f]{8}")) return "0000";
        byte[] sum = new byte[16], key = new byte[16];
        for (int i = 0; i < content.length; i++) sum[i % 16] += content[i];
        for (int i = 0; i < 16; i++) key[i] = (byte) Integer.parseInt(challenge.substring(i % 4 * 2, i % 4 * 2 + 2), 16);
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] enc = cipher.doFinal(sum);
            byte[] chk = new byte[2];
            for (int i = 0; i < 16; i++) chk[i % 2] += enc[i];
            return String.format("%02X%02X", chk[0], chk[1]);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean reply(OutputStream out, String cmd, String status, String extra) throws IOException {
        return xml(out, HEAD + "<Function>\n<Cmd>" + cmd + "</Cmd>\n<Status>" + status + "</Status>\n" + extra + "</Function>\n");
    }

    private static boolean xml(OutputStream out, String body) throws IOException {
        MediaServer.send(out, 200, "text/xml", body.getBytes("UTF-8"));
        return true;
    }

    private String getHost() {
        return pushServer == null ? "" : pushServer.getInetAddress().getHostAddress();
    }

    private List<File> cardFiles() {
        List<File> files = new ArrayList<File>();
        for (String dir : new String[]{"MOVIE", "PHOTO"}) {
            File[] list = new File(card, dir).listFiles();
            if (list != null) files.addAll(Arrays.asList(list));
        }
        Collections.sort(files);
        return files;
    }

    private long freeBytes() {
        long used = 0;
        for (File f : cardFiles()) used += f.length();
        return CARD_BYTES - used;
    }

    private String fpath(File f) {
        return "A:" + f.getPath().substring(root.getPath().length()).replace('/', '\\');
    }

    /** Camera names, e.g. 2018_0101_120000_001F.MP4 (movies carry the F of the front lens). */
    private String nextName(String ext, long time) {
        String stamp = new SimpleDateFormat("yyyy_MMdd_HHmmss").format(new Date(time));
        return String.format("%s_%03d%s.%s", stamp, fileCounter++, ext.equals("MP4") ? "F" : "", ext);
    }

    private static void makeMedia(File f, int seconds) {
        List<String> cmd = new ArrayList<String>(Arrays.asList("/usr/bin/ffmpeg", "-nostdin", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=320x180:rate=10"));
        cmd.addAll(seconds == 0 ? Arrays.asList("-frames:v", "1", "-f", "image2", "-c:v", "mjpeg")
                : Arrays.asList("-t", "" + seconds, "-pix_fmt", "yuv420p", "-c:v", "libx264", "-preset", "ultrafast"));
        cmd.add(f.getPath());
        run(cmd);
    }

    private static byte[] thumbnail(File f, int width) {
        return run(Arrays.asList("/usr/bin/ffmpeg", "-nostdin", "-loglevel", "error", "-i", f.getPath(), "-frames:v", "1",
                "-vf", "scale=" + width + ":-2", "-f", "image2pipe", "-c:v", "mjpeg", "-"));
    }

    private static byte[] run(List<String> cmd) {
        try {
            Process p = new ProcessBuilder(cmd).redirectError(new File("/dev/null")).start();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = p.getInputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            p.waitFor();
            return bytes.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException("ffmpeg", e);
        }
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }
}
