/*
 * Declares every call the adapters make into the bridge: handing messages to the engine, finding
 * activities, views and WebViews, JSON and string helpers, reflective field and method search
 * driven by FieldQuery and MethodQuery objects from the two create methods, listener hooks on
 * views and media players, and error reporting. submit and forward differ only in thread: submit
 * delivers on getHandler's looper thread, forward on the caller's thread before it returns.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the SDK's adapters call on the bridge; AdBridge implements it.
 */
public interface SdkBridge {

    Engine getEngine();

    void submit(SdkMessage message);

    void forward(SdkMessage message);

    /**
     * Gives the resumed activity, or null once it has paused.
     */
    @Deprecated
    Activity getActivity();

    WebView findWebView(Activity ac, int depth, String viewId);

    View getContentView(Activity activity);

    /**
     * Removes only top-level null values: {a:null,c:{d:null}} becomes {c:{d:null}}; the deep flag
     * of normalizeJsonFlagged also clears nested ones.
     */
    JSONObject normalizeJson(JSONObject json);

    JSONObject normalizeJsonFlagged(JSONObject json, boolean deep);

    void mergeJson(JSONObject target, JSONObject source);

    /**
     * With strict set, keys already in target keep their values and only new keys are added;
     * mergeJson overwrites instead.
     */
    void mergeJsonStrict(JSONObject target, JSONObject source, boolean strict);

    Field[] getFields(Object obj, boolean deep);

    /**
     * Keyed by the SdkSettings transform key: the same input and key repeat the result, and a new
     * key changes it.
     */
    String transformString(String value);

    String getStringField(Object obj, String fieldName);

    String getStringConstant(Class clazz, String constantName);

    Field findField(Class clazz, String descriptor);

    <T> Field findFieldForObject(Object obj, Class<T> fieldType);

    <T> Field findFieldByType(Class clazz, Class<T> fieldType);

    <T> Field findFieldCached(Class clazz, Class<T> type);

    <T> Field findFieldByDescriptor(Class clazz, FieldQuery descriptor);

    List<Field> findFields(Class clazz, FieldQuery descriptor);

    FieldQuery.Builder createFieldQuery();

    long getCurrentTime();

    JSONObject getConfigJson();

    String combineStrings(String str1, String str2);

    /**
     * Keeps empty pieces, so a,,b, gives a, empty, b, empty; tokenize drops them.
     */
    List<String> splitStrings(String delimiter, String text);

    int indexOfString(String haystack, String needle);

    <T> Resolution<T> resolve(Object testObject, Resolver resolver);

    boolean isViewTracked(View view);

    View.OnClickListener getClickListener(View view);

    View.OnTouchListener getTouchListener(View view);

    void setClickCallback(View view, ClickInterceptor.Callback listener);

    void bindViewListener(View view, ViewEvents.Listener listener);

    MediaPlayer getPlayer(VideoView videoView);

    void logError(String tag, String hint, String message, Throwable error);

    /**
     * With trimmed set, the stack trace passed to the callback keeps its first line and four
     * frames; logError sends the whole trace and null metadata.
     */
    void logErrorDetailed(String tag, String hint, String message, Throwable error, JSONObject metadata, boolean trimmed);

    String formatMessage(String template, String reason, Severity severity);

    JSONObject cloneJson(JSONObject source);

    boolean isEmptyJson(JSONObject json);

    Handler getHandler();

    <T> T readFieldValue(Class clazz, Object instance, FieldQuery descriptor, T defaultValue) throws Exception;

    List<String> collectStrings(Object obj, List<String> results, int watchId);

    List<String> tokenize(String delimiter, String text);

    String extractFromArray(String value, JSONArray trackers);

    boolean arrayContains(String value, JSONArray trackers);

    String findFirstStringField(Object obj, JSONArray fields);

    String extractJsonString(JSONObject json, JSONArray fields);

    List<String> listFromArray(String watchId, JSONArray fields);

    String firstFromArray(String value, JSONArray trackers);

    Method findMethod(Object obj, MethodQuery query);

    Method findMethodIn(Class clazz, MethodQuery query);

    List<Method> findMethods(Object obj, MethodQuery query);

    List<Method> findMethodsIn(Class clazz, MethodQuery query);

    void setPlaybackListener(MediaPlayer player, PlaybackEvents.Listener listener);

    void setCompletionListener(MediaPlayer player, CompletionEvents.Listener listener);

    void setErrorListener(MediaPlayer player, ErrorEvents.Listener listener);

    void setPreparedListener(MediaPlayer player, PreparedEvents.Listener listener);

    String resolveString(MessageCatalog.Key key, Severity severity);

    MethodQuery.Builder createMethodQuery();

    <E extends View> E findViewOfType(View root, Class<E> viewType, boolean includeRoot);
}
