package im.getsocial.sdk.internal.state.repository;

import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.OnCurrentUserChangedListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's state for the process: whether it is initialised, the app id, the current user, the
 * language, and who waits for init or user changes.
 */
public final class StateRepository {

    /** A snapshot of what a request needs: the app id and the current user's id. */
    public static final class State {
        public final String appId;
        public final String userId;

        State(String appId, String userId) {
            this.appId = appId;
            this.userId = userId;
        }
    }

    private static final StateRepository INSTANCE = new StateRepository();

    private boolean initialized;
    private String appId;
    private CurrentUser currentUser;
    private String language = "en";
    private int nextListenerId;
    private final Map<String, OnCurrentUserChangedListener> userListeners = new LinkedHashMap<>();
    private final List<Runnable> initListeners = new ArrayList<>();

    public StateRepository() {
    }

    public static StateRepository getInstance() {
        return INSTANCE;
    }

    public synchronized State getState() {
        return new State(appId, currentUser == null ? null : currentUser.getId());
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized String getAppId() {
        return appId;
    }

    public synchronized CurrentUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getLanguage() {
        return language;
    }

    public synchronized void setLanguage(String language) {
        this.language = language;
    }

    /** Marks the SDK initialised with the user; returns the init listeners to run. */
    public synchronized List<Runnable> initialized(String appId, CurrentUser user) {
        this.appId = appId;
        this.currentUser = user;
        this.initialized = true;
        List<Runnable> waiting = new ArrayList<>(initListeners);
        initListeners.clear();
        return waiting;
    }

    public synchronized void setCurrentUser(CurrentUser user) {
        this.currentUser = user;
    }

    /** Forgets the user and the initialisation. */
    public synchronized void reset() {
        initialized = false;
        currentUser = null;
    }

    public synchronized void addInitListener(Runnable listener) {
        initListeners.add(listener);
    }

    public synchronized String addUserListener(OnCurrentUserChangedListener listener) {
        String id = "listener-" + (nextListenerId++);
        userListeners.put(id, listener);
        return id;
    }

    public synchronized void removeUserListener(String id) {
        userListeners.remove(id);
    }

    public synchronized List<OnCurrentUserChangedListener> userListeners() {
        return new ArrayList<>(userListeners.values());
    }
}
