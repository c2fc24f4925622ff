/*
 * Tests DiskCache.trim on a temporary folder of 100-byte files with backdated modification times.
 */
package net.youmi.android.core.common.cache.disk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiskCacheTest {
    private static final long MINUTE = 60 * 1000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every file is 100 bytes, so a size limit translates directly into a file count.
     */
    private static void put(File dir, String name, long ageMinutes) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[100]);
        file.setLastModified(System.currentTimeMillis() - ageMinutes * MINUTE);
    }

    private static String[] left(File dir) {
        String[] names = dir.list();
        Arrays.sort(names);
        return names;
    }

    /**
     * Ages in minutes: expired 180, older 90, old 60, new 1; 400 bytes in all.
     */
    private File filled() throws Exception {
        File dir = tmp.newFolder();
        put(dir, "expired", 180);
        put(dir, "old", 60);
        put(dir, "older", 90);
        put(dir, "new", 1);
        return dir;
    }

    @Test
    public void trimDeletesExpiredFilesThenTheOldestUntilTheRestFits() throws Exception {
        // Trace: expired goes (180 > 120), leaving 300 bytes over the 250 cap, so the oldest,
        // older, goes too and the remaining 200 bytes fit.
        File dir = filled();
        new DiskCache(dir, 250, 120 * MINUTE).trim();
        assertArrayEquals(new String[] { "new", "old" }, left(dir));
    }

    @Test
    public void withoutASizeLimitOnlyExpiredFilesGo() throws Exception {
        // Caps of -1 and 0 both mean no limit, so only the expired file is removed.
        for (long noLimit : new long[] { -1, 0 }) {
            File dir = filled();
            new DiskCache(dir, noLimit, 120 * MINUTE).trim();
            assertArrayEquals(new String[] { "new", "old", "older" }, left(dir));
        }
    }

    @Test
    public void trimMakesAMissingFolder() {
        // The folder doesn't exist yet; trimming must create it along with its missing parent.
        File dir = new File(tmp.getRoot(), "cache/images");
        new DiskCache(dir, 100, MINUTE).trim();
        assertTrue(dir.isDirectory());
    }
}
