/*
 * Static helpers used across the app, falling into a few groups. Ad-unit rules in JSON are matched
 * by regex, and device features are cached in static Boolean fields. Numeric system properties are
 * parsed with range checks. Binary work covers a seek table, XOR of buffers and byte
 * concatenation. Parcel fields are written with a length header: beginObjectHeader reserves a
 * slot, the typed writer adds the payload, and finishObjectHeader fills in the length. Storage
 * access flows from createStorageAccessIntent to a picker, whose result handleDocumentTreeResult
 * checks with isTreeUriForClient before persisting the grant. Client lookup chains
 * getDefaultClient to findClientByPackage to getInstalledClients.
 */
package app.util;

import app.messages.SavedStatus;

import model.AppInfo;
import model.StatusItem;
import model.StatusType;

import app.ui2.CompatUtilsKt;
import app.ui2.PreferencesKt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.WithHint;
import androidx.core.content.ContextCompat;
import androidx.core.content.IntentCompat;
import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import com.elvorix.statusdownloader.R;

import com.google.android.gms.internal.ads.AdSizeSpec;
import com.google.android.gms.internal.ads.AdsFlag;
import com.google.android.gms.internal.ads.AdsFlags;
import com.google.android.gms.internal.ads.AdsLogger;
import com.google.android.gms.internal.ads.AdsSwitch;
import com.google.android.gms.internal.ads.DebugLoggingState;
import com.google.android.gms.internal.ads.ParsableByteArray;
import com.google.android.gms.internal.ads.PendingTask;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.gson.internal.ObjectConstructor;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.collections.builders.MapBuilder;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.enums.EnumEntries;
import kotlin.text.CharsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

import org.json.JSONArray;
import org.json.JSONObject;

import x2.AdSizeParcel;
import x2.AdsClient;

import z2.DebugLoggingUpdater;

public class PlatformUtils implements ObjectConstructor {
    /**
     * A null value hashes as 0 before scrambling, and scrambleHash maps 0 to 0, so null always
     * yields 0.
     */
    public static int hashOf(Object value) {
        return scrambleHash(value != null ? value.hashCode() : 0);
    }

    public static Boolean cachedDeviceFlag;
    public static Boolean cachedFeatureFlag;
    public static Boolean cachedPlatformFlag;
    public static Boolean cachedWatchFeature;
    /**
     * Holds null until isCnDevice first runs; after that the stored answer is returned without
     * asking PackageManager again. The check and the set are not synchronized.
     */
    public static Boolean cachedCnFeature;
    /**
     * Null until hasServicesUpdater first runs, then reused for the rest of the process.
     */
    public static Boolean cachedServicesUpdater;

    /**
     * Makes the builder read-only. An empty builder gives the shared empty map instead of the
     * builder, so callers must use the returned object.
     */
    public static Map finishBuilder(MapBuilder builder) {
        // Callers must keep the returned map rather than the builder, as the method contract above
        // requires.
        return builder.build();
    }

    // Seek points are 18 bytes each: two longs followed by two skipped bytes.
    public static E0.SeekTable readRangeTable(ParsableByteArray buffer) {
        // One leading byte is skipped before the 24-bit body length.
        buffer.skipBytes(1);
        // This is the byte length of the table body that follows, read as three unsigned bytes.
        int dataLength = buffer.readUnsignedInt24();
        long basePos = buffer.position;
        // Integer division drops a partial entry. For example, a dataLength of 40 gives 2 entries
        // (36 bytes), and the 4 extra bytes are consumed by the final skip.
        int maxEntries = (int) (dataLength / 18L);

        long[] keys = new long[maxEntries];
        long[] values = new long[maxEntries];

        for (int parsed = 0; parsed < maxEntries; ++parsed) {
            long key = buffer.readLong();
            // A key of -1 ends the table early. Both arrays are trimmed to the entries read so
            // far, so no zero-filled entries remain at the end.
            if (key == -1L) {
                keys = Arrays.copyOf(keys, parsed);
                values = Arrays.copyOf(values, parsed);
                break;
            }

            keys[parsed] = key;
            values[parsed] = buffer.readLong();
            buffer.skipBytes(2);
        }

        long position = buffer.position;
        long end = basePos + dataLength;
        // The skip is (basePos + dataLength) - position, so reading resumes after the declared
        // block whether the loop ran to maxEntries or stopped at -1.
        buffer.skipBytes((int) (end - position));
        return new E0.SeekTable(keys, values);
    }

