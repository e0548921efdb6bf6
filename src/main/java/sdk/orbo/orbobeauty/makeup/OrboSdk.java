package sdk.orbo.orbobeauty.makeup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sdk.orbo.orbobeauty.commonutils.CallBack;
import sdk.orbo.orbobeauty.makeup.facemodellibrary.facedetect.engine.FaceTracker;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.apis.GetFoundationSkusResponse;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.models.FoundationSFData;
import sdk.orbo.orbobeauty.orboface.OrboFace;
import sdk.orbo.orbobeauty.orboface.OrboFaceHelper;
import sdk.orbo.orbobeauty.smartcapture.models.Config;
import sdk.orbo.orbobeauty.smartcapture.models.RecommendationRequestModel;
import sdk.orbo.orbobeauty.smartcapture.models.SkinAnalysisModel;

/**
 * Entry point of the SDK: initialisation (the client's try-on shades from the SDK's server and the
 * face model), skin analysis of a selfie with the request for product recommendations, and the
 * foundation shade finder.
 */
public final class OrboSdk {

    public static final int ORBO_SDK_INITIALIZED_SUCCESS = 1;
    public static final int ORBO_SDK_INITIALIZED_FAILURE = 2;
    public static final int ORBO_SDK_INITIALIZATION_ERROR = 3;

    public static final int ORBO_SUCCESS = 200;
    public static final int ORBO_FAILURE = 400;
    /** No face was found in the picture. */
    public static final int ORBO_NO_FACE = 404;

    /** The client whose shades the SDK's server serves. */
    public static final String CLIENT_PRODUCT_ID = "app";

    /** Names of the concerns, by their Config code. */
    public static final String[] CONCERN_NAMES = {"Dark Circles", "Dullness", "Dark Spots", "Acne", "Uneven Skin",
            "Face Wrinkles", "Eye Wrinkles", "Crow's Feet", "Shine", "Redness", "Pigmentation", "Lips Texture",
            "Firmness", "Oxygen", "Smoothness", "Hydration", "Skin Health", "Skin Age", "Perceived Age", "Texture"};

    /** A concern scored at or above this counts as a skin goal for the recommendations. */
    public static final int GOAL_THRESHOLD = 40;
    /** How many foundation shades the shade finder proposes. */
    public static final int SHADE_MATCHES = 3;

    private static final OrboSdk INSTANCE = new OrboSdk();

    private final List<FoundationSFData> catalogue = new ArrayList<>();
    private final List<FoundationSFData> foundations = new ArrayList<>();
    private String serverUrl;
    private OrboFaceHelper faceHelper;
    private boolean initialized;

    private OrboSdk() {
    }

    public static OrboSdk getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The shades known to the SDK (foundations and lipsticks), by client SKU id. */
    public synchronized List<FoundationSFData> getCatalogue() {
        return new ArrayList<>(catalogue);
    }

    /** The catalogue entry of a client SKU, or null. */
    public synchronized FoundationSFData findSku(String clientSkuId) {
        for (FoundationSFData shade : catalogue) {
            if (shade.getClientSkuId() != null && shade.getClientSkuId().equals(clientSkuId)) {
                return shade;
            }
        }
        return null;
    }

    /** The SDK's server (the client's try-on shades), its own setting; set before initialising. */
    public synchronized void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * Loads the client's try-on shades from the SDK's server (its foundations, which the shade finder
     * matches, and its lipsticks) and the face model, then reports on the main thread
     * ORBO_SDK_INITIALIZED_SUCCESS, ORBO_SDK_INITIALIZED_FAILURE (with a message) or
     * ORBO_SDK_INITIALIZATION_ERROR (with the exception's message).
     */
    public void initializeOrboSdk(Activity activity, CallBack callBack) {
        String server;
        synchronized (this) {
            server = serverUrl;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String foundationJson = fetch(server, "foundation");
            String lipstickJson = fetch(server, "lipstick");
            main.post(() -> completeInit(activity, foundationJson, lipstickJson, callBack));
        }).start();
    }

    private void completeInit(Activity activity, String foundationJson, String lipstickJson, CallBack callBack) {
        try {
            List<FoundationSFData> foundationList = parseShades(activity, foundationJson);
            List<FoundationSFData> lipstickList = parseShades(activity, lipstickJson);
            if (foundationList == null || lipstickList == null || foundationList.isEmpty() && lipstickList.isEmpty()) {
                initialized = false;
                callBack.onCallback(ORBO_SDK_INITIALIZED_FAILURE, "No shades from " + serverUrl);
                return;
            }
            OrboFaceHelper helper = new OrboFaceHelper(activity);
            if (helper.createModelsOrbo(0, activity.getFilesDir().getAbsolutePath()) != 0) {
                initialized = false;
                callBack.onCallback(ORBO_SDK_INITIALIZED_FAILURE, "Face model not loaded");
                return;
            }
            synchronized (this) {
                catalogue.clear();
                catalogue.addAll(foundationList);
                catalogue.addAll(lipstickList);
                foundations.clear();
                foundations.addAll(foundationList);
                faceHelper = helper;
            }
            FaceTracker.requestFaceNetwork(activity);
            initialized = true;
            callBack.onCallback(ORBO_SDK_INITIALIZED_SUCCESS, null);
        } catch (RuntimeException e) {
            initialized = false;
            callBack.onCallback(ORBO_SDK_INITIALIZATION_ERROR, e.getMessage());
        }
    }

