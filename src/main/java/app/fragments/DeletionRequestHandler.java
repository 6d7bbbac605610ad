/*
 * Takes a PendingIntent for a delete request and starts its IntentSender through the fragment's
 * delete-request launcher, so the system can show its confirmation UI.
 */
package app.fragments;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import kotlin.jvm.internal.Intrinsics;
import base.AbsStatusesPageFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.app.PendingIntent;
import android.content.IntentSender;

public final class DeletionRequestHandler extends Lambda<Unit> implements Function1<PendingIntent, Unit> {
    public final AbsStatusesPageFragment fragment;

    public DeletionRequestHandler(AbsStatusesPageFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(PendingIntent pendingIntent) {
        ActivityResultLauncher<IntentSenderRequest> launcher = fragment.getDeleteRequestLauncher();
        // A null launcher means the property was read before it was set; the Intrinsics call
        // throws UninitializedPropertyAccessException naming deleteRequestLauncher.
        if (launcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deleteRequestLauncher");
            throw null;
        }
        IntentSender intentSender = pendingIntent.getIntentSender();
        // The result of the request comes back to whatever callback was registered with that
        // launcher, not to this handler.
        launcher.launch(new IntentSenderRequest.Builder(intentSender).build());
        return Unit.INSTANCE;
    }
}
