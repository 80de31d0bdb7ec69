/*
 * AdBridge implements SdkBridge as a facade over SDK components. The constructor starts a
 * background HandlerThread and builds a Handler on its looper. That handler is shared with the
 * Engine and also returned by getHandler. Almost every method delegates to a singleton or static
 * helper (MessageDispatcher, ViewFinder, JsonHelper, ReflectionHelper, Clock, ListenerHooks,
 * ErrorReporter) or to one of the instance helpers built in the constructor. Many reflective
 * methods call reflectionCache.getHelper() and discard its result before running a static
 * ReflectionHelper call, so that call always happens first.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SdkBridge implementation.
 * <p>
 * It implements all the interface methods by delegating to internal SDK components.
 * </p>
 */
public final class AdBridge implements SdkBridge {

    /**
     * Source of formatMessage and resolveString results; set once in the constructor from the
     * caller's argument.
     */
    private Configuration config;
    /**
     * Created in the constructor with the background handler and also registered with
     * ErrorReporter.
     */
    private Engine engine;
    /**
     * Supplies both the helper used for field searches and listener checks and the inspector used
     * by resolve and collectStrings.
     */
    private ReflectionProvider reflectionCache;
    /**
     * Answers every method lookup, whether the caller passes an object or a class.
     */
    private MethodLookup lookupCache;
    /**
     * Bound to the looper of the thread started in the constructor, so work posted here runs off
     * the caller's thread.
     */
    private Handler handler;

    /**
     * Creates a new AdBridge.
     */
    public AdBridge(Context context, Configuration configuration, EngineCallback callback) {
        // The thread name comes from decryptString with group number Color.red(0), which is 0, and
        // is interned. The thread must be started before getLooper is called, because
        // HandlerThread.getLooper returns null for a thread that is not alive.
        HandlerThread thread = new HandlerThread(decryptString("", Color.red(0)).intern());
        thread.start();
        this.handler = new Handler(thread.getLooper());

        // The engine must exist before attachEngine so ErrorReporter receives a non-null instance.
        this.engine = new Engine(context, handler, callback);
        ErrorReporter.attachEngine(engine);
        this.config = configuration;
        this.reflectionCache = new ReflectionProvider();
        this.lookupCache = new MethodLookup();
    }

    // ==================== Engine & Communication ====================

    @Override
    public Engine getEngine() {
        return engine;
    }

    @Override
    public void submit(SdkMessage message) {
        // Both submit and forward hand the message to the same dispatcher singleton and differ
        // only in which dispatcher method they call.
        MessageDispatcher.getInstance().submit(message);
    }

    @Override
    public void forward(SdkMessage message) {
        MessageDispatcher.getInstance().forward(message);
    }

    @Override
    @Deprecated
    public Activity getActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    // ==================== View Hierarchy & UI ====================

    @Override
    public WebView findWebView(Activity ac, int depth, String viewId) {
        List<WebView> results = new ArrayList<>();
        // Collects matching WebViews under the activity, limited by depth and filtered by viewId,
        // then keeps only the first. An empty result list yields null.
        ViewFinder.findInActivity(ac, WebView.class, depth, viewId, true, false, null, results);
        return ((results.size() > 0) ? results.get(0) : null);
    }

    @Override
    public View getContentView(Activity activity) {
        // android.R.id.content is the framework's content frame; findViewById returns null when no
        // view has that id.
        return activity.findViewById(android.R.id.content);
    }

    // ==================== JSON Utilities ====================

    @Override
    public JSONObject normalizeJson(JSONObject json) {
        // Same as normalizeJsonFlagged with deep set to false.
        return JsonHelper.normalize(json, false);
    }

    @Override
    public JSONObject normalizeJsonFlagged(JSONObject json, boolean deep) {
        return JsonHelper.normalize(json, deep);
    }

    @Override
    public void mergeJson(JSONObject target, JSONObject source) {
        // Same as mergeJsonStrict with strict set to false.
        JsonHelper.merge(target, source, false);
    }

    @Override
    public void mergeJsonStrict(JSONObject target, JSONObject source, boolean strict) {
        JsonHelper.merge(target, source, strict);
    }

    // ==================== Reflection & Fields ====================

    @Override
    public Field[] getFields(Object obj, boolean deep) {
        reflectionCache.getHelper();
        // Inspects the runtime class of obj, so a null obj throws NullPointerException here.
        return ReflectionHelper.getFields(obj.getClass(), deep, -1, null);
    }

    @Override
    public String transformString(String value) {
        // The transform key is read from the current settings on every call rather than cached.
        return Clock.transform(value, SdkCore.getInstance().getSettings().getTransformKey());
    }

    @Override
    public String getStringField(Object obj, String fieldName) {
        reflectionCache.getHelper();
        return ReflectionHelper.readStringField(obj, fieldName);
    }

    @Override
    public String getStringConstant(Class clazz, String constantName) {
        reflectionCache.getHelper();
        return ReflectionHelper.readStringConstant(clazz, constantName);
    }

