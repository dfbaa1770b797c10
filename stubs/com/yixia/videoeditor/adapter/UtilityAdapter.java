package com.yixia.videoeditor.adapter;

import com.dorderex.brica.cam.util.AppConfig;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the video-editor SDK's native FFmpeg/filter engine (UtilityAdapter, lib "utility"):
 * the command lines are handed on to Debian's /usr/bin/ffmpeg, media info comes from ffprobe.
 * Tag "0" runs in the background (polled with FFmpegIsRunning), tag "" blocks until done.
 */
public class UtilityAdapter {

    public interface OnNativeListener {
        void ndkNotify(int key, int value);
    }

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.?\\d*)");
    private static final Map<String, Process> jobs = new HashMap<String, Process>();
    private static volatile long transTimeMs, jobDurationMs;
    private static volatile OnNativeListener listener;

    /**
     * Runs one "ffmpeg ..." command line; words split on spaces, a double-quoted word kept whole.
     * The stand-in has no terminal, so ffmpeg never asks (-nostdin -y). Returns ffmpeg's exit code
     * for a blocking run, "0" once a background run started, "-1" when ffmpeg cannot start.
     */
    public static String FFmpegRun(String tag, String cmd) {
        List<String> args = new ArrayList<String>();
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(cmd);
        while (m.find()) args.add(AppConfig.cameraAddress(m.group(1) != null ? m.group(1) : m.group(2)));
        if (args.isEmpty()) return "-1";
        args.set(0, "/usr/bin/ffmpeg");
        args.addAll(1, Arrays.asList("-nostdin", "-y", "-nostats", "-progress", "pipe:1"));
        final Process process;
        try {
            process = new ProcessBuilder(args).start();
        } catch (IOException e) {
            return "-1";
        }
        transTimeMs = 0;
        jobDurationMs = 0;
        synchronized (jobs) {
            jobs.put(tag, process);
        }
        Thread errors = new Thread() {
            @Override
            public void run() {
                BufferedReader r = reader(process.getErrorStream());
                for (String line; (line = readLine(r)) != null; ) {
                    Matcher d = DURATION.matcher(line);
                    if (jobDurationMs == 0 && d.find())
                        jobDurationMs = (long) ((Integer.parseInt(d.group(1)) * 3600 + Integer.parseInt(d.group(2)) * 60
                                + Double.parseDouble(d.group(3))) * 1000);
                }
            }
        };
        errors.start();
        Thread progress = new Thread() {
            @Override
            public void run() {
                BufferedReader r = reader(process.getInputStream());
                for (String line; (line = readLine(r)) != null; ) {
                    if (line.startsWith("out_time_us=") && !line.endsWith("N/A"))
                        transTimeMs = Math.max(0, Long.parseLong(line.substring(12)) / 1000);
                }
            }
        };
        progress.start();
        if (!"".equals(tag)) return "0";
        try {
            progress.join();
        } catch (InterruptedException e) {
            process.destroy();
        }
        return String.valueOf(waitFor(process));
    }

    public static boolean FFmpegIsRunning(String tag) {
        synchronized (jobs) {
            Process p = jobs.get(tag);
            return p != null && p.isAlive();
        }
    }

    public static void FFmpegKill(String tag) {
        Process p;
        synchronized (jobs) {
            p = jobs.get(tag);
        }
        if (p == null) return;
        p.destroy();
        try {
            if (!p.waitFor(2, TimeUnit.SECONDS)) p.destroyForcibly().waitFor();
        } catch (InterruptedException e) {
            p.destroyForcibly();
        }
    }

    /** Milliseconds of output the latest job has written; 0 when a job starts. */
    public static int FFmpegVideoGetTransTime(int index) {
        return (int) transTimeMs;
    }

    /** JSON text {"duration":"<seconds>"} from ffprobe; "{}" when the file cannot be read. */
    public static String FFmpegVideoGetInfo(String path) {
        try {
            Process p = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "json", AppConfig.cameraAddress(path)).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            StringBuilder json = new StringBuilder();
            BufferedReader r = reader(p.getInputStream());
            for (String line; (line = readLine(r)) != null; ) json.append(line);
            p.waitFor();
            return new JSONObject().put("duration", new JSONObject(json.toString()).getJSONObject("format").getString("duration")).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /** 4: percent done of the latest job (100 when none runs); 5: milliseconds it wrote. */
    public static int FilterParserInfo(int what) {
        if (what == 5) return (int) transTimeMs;
        boolean running = false;
        synchronized (jobs) {
            for (Process p : jobs.values()) running |= p.isAlive();
        }
        return !running ? 100 : jobDurationMs == 0 ? 0 : (int) Math.min(99, transTimeMs * 100 / jobDurationMs);
    }

    /** Kept for the engine's theme player, which the stand-in does not have: nothing is notified. */
    public static void registerNativeListener(OnNativeListener l) {
        listener = l;
    }

    private static BufferedReader reader(InputStream in) {
        return new BufferedReader(new InputStreamReader(in));
    }

    /** The next line, or null at the end or when the process went away. */
    private static String readLine(BufferedReader r) {
        try {
            return r.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    private static int waitFor(Process p) {
        try {
            return p.waitFor();
        } catch (InterruptedException e) {
            return -1;
        }
    }
}
