/*
 * Function that starts an activity for the given Intent from the captured Fragment. It fits the
 * block parameter of CompatUtilsKt.runIntentSafely, which catches what it throws.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class FragmentLauncher extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final Fragment fragment;

    public FragmentLauncher(Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "it");
        // Throws if the fragment is not attached to a host, and throws ActivityNotFoundException
        // if nothing resolves the intent.
        this.fragment.startActivity(intent);
        return Unit.INSTANCE;
    }
}
