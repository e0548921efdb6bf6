package sdk.orbo.orbobeauty.makeup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import sdk.orbo.orbobeauty.commonutils.CallBack;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.models.FoundationSFData;

/**
 * Try-on view: shows the camera preview (camera flow) or a picture (image flow) with the selected
 * shade laid over the skin of the detected face.
 */
public class OrboView extends View {

    public static final int ORBO_VIEW_INITIALIZATION_SUCCESS = 1;
    public static final int ORBO_VIEW_INITIALIZATION_FAILURE = 2;

    /** How strongly the shade covers the skin, 0 to 1. */
    public static final float DEFAULT_INTENSITY = 0.5f;

    private final List<FoundationSFData> shades = new ArrayList<>();
    private FoundationSFData selectedShade;
    private float intensity = DEFAULT_INTENSITY;

    private Bitmap source;
    private Bitmap rendered;
    private int[] faceBox;

    private Camera camera;
    private SurfaceTexture previewTexture;
    private CallBack shadeFinderCallback;

    public OrboView(Context context) {
        super(context);
    }

    public OrboView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops the camera when the owner pauses and releases everything when it is destroyed. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onPause(LifecycleOwner lifecycleOwner) {
                stopCamera();
            }

            @Override
            public void onDestroy(LifecycleOwner lifecycleOwner) {
                release();
            }
        });
    }

    /**
     * Looks the client SKUs up in the SDK's catalogue and selects the first found. Reports
     * ORBO_VIEW_INITIALIZATION_SUCCESS, or ORBO_VIEW_INITIALIZATION_FAILURE with a message when the
     * SDK is not initialised or none of the SKUs is known. Returns true once started.
     */
    public Boolean initializeOrboView(Activity activity, ArrayList<String> clientSkuIds, CallBack callBack) {
        OrboSdk sdk = OrboSdk.getInstance();
        if (!sdk.isInitialized()) {
            callBack.onCallback(ORBO_VIEW_INITIALIZATION_FAILURE, "SDK not initialized");
            return true;
        }
        shades.clear();
        List<String> missing = new ArrayList<>();
        for (String sku : clientSkuIds) {
            FoundationSFData shade = sdk.findSku(sku);
            if (shade != null) {
                shades.add(shade);
            } else {
                missing.add(sku);
            }
        }
        if (shades.isEmpty()) {
            callBack.onCallback(ORBO_VIEW_INITIALIZATION_FAILURE, "SKU not found: " + missing);
            return true;
        }
        selectedShade = shades.get(0);
        callBack.onCallback(ORBO_VIEW_INITIALIZATION_SUCCESS, selectedShade.getClientSkuId());
        return true;
    }

    /** The SKUs this view can try on. */
    public List<String> getSkus() {
        List<String> ids = new ArrayList<>();
        for (FoundationSFData shade : shades) {
            ids.add(shade.getClientSkuId());
        }
        return ids;
    }

    /** Selects one of the view's SKUs and renders it; false when the SKU is not one of them. */
    public boolean applySku(String clientSkuId) {
        for (FoundationSFData shade : shades) {
            if (shade.getClientSkuId().equals(clientSkuId)) {
                selectedShade = shade;
                render();
                return true;
            }
        }
        return false;
    }

    public void setIntensity(float intensity) {
        this.intensity = Math.max(0f, Math.min(1f, intensity));
        render();
    }

    public String getSelectedSku() {
        return selectedShade == null ? null : selectedShade.getClientSkuId();
    }

    /** The frame with the try-on, for saving or sharing; null before the first frame. */
    public Bitmap getRenderedBitmap() {
        return rendered;
    }

    /** The face found in the current frame (left, top, right, bottom in pixels), or null. */
    public int[] getFaceBox() {
        return faceBox;
    }

    /**
     * Shows the picture with the try-on. Throws IOException when the picture can't be read or
     * decoded.
     */
    public void startImageFlow(Uri imageUri) throws IOException {
        stopCamera();
        Bitmap picture;
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            picture = in == null ? null : BitmapFactory.decodeStream(in);
        }
        if (picture == null) {
            throw new IOException("Can't decode " + imageUri);
        }
        showFrame(picture);
    }

    /** Opens the front camera (or the first one) and tries on each preview frame. */
    public void startCameraFlow() {
        if (camera != null) {
            return;
        }
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return;
        }
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open(id);
            previewTexture = new SurfaceTexture(0);
            camera.setPreviewTexture(previewTexture);
            camera.setPreviewCallback(this::onPreviewFrame);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            stopCamera();
        }
    }

    /** Starts the camera for the shade finder; reports once, see OrboSdk.callFoundationSFView. */
    void startShadeFinder(CallBack callBack) {
        shadeFinderCallback = callBack;
        startCameraFlow();
        if (camera == null) {
            shadeFinderCallback = null;
            callBack.onCallback(OrboSdk.ORBO_FAILURE, "No camera");
        }
    }

    private void onPreviewFrame(byte[] data, Camera frameCamera) {
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        if (data == null || size == null || data.length < size.width * size.height * 3 / 2) {
            return;
        }
        Bitmap frame = nv21ToBitmap(data, size.width, size.height);
        if (shadeFinderCallback != null) {
            ArrayList<String> matches = OrboSdk.getInstance().findFoundationShades(getContext(), frame);
            if (!matches.isEmpty()) {
                CallBack callBack = shadeFinderCallback;
                shadeFinderCallback = null;
                stopCamera();
                callBack.onCallback(OrboSdk.ORBO_SUCCESS, matches);
            }
            return;
        }
        showFrame(frame);
    }

    static Bitmap nv21ToBitmap(byte[] data, int width, int height) {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int lum = data[y * width + x] & 0xff;
                int uv = width * height + (y / 2) * width + (x & ~1);
                int v = (data[uv] & 0xff) - 128;
                int u = (data[uv + 1] & 0xff) - 128;
                int r = clamp(lum + 1.402f * v);
                int g = clamp(lum - 0.344f * u - 0.714f * v);
                int b = clamp(lum + 1.772f * u);
                argb[y * width + x] = Color.rgb(r, g, b);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    private void showFrame(Bitmap frame) {
        source = frame;
        faceBox = OrboSdk.getInstance().findFace(getContext(), frame);
        render();
    }

    /**
     * Lays the selected shade over the skin pixels of the face: each is mixed with the shade's
     * colour by the intensity. Without a face or a shade the frame shows as it is.
     */
    private void render() {
        if (source == null) {
            return;
        }
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        if (faceBox != null && selectedShade != null && intensity > 0f) {
            int width = faceBox[2] - faceBox[0];
            int height = faceBox[3] - faceBox[1];
            int[] pixels = new int[width * height];
            out.getPixels(pixels, 0, width, faceBox[0], faceBox[1], width, height);
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
                if (r > g && r > b) {
                    pixels[i] = Color.argb(Color.alpha(p),
                            Math.round(r + (selectedShade.getR() - r) * intensity),
                            Math.round(g + (selectedShade.getG() - g) * intensity),
                            Math.round(b + (selectedShade.getB() - b) * intensity));
                }
            }
            out.setPixels(pixels, 0, width, faceBox[0], faceBox[1], width, height);
        }
        rendered = out;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rendered != null) {
            canvas.drawBitmap(rendered, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    private void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (previewTexture != null) {
            previewTexture.release();
            previewTexture = null;
        }
    }

    /** Stops the camera and drops the frames. */
    public void release() {
        stopCamera();
        shadeFinderCallback = null;
        source = null;
        rendered = null;
        faceBox = null;
    }
}
