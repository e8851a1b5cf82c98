/*
 * Gathers device facts as plain values: screen size from the display metrics, the wlan0 address
 * from the network interfaces, and core count and heap use from the Runtime. CPU frequency and
 * this process's CPU share come from files under /sys and /proc. Each reader of those sources
 * falls back to 0, "0.00" or the default address instead of throwing, so callers always have
 * something to report. The CPU share call sleeps 200 ms and so blocks its caller.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Device facts for sys/info and the server reports.
 */
public class DeviceInfoManage {
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";
    /**
     * Only cpu0's files are read, so on chips whose cores differ the value is cpu0's alone.
     */
    private static final String CPU_FREQ_DIR = "/sys/devices/system/cpu/cpu0/cpufreq/";

    /**
     * "width*height" in pixels, for example "1080*2340".
     */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * The wlan0 hardware address; Android hides it from apps, which then get 02:00:00:00:00:00.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Every interface but wlan0 is skipped, as is one with no address, so a device
                // without wlan0 falls through to DEFAULT_MAC.
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two upper-case hex digits and a colon, and the substring
                    // below drops the last colon; for example, bytes 0x0A and 0xFF give "0A:FF:",
                    // which is returned as "0A:FF".
                    sb.append(String.format("%02X:", b));
                }
                return sb.substring(0, sb.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_MAC;
    }

    public static int getNumberOfCPUCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * type 1: the highest, type 2: the lowest frequency of cpu0, in kHz; 0 when unknown.
     */
    public static long getCpuFreq(int type) {
        // Any other type picks no file and returns 0 at once; a missing or non-numeric file also
        // yields 0 through the catch.
        String file = type == 1 ? "cpuinfo_max_freq" : type == 2 ? "cpuinfo_min_freq" : null;
        if (file == null) {
            return 0;
        }
        try {
            return Long.parseLong(readLine(CPU_FREQ_DIR + file).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * This process's share of the CPU time over a short sample, in percent with two decimals;
     * "0.00" where the system does not show its CPU counters.
     */
    public static String getCurProcessCpuRate() {
        try {
            long total1 = getTotalCpuTime();
            long proc1 = getProcessCpuTime();
            // The two samples bracket a 200 ms pause. For example, if the system total rises by
            // 200 ticks while this process rises by 5, the result is 100.0 * 5 / 200 = "2.50".
            Thread.sleep(200);
            long total2 = getTotalCpuTime();
            long proc2 = getProcessCpuTime();
            // If the total did not advance, the rate is 0 instead of a division by zero.
            double rate = total2 > total1 ? 100.0 * (proc2 - proc1) / (total2 - total1) : 0;
            return String.format(Locale.US, "%.2f", rate);
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * The memory this app's heap takes, in KB.
     */
    public static long getMemory() {
        Runtime runtime = Runtime.getRuntime();
        // Counts only the JVM heap in use (allocated total minus free), not native memory.
        return (runtime.totalMemory() - runtime.freeMemory()) / 1024;
    }

    private static long getTotalCpuTime() throws IOException {
        // The first line of /proc/stat is the aggregate cpu line; index 0 is its label, so the sum
        // starts at 1 and covers every tick column.
        String[] cpu = readLine("/proc/stat").trim().split("\\s+");
        long total = 0;
        for (int i = 1; i < cpu.length; i++) {
            total += Long.parseLong(cpu[i]);
        }
        return total;
    }

    private static long getProcessCpuTime() throws IOException {
        String stat = readLine("/proc/self/stat");
        // the name field may hold spaces: count the fields after its closing parenthesis
        String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split("\\s+");
        // utime, stime, cutime, cstime are fields 14 to 17 of the whole line
        return Long.parseLong(fields[11]) + Long.parseLong(fields[12]) + Long.parseLong(fields[13]) + Long.parseLong(fields[14]);
    }

    private static String readLine(String path) throws IOException {
        // Only the first line is read, and try-with-resources closes the reader even when the read
        // fails.
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(path)))) {
            String line = reader.readLine();
            if (line == null) {
                throw new IOException("empty " + path);
            }
            return line;
        }
    }
}
