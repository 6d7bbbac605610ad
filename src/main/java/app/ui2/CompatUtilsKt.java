/*
 * Small platform helpers: parse HTML into a Spanned, test for Android 10 (API 29, Q) or later,
 * read a PackageInfo with the overload that fits the running API level, and run a block on an
 * Intent while sending any thrown error to a callback. runIntentSafely has the most control flow.
 * A null intent, an exception from the block and an ActivityNotFoundException each reach onError,
 * and each carries a different flag.
 */
package app.ui2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CompatUtilsKt {
    /**
     * FROM_HTML_MODE_COMPACT separates block-level elements with single line breaks instead of
     * blank lines.
     */
    public static final Spanned fromHtml(String html) {
        Spanned fromHtml = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT);
        Intrinsics.checkNotNullExpressionValue(fromHtml, "fromHtml(...)");
        return fromHtml;
    }

    public static final boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static final PackageInfo getPackageInfoCompat(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        // API 33+ uses the PackageInfoFlags overload with flags 0 from PackageCompatKt, and older
        // versions use the int overload, also with 0. A package that is not installed throws
        // NameNotFoundException to the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageCompatKt.defaultPackageInfoFlags());
            Intrinsics.checkNotNull(packageInfo);
            return packageInfo;
        }
        PackageInfo legacyPackageInfo = packageManager.getPackageInfo(packageName, 0);
        Intrinsics.checkNotNullExpressionValue(legacyPackageInfo, "getPackageInfo(...)");
        return legacyPackageInfo;
    }

    /**
     * onError receives the throwable and whether it was an ActivityNotFoundException, meaning no
     * app resolved the intent. A null intent reports a NullPointerException with false and never
     * calls block. A null onError silences every failure.
     */
    public static final void runIntentSafely(Intent intent, Function2<? super Throwable, ? super Boolean, Unit> onError, Function1<? super Intent, Unit> block) {
        Object result;
        Throwable exceptionOrNull;
        if (intent == null) {
            if (onError != null) {
                onError.invoke(new NullPointerException("input intent is null"), Boolean.FALSE);
                return;
            }
            return;
        }
        try {
            block.invoke(intent);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // Returns quietly when there is no callback or when result is Unit, meaning the block
        // completed.
        if (onError == null || (exceptionOrNull = result instanceof Result.Failure ? ((Result.Failure) result).exception : null) == null) {
            return;
        }
        onError.invoke(exceptionOrNull, Boolean.valueOf(exceptionOrNull instanceof ActivityNotFoundException));
    }
}
