/*
 * Turns a save result into user feedback and follow-up work. A result still saving shows a saving
 * toast; a finished one shows a success or failure toast. Success also reloads the statuses and
 * starts InterstitialAdCoroutine, which updates the ad counters. In every case the adapter, if
 * present, gets the result's saving flag.
 */
package app.fragments;

import base.AbsStatusesPageFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

import app.adapters.StatusAdapter;
import model.StatusItem;
import results.SaveResult;
import app.util.PlatformUtils;
import com.elvorix.statusdownloader.R;

public final class ToastResultHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final AbsStatusesPageFragment fragment;


    /**
     * The view argument passed to invoke is not read; the behaviour depends only on this result
     * and fragment.
     */
    public ToastResultHandler(AbsStatusesPageFragment fragment, SaveResult saveResult) {
        super(1);
        this.result = saveResult;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Object view) {
        SaveResult result = this.result;
        boolean saving = result.isSaving;
        AbsStatusesPageFragment fragment = this.fragment;
        Context context;
        int messageRes;
        // The saving check comes first, so a result still saving never reaches the success or
        // failure checks.
        if (saving) {
            context = fragment.getContext();
            messageRes = R.string.saving;
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
        } else {
            List<StatusItem> statuses = result.statuses;
            // An empty status list counts as a failed save.
            if (!statuses.isEmpty()) {
                List<Uri> savedUris = result.savedUris;
                // Success needs at least one saved URI and one URI per status; for example 3
                // statuses with 2 URIs shows the failure toast.
                if (!savedUris.isEmpty() && statuses.size() == savedUris.size()) {
                    int savedCount = result.savedCount;
                    Toast toast;
                    // Exactly one saved item uses the singular message; any other count, such as
                    // 3, fills the plural text with that number.
                    if (savedCount == 1) {
                        toast = Toast.makeText(fragment.getContext(), R.string.status_saved, Toast.LENGTH_SHORT);
                    } else {
                        Context toastContext = fragment.getContext();
                        Object[] formatArgs = {savedCount};
                        toast = Toast.makeText(toastContext, fragment.getResources().getString(R.string.statuses_saved, formatArgs), Toast.LENGTH_SHORT);
                    }
                    toast.show();
                    // Reloading picks up the newly saved files before the ad counters are updated.
                    fragment.getViewModel().loadAllStatuses();
                    // The counter update runs on the IO dispatcher in the view lifecycle scope and
                    // is started only on the success path.
                    BuildersKt.launch(PlatformUtils.getOrCreateScope(fragment.getViewLifecycleOwner()), Dispatchers.getIO(), CoroutineStart.DEFAULT, new InterstitialAdCoroutine(fragment, null));
                } else {
                    context = fragment.getContext();
                    messageRes = R.string.save_failed;
                    Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
                }
            } else {
                context = fragment.getContext();
                messageRes = R.string.save_failed;
                Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every result, so the adapter's saving state follows the result even when a
        // failure toast was shown.
        StatusAdapter adapter = fragment.getAdapter();
        if (adapter != null) {
            adapter.setSaving(result.isSaving);
        }
        return Unit.INSTANCE;
    }

    /**
     * Set once in the constructor and read on each invoke.
     */
    public final SaveResult result;
}