    /** The shades of a foundation SKU answer, or null when there is none. */
    private static List<FoundationSFData> parseShades(Context context, String json) {
        GetFoundationSkusResponse response = new GetFoundationSkusResponse(context);
        if (json == null || !response.parseResults(json, null) || response.getFoundationSFData() == null) {
            return null;
        }
        return response.getFoundationSFData();
    }

    /** The server's answer for the client's shades of [kind], or null when it could not be read. */
    private static String fetch(String server, String kind) {
        if (server == null) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "client-products/" + CLIENT_PRODUCT_ID
                    + "/" + kind).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    OrboFaceHelper faceHelper(Context context) {
        synchronized (this) {
            if (faceHelper == null) {
                faceHelper = new OrboFaceHelper(context);
            }
            return faceHelper;
        }
    }

    /** The face box in the picture, in pixels (left, top, right, bottom), or null when none. */
    int[] findFace(Context context, Bitmap picture) {
        OrboFace.OrboFace_FaceFrameDataArr faces = faceHelper(context).apply(0, null, null, picture);
        if (faces == null || faces.facesNum == 0) {
            return null;
        }
        float[] r = faces.facesArr[0].faceRect;
        int w = picture.getWidth();
        int h = picture.getHeight();
        return new int[]{Math.round(r[0] * w), Math.round(r[1] * h), Math.round(r[2] * w), Math.round(r[3] * h)};
    }

    /**
     * Analyses the skin of the face in the selfie: each measured concern gets a score of 0 to 100 by
     * its Config code (dullness, dark spots, uneven skin, redness, shine, pigmentation, texture and
     * dark circles). Reports ORBO_SUCCESS with the SkinAnalysisModel, or ORBO_NO_FACE.
     */
    public void analyseSkin(Context context, Bitmap selfie, CallBack callBack) {
        int[] box = selfie == null ? null : findFace(context, selfie);
        if (box == null) {
            callBack.onCallback(ORBO_NO_FACE, new SkinAnalysisModel(ORBO_NO_FACE, new int[CONCERN_NAMES.length]));
            return;
        }
        callBack.onCallback(ORBO_SUCCESS, new SkinAnalysisModel(ORBO_SUCCESS, measureSkin(selfie, box)));
    }