    @Override
    public Field findField(Class clazz, String descriptor) {
        return reflectionCache.getHelper().findField(clazz, descriptor);
    }

    @Override
    public <T> Field findFieldForObject(Object obj, Class<T> fieldType) {
        // findFieldForObject and findFieldByType share this path and differ only in whether the
        // class comes from an instance.
        return locateField(obj.getClass(), fieldType);
    }

    @Override
    public <T> Field findFieldByType(Class clazz, Class<T> fieldType) {
        return locateField(clazz, fieldType);
    }

    private <T> Field locateField(Class clazz, Class<T> fieldType) {
        return reflectionCache.getHelper().findFieldByType(clazz, fieldType, true, 0, 0);
    }

    @Override
    public <T> Field findFieldCached(Class clazz, Class<T> type) {
        // Identical to locateField except the fourth argument is 25 instead of 0.
        return reflectionCache.getHelper().findFieldByType(clazz, type, true, 25, 0);
    }

    @Override
    public <T> Field findFieldByDescriptor(Class clazz, FieldQuery descriptor) {
        return reflectionCache.getHelper().findFieldByDescriptor(clazz, descriptor);
    }

    @Override
    public List<Field> findFields(Class clazz, FieldQuery descriptor) {
        return reflectionCache.getHelper().findFieldsByDescriptor(clazz, descriptor);
    }

    @Override
    public FieldQuery.Builder createFieldQuery() {
        reflectionCache.getHelper();
        return new FieldQuery.Builder();
    }

    @Override
    public long getCurrentTime() {
        return Clock.now();
    }

    @Override
    public synchronized JSONObject getConfigJson() {
        // The snapshot is fetched once, so all four values passed on come from the same snapshot
        // object. The method is synchronized, so concurrent calls on this bridge run one at a
        // time.
        ConfigSnapshot snapshot = ConfigStore.getInstance().getSnapshot();
        return JsonHelper.buildConfigJson(
                snapshot.getId(), snapshot.getType(),
                snapshot.getState(), snapshot.getExtras()
        );
    }

    // ==================== String Utilities ====================

    @Override
    public String combineStrings(String str1, String str2) {
        return Clock.combine(str1, str2);
    }

    @Override
    public List<String> splitStrings(String delimiter, String text) {
        return Clock.split(delimiter, text);
    }

    @Override
    public int indexOfString(String haystack, String needle) {
        return Clock.indexOf(haystack, needle);
    }

    // ==================== Resource Resolution ====================

    @Override
    public <T> Resolution<T> resolve(Object testObject, Resolver resolver) {
        return reflectionCache.getInspector().resolve(testObject, resolver);
    }

    @Override
    public boolean isViewTracked(View view) {
        return reflectionCache.getHelper().isTracked(view);
    }

    // ==================== View Listeners ====================

    @Override
    public View.OnClickListener getClickListener(View view) {
        return ListenerHooks.getClickListener(view);
    }

    @Override
    public View.OnTouchListener getTouchListener(View view) {
        return ListenerHooks.getTouchListener(view);
    }

    @Override
    public void setClickCallback(View view, ClickInterceptor.Callback listener) {
        reflectionCache.getHelper();
        View.OnClickListener existing = ListenerHooks.getClickListener(view);
        // A null listener also fails the instanceof test, so a wrapper is installed around null.
        // Once a ClickInterceptor is in place, later calls are ignored. A second call with a
        // different callback therefore does not replace the first one.
        if (!(existing instanceof ClickInterceptor)) {  // check to prevent multiple listener registration
            view.setOnClickListener(new ClickInterceptor(existing, listener));
        }
    }

    @Override
    public void bindViewListener(View view, ViewEvents.Listener listener) {
        reflectionCache.getHelper();
        ListenerHooks.bindViewListener(view, listener);
    }

    @Override
    public MediaPlayer getPlayer(VideoView videoView) {
        return ListenerHooks.getMediaPlayer(videoView);
    }

    // ==================== Logging ====================

    @Override
    public void logError(String tag, String hint, String message, Throwable error) {
        // Delegates with no metadata and trimmed set to false.
        logErrorDetailed(tag, hint, message, error, null, false);
    }

    @Override
    public void logErrorDetailed(String tag, String hint, String message, Throwable error, JSONObject metadata, boolean trimmed) {
        ErrorReporter.report(tag, hint, message, error, metadata, trimmed);
    }

    @Override
    public String formatMessage(String template, String reason, Severity severity) {
        return config.formatMessage(template, reason, severity);
    }

    // ==================== Misc ====================

    @Override
    public JSONObject cloneJson(JSONObject source) {
        return Clock.copy(source);
    }

