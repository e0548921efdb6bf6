package com.torletro.clgpuimage.cosmetic;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import com.torletro.clgpuimage.GPUImageFilter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GPU makeup filter that owns per-face sub-filters (three slots each), GL textures and
 * framebuffers; each group of textures is guarded by its own lock so uploads from other threads
 * and GL-thread reads do not race.
 */
public class CLMakeupLiveFilter extends GPUImageFilter {
    private Bitmap eyeBitmap;
    private Bitmap eyeBitmap1;
    private Bitmap maskBitmap;
    private CLMakeupLive3DFilter.MeshData[][] faceModelGrid;
    private CLMakeupLive3DFilter.MeshData[] baseMesh;
    private Bitmap eyeBitmap0;
    private Bitmap faceArtBitmap;
    private ByteBuffer sideBuffer;
    private Bitmap blushBitmap;
    private CLMakeupLive3DFilter.MeshData[] faceMeshA;
    private CLMakeupLive3DFilter.MeshData[] eyewearModels;
    private CLMakeupLiveEyeContactFilter[] eyeContactFilters;
    private EyeMakeupFilter[] eyeMakeupFilters;
    private EyeMakeupFilter[] eyeMakeupFiltersB;
    private EyeLayerFilter[] eyeLayerFilters;
    private EyeLayerFilter[] eyeLayerFiltersB;
    private CLMakeupLiveBlushFilter[] blushFilters;
    private CLMakeupLiveBlush3DFilter[] blush3DFilters;
    private BlushLayerFilter[] blushLayerFilters;
    private CLMakeupLiveLipStickFilter[] lipStickFilters;
    private CLMakeupLiveLiplinerFilter[] liplinerFilters;
    private CLMakeupLiveTeethWhitenFilter[] teethWhitenFilters;
    private CLMakeupLiveConcealerFilter[] concealerFilters;
    private CLMakeupLiveBronzerFilter[] bronzerFilters;
    private CLMakeupLiveFoundationFilter[] foundationFilters;
    private CLMakeupLiveFaceReshapeFilter[] faceReshapeFilters;
    private CLMakeupLiveFaceDistortionFilter[] faceDistortionFilters;
    private CLMakeupLive3DFilter[] live3DFilters;
    private CLMakeupLiveFaceArtFilter[] faceArtFilters;
    private FaceArtLayerFilter[] faceArtLayerFilters;
    private CLMakeupLive3DEyebrowFilter[] eyebrow3DFilters;
    private CLMakeupLive3DEyebrowWarpFilter[] eyebrowWarpFilters;
    private CLMakeupLiveFaceContourFilter[] faceContourFilters;
    private FaceContourLayerFilter[] faceContourLayerFilters;
    private CLStickerLiveFilter[] stickerFilters;
    private CLMakeupLiveCubeEyewearFilter[] cubeEyewearFilters;
    private StateFilter leftStateFilter;
    private StateFilter hairColorFilter;
    private GPUImageFilter colorFilter;
    private ColorAdjustFilter colorFilter2;
    private GPUImageFilter exposureFilter;
    private LandmarkFilter faceLandmarkFilter;
    private LandmarkFilter faceLandmarkFilterSecond;
    private ColorPipelineFilter colorPipeline;
    private CLShowAlignFilter alignDisplayFilter;
    TextureMapFilter mapTextureSet;
    private CLMakeupLiveHairDyeFilter hairDyeFilter;
    private final Object bitmapLock2;
    private int[] bitmapTextureIds;
    private int[] frameBufferIds;
    private boolean[] layerEnabled;
    private boolean[][] layerFlagsA;
    private boolean[][] layerFlagsB;
    private Rect[] regionRects;
    private Rect[] regionRectsB;
    private int[] idsA;
    private int[][] idsGridA;
    private Rect[] browRects;
    private int[] browTextures;
    private Rect[][] browLayerRects;
    private int[][] browLayerTextures;
    private boolean[][] browLayerFlags;
    private int[][] frameTextureIdsA;
    private int[][] frameTextureIdsB;
    private int[][][] liplineTextureIdsA;
    private int[][][] liplineTextureIdsB;
    private final Object textureLock;
    private final Object faceLock;
    private int[] faceTextureIds;
    private byte[][] faceDataBytes;
    private boolean faceReady;
    private boolean faceReadyB;
    private Object eyebrowLock;
    private int pixelTexture;
    private boolean pixelReady;
    private boolean eyebrow3DEnabled;
    private final Object bundleLock;
    private List<Map<String, TextureSlot>> mapList;
    private ArrayList<Integer> slotTextureIds;
    private boolean hasUpdates;
    private Map<String, TextureSlot> textureEntries;
    private Map<String, CLMakeupLive3DFilter.Live3DHDRTextureData> hdrTextureMap;
    private ArrayList<Integer> pendingTextureIds;
    private boolean filtersReady;
    private boolean object3DValid;
    private boolean eyewearSettingSet;
    private boolean eyewearGlassSet;
    private Object bitmapLockA;
    private int activeFeature;
    private boolean readyA;
    private boolean faceArtEnabled;
    private Object faceArtLayer2Lock;
    private int faceArtLayer2Id;
    private boolean faceArtDirty;
    private boolean faceArtUpdated;
    private Object blushLock;
    private int blushTextureId;
    private boolean blushUpdated;
    private Object contourLock;
    private int contourWidth;
    private int contourTextureId;
    private int contourMode;
    private boolean contourUpdated;
    private Object bitmapLock;
    private Object bufferLock;
    private int faceCount;
    private int pixelTextureB;
    private Object lockG;
    private int[] meshIndices;
    private boolean[] flagsD;
    private boolean[] flagsE;
    private byte[][] byteDataC;
    private Object lockH;
    private int textureI;
    private boolean readyE;
    private ByteBuffer bufferA;
    private Object dualTextureLock;
    private int dualTextureId;
    private int dualTextureId2;
    private boolean dualTextureDirty;
    private ByteBuffer bufferB;
    private ByteBuffer bufferC;
    private final Object lockJ;
    private final Object lockK;
    private boolean pixelDirty;
    private boolean readyI;
    private ByteBuffer bufferD;
    private int textureL;
    private ByteBuffer bufferE;
    private int pixelTextureId;
    private int[] layerTextureA;
    private int[] layerTextureB;
    private CLMakeupLive3DFilter.MeshData[] faceModelsR;
    private CLMakeupLive3DFilter.MeshData[] faceModelsD;
    private CLMakeupLive3DFilter.MeshData[] faceArtParams;
    private CLMakeupLive3DFilter.MeshData[] faceModelsI;
    private FaceContourLayerFilter.Data[] faceRenderSizes;
    private CLMakeupLiveFaceContourFilter.Layer[] contourLayers;
    private CLMakeupLive3DFilter.MeshData[] meshModels;
    private boolean active;