    static int[] measureSkin(Bitmap picture, int[] box) {
        int left = box[0], top = box[1], right = box[2], bottom = box[3];
        int width = right - left;
        int height = bottom - top;
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, left, top, width, height);
        double sumL = 0, sumL2 = 0, sumRed = 0, sumChroma = 0, sumChroma2 = 0, sumEdge = 0;
        int n = 0, bright = 0, edges = 0;
        float[] lum = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
            lum[i] = 0.299f * r + 0.587f * g + 0.114f * b;
            double chroma = r - b;
            sumL += lum[i];
            sumL2 += lum[i] * lum[i];
            sumRed += r - (g + b) / 2.0;
            sumChroma += chroma;
            sumChroma2 += chroma * chroma;
            if (lum[i] > 235) {
                bright++;
            }
            n++;
        }
        for (int y = 0; y < height; y++) {
            for (int x = 1; x < width; x++) {
                sumEdge += Math.abs(lum[y * width + x] - lum[y * width + x - 1]);
                edges++;
            }
        }
        double meanL = sumL / n;
        double stdL = Math.sqrt(Math.max(0, sumL2 / n - meanL * meanL));
        double meanChroma = sumChroma / n;
        double stdChroma = Math.sqrt(Math.max(0, sumChroma2 / n - meanChroma * meanChroma));
        int dark = 0;
        for (float l : lum) {
            if (l < meanL - 2 * stdL && stdL > 2) {
                dark++;
            }
        }
        // under-eye band against the cheeks below it
        double eyeBand = bandMean(lum, width, height, 0.40, 0.50);
        double cheekBand = bandMean(lum, width, height, 0.55, 0.70);

        int[] scores = new int[CONCERN_NAMES.length];
        scores[Config.SKIN_DULLNESS] = score(100 - meanL * 100 / 255);
        scores[Config.DARK_SPOTS] = score(dark * 100.0 * 10 / n);
        scores[Config.UNEVEN_SKIN] = score(stdL * 100 / 64);
        scores[Config.REDNESS] = score(sumRed / n * 100 / 128);
        scores[Config.SHINE] = score(bright * 100.0 * 5 / n);
        scores[Config.PIGMENTATION] = score(stdChroma * 100 / 64);
        scores[Config.TEXTURE] = score(edges == 0 ? 0 : sumEdge / edges * 100 / 32);
        scores[Config.DARK_CIRCLE] = score((cheekBand - eyeBand) * 100 / 64);
        return scores;
    }

    private static double bandMean(float[] lum, int width, int height, double from, double to) {
        int y0 = (int) (height * from);
        int y1 = Math.max(y0 + 1, (int) (height * to));
        double sum = 0;
        int n = 0;
        for (int y = y0; y < Math.min(y1, height); y++) {
            for (int x = 0; x < width; x++) {
                sum += lum[y * width + x];
                n++;
            }
        }
        return n == 0 ? 0 : sum / n;
    }

    private static int score(double value) {
        return (int) Math.max(0, Math.min(100, Math.round(value)));
    }

    /**
     * The request for product recommendations from an analysis: every concern's score with its
     * colour (green under 40, amber under 70, red above), and as skin goals the concerns at or above
     * GOAL_THRESHOLD, worst first.
     */
    public RecommendationRequestModel buildRecommendationRequest(SkinAnalysisModel analysis, String sessionId) {
        RecommendationRequestModel request = new RecommendationRequestModel();
        ArrayList<RecommendationRequestModel.OutputScore> scores = new ArrayList<>();
        List<Integer> goals = new ArrayList<>();
        int[] values = analysis.getDefectsValues();
        for (int code = 0; code < values.length && code < CONCERN_NAMES.length; code++) {
            RecommendationRequestModel.OutputScore score = new RecommendationRequestModel.OutputScore();
            score.setName(CONCERN_NAMES[code]);
            score.setValue(values[code]);
            score.setColor(values[code] < GOAL_THRESHOLD ? "#4CAF50" : values[code] < 70 ? "#FFC107" : "#F44336");
            scores.add(score);
            if (values[code] >= GOAL_THRESHOLD) {
                goals.add(code);
            }
        }
        Collections.sort(goals, (a, b) -> values[b] - values[a]);
        ArrayList<String> goalNames = new ArrayList<>();
        for (int code : goals) {
            goalNames.add(CONCERN_NAMES[code]);
        }
        request.setOutputScore(scores);
        request.setSkinGoal(goalNames);
        request.setSessionId(sessionId);
        return request;
    }

    /** Mean colour of the skin pixels of the face box, as r, g, b. */
    static int[] skinColour(Bitmap picture, int[] box) {
        int width = box[2] - box[0];
        int height = box[3] - box[1];
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, box[0], box[1], width, height);
        long r = 0, g = 0, b = 0;
        int n = 0;
        for (int p : pixels) {
            int pr = Color.red(p), pg = Color.green(p), pb = Color.blue(p);
            if (pr > pg && pr > pb) {
                r += pr;
                g += pg;
                b += pb;
                n++;
            }
        }
        return n == 0 ? null : new int[]{(int) (r / n), (int) (g / n), (int) (b / n)};
    }

    /**
     * The client SKUs of the SHADE_MATCHES foundations nearest to the skin colour of the face in
     * the picture, nearest first; empty when there is no face.
     */
    public ArrayList<String> findFoundationShades(Context context, Bitmap picture) {
        ArrayList<String> result = new ArrayList<>();
        int[] box = picture == null ? null : findFace(context, picture);
        int[] skin = box == null ? null : skinColour(picture, box);
        if (skin == null) {
            return result;
        }
        List<FoundationSFData> shades;
        synchronized (this) {
            shades = new ArrayList<>(foundations);
        }
        Collections.sort(shades, (a, b) -> Double.compare(distance(a, skin), distance(b, skin)));
        for (int i = 0; i < shades.size() && i < SHADE_MATCHES; i++) {
            result.add(shades.get(i).getClientSkuId());
        }
        return result;
    }

    private static double distance(FoundationSFData shade, int[] rgb) {
        double dr = shade.getR() - rgb[0], dg = shade.getG() - rgb[1], db = shade.getB() - rgb[2];
        // weighted for the eye's sensitivity
        return 2 * dr * dr + 4 * dg * dg + 3 * db * db;
    }

    /**
     * Opens the foundation shade finder over the activity: a camera view that, on the first frame
     * with a face, matches the skin colour to the catalogue, closes, and reports ORBO_SUCCESS with
     * the matched client SKUs (ArrayList of String). Without a camera it reports ORBO_FAILURE.
     */
    public void callFoundationSFView(Activity activity, CallBack callBack) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        OrboView view = new OrboView(activity);
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.startShadeFinder((code, data) -> {
            root.removeView(view);
            callBack.onCallback(code, data);
        });
    }
}
