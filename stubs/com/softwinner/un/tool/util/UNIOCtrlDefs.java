// Stands in for the com.softwinner.un.tool SDK's IOCtrl payload structs: each packs and unpacks one
// fixed byte layout (little-endian ints, NUL-padded byte fields), the same for the app and the
// stand-in device (standin.UnCamera).
package com.softwinner.un.tool.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UNIOCtrlDefs {

    static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    static ByteBuffer wrap(byte[] data) {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Copies src into a NUL-padded field of the given size (cut if longer). */
    static void putField(ByteBuffer b, byte[] src, int size) {
        byte[] f = new byte[size];
        System.arraycopy(src, 0, f, 0, Math.min(size, src.length));
        b.put(f);
    }

    static byte[] getField(ByteBuffer b, int size) {
        byte[] f = new byte[size];
        b.get(f, 0, Math.min(size, b.remaining()));
        return f;
    }

    /** One int: a setting index or an on/off value. */
    public static class AW_cdr_set_cmd {
        public static byte[] combindContent(int value) {
            return buffer(4).putInt(value).array();
        }
    }

    /** One int answer: 0 done, -1 refused, or a value (free storage in MB for 41003). */
    public static class AW_cdr_cmd_resp {
        public int value;

        public AW_cdr_cmd_resp(byte[] data) {
            value = wrap(data).getInt();
        }
    }

    public static class AW_cdr_set_time {
        public int year, month, day, hour, minute, second;

        public AW_cdr_set_time(byte[] data) {
            ByteBuffer b = wrap(data);
            year = b.getInt(); month = b.getInt(); day = b.getInt();
            hour = b.getInt(); minute = b.getInt(); second = b.getInt();
        }

        public static byte[] combindContent(int year, int month, int day, int hour, int minute, int second) {
            return buffer(getTotalSize()).putInt(year).putInt(month).putInt(day).putInt(hour).putInt(minute)
                    .putInt(second).array();
        }

        public static int getTotalSize() {
            return 24;
        }
    }

    /** A file path on the camera (delete, thumbnail request) or the thumbnail path of a reply. */
    public static class AW_cdr_handle_file {
        public byte[] fileName;

        public AW_cdr_handle_file(byte[] data) {
            fileName = getField(wrap(data), getTotalSize());
        }

        public static byte[] combindContent(byte[] path) {
            ByteBuffer b = buffer(getTotalSize());
            putField(b, path, getTotalSize());
            return b.array();
        }

        public static int getTotalSize() {
            return 256;
        }
    }

    public static class AW_cdr_wifi_setting {
        public byte[] name, password, confirm;

        public AW_cdr_wifi_setting(byte[] data) {
            ByteBuffer b = wrap(data);
            name = getField(b, 32);
            password = getField(b, 32);
            confirm = getField(b, 32);
        }

        public static byte[] combindContent(byte[] name, byte[] password, byte[] confirm) {
            ByteBuffer b = buffer(getTotalSize());
            putField(b, name, 32);
            putField(b, password, 32);
            putField(b, confirm, 32);
            return b.array();
        }

        public static int getTotalSize() {
            return 96;
        }
    }

    /** One page of the file list: "path:size;" entries, NUL-padded. */
    public static class AW_cdr_get_file_list {
        public static final int LIST_SIZE = 1024;
        public int currentIndex;
        public int totalCnt;
        public byte[] filelist;

        public AW_cdr_get_file_list(byte[] data) {
            ByteBuffer b = wrap(data);
            currentIndex = b.getInt();
            totalCnt = b.getInt();
            filelist = getField(b, LIST_SIZE);
        }

        public static byte[] combindContent(int currentIndex, int totalCnt, byte[] filelist) {
            ByteBuffer b = buffer(8 + LIST_SIZE).putInt(currentIndex).putInt(totalCnt);
            putField(b, filelist, LIST_SIZE);
            return b.array();
        }

        @Override
        public String toString() {
            return "AW_cdr_get_file_list [currentIndex=" + currentIndex + ", totalCnt=" + totalCnt + "]";
        }
    }

    /** The camera's settings, each an index into the app's matching string array. */
    public static class AW_cdr_net_config {
        public int record_quality, record_duration, video_timelapse, video_slow, photo_quality, photo_auto,
                photo_self, photo_shot, white_balance;

        public AW_cdr_net_config(byte[] data) {
            ByteBuffer b = wrap(data);
            record_quality = b.getInt(); record_duration = b.getInt(); video_timelapse = b.getInt();
            video_slow = b.getInt(); photo_quality = b.getInt(); photo_auto = b.getInt();
            photo_self = b.getInt(); photo_shot = b.getInt(); white_balance = b.getInt();
        }

        public byte[] combindContent() {
            return buffer(getTotalSize()).putInt(record_quality).putInt(record_duration).putInt(video_timelapse)
                    .putInt(video_slow).putInt(photo_quality).putInt(photo_auto).putInt(photo_self)
                    .putInt(photo_shot).putInt(white_balance).array();
        }

        public static int getTotalSize() {
            return 36;
        }

        public int getRecord_quality() { return record_quality; }
        public int getRecord_duration() { return record_duration; }
        public int getVideo_timelapse() { return video_timelapse; }
        public int getVideo_slow() { return video_slow; }
        public int getPhoto_quality() { return photo_quality; }
        public int getPhoto_auto() { return photo_auto; }
        public int getPhoto_self() { return photo_self; }
        public int getPhoto_shot() { return photo_shot; }

        @Override
        public String toString() {
            return "AW_cdr_net_config [record_quality=" + record_quality + ", record_duration=" + record_duration
                    + ", video_timelapse=" + video_timelapse + ", video_slow=" + video_slow + ", photo_quality="
                    + photo_quality + ", photo_auto=" + photo_auto + ", photo_self=" + photo_self
                    + ", photo_shot=" + photo_shot + ", white_balance=" + white_balance + "]";
        }
    }

    /** One record of the search answer. */
    public static class LanSearchInfo {
        public byte[] UID;
        public byte[] IP;

        public LanSearchInfo(byte[] data, int offset) {
            ByteBuffer b = wrap(data);
            b.position(offset);
            UID = getField(b, 20);
            IP = getField(b, 16);
        }

        public static byte[] combindContent(byte[] uid, byte[] ip) {
            ByteBuffer b = buffer(getTotalSize());
            putField(b, uid, 20);
            putField(b, ip, 16);
            return b.array();
        }

        public static int getTotalSize() {
            return 36;
        }
    }
}