    @Override
    public void onDestroy(){
        // Shared loop counter reused by the cleanup loops below; each loop resets it before use.
        int i =0;

        // Per-face filter arrays are assumed to hold exactly three entries; a shorter array throws
        // here before any texture is freed.
        for (int j=0;j< 3; j++){
            eyeContactFilters[j].destroy();
            eyeMakeupFilters[j].destroy();
            eyeMakeupFiltersB[j].destroy();
            eyeLayerFilters[j].destroy();
            eyeLayerFiltersB[j].destroy();
            lipStickFilters[j].destroy();
            liplinerFilters[j].destroy();
            teethWhitenFilters[j].destroy();
            blushFilters[j].destroy();
            blush3DFilters[j].destroy();
            blushLayerFilters[j].destroy();
            concealerFilters[j].destroy();
            foundationFilters[j].destroy();
            faceReshapeFilters[j].destroy();
            faceDistortionFilters[j].destroy();
            eyebrow3DFilters[j].destroy();
            eyebrowWarpFilters[j].destroy();
            stickerFilters[j].destroy();
        }
        // These arrays are walked by their own length, so their size may differ from the
        // three-slot arrays above.
        for(int j=0;j<live3DFilters.length;j++)
            live3DFilters[j].destroy();
        for(int j=0;j<cubeEyewearFilters.length;j++)
            cubeEyewearFilters[j].destroy();
        for(int j=0;j<faceArtFilters.length;j++)
            faceArtFilters[j].destroy();
        for(int j=0;j<faceArtLayerFilters.length;j++) {
            faceArtLayerFilters[j].destroy();
        }
        for(int j=0;j<bronzerFilters.length;j++) {
            bronzerFilters[j].destroy();
        }
        for(int j=0;j<faceContourFilters.length;j++) {
            faceContourFilters[j].destroy();
        }
        for(int j=0;j<faceContourLayerFilters.length;j++) {
            faceContourLayerFilters[j].destroy();
        }
        // Single-instance filters; each must be non-null or destroy stops with an exception and
        // later textures leak.
        exposureFilter.destroy();
        leftStateFilter.destroy();
        hairColorFilter.destroy();
        colorFilter.destroy();
        colorFilter2.destroy();
        faceLandmarkFilter.destroy();
        faceLandmarkFilterSecond.destroy();
        colorPipeline.destroy();
        mapTextureSet.destroy();
        hairDyeFilter.destroy();
        alignDisplayFilter.destroy();

        // Two bitmap textures; ids are set to -1 afterwards so a repeated destroy does not delete
        // a name GL may have reused.
        for(i=0;i<2;i++) {
            GLES20.glDeleteTextures(1, new int[]{bitmapTextureIds[i]}, 0);
            bitmapTextureIds[i] = -1;
        }

        // Index -1 selects the shared slot, then 0 to 2 the per-face slots; the same pattern is
        // used for the bitmap and texture helpers below.
        deleteLeftRightTextures(-1);
        for(i=0;i<3;i++)
            deleteLeftRightTextures(i);
        recycleBitmaps2(-1);
        for(i=0;i<3;i++)
            recycleBitmaps2(i);
        // Outer index covers the two frame sides; textures are deleted only when not already -1,
        // so a second pass is a no-op.
        for(i=0;i<2;i++) {
            for (int j = 0; j < 2; j++) {
                if (frameTextureIdsA[i][j] != -1) {
                    GLES20.glDeleteTextures(1, new int[]{frameTextureIdsA[i][j]}, 0);
                    frameTextureIdsA[i][j] = -1;
                }
                if (frameTextureIdsB[i][j] != -1) {
                    GLES20.glDeleteTextures(1, new int[]{frameTextureIdsB[i][j]}, 0);
                    frameTextureIdsB[i][j] = -1;
                }
                // Lipline textures are indexed as [slot][side][layer], with three slots per side.
                for (int x = 0; x < 3; x++) {
                    if (liplineTextureIdsA[x][i][j] != -1) {
                        GLES20.glDeleteTextures(1, new int[]{liplineTextureIdsA[x][i][j]}, 0);
                        liplineTextureIdsA[x][i][j] = -1;
                    }
                    if (liplineTextureIdsB[x][i][j] != -1) {
                        GLES20.glDeleteTextures(1, new int[]{liplineTextureIdsB[x][i][j]}, 0);
                        liplineTextureIdsB[x][i][j] = -1;
                    }
                }
            }

            // Face layer textures for this side: shared entry -1 first, then per-face entries 0 to
            // 2.
            deleteFaceLayerTextures(i, -1);
            for (int j = 0; j < 3; j++) {
                deleteFaceLayerTextures(i, j);
            }

            for (int j = 0; j < 3; j++) {
                if (idsGridA[j][i] != -1) {
                    GLES20.glDeleteTextures(1, new int[]{idsGridA[j][i]}, 0);
                    idsGridA[j][i] = -1;
                }
            }

            if (idsA[i] != -1) {
                GLES20.glDeleteTextures(1, new int[]{idsA[i]}, 0);
                idsA[i] = -1;
            }

            for(int j=0;j<3;j++){
                if (browLayerTextures[j][i] != -1) {
                    GLES20.glDeleteTextures(1, new int[]{browLayerTextures[j][i]}, 0);
                    browLayerTextures[j][i] = -1;
                }
            }
            if (browTextures[i] != -1) {
                GLES20.glDeleteTextures(1, new int[]{browTextures[i]}, 0);
                browTextures[i] = -1;
            }


            // Layer state for the side is reset and rebuilt only after all of its textures are
            // gone, so no flag points at a deleted id.
            resetLayerAll(i);
            resetLayer(i);
            updateLayerAll(i);
        }


        synchronized (textureLock){
            // Array is sized for every pending id plus one per entry; entries whose id is -1 are
            // skipped, so only the first count slots are passed to GL.
            int count = pendingTextureIds.size();
            int[] textures = new int[count+textureEntries.size()];
            for(i=0;i<count;i++){
                textures[i] = pendingTextureIds.get(i);
            }
            for(String key : textureEntries.keySet()){
                int id;
                // .hdr entries keep their texture id in the HDR map
                if(key.endsWith(".hdr")){
                    // Assumes every ".hdr" key also exists in the HDR map; a missing key throws
                    // NullPointerException under the lock.
                    id = hdrTextureMap.get(key).texture_id;
                }else {
                    id = textureEntries.get(key).textureId;
                }
                if(id != -1){
                    textures[count] = id;
                    count++;
                }
            }
            // glDeleteTextures with zero names is skipped; both lists and the HDR map are cleared
            // even when nothing was deleted.
            if(count>0)
                GLES20.glDeleteTextures(count,textures,0);
            pendingTextureIds.clear();
            textureEntries.clear();
            hdrTextureMap.clear();
            // 3D model references and readiness flags are dropped with the textures so a later
            // frame cannot draw with stale ids.
            faceMeshA = null;
            eyewearModels = null;
            filtersReady = false;
            object3DValid = false;
            eyewearSettingSet = false;
            eyewearGlassSet = false;
        }

        synchronized (bundleLock){
            // Upper bound: slot ids plus one per map entry; null slots or -1 ids are skipped, so
            // count may end up lower than the array length.
            int count = slotTextureIds.size();
            for(Map x : mapList){
                count+=x.size();
            }
            int[] textures = new int[count];
            for(i=0;i<slotTextureIds.size();i++){
                textures[i] = slotTextureIds.get(i);
            }
            // Restart the write position just after the slot ids copied above.
            count = slotTextureIds.size();
            for(Map<String,TextureSlot> map:mapList){
                if(!map.isEmpty()){
                    for(String key: map.keySet()){
                        TextureSlot slot = map.get(key);
                        int id = -1;
                        if(slot!=null){
                            id = slot.textureId;
                        }
                        if(id!=-1){
                            textures[count] = id;
                            count++;
                        }
                    }
                }
            }
            if(count>0)
                GLES20.glDeleteTextures(count,textures,0);
            slotTextureIds.clear();
            mapList.clear();
            hasUpdates = false;
        }

        synchronized (faceLock){
            // Six face textures are deleted unconditionally; GL ignores names of 0 and names that
            // do not exist, so -1 placeholders are harmless here.
            GLES20.glDeleteTextures(6,faceTextureIds,0);
            faceTextureIds = new int[]{-1,-1,-1,-1,-1,-1};
            if(faceModelGrid!=null) {
                // Rows are cleared up to the eyewear filter count, which assumes faceModelGrid has
                // at least that many rows.
                for(i=0;i<cubeEyewearFilters.length;i++)
                    faceModelGrid[i] = null;
            }
            faceModelGrid = null;
            baseMesh = null;
            // Face byte data and both ready flags are reset together so the next upload starts
            // from an empty state.
            for(i=0;i<3;i++)
                faceDataBytes[i] = null;
            faceReady = faceReadyB = false;
        }

        synchronized (lockG){
            // Mesh index textures, three per face slot, are replaced with -1 markers after
            // deletion.
            GLES20.glDeleteTextures(3,meshIndices,0);
            meshIndices = new int[]{-1,-1,-1};
            meshModels = null;
            for(i=0;i<3;i++) {
                byteDataC[i] = null;
                flagsD[i] = false;
                flagsE[i] = false;
            }
        }

        synchronized (bitmapLockA){
            // This field is used as a texture name and reset to -1 once deleted.
            GLES20.glDeleteTextures(1,new int[]{activeFeature},0);
            activeFeature = -1;
            faceModelsD = null;
            eyeBitmap0 = null;
            readyA = false;
            faceArtEnabled = false;
        }

        synchronized (faceArtLayer2Lock){
            GLES20.glDeleteTextures(1,new int[]{faceArtLayer2Id},0);
            faceArtLayer2Id = -1;
            faceArtParams = null;
            faceArtBitmap = null;
            faceArtDirty = false;
            faceArtUpdated = false;
        }

        synchronized (blushLock){
            GLES20.glDeleteTextures(1,new int[]{blushTextureId},0);
            blushTextureId = -1;
            bronzerRenderers = null;
            blushBitmap = null;
            blushUpdated = false;
        }

        synchronized (contourLock){
            // These three fields each hold a texture name despite their names, and each is deleted
            // and marked -1.
            GLES20.glDeleteTextures(1,new int[]{contourWidth},0);
            contourWidth = -1;
            GLES20.glDeleteTextures(1,new int[]{contourTextureId},0);
            contourTextureId = -1;
            GLES20.glDeleteTextures(1,new int[]{contourMode},0);
            contourMode = -1;
            contourLayers = null;
            eyeBitmap = eyeBitmap1 = maskBitmap = null;
            contourUpdated = false;
        }

        synchronized (lockH){
            GLES20.glDeleteTextures(1,new int[]{textureI},0);
            textureI = -1;
            faceModelsI = null;
            bufferA = null;
            readyE = false;
        }

        synchronized (dualTextureLock){
            GLES20.glDeleteTextures(1,new int[]{dualTextureId},0);
            dualTextureId = -1;
            GLES20.glDeleteTextures(1,new int[]{dualTextureId2},0);
            dualTextureId2 = -1;
            faceRenderSizes = null;
            bufferB = bufferC = null;
            dualTextureDirty = false;
        }

        synchronized (lockK){
            GLES20.glDeleteTextures(1,new int[]{textureL},0);
            textureL = -1;
            bufferD = null;
            readyI = false;
        }

        synchronized (lockJ){
            GLES20.glDeleteTextures(1,new int[]{pixelTextureId},0);
            pixelTextureId = -1;
            bufferE = null;
            pixelDirty = false;
        }

        // Bitmap textures are deleted under bitmapLock so an upload on another thread cannot
        // recreate them mid-cleanup.
        synchronized (bitmapLock){
            clearAllTextures();
            deleteTextures(-1);
            for(i=0;i<3;i++)
                deleteTextures(i);
        }

        synchronized (bufferLock){
            clearByteBuffers();
            // These fields are texture names; -1 means none, so each delete is guarded.
            if(faceCount!=-1){
                GLES20.glDeleteTextures(1,new int[]{faceCount},0);
                faceCount = -1;
            }
            if(pixelTextureB!=-1){
                GLES20.glDeleteTextures(1,new int[]{pixelTextureB},0);
                pixelTextureB = -1;
            }
            for(i=0;i<3;i++){
                if(layerTextureA[i]!=-1){
                    GLES20.glDeleteTextures(1,new int[]{layerTextureA[i]},0);
                    layerTextureA[i] = -1;
                }
                if(layerTextureB[i]!=-1){
                    GLES20.glDeleteTextures(1,new int[]{layerTextureB[i]},0);
                    layerTextureB[i] = -1;
                }
            }
        }

        // Eyebrow state is cleared last among the locked groups; the flags are reset so the 3D
        // eyebrow pass is skipped until new data arrives.
        synchronized (eyebrowLock){
            GLES20.glDeleteTextures(1,new int[]{pixelTexture},0);
            pixelTexture = -1;
            faceModelsR = null;
            sideBuffer = null;
            pixelReady = false;
            eyebrow3DEnabled = false;
        }
        // Framebuffers and remaining filters are released before the base class tears down its own
        // GL program.
        releaseFrameBuffers();

        releaseFilters();

        super.onDestroy();
    }

