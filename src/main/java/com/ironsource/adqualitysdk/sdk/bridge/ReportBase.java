/*
 * Holds the Context and ReportConfig each reporter is constructed with, both fixed for its
 * lifetime. addTimingInfo is the hook reporters override: the base version adds nothing and only
 * swaps a null object for an empty one, so its result is never null.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of the SDK's reporters: the context and report settings they were made with.
 */
public abstract class ReportBase {

    protected final Context context;
    protected final ReportConfig reportConfig;

    protected ReportBase(Context context, ReportConfig reportConfig) {
        this.context = context;
        this.reportConfig = reportConfig;
    }

    /** The object to report (a new one where none is given); a subclass adds its timing info. */
    public JSONObject addTimingInfo(JSONObject json, boolean flush, boolean withDevice, boolean matchedEvent) throws JSONException {
        return json != null ? json : new JSONObject();
    }
}
