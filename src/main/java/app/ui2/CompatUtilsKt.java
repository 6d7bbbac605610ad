package app.ui2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Spanned;

public final class CompatUtilsKt {
    public static final Spanned fromHtml2(String str) {
        Spanned fromHtml = N.b_2.a(str, 63);
        L5.k_2.e(fromHtml, "fromHtml(...)");
        return fromHtml;
    }

    public static final boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /**
     * From SDK 33 the flags-object overload is used; older versions take the int form with no
     * flags.
     */
    public static final PackageInfo getPackageInfoCompat(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        L5.k_2.f(packageName, "packageName");
        if (Build.VERSION.SDK_INT >= 33) {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageCompatKt.defaultPackageInfoFlags());
            L5.k_2.c(packageInfo);
            return packageInfo;
        }
        PackageInfo packageInfo2 = packageManager.getPackageInfo(packageName, 0);
        L5.k_2.e(packageInfo2, "getPackageInfo(...)");
        return packageInfo2;
    }

    /**
     * A null intent or any throwable from block goes to onError; the flag is true only for
     * ActivityNotFoundException.
     */
    public static final void runIntentSafely(Intent intent, K5.p_2<? super Throwable, ? super Boolean, z5.k_2> onError, K5.l_2<? super Intent, z5.k_2> block) {
        Object result;
        Throwable exceptionOrNull;
        // A null intent never reaches block and reports a NullPointerException with the flag
        // false.
        if (intent == null) {
            if (onError != null) {
                onError.h(new NullPointerException("input intent is null"), Boolean.FALSE);
                return;
            }
            return;
        }
        try {
            block.j(intent);
            result = z5.k_2.a;
        } catch (Throwable th) {
            result = z5.g_2.a(th);
        }
        // Without onError, failures are dropped and the method returns normally.
        if (onError == null || (exceptionOrNull = z5.f_2.a(result)) == null) {
            return;
        }
        onError.h(exceptionOrNull, Boolean.valueOf(exceptionOrNull instanceof ActivityNotFoundException));
    }
}
