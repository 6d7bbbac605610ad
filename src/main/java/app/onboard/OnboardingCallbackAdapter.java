/*
 * Serves two unrelated callbacks through one Object target that each method casts to the type it
 * needs. As an activity-result callback, it passes the result and the fragment's selected client
 * to PlatformUtils.handleDocumentTreeResult. On success it reloads the data, redraws the list and
 * advances onboarding. As a transport Transformer, it encodes a session event to text, logs that
 * text and returns its bytes.
 */
package app.onboard;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import com.google.android.datatransport.Transformer;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.google.firebase.sessions.SessionEvents;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import androidx.recyclerview.widget.RecyclerView;

import model.AppInfo;

import com.elvorix.statusdownloader.fragments.onboard.OnboardFragment;

import app.util.PlatformUtils;

public final class OnboardingCallbackAdapter implements ActivityResultCallback<ActivityResult>, Transformer<Object, Object> {
    /**
     * target is an OnboardFragment when this is used through onActivityResult, and an
     * EventGDTLogger when used through apply. Any other object fails its cast.
     */
    public OnboardingCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        OnboardFragment fragment = (OnboardFragment) this.target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A null result, a null client or a false return from the handler leaves everything
        // unchanged and keeps the user on this step.
        if (activityResult != null) {
            AppInfo appInfo = fragment.client;
            if (appInfo != null && PlatformUtils.handleDocumentTreeResult(appInfo, fragment.requireContext(), activityResult)) {
                fragment.getViewModel().loadData();
                RecyclerView.Adapter adapter = fragment.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Advancing happens only after the reload and redraw have been issued.
                fragment.navigateNext();
            }
        }
    }

    @Override
    public final Object apply(Object value) {
        EventGDTLogger logger = (EventGDTLogger) this.target;
        SessionEvent sessionEvent = (SessionEvent) value;
        logger.getClass();
        SessionEvents.INSTANCE.getClass();
        String encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent);
        Intrinsics.checkNotNullExpressionValue(encoded, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
        // Each event passed through is written to the debug log under the EventGDTLogger tag
        // before it is converted.
        Log.d("EventGDTLogger", "Session Event: ".concat(encoded));
        // The encoded text is returned as bytes in the charset UTF-8.
        byte[] bytes = encoded.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    public final Object target;
}
