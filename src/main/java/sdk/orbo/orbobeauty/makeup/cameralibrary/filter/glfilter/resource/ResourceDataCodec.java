/*
 * Looks up resources stored in the parent's data buffer by uri, using an index map of (offset,
 * length) pairs; unknown uris yield null.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

public class ResourceDataCodec extends ResourceCodec {
    public ResourceDataCodec(String indexUri, String dataUri)
    {
        super(indexUri, dataUri);
    }

    public byte[] getBufferArray()
    {
        return mDataBuffer.array();
    }

    public Pair<Integer, Integer> getResourcePair(String uri)
    {
        Pair<Integer, Integer> result = mIndexMap.get(uri);
        if(result == null)
            return null;

        // Shifts the offset by arrayOffset so it indexes the array from getBufferArray; e.g. entry
        // offset 100 with arrayOffset 16 gives 116.
        return new Pair<>(result.first + mDataBuffer.arrayOffset(), result.second);
    }

    public Bitmap loadBitmap(String uri)
    {
        Pair<Integer, Integer> result = mIndexMap.get(uri);
        if(result == null)
            return null;

        return BitmapFactory.decodeByteArray(mDataBuffer.array(), mDataBuffer.arrayOffset() + result.first, result.second);
    }

}