    @Override
    public boolean isEmptyJson(JSONObject json) {
        return Clock.isEmpty(json);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Reflectively reads a field value from an object.
     */
    @Override
    public <T> T readFieldValue(Class clazz, Object instance, FieldQuery descriptor, T defaultValue) throws Exception {
        // Uses the same descriptor search as findFieldByDescriptor, so the match rules are
        // identical.
        Field f = findFieldByDescriptor(clazz, descriptor);
        if (f != null) {
            // The cast is unchecked, so a type mismatch surfaces as a ClassCastException where the
            // caller uses the result. For a static field, Field.get ignores instance, so it may be
            // null. Access failures propagate through the throws clause.
            return (T) f.get(instance);
        }
        // Returned only when no field matches the descriptor.
        return defaultValue;
    }

    @Override
    public List<String> collectStrings(Object obj, List<String> results, int watchId) {
        return reflectionCache.getInspector().collectStrings(obj, results, watchId);
    }

    @Override
    public List<String> tokenize(String delimiter, String text) {
        return Clock.tokenize(delimiter, text);
    }

    @Override
    public String extractFromArray(String value, JSONArray trackers) {
        return Clock.extract(value, trackers);
    }

    @Override
    public boolean arrayContains(String value, JSONArray trackers) {
        return JsonHelper.contains(value, trackers);
    }

    @Override
    public String findFirstStringField(Object obj, JSONArray fields) {
        reflectionCache.getHelper();
        // A null name list yields null without reading any field.
        if (fields == null) return null;

        // Names are tried in array order and the first non-null value wins. For example, with
        // ["a","b"], if a reads null and b reads "x", the result is "x". An empty array, or no
        // non-null value, returns null.
        for (int i = 0; i < fields.length(); ++i) {
            // optString returns an empty string for a missing entry, and that is passed on as the
            // field name.
            String str = ReflectionHelper.readStringField(obj, fields.optString(i));
            if (str != null) {
                return str;
            }
        }
        return null;
    }

    @Override
    public String extractJsonString(JSONObject json, JSONArray fields) {
        return JsonHelper.extractString(json, fields);
    }

    @Override
    public List<String> listFromArray(String watchId, JSONArray fields) {
        return Clock.listFrom(watchId, fields);
    }

    @Override
    public String firstFromArray(String value, JSONArray trackers) {
        return Clock.firstFrom(value, trackers);
    }

    @Override
    public Method findMethod(Object obj, MethodQuery query) {
        // Uses the runtime class of obj, which must be non-null.
        return findMethodIn(obj.getClass(), query);
    }

    @Override
    public Method findMethodIn(Class clazz, MethodQuery query) {
        return lookupCache.findMethod(clazz, query);
    }

    @Override
    public List<Method> findMethods(Object obj, MethodQuery query) {
        // Same as findMethod but returns every match from lookupCache instead of one.
        return findMethodsIn(obj.getClass(), query);
    }

    @Override
    public List<Method> findMethodsIn(Class clazz, MethodQuery query) {
        return lookupCache.findMethods(clazz, query);
    }

    @Override
    public void setPlaybackListener(MediaPlayer player, PlaybackEvents.Listener listener) {
        ListenerHooks.setPlaybackListener(player, listener);
    }

    @Override
    public void setCompletionListener(MediaPlayer player, CompletionEvents.Listener listener) {
        ListenerHooks.setCompletionListener(player, listener);
    }

    @Override
    public void setErrorListener(MediaPlayer player, ErrorEvents.Listener listener) {
        ListenerHooks.setErrorListener(player, listener);
    }

    @Override
    public void setPreparedListener(MediaPlayer player, PreparedEvents.Listener listener) {
        ListenerHooks.setPreparedListener(player, listener);
    }

    @Override
    public String resolveString(MessageCatalog.Key key, Severity severity) {
        return config.resolveString(key, severity);
    }

    @Override
    public MethodQuery.Builder createMethodQuery() {
        return new MethodQuery.Builder();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E extends View> E findViewOfType(View root, Class<E> viewType, boolean includeRoot) {
        List<E> list = new ArrayList<>();
        // Searches below root, including root itself when includeRoot is true, and gathers every
        // view of viewType into list.
        ViewFinder.findInView(root, viewType, true, includeRoot, null, list);
        if (list.isEmpty()) {
            return null;
        }
        // Only the first collected view is returned, in the order ViewFinder added it.
        return list.get(0);
    }

    /**
     * Key passed to StringCipher.prepare and mixed into every character position by decryptString.
     */
    private static long cipherKey; static { cipherKey = 2621696890169086706L; }

    // Decodes an obfuscated string literal.
    private static String decryptString(String obf, int groupNum) { char[] chars = obf!=null ? obf.toCharArray() : null; synchronized (StringCipher.lock) { char[] b = StringCipher.prepare(cipherKey, chars, groupNum); StringCipher.index = 4; while (StringCipher.index < b.length) { StringCipher.offset = StringCipher.index - 4; b[StringCipher.index] = (char) (b[StringCipher.index] ^ b[StringCipher.index % 4] ^ StringCipher.offset * cipherKey); StringCipher.index++; } return new String(b, 4, b.length - 4); } }

}