    /**
     * Copies an RGBA frame into the mask bitmap for one side and tells the sticker filters its
     * size; indices above 1 are clamped to 1.
     */
    public final void setBufferFrame(ByteBuffer buffer, int width, int height, int frameIndex) {
        synchronized (bitmapLock2) {
            // Only two mask slots exist; e.g. frameIndex 2 writes to slot 1. Negative indices are
            // not clamped.
            frameIndex = Math.min(frameIndex, 1);
            bitmapDirty[frameIndex] = true;
            // The bitmap is reallocated only when missing or when the size changes, so same-sized
            // frames reuse it.
            if (maskBitmaps[frameIndex] == null || width != maskBitmaps[frameIndex].getWidth() || height != maskBitmaps[frameIndex].getHeight()) {
                maskBitmaps[frameIndex] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            // Rewind so the copy starts at byte 0 whatever position the caller left; the buffer
            // must hold at least width*height*4 bytes, e.g. 640x480 needs 1,228,800.
            buffer.rewind();
            maskBitmaps[frameIndex].copyPixelsFromBuffer(buffer);

            // All three sticker slots get the frame size, whatever face they serve.
            for (int i = 0; i < 3; i++) {
                stickerFilters[i].setFrameSize(maskBitmaps[frameIndex].getWidth(), maskBitmaps[frameIndex].getHeight(), frameIndex);
            }
        }
    }
}
