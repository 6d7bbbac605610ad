package app.fragments;

import android.app.PendingIntent;
import android.content.IntentSender;

public final class DeletionRequestHandler extends L5.l_2 implements K5.l_2 {
    public final AbsStatusesFragment fragment;

    public DeletionRequestHandler(AbsStatusesFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object j(Object obj) {
        PendingIntent pendingIntent = (PendingIntent) obj;
        e.c_2<e.i> launcher = fragment.deletionRequestLauncher;
        // Without a launcher the pending intent cannot be sent; the property name is reported and
        // the method throws instead of returning.
        if (launcher == null) {
            L5.k_2.j("deletionRequestLauncher");
            throw null;
        }
        IntentSender intentSender = pendingIntent.getIntentSender();
        // Only the intent sender is used; the other request fields stay null or 0.
        launcher.a(new e.i(intentSender, null, 0, 0));
        return z5.k_2.a;
    }
}