    /**
     * This returns value + 1 for value in 0..5, and 1 for anything else. For example, 3 gives 4
     * and 9 gives 1.
     */
    public static int findMatchingValue(int value) {
        int[] ints = new int[]{1, 2, 3, 4, 5, 6};
        int index = 0;
        int candidate;
        // The loop tries 1 through 6 and stops at the first candidate whose value minus 1 equals
        // the input. For input 0 the first candidate 1 matches and 1 is returned, which is the
        // same as the fallback for inputs outside 0..5.
        do {
            if (index >= 6) {
                return 1;
            }

            candidate = ints[index];
            if (candidate == 0) {
                throw null;
            }

            ++index;
        } while ((candidate - 1) != value);

        return candidate;
    }

    // Murmur3-style mixing of a hash code.
    public static int scrambleHash(int hash) {
        // This is only the key-mixing step, with no seed, combine or finalization. Java int
        // multiplication wraps on overflow, and that wrapping is part of the mix.
        int k = hash * -862048943;
        k = Integer.rotateLeft(k, 15);
        k *= 461845907;
        return k;
    }

    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        // get() is retried after each interrupt, so the wait lasts until the future completes. The
        // interrupt is remembered and restored afterwards, so the caller still sees it.
        while(true) {
            try {
                Object result = future.get();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }

                return result;
            } catch (InterruptedException interruptedException) {
                // The interrupt is swallowed here only so the loop can retry. The interrupt flag
                // is set again just before returning or throwing.
                interrupted = true;
            } catch (Throwable throwable) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }

                // Java's precise rethrow lets this Throwable pass out while the method declares
                // only ExecutionException. This covers failures from the future and unchecked ones
                // such as CancellationException.
                throw throwable;
            }
        }
    }

    public static String mapValue(String key, String[] keys, String[] values) {
        int index = 0;

        // keys and values are parallel arrays, and the shorter of the two bounds the search. With
        // duplicate keys the first match wins.
        for (int len = Math.min(keys.length, values.length); index < len; ++index) {
            String candidate = keys[index];
            // The empty branch means no match, so the search continues. The else branch fires when
            // both are null or key.equals(candidate). A null return means either no match or a
            // match whose value is null.
            if (!(key == null && candidate == null) && (key == null || !key.equals(candidate))) {
            } else {
                return values[index];
            }
        }

        return null;
    }

    /**
     * Rules are checked in array order, and the first rule that includes the ad unit and does not
     * exclude it decides the result. "" is returned for a null object, a missing rule array or no
     * matching rule.
     */
    public static String findEffectiveAdUnitId(JSONObject jsonObject, String adUnitId, String key) {
        if (jsonObject == null) {
            return "";
        } else {
            JSONArray rules = jsonObject.optJSONArray(key);
            if (rules != null) {
                for(int i = 0; i < rules.length(); ++i) {
                    JSONObject rule = rules.optJSONObject(i);
                    if (rule != null) {
                        // A rule without "including" never matches, because matchesAnyPattern
                        // returns false for null. A missing "excluding" excludes nothing.
                        JSONArray includeArray = rule.optJSONArray("including");
                        JSONArray excludeArray = rule.optJSONArray("excluding");
                        if (matchesAnyPattern(includeArray, adUnitId) && !matchesAnyPattern(excludeArray, adUnitId)) {
                            // A matching rule without effective_ad_unit_id still ends the search
                            // and yields "", so later rules are not consulted.
                            return rule.optString("effective_ad_unit_id", "");
                        }
                    }
                }
            }

            return "";
        }
    }

    public static boolean matchesAnyPattern(JSONArray jsonArray, String adUnitId) {
        if (jsonArray != null && adUnitId != null) {
            for(int i = 0; i < jsonArray.length(); ++i) {
                // Each array element is compiled as its own regular expression. Any one matching
                // pattern is enough to return true.
                String regex = jsonArray.optString(i);

                try {
                    AdsFlag flag = AdsFlags.CASE_INSENSITIVE_AD_UNIT_PATTERNS;
                    Pattern pattern;
                    // The case-insensitivity flag is read again for every pattern, not once per
                    // call.
                    if (((Boolean) AdsClient.INSTANCE.flags.read(flag)).booleanValue()) {
                        pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                    } else {
                        pattern = Pattern.compile(regex);
                    }

                    Matcher matcher = pattern.matcher(adUnitId);
                    // lookingAt anchors only at the start of the input. So the pattern "abc"
                    // matches "abcdef" but not "xabc", and the rest of the string need not match.
                    if (matcher.lookingAt()) {
                        return true;
                    }
                } catch (PatternSyntaxException patternSyntaxException) {
                    // An invalid regex is reported and skipped, and the remaining patterns are
                    // still tried.
                    w2.AdsSdk.INSTANCE.errorReporter.report("RtbAdapterMap.hasAtleastOneRegexMatch", patternSyntaxException);
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Input order is kept. An entry with fluid set uses the shared AdSize.FLUID instead of its own
     * width and height.
     */
    public static AdSizeParcel buildAdSizes(Context context, List adSizeSpecs) {
        List<AdSize> list = new ArrayList<>();

        for (AdSizeSpec spec : (List<AdSizeSpec>) adSizeSpecs) {
            if (spec.fluid) {
                list.add(AdSize.FLUID);
            } else {
                list.add(new AdSize(spec.width, spec.height));
            }
        }

        // The array is sized exactly to the list, so an empty spec list gives an empty array.
        return new AdSizeParcel(context, list.toArray(new AdSize[list.size()]));
    }

    /**
     * This runs only when AdsSwitch.AD_DEBUG_LOGGING is on and development settings are enabled. An
     * unreadable setting is logged and ends the call. DebugLoggingState.enabled is read under
     * DebugLoggingState.LOCK.
     */
    public static void updateAdDebugLogging(Context context) {
        if (!(Boolean) AdsSwitch.AD_DEBUG_LOGGING.get()) {
            return;
        }

        int developmentSettings;
        try {
            // A missing setting reads as 0, so it counts as development settings being off.
            developmentSettings = Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0);
        } catch (Exception e) {
            AdsLogger.error("Fail to determine debug setting.", e);
            return;
        }

        if (developmentSettings != 0) {
            boolean enabled;
            // The lock guards only the read of the flag. The updater below is started after the
            // lock is released.
            synchronized(DebugLoggingState.LOCK) {
                enabled = DebugLoggingState.enabled;
            }

            if (!enabled) {
                // The updater starts only while debug logging is not yet enabled. Its task is
                // passed to the task logger under a fixed label.
                PendingTask config = new DebugLoggingUpdater(context).start();
                AdsLogger.info("Updating ad debug logging enablement.");
                B3.TaskLogger.log(config, "AdDebugLogUpdater.updateEnablement");
            }
        }
    }

    public static int getIntSystemProperty(String key, int def, int from, int to, int mask) {
        // Bit 4 of mask replaces the lower bound with 1, and bit 8 replaces the upper bound with
        // Integer.MAX_VALUE. For example, mask 12 with from 0 and to 10 checks against
        // 1..2147483647.
        long fromValue = (mask & 4) != 0 ? 1 : from;
        long toValue = (mask & 8) != 0 ? Integer.MAX_VALUE : to;
        // Both bounds fit in an int, and the parsed value must lie between them. So the narrowing
        // cast never changes a parsed value.
        return (int) getLongSystemProperty(key, def, fromValue, toValue);
    }

    public static final long getLongSystemProperty(String key, long defaultValue, long from, long to) {
        String value = null;
        try {
            // Being denied access by a SecurityException is treated like an unset property, so the
            // default is returned.
            value = System.getProperty(key);
        } catch (SecurityException e) {
        }

        if (value != null) {
            int radix = 10;
            CharsKt.checkRadix(radix);
            int length = value.length();
            Long parsed;
            parse:
            {
                invalid:
                {
                    if (length != 0) {
                        int index = 0;
                        char firstChar = value.charAt(0);
                        // negative starts as true and stays true only for a leading '-'. It is
                        // cleared for '+' and for input that starts with a digit.
                        boolean negative = true;
                        // Positive input may reach -Long.MAX_VALUE in the negative accumulator,
                        // while '-' input may reach Long.MIN_VALUE. This is why
                        // "-9223372036854775808" parses but the same digits without the sign do
                        // not.
                        long minValue = -Long.MAX_VALUE;
                        if (firstChar < '0') {
                            // A lone sign such as "-" or "+", or any leading character below '0'
                            // other than a sign, is rejected.
                            if (length == 1) {
                                break invalid;
                            }
                            if (firstChar == '-') {
                                minValue = Long.MIN_VALUE;
                                index = 1;
                            } else {
                                if (firstChar != '+') {
                                    break invalid;
                                }
                                negative = false;
                                index = 1;
                            }
                        } else {
                            negative = false;
                        }

                        // Digits are accumulated as a negative number so that Long.MIN_VALUE fits.
                        long result = 0L;
                        // While result stays at or above this limit, no early overflow test is
                        // needed. The first time it drops below, limit is recomputed once as
                        // minValue / radix and tested again. A further drop below ends parsing as
                        // invalid.
                        long limit = -256204778801521550L;
                        while (true) {
                            if (index >= length) {
                                parsed = negative ? result : -result;
                                break parse;
                            }
                            int digit = Character.digit((int) value.charAt(index), radix);
                            // Any non-digit character, as in "12a", ends parsing as invalid.
                            if (digit < 0) {
                                break;
                            }
                            if (result < limit) {
                                if (limit != -256204778801521550L) {
                                    break;
                                }
                                limit = minValue / radix;
                                if (result < limit) {
                                    break;
                                }
                            }
                            long shifted = result * radix;
                            // This guards the final subtraction. Take "9223372036854775808"
                            // without a sign: result -922337203685477580 times 10 gives
                            // -9223372036854775800. That is below -Long.MAX_VALUE + 8, so the
                            // input is rejected.
                            if (shifted < minValue + digit) {
                                break;
                            }
                            result = shifted - digit;
                            ++index;
                        }
                    }
                }
                // Every break out of the checks lands here, including empty input. A successful
                // parse skips this line through break parse.
                parsed = null;
            }

            if (parsed == null) {
                // A set but unparsable value throws instead of falling back to the default. Only
                // an unset property yields the default.
                throw new IllegalStateException("System property '" + key + "' has unrecognized value '" + value + "'");
            }

            defaultValue = parsed;
            // Both bounds are inclusive; for example, from 1 and to 10 reject "0" and "11". The
            // default returned for an unset property is never range-checked.
            if (from > defaultValue || defaultValue > to) {
                throw new IllegalStateException("System property '" + key + "' should be in range " + from + ".." + to + ", but is '" + defaultValue + "'");
            }
        }

        return defaultValue;
    }

    public static boolean isCnDevice(Context context) {
        if (cachedCnFeature == null) {
            PackageManager pm = context.getPackageManager();
            cachedCnFeature = pm.hasSystemFeature("cn.google");
        }

        return cachedCnFeature;
    }

    public static boolean hasServicesUpdater(Context context) {
        if (cachedServicesUpdater == null) {
            PackageManager pm = context.getPackageManager();
            // Both features are required. The second is queried only when the first is present.
            cachedServicesUpdater = pm.hasSystemFeature("com.google.android.feature.services_updater") && pm.hasSystemFeature("cn.google.services");
        }

        return cachedServicesUpdater;
    }

    /**
     * This fills cachedWatchFeature as a side effect. The returned value comes only from
     * isCnDevice and PlatformVersion.
     */
    public static boolean isSupportedDevice(Context context) {
        PackageManager pm = context.getPackageManager();
        if (cachedWatchFeature == null) {
            // The watch feature is cached here but plays no part in the returned value.
            cachedWatchFeature = pm.hasSystemFeature("android.hardware.type.watch");
        }

        // The result is true only on devices with the cn.google feature whose OS is below O or at
        // least R. For example, a cn.google device on Android 9 (Pie), which lies between O and R,
        // returns false.
        return isCnDevice(context) && (!PlatformVersion.isAtLeastO() || PlatformVersion.isAtLeastR());
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static int lastIndex(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // An empty list gives -1.
        return list.size() - 1;
    }

    public static final void xorBuffers(ByteBuffer dst, ByteBuffer buffer1, ByteBuffer buffer2, int length) {
        // All three buffers need at least length bytes remaining. A length of 0 passes and writes
        // nothing.
        if (length < 0 || buffer1.remaining() < length || buffer2.remaining() < length || dst.remaining() < length) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor " + "result in out-of-bond accesses.");
        } else {
            for (int i = 0; i < length; ++i) {
                // Relative get and put start at each buffer's current position and advance all
                // three positions by length.
                byte b1 = buffer1.get();
                byte b2 = buffer2.get();
                dst.put((byte) (b1 ^ b2));
            }
        }
    }

    public static final byte[] xorBytes(byte[] buffer1, int offset1, byte[] buffer2, int offset2, int len) {
        // The bounds are written as length minus len. For example, a 16-byte buffer1 with len 8
        // allows offset1 up to 8.
        if (buffer1.length - len >= offset1 && buffer2.length - len >= offset2) {
            byte[] output = new byte[len];

            for(int i = 0; i < len; ++i) {
                output[i] = (byte) (buffer1[i + offset1] ^ buffer2[i + offset2]);
            }

            return output;
        } else {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
    }

    public static final boolean isTreeUriForClient(Uri uri, AppInfo client) {
        Intrinsics.checkNotNullParameter(client, "client");
        String path = uri.getEncodedPath();
        if (path != null) {
            String decodedPath = null;
            try {
                // Decoding turns "%3A" back into ':', so an encoded tree path can be split on the
                // colon.
                decodedPath = URLDecoder.decode(path, "UTF-8");
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
            }

            if (decodedPath != null && StringsKt.contains(decodedPath, ":", false)) {
                // Exactly one ':' must be present, since any other count leaves a split size other
                // than 2. The part after it is compared with the client's tree id.
                List split = StringsKt.split(decodedPath, new String[]{":"}, false, 0);

                if (split.size() == 2) {
                    return Intrinsics.areEqual(split.get(1), client.getTreeId());
                }
            }
        }

        // The result is also false for a null path or one without a colon.
        return false;
    }

    public static byte[] concatBytes(byte[]... chunks) throws GeneralSecurityException {
        int length = 0;

        for(int i = 0; i < chunks.length; ++i) {
            int chunkLength = chunks[i].length;
            // Overflow is checked before each addition, so a total above Integer.MAX_VALUE throws
            // instead of wrapping negative.
            if (length > Integer.MAX_VALUE - chunkLength) {
                throw new GeneralSecurityException("exceeded size limit");
            }

            length += chunkLength;
        }

        // No chunks give an empty array. Chunks are copied in argument order.
        byte[] result = new byte[length];
        int pos = 0;

        for(int i = 0; i < chunks.length; ++i) {
            byte[] chunk = chunks[i];
            System.arraycopy(chunk, 0, result, pos, chunk.length);
            pos += chunk.length;
        }

        return result;
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * This runs only when a connection exists and no hint is set yet. The nearest WithHint ancestor
     * supplies the hint.
     */
    public static void inheritHintText(View v, EditorInfo outAttrs, InputConnection ic) {
        if (ic != null && outAttrs.hintText == null) {
            ViewParent p = v.getParent();

            // The walk stops at the first parent that is not a View, so only ancestors in the view
            // hierarchy are searched.
            while(p instanceof View) {
                if (p instanceof WithHint) {
                    WithHint hChecker = (WithHint)p;
                    // The first WithHint ancestor ends the search even if its hint is null.
                    outAttrs.hintText = hChecker.getHint();
                    return;
                }

                p = p.getParent();
            }
        }

    }

    public static View findViewInChildren(View view, int id) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }

        ViewGroup group = (ViewGroup) view;
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Only descendants are searched, never view itself. Children are searched in index
            // order and the first hit wins.
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }

        return null;
    }

    public static void checkNotNull(Object o, String message) {
        if (o == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The permission is persisted only when the result code is RESULT_OK, the data carries a Uri, and that Uri is the
     * client's tree. A mismatched tree shows a different toast and returns false.
     */
    public static boolean handleDocumentTreeResult(AppInfo client, Context context, ActivityResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // A cancelled result, or one missing data or a Uri, returns false without any toast.
        boolean granted = false;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    if (isTreeUriForClient(uri, client)) {
                        // Both read and write are persisted, which matches the grant flags that
                        // createStorageAccessIntent puts on the picker intent.
                        context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Toast.makeText(context, R.string.access_granted, Toast.LENGTH_SHORT).show();
                        granted = true;
                    } else {
                        Toast.makeText(context, R.string.wrong_folder, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return granted;
    }

    public static final SavedStatus createFileEntry(StatusItem statusItem, String name, long timeMillis, int index) {
        Intrinsics.checkNotNullParameter(statusItem, "<this>");
        StatusType type = statusItem.type;
        // A null or blank name is replaced by one generated from index and timeMillis. A generated
        // name skips the extension and dot handling.
        if (name != null && !StringsKt.isBlank(name)) {
            // The match is case-sensitive. If the extension were ".mp4", "clip.MP4" would become
            // "clip.MP4.mp4".
            if (!StringsKt.endsWith(name, type.extension, false)) {
                name = new StringBuilder(name).append(type.extension).toString();
            }

            // Leading dots are removed one at a time, so "..clip.jpg" becomes "clip.jpg". This
            // runs after the extension is appended.
            while(true) {
                Intrinsics.checkNotNull(name);
                if (!name.startsWith(".")) {
                    break;
                }

                name = StringsKt.drop(name, 1);
            }
        } else {
            name = type.generateName(index, timeMillis);
        }

        // Every field is copied from statusItem except the final name, which comes last.
        return new SavedStatus(
                statusItem.type,
                statusItem.name,
                statusItem.uri,
                statusItem.dateModified,
                statusItem.size,
                statusItem.packageName,
                name
        );
    }

    public static void writeShortHeader(Parcel parcel, int header, int size) {
        // The size goes in the high 16 bits and the header id in the low 16. For example, header 2
        // with size 8 writes 0x00080002, and a header above 0xFFFF would overlap the size bits.
        parcel.writeInt(header | size << 16);
    }

    public static int compareDoubles(double d1, double d2) {
        if (d1 < d2) return -1;
        if (d1 > d2) return 1;
        // Past this line at least one side is NaN. NaN sorts after every number and equals another
        // NaN. Here -0.0 and 0.0 compare as equal because == treats them as equal.
        if (d1 == d2) return 0;

        if (Double.isNaN(d2)) {
            if (Double.isNaN(d1)) return 0;
            return -1;
        }

        return 1;
    }

    public static void writeBundle(Parcel parcel, int header, Bundle bundle) {
        // A null value writes nothing at all, not even a header, so the field is simply absent.
        // The same rule holds for each writer below.
        if (bundle == null) {
            return;
        }

        // The payload must be written between beginObjectHeader and finishObjectHeader so the
        // length slot covers exactly its bytes.
        int position = beginObjectHeader(parcel, header);
        parcel.writeBundle(bundle);
        finishObjectHeader(parcel, position);
    }

    public static void writeByteArray(Parcel parcel, int header, byte[] array) {
        if (array == null) {
            return;
        }

        int position = beginObjectHeader(parcel, header);
        parcel.writeByteArray(array);
        finishObjectHeader(parcel, position);
    }

    public static void writeBinder(Parcel parcel, int header, IBinder binder) {
        if (binder == null) {
            return;
        }

        int position = beginObjectHeader(parcel, header);
        parcel.writeStrongBinder(binder);
        finishObjectHeader(parcel, position);
    }

    public static void writeParcelable(Parcel parcel, int header, Parcelable value, int parcelableFlags) {
        if (value == null) {
            return;
        }

        int position = beginObjectHeader(parcel, header);
        value.writeToParcel(parcel, parcelableFlags);
        finishObjectHeader(parcel, position);
    }

    public static void writeString(Parcel parcel, int header, String value) {
        if (value == null) {
            return;
        }

        int position = beginObjectHeader(parcel, header);
        parcel.writeString(value);
        finishObjectHeader(parcel, position);
    }

    public static void writeStringArray(Parcel parcel, int header, String[] array) {
        if (array == null) {
            return;
        }

        int position = beginObjectHeader(parcel, header);
        parcel.writeStringArray(array);
        finishObjectHeader(parcel, position);
    }

    public static void writeStringList(Parcel parcel, int header, List stringList) {
        if (stringList == null) {
            return;
        }

        int position = beginObjectHeader(parcel, header);
        parcel.writeStringList(stringList);
        finishObjectHeader(parcel, position);
    }

    // Each element is prefixed with a presence flag and its written size.
    public static void writeParcelableArray(Parcel parcel, int header, Parcelable[] array, int parcelableFlags) {
        if (array == null) {
            return;
        }

        int position = beginObjectHeader(parcel, header);
        int length = array.length;
        parcel.writeInt(length);

        for(int i = 0; i < length; ++i) {
            Parcelable value = array[i];
            if (value == null) {
                parcel.writeInt(0);
            } else {
                // The 1 written here is overwritten at sizePosition with the element's byte length,
                // so each element is preceded by a single int: 0 for null, otherwise its size. An
                // element that writes zero bytes therefore reads the same as a null one.
                int sizePosition = parcel.dataPosition();
                parcel.writeInt(1);
                int elementStart = parcel.dataPosition();
                value.writeToParcel(parcel, parcelableFlags);
                int elementEnd = parcel.dataPosition();
                parcel.setDataPosition(sizePosition);
                parcel.writeInt(elementEnd - elementStart);
                parcel.setDataPosition(elementEnd);
            }
        }

        finishObjectHeader(parcel, position);
    }

    public static void writeParcelableList(Parcel parcel, int header, List list) {
        if (list == null) {
            return;
        }

        int position = beginObjectHeader(parcel, header);
        int length = list.size();
        parcel.writeInt(length);

        for(int i = 0; i < length; ++i) {
            Parcelable value = (Parcelable)list.get(i);
            if (value == null) {
                parcel.writeInt(0);
            } else {
                // This uses the same size-prefix scheme as writeParcelableArray.
                int sizePosition = parcel.dataPosition();
                parcel.writeInt(1);
                int elementStart = parcel.dataPosition();
                // Elements are always written with flags 0, while the array variant passes the
                // caller's flags through.
                value.writeToParcel(parcel, 0);
                int elementEnd = parcel.dataPosition();
                parcel.setDataPosition(sizePosition);
                parcel.writeInt(elementEnd - elementStart);
                parcel.setDataPosition(elementEnd);
            }
        }

        finishObjectHeader(parcel, position);
    }

    // Writes the header with a zero length placeholder; returns where the payload starts.
    public static int beginObjectHeader(Parcel parcel, int header) {
        // Setting all 16 high bits marks that the real length is in the next int rather than
        // packed into the header. That next int is the 0 written below.
        parcel.writeInt(header | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    // Goes back to fill in the payload length left open by beginObjectHeader.
    public static void finishObjectHeader(Parcel parcel, int start) {
        int position = parcel.dataPosition();
        // start - 4 is the placeholder slot. For example, a payload from 100 to 124 writes 24 at
        // position 96, and writing then resumes at 124. Nested begin and finish pairs work because
        // each keeps its own start.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(position - start);
        parcel.setDataPosition(position);
    }

    public static final void cancelJob(CoroutineContext coroutineContext, CancellationException cause) {
        Job job = coroutineContext.get(Job.Key);
        // A context without a Job is left alone.
        if (job != null) {
            job.cancel(cause);
        }

    }

    public static String interleave(String first, String second) {
        int firstLength = first.length();
        int secondLength = second.length();
        int diff = firstLength - secondLength;
        // first must be as long as second or exactly one character longer. For example, "abc" and
        // "xy" give "axbyc".
        if (diff < 0 || diff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }

        // The builder capacity is the combined length, so the result never needs to grow.
        firstLength += second.length();
        StringBuilder builder = new StringBuilder(firstLength);

        for(int i = 0; i < first.length(); ++i) {
            builder.append(first.charAt(i));
            if (second.length() > i) {
                builder.append(second.charAt(i));
            }
        }

        return builder.toString();
    }

    public static final ArrayList getInstalledClients(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        EnumEntries<AppInfo> clients = AppInfo.getEntries();
        ArrayList list = new ArrayList<>();
        Iterator<AppInfo> iter = clients.iterator();

        while(iter.hasNext()) {
            AppInfo appInfo = iter.next();

            try {
                PackageManager pm = context.getPackageManager();
                Intrinsics.checkNotNullExpressionValue(pm, "getPackageManager(...)");
                // The returned info is discarded. Only a NameNotFoundException matters, and it
                // drops that client. The list keeps the enum's order.
                CompatUtilsKt.getPackageInfoCompat(pm, appInfo.packageName);
            } catch (PackageManager.NameNotFoundException exception) {
                continue;
            }

            list.add(appInfo);
        }

        return list;
    }

    public static final AppInfo findClientByPackage(Context context, String packageName) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Iterator it = getInstalledClients(context).iterator();

        // The installed clients are rescanned on each call. The first one with an equal package
        // name is returned, or null if none matches or that client is not installed.
        while (true) {
            Object element;
            if (it.hasNext()) {
                element = it.next();
                if (!Intrinsics.areEqual(((AppInfo) element).packageName, packageName)) {
                    continue;
                }
            } else {
                element = null;
            }

            return (AppInfo) element;
        }
    }

    public static final Intent createStorageAccessIntent(Context context, AppInfo client) {
        StorageManager storageManager = ContextCompat.getSystemService(context, StorageManager.class);
        // A missing StorageManager throws here. Only the primary storage volume is used.
        Intrinsics.checkNotNull(storageManager);
        Intent intent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "createOpenDocumentTreeIntent(...)");
        Uri initialUri;
        // From API 34 the typed getter is used. On older versions a non-Uri extra is filtered out
        // with isInstance and becomes null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            initialUri = IntentCompat.getParcelableExtra(intent, "android.provider.extra.INITIAL_URI", Uri.class);
        } else {
            Parcelable parcelableExtra = intent.getParcelableExtra("android.provider.extra.INITIAL_URI");
            if (!Uri.class.isInstance(parcelableExtra)) {
                parcelableExtra = null;
            }

            initialUri = (Uri)parcelableExtra;
        }

        // The tree id gets a ':' prefix and is URL-encoded, so ':' becomes "%3A" and ' ' "%20". This suffix
        // follows the rewritten initial URI.
        String tree = ":" + client.getTreeId();
        Intrinsics.checkNotNullParameter(tree, "<this>");

        String encodedTree;
        try {
            encodedTree = URLEncoder.encode(tree, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            encodedTree = null;
        }

        // Point the picker at the document form of the primary volume's root.
        intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(StringsKt.replace(String.valueOf(initialUri), "/root/", "/document/", false) + encodedTree));
        // setFlags replaces any flags the intent already had. The persistable flag is what allows
        // handleDocumentTreeResult to persist the grant.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        return intent;
    }

    public static final AppInfo getDefaultClient(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        String packageName = PreferencesKt.getPreferences(context).getString("default_client", null);
        // An unset or empty preference gives null. A saved package that is no longer installed
        // also gives null through findClientByPackage.
        if (packageName != null && packageName.length() != 0) {
            return findClientByPackage(context, packageName);
        }

        return null;
    }

    public static boolean equalsNullable(Object v, String other) {
        boolean equal = true;
        // The same reference, including two nulls, is equal. A null v with a non-null other is not
        // equal, and otherwise v.equals decides.
        if (v != other) {
            if (v != null) {
                if (!v.equals(other)) {
                    return false;
                }
            } else {
                equal = false;
            }
        }

        return equal;
    }

    public static final LifecycleCoroutineScope getOrCreateScope(LifecycleOwner owner) {
        // An existing scope is always reused; the first call creates it and ties it to the lifecycle.
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static SimpleDateFormat getDateTimeFormat(int dateStyle, int timeStyle) {
        StringBuilder builder = new StringBuilder();
        String datePattern;
        // Styles follow java.text.DateFormat: 0 is full, 1 long, 2 medium and 3 short. Any other
        // value throws.
        if (dateStyle != 0) {
            if (dateStyle != 1) {
                if (dateStyle != 2) {
                    if (dateStyle != 3) {
                        throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
                    }

                    datePattern = "M/d/yy";
                } else {
                    datePattern = "MMM d, yyyy";
                }
            } else {
                datePattern = "MMMM d, yyyy";
            }
        } else {
            datePattern = "EEEE, MMMM d, yyyy";
        }

        builder.append(datePattern).append(" ");
        String timePattern;
        // Time styles 0 and 1 share the pattern with the zone. For example, styles 2 and 3
        // together give "MMM d, yyyy h:mm a".
        if (timeStyle != 0 && timeStyle != 1) {
            if (timeStyle != 2) {
                if (timeStyle != 3) {
                    throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
                }

                timePattern = "h:mm a";
            } else {
                timePattern = "h:mm:ss a";
            }
        } else {
            timePattern = "h:mm:ss a z";
        }

        builder.append(timePattern);
        // Locale.US is fixed, so month and day names do not follow the device locale.
        return new SimpleDateFormat(builder.toString(), Locale.US);
    }

    public static List singletonList(Object element) {
        List list = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(list, "singletonList(...)");
        return list;
    }

    public static List listOf(Object... elements) {
        // No elements give the shared EmptyList. Otherwise the given array is wrapped as a list.
        return elements.length > 0 ? ArraysKt.asList(elements) : EmptyList.INSTANCE;
    }

    public static LiveData asLiveData(CoroutineContext context, Function2 block) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The 5000 ms timeout keeps the block running for 5 seconds after the last observer leaves
        // before it is cancelled.
        return CoroutineLiveDataKt.liveData(context, 5000L, block);
    }

    public static final List toSafeList(List list) {
        int size = list.size();
        // Size 0 gives EmptyList, and size 1 gives a new singleton holding the first element.
        // Larger lists are returned as the same object.
        return size != 0 ? (size != 1 ? list : singletonList(list.get(0))) : EmptyList.INSTANCE;
    }

    /**
     * This starts the coroutine synchronously on the calling thread. A throw during that start is
     * passed to outputDeferred.resumeWith as a failure and then rethrown.
     */
    public static void runBlockingSafe(Function2 suspendBlock, AbstractCoroutine inputDeferred, AbstractCoroutine outputDeferred) {
        try {
            // The block is created with inputDeferred as its receiver and outputDeferred as its
            // completion. It is then wrapped by the dispatcher of the completion's context and
            // resumed with Unit to start it.
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(suspendBlock, inputDeferred, outputDeferred)), Unit.INSTANCE);
        } catch (Throwable t) {
            outputDeferred.resumeWith(ResultKt.createFailure(t));
            throw t;
        }
    }

    @Override
    public Object construct() {
        // Each call returns a new empty TreeMap, so maps built through this constructor keep their
        // keys in natural order.
        return new TreeMap<>();
    }
}
