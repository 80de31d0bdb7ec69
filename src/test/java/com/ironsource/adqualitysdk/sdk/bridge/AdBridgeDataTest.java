/*
 * Checks AdBridge's JSON, configuration, transform and string helpers on plain inputs, with no
 * engine callback. Each assertion pins an exact output, so changes to key order or null handling
 * in these helpers show up here.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdBridgeDataTest {

    private final AdBridge bridge = new AdBridge(RuntimeEnvironment.getApplication(), new Configuration(), null);

    @Test
    public void normalizeDropsNullsAtTheTopOrThroughout() throws Exception {
        JSONObject json = new JSONObject("{\"a\":null,\"b\":1,\"c\":{\"d\":null,\"e\":2}}");
        assertEquals("{\"b\":1,\"c\":{\"d\":null,\"e\":2}}", bridge.normalizeJson(json).toString());
        // Same input as above: the deep flag also clears the nested null.
        assertEquals("{\"b\":1,\"c\":{\"e\":2}}", bridge.normalizeJsonFlagged(json, true).toString());
    }

    @Test
    public void mergeOverwritesUnlessStrictAndClonesAreDeep() throws Exception {
        JSONObject target = new JSONObject("{\"a\":1,\"b\":{\"c\":1}}");
        // Strict mode keeps target's a:1 and adds only d; the non-strict merge below then
        // overwrites a.
        bridge.mergeJsonStrict(target, new JSONObject("{\"a\":2,\"d\":3}"), true);
        assertEquals("{\"a\":1,\"b\":{\"c\":1},\"d\":3}", target.toString());
        bridge.mergeJson(target, new JSONObject("{\"a\":2}"));
        assertEquals(2, target.getInt("a"));

        JSONObject clone = bridge.cloneJson(target);
        // Changing the clone's nested object leaves the target's alone, so cloneJson copies nested
        // objects too.
        clone.getJSONObject("b").put("c", 5);
        assertEquals(1, target.getJSONObject("b").getInt("c"));
        assertTrue(bridge.isEmptyJson(new JSONObject()));
        assertFalse(bridge.isEmptyJson(target));
    }

    @Test
    public void configJsonComesFromTheCurrentSnapshot() throws Exception {
        // Writes into the ConfigStore singleton, so the snapshot outlives this test.
        ConfigStore.getInstance().setSnapshot(new ConfigSnapshot("42", "banner", "ready", new JSONObject("{\"x\":1}")));
        assertEquals("{\"id\":\"42\",\"type\":\"banner\",\"state\":\"ready\",\"extras\":{\"x\":1}}",
                bridge.getConfigJson().toString());
    }

    @Test
    public void transformIsKeyedAndRepeatable() {
        // Sets the shared SdkCore singleton's key, which stays set for later tests in the same
        // process.
        SdkCore.getInstance().getSettings().setTransformKey("first");
        String once = bridge.transformString("user");
        assertEquals(once, bridge.transformString("user"));
        assertNotEquals(once, bridge.transformString("other"));
        SdkCore.getInstance().getSettings().setTransformKey("second");
        assertNotEquals(once, bridge.transformString("user"));
    }

    @Test
    public void stringHelpersSplitTokenizeAndSearch() throws Exception {
        // splitStrings keeps empty pieces between and after commas; tokenize drops them.
        assertEquals(List.of("a", "", "b", ""), bridge.splitStrings(",", "a,,b,"));
        assertEquals(List.of("a", "b"), bridge.tokenize(",", "a,,b,"));
        assertEquals("ab", bridge.combineStrings("a", "b"));
        assertEquals(2, bridge.indexOfString("abc", "c"));

        JSONArray trackers = new JSONArray("[\"track.io\",\"ads.net\"]");
        // The first tracker contained in the URL wins; a URL with none gives null.
        assertEquals("ads.net", bridge.firstFromArray("https://ads.net/x", trackers));
        assertNull(bridge.firstFromArray("https://other.org", trackers));
        assertTrue(bridge.arrayContains("track.io", trackers));
        assertFalse(bridge.arrayContains("track", trackers));
        // listFromArray keeps entries containing the text, whereas arrayContains above needs an
        // exact match.
        assertEquals(List.of("track.io"), bridge.listFromArray("track", trackers));
        // The first pattern, cid=(\d+), finds nothing in the URL, so the second pattern's group
        // gives 7.
        assertEquals("7", bridge.extractFromArray("https://ads.net/?id=7", new JSONArray("[\"cid=(\\\\d+)\",\"id=(\\\\d+)\"]")));
        assertEquals("v", bridge.extractJsonString(new JSONObject("{\"a\":{\"b\":\"v\"}}"), new JSONArray("[\"a\",\"b\"]")));
        assertTrue(bridge.getCurrentTime() > 0);
    }
}
