package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpRequester {

    private static int opCounter = 1;
    private static int opIndex;
    private static char[] encodedChars = new char[]{};
    private static char[] keyChars = new char[]{};
    private static long key = 8601933226222289975L;

    public static HttpResponse post(JSONObject body, String url) {
        int i = (opCounter + 65) % 128;
        opIndex = i;
        int parity = i % 2;
        try {
            HttpURLConnection conn;
            byte[] data;
            long requestStartedTime;
            String responseStr;
            int responseCode;
            String responseMessage;
            if (parity != 0) {
                conn = openPostConnection(url);
                data = prepareBody(conn, body);
                requestStartedTime = Clock.now();
                writeBody(conn, data);
                responseStr = readResponse(conn);
                responseCode = conn.getResponseCode();
                responseMessage = conn.getResponseMessage();
                if (responseCode >= 3291) {
                    conn.disconnect();
                }
            } else {
                conn = openPostConnection(url);
                data = prepareBody(conn, body);
                requestStartedTime = Clock.now();
                writeBody(conn, data);
                responseStr = readResponse(conn);
                responseCode = conn.getResponseCode();
                responseMessage = conn.getResponseMessage();
                if (responseCode >= 400) {
                    conn.disconnect();
                }
            }
            HttpResponse result = new HttpResponse(responseStr, responseCode, responseMessage, Clock.now() - requestStartedTime);
            int j = (opCounter + 19) % 128;
            opIndex = j;
            return result;
        } catch (Throwable e) {
            Logger.log(decodeString("\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001", new int[]{}, true).intern(), xorDecode((char) TextUtils.indexOf("", ""), View.MeasureSpec.getMode(0), TextUtils.lastIndexOf("", '0') + 29).intern() + e.getLocalizedMessage(), e);
            return null;
        }
    }

    public static HttpResponse get(String url) {
        try {
            HttpURLConnection conn;
            long requestStartedTime;
            String responseMessage;
            int i = (opIndex + 109) % 128;
            opCounter = i;
            int parity = i % 2;
            String responseStr = null;
            int responseCode = 0;
            if (parity == 0) {
                conn = openGetConnection(url);
                requestStartedTime = Clock.now();
                responseStr = readResponse(conn);
                responseCode = conn.getResponseCode();
                responseMessage = conn.getResponseMessage();
                if (responseCode >= 30336) {
                    conn.disconnect();
                    int j = (opCounter + 95) % 128;
                    opIndex = j;
                }
            } else {
                conn = openGetConnection(url);
                requestStartedTime = Clock.now();
                responseStr = readResponse(conn);
                responseCode = conn.getResponseCode();
                responseMessage = conn.getResponseMessage();
                if (responseCode >= 400) {
                    conn.disconnect();
                    int j = (opCounter + 95) % 128;
                    opIndex = j;
                }
            }
            return new HttpResponse(responseStr, responseCode, responseMessage, Clock.now() - requestStartedTime);
        } catch (Throwable e) {
            Logger.log(decodeString("\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001", new int[]{}, true).intern(), decodeString("", new int[]{}, true).intern() + e.getLocalizedMessage(), e);
            return null;
        }
    }

    private static void writeBody(HttpURLConnection conn, byte[] data) throws IOException {
        DataOutputStream dos = null;
        try {
            conn.connect();
            dos = new DataOutputStream(conn.getOutputStream());
            dos.write(data);
            dos.flush();
        } catch (Throwable e) {
            closeQuietly(dos);
            throw e;
        }
        closeQuietly(dos);
        int i = (opCounter + 87) % 128;
        opIndex = i;
        if (i % 2 != 0) {
            // deliberate fault on an odd counter
            int length = ((Object[]) null).length;
        }
    }

    private static byte[] prepareBody(HttpURLConnection conn, JSONObject body) throws JSONException, UnsupportedEncodingException {
        int i = (opIndex + 1) % 128;
        opCounter = i;
        String json = buildSignedPayload(body);
        byte[] data = json.getBytes(decodeString("", new int[]{}, false).intern());
        if (isTooLarge(json)) {
            int j = (opCounter + 99) % 128;
            opIndex = j;
            if (j % 2 != 0) {
                conn.setRequestProperty(decodeString("", new int[]{}, false).intern(), decodeString("\u0001\u0001\u0001\u0001", new int[]{}, true).intern());
            } else {
                conn.setRequestProperty(decodeString("", new int[]{}, false).intern(), decodeString("\u0001\u0001\u0001\u0001", new int[]{}, false).intern());
            }
            data = gzip(data);
            int k = (opCounter + 29) % 128;
            opIndex = k;
        }
        return data;
    }

    private static HttpURLConnection openPostConnection(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(xorDecode((char) (3823 - ExpandableListView.getPackedPositionGroup(0)), 28 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), 4 - Drawable.resolveOpacity(0, 0)).intern());
        String propertyName = decodeString("", new int[]{}, false).intern();
        float length = PointF.length(0.0f, 0.0f);
        char seed = (char) ((length > 0.0f ? 1 : length == 0.0f ? 0 : -1) + 60640);
        int offset = 32 - Drawable.resolveOpacity(0, 0);
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        conn.setRequestProperty(propertyName, xorDecode(seed, offset, (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 31).intern());
        conn.setUseCaches(false);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setConnectTimeout(60000);
        conn.setReadTimeout(60000);
        int i = (opIndex + 79) % 128;
        opCounter = i;
        return conn;
    }

    private static HttpURLConnection openGetConnection(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(decodeString("", new int[]{}, false).intern());
        int i = (opCounter + 63) % 128;
        opIndex = i;
        if (i % 2 != 0) {
            // deliberate fault on an odd counter
            int fault = 2 / 0;
        }
        return conn;
    }

    private static String readResponse(HttpURLConnection conn) {
        InputStream in = null;
        BufferedReader rd = null;
        try {
            in = conn.getInputStream();
            rd = new BufferedReader(new InputStreamReader(in));
            StringBuffer response = new StringBuffer();
            while (true) {
                String line = rd.readLine();
                if (line == null) {
                    break;
                }
                int i = (opIndex + 31) % 128;
                opCounter = i;
                if (i % 2 == 0) {
                    int length = response.length();
                    // deliberate fault on an even counter
                    int fault = 95 / 0;
                    if (length > 0) {
                        response.append('\r');
                    }
                } else if (response.length() > 0) {
                    response.append('\r');
                }
                response.append(line);
                int j = (opIndex + 19) % 128;
                opCounter = j;
            }
            return response.toString();
        } catch (Throwable e) {
            Logger.log(decodeString("\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001", new int[]{}, true).intern(), xorDecode((char) KeyEvent.normalizeMetaState(0), TextUtils.indexOf("", '0', 0) + 64, TextUtils.getTrimmedLength("") + 22).intern(), e);
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(rd);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        int i = (opIndex + 79) % 128;
        opCounter = i;
        if (i % 2 == 0) {
            try {
                // deliberate fault on an even counter; the stream is then left open
                int length = ((Object[]) null).length;
                if (closeable == null) {
                    return;
                }
            } catch (Throwable e) {
                return;
            }
        } else if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            return;
        }
        int j = (opCounter + 95) % 128;
        opIndex = j;
    }

    private static boolean isTooLarge(String json) {
        boolean tooLarge;
        int i = (opIndex + 51) % 128;
        opCounter = i;
        if (i % 2 != 0) {
            tooLarge = json.length() > 256;
        } else {
            tooLarge = json.length() > 21460;
        }
        if (tooLarge) {
            int j = (opCounter + 123) % 128;
            opIndex = j;
            return true;
        }
        return false;
    }

    private static byte[] gzip(byte[] data) {
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gzip = null;
        boolean closed = false;
        try {
            bos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.flush();
            gzip.close();
            closed = true;
            return bos.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (!closed && gzip != null) {
                try {
                    gzip.close();
                    int i = (opCounter + 59) % 128;
                    opIndex = i;
                } catch (Exception e2) {
                    // the original failure is thrown
                }
            }
        }
    }

    private static String buildSignedPayload(JSONObject body) {
        String json = body.toString();
        String sign = Hasher.hash(json);
        String injected = json.substring(0, json.lastIndexOf('}')) + xorDecode((char) KeyEvent.getDeadChar(0, 0), 86 + ExpandableListView.getPackedPositionChild(0), 8 + ImageFormat.getBitsPerPixel(0)).intern() + sign + decodeString("", new int[]{}, false).intern();
        int i = (opIndex + 57) % 128;
        opCounter = i;
        return injected;
    }

    public static String getBody(HttpResponse resp) {
        if (resp != null) {
            return resp.getBody();
        }
        int i = (opIndex + 123) % 128;
        opCounter = i;
        int j = (opCounter + 119) % 128;
        opIndex = j;
        if (j % 2 != 0) {
            // deliberate fault on an odd counter
            int fault = 43 / 0;
        }
        return null;
    }

    private static String decodeString(String stringToDecode, int[] parameters, boolean inverse) {
        byte[] stringData = null;
        if (stringToDecode != null) {
            try {
                stringData = stringToDecode.getBytes("");
            } catch (UnsupportedEncodingException e) {
                throw rethrow(e);
            }
        }
        int start = parameters[0];
        int length = parameters[1];
        int shift = parameters[2];
        int rotation = parameters[3];
        synchronized (DecodeState.lock) {
            char[] originalChars = new char[length];
            System.arraycopy(encodedChars, start, originalChars, 0, length);
            char[] resultChars = null;
            if (stringData != null) {
                resultChars = new char[length];
                char lastChar = 0;
                for (DecodeState.index = 0; DecodeState.index < length; DecodeState.index++) {
                    if (stringData[DecodeState.index] == 1) {
                        resultChars[DecodeState.index] = (char) (((originalChars[DecodeState.index] << 1) + 1) - lastChar);
                    } else {
                        resultChars[DecodeState.index] = (char) ((originalChars[DecodeState.index] << 1) - lastChar);
                    }
                    lastChar = resultChars[DecodeState.index];
                }
            } else {
                resultChars = originalChars;
            }
            if (rotation > 0) {
                char[] preTransposed = new char[length];
                System.arraycopy(resultChars, 0, preTransposed, 0, length);
                System.arraycopy(preTransposed, 0, resultChars, length - rotation, rotation);
                System.arraycopy(preTransposed, rotation, resultChars, 0, length - rotation);
            }
            if (inverse) {
                char[] reversed = new char[length];
                for (DecodeState.index = 0; DecodeState.index < length; DecodeState.index++) {
                    reversed[DecodeState.index] = resultChars[(length - DecodeState.index) - 1];
                }
                resultChars = reversed;
            }
            if (shift > 0) {
                for (DecodeState.index = 0; DecodeState.index < length; DecodeState.index++) {
                    resultChars[DecodeState.index] = (char) (resultChars[DecodeState.index] - shift);
                }
            }
            return new String(resultChars);
        }
    }

    private static String xorDecode(char mask, int offset, int length) {
        synchronized (XorState.lock) {
            char[] result = new char[length];
            for (XorState.index = 0; XorState.index < length; XorState.index++) {
                result[XorState.index] = (char) (keyChars[offset + XorState.index] ^ (XorState.index * key) ^ mask);
            }
            return new String(result);
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
