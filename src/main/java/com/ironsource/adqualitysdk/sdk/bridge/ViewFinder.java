/*
 * Finds views of one type by a depth-first walk that stops once a depth budget runs out,
 * optionally at the first match. A view matches when it is of the type, passes the optional filter
 * and, when a viewId is given, carries that resource entry name; matches go into the caller's list
 * in visit order.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.function.Predicate;

/**
 * Walks a view tree depth-first and collects the views of a type.
 */
final class ViewFinder {

    private ViewFinder() {
    }

    /** Views of the type in the activity's window, at most {@code depth} levels below its decor view. */
    static <T extends View> void findInActivity(Activity activity, Class<T> type, int depth, String viewId,
            boolean firstOnly, boolean includeRoot, Predicate<View> filter, List<T> results) {
        walk(activity.getWindow().getDecorView(), type, depth, viewId, firstOnly, includeRoot, filter, results);
    }

    /** Views of the type under the root, and the root itself where {@code includeRoot}. */
    static <T extends View> void findInView(View root, Class<T> type, boolean firstOnly, boolean includeRoot,
            Predicate<View> filter, List<T> results) {
        walk(root, type, Integer.MAX_VALUE, null, firstOnly, includeRoot, filter, results);
    }

    // Returns true once firstOnly has found its view.
    private static <T extends View> boolean walk(View view, Class<T> type, int depth, String viewId,
            boolean firstOnly, boolean include, Predicate<View> filter, List<T> results) {
        if (include && type.isInstance(view) && (filter == null || filter.test(view)) && hasId(view, viewId)) {
            results.add(type.cast(view));
            if (firstOnly) {
                return true;
            }
        }
        // Each level down spends one unit of depth, so depth 1 from a decor view checks only its
        // direct children.
        if (depth > 0 && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are always candidates; a true return means firstOnly is done and
                // unwinds the whole walk.
                if (walk(group.getChildAt(i), type, depth - 1, viewId, firstOnly, true, filter, results)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasId(View view, String viewId) {
        if (viewId == null) {
            return true;
        }
        try {
            // Views without an id never match a name, and an id with no resource entry counts as
            // no match.
            return view.getId() != View.NO_ID && viewId.equals(view.getResources().getResourceEntryName(view.getId()));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }
}
