/*
 * Reads total memory from the first line of /proc/meminfo and caches it under a shared lock, so
 * concurrent callers parse the file at most once when parsing succeeds.
 */
package com.renvivel.perfectlib.ymk.utility;

import com.renvivel.common.utility.Log;

import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Various static functions to query some device info. */
public final class DeviceInfoUtils
{
    private DeviceInfoUtils()
    {
    }

    private static final Object lock = new Object();

    private static Integer memTotal;

    /** @return MemTotal in KB */
    public static Integer getMemTotal()
    {
        synchronized (lock)
        {
            if (memTotal != null)
            {
                return memTotal;
            }

            try (final RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r"))
            {
                final String line = reader.readLine();
                // Matches a first line such as MemTotal:   3891028 kB and captures 3891028; any
                // other first line leaves the cache null.
                final Matcher m = Pattern.compile("^MemTotal:\\s+(\\d+)\\s+kB$").matcher(line);
                if (m.find() && m.groupCount() > 0)
                {
                    memTotal = Integer.parseInt(m.group(1));
                }
            }
            catch (final Exception e)
            {
                Log.error("DeviceInfoUtils", "Get MemTotal failed", e);
            }

            // Null after a failure, which leaves the cache empty so the next call reads the file
            // again.
            return memTotal;
        }
    }

}
