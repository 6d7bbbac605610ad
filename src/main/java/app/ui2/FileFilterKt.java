package app.ui2;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.model.StatusType;

public final class FileFilterKt {
    public static final z5.i dateFormat = new z5.i<>(DateFormatInitializer.INSTANCE);

    public static final boolean matchesFilter(StatusType statusType, String fileName) {
        L5.k_2.f(statusType, "<this>");
        L5.k_2.f(fileName, "fileName");
        // Names starting with "." never match, whatever their extension.
        return !fileName.startsWith(".") && T5.g_2.O(fileName, statusType.extension);
    }

    public static final class DateFormatInitializer extends L5.l_2 implements K5.a_2 {
        public static final DateFormatInitializer INSTANCE = new DateFormatInitializer(0);

        public DateFormatInitializer(int arity) {
            super(arity);
        }

        @Override
        public final Object b() {
            // Locale.ENGLISH keeps month abbreviations the same whatever the device language.
            return new SimpleDateFormat("MMM_d_yyyy_HH.mm.ss", Locale.ENGLISH);
        }
    }
}
