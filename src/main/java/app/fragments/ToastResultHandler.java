package app.fragments;

import V5.Q_2;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

import app.adapters.StatusAdapter;
import model.StatusItem;
import results.SaveResult;
import app.util.PlatformUtils;

public final class ToastResultHandler extends L5.l_2 implements K5.l_2 {
    public final AbsStatusesFragment fragment;


    public ToastResultHandler(AbsStatusesFragment fragment, SaveResult saveResult) {
        super(1);
        this.result = saveResult;
        this.fragment = fragment;
    }

    @Override
    public final Object j(Object obj) {
        SaveResult result = this.result;
        boolean saving = result.isSaving;
        AbsStatusesFragment fragment = this.fragment;
        Context context;
        int messageRes;
        if (saving) {
            context = fragment.L();
            messageRes = 2132017490;
            Toast.makeText(context, messageRes, 0).show();
        } else {
            List<StatusItem> statuses = result.statuses;
            if (!statuses.isEmpty()) {
                List<Uri> savedUris = result.savedUris;
                if (!savedUris.isEmpty() && statuses.size() == savedUris.size()) {
                    int savedCount = result.savedCount;
                    Toast toast;
                    // One save uses a fixed message; any other count is formatted in, so 3 saves
                    // show a message carrying 3.
                    if (savedCount == 1) {
                        toast = Toast.makeText(fragment.L(), 2132017488, 0);
                    } else {
                        Context toastContext = fragment.L();
                        Object[] formatArgs = {savedCount};
                        toast = Toast.makeText(toastContext, fragment.P().getString(2132017489, formatArgs), 0);
                    }
                    toast.show();
                    // After a successful save, statuses reload and the interstitial counter
                    // coroutine starts.
                    fragment.getViewModel().loadAllStatuses();
                    V5.e_2.b(PlatformUtils.getOrCreateScope(fragment.S()), Q_2.b, new InterstitialAdCoroutine(fragment, null), 2);
                } else {
                    context = fragment.L();
                    messageRes = 2132017275;
                    Toast.makeText(context, messageRes, 0).show();
                }
            } else {
                context = fragment.L();
                messageRes = 2132017275;
                Toast.makeText(context, messageRes, 0).show();
            }
        }
        // The adapter's saving flag is updated in every branch, through the delegate so its change
        // callback receives old and new values.
        StatusAdapter adapter = fragment.adapter;
        if (adapter != null) {
            R5.g_2<Object> property = StatusAdapter.$$delegatedProperties[1];
            Boolean savingValue = result.isSaving;
            N5.a_2 delegate = adapter.isSaving$delegate;
            Object oldValue = delegate.a;
            delegate.a = savingValue;
            delegate.a(oldValue, savingValue, property);
        }
        return z5.k_2.a;
    }

    public final SaveResult result;
}
