/*
 * Holds a filter for status file names and a shared, lazily built SimpleDateFormat. The format's
 * pattern is an abbreviated month, day and year, then the time, joined by underscores and dots.
 */
package app.ui2;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import model.StatusType;

public final class FileFilterKt {
    /**
     * Built by DateFormatInitializer on the first getValue call; LazyKt.lazy synchronizes that
     * first initialization by default.
     */
    public static final Lazy dateFormat = LazyKt.lazy(DateFormatInitializer.INSTANCE);

    public static final boolean matchesFilter(StatusType statusType, String fileName) {
        Intrinsics.checkNotNullParameter(statusType, "<this>");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // Names with a leading dot are rejected. Any other name must end with the type's
        // extension, and the comparison is case-sensitive. For an extension of ".mp4", "a.mp4"
        // matches, while ".a.mp4" and "a.MP4" do not.
        return !fileName.startsWith(".") && StringsKt.endsWith(fileName, statusType.extension, false);
    }

    public static final class DateFormatInitializer extends Lambda implements Function0 {
        public static final DateFormatInitializer INSTANCE = new DateFormatInitializer(0);

        public DateFormatInitializer(int arity) {
            super(arity);
        }

        @Override
        public final Object invoke() {
            // Locale.ENGLISH keeps month abbreviations in English whatever the device locale is.
            return new SimpleDateFormat("MMM_d_yyyy_HH.mm.ss", Locale.ENGLISH);
        }
    }
}
