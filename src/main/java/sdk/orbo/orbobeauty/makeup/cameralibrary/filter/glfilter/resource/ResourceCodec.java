/*
 * Loads a packed resource. init clears the map and refills it from the index file, mapping each
 * uri to its (offset, length). It then reads the whole data file into a heap ByteBuffer. Calling
 * init again replaces both the map and the buffer.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.resource;

import android.util.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * A packed resource file: a data file holding the resources one after another, and an index file
 * with one line per resource, "uri offset length" (tab-separated). init() reads both.
 */
public class ResourceCodec {

    protected final String mIndexPath;
    protected final String mDataPath;
    /**
     * A duplicate uri keeps the last line read.
     */
    protected final Map<String, Pair<Integer, Integer>> mIndexMap = new HashMap<>();
    protected ByteBuffer mDataBuffer;

    public ResourceCodec(String indexPath, String dataPath) {
        mIndexPath = indexPath;
        mDataPath = dataPath;
    }

    public void init() throws IOException {
        mIndexMap.clear();
        try (BufferedReader reader = new BufferedReader(new FileReader(mIndexPath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\t");
                // Lines without exactly three tab-separated fields are skipped. A non-numeric
                // offset or length throws NumberFormatException and stops init.
                if (parts.length == 3) {
                    mIndexMap.put(parts[0], new Pair<>(Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim())));
                }
            }
        }
        try (RandomAccessFile file = new RandomAccessFile(new File(mDataPath), "r")) {
            // The whole file is read at once, so its size bounds the memory used.
            byte[] data = new byte[(int) file.length()];
            file.readFully(data);
            mDataBuffer = ByteBuffer.wrap(data);
        }
    }
}
