package app.onboard;

import L5.k_2;

import W4.y_2;
import W4.z_2;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import model.AppInfo;

import com.elvorix.statusdownloader.fragments.onboard.OnboardFragment;

import app.util.PlatformUtils;

public final class OnboardingCallbackAdapter implements e.b_2, Q.b_2, c2.e_2 {
    /**
     * target is an OnboardFragment when this is used through a(Object), and a W4.k_2 when used
     * through apply. Any other object fails its cast.
     */
    public OnboardingCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void a(Object result) {
        OnboardFragment fragment = (OnboardFragment) this.target;
        e.a_2 activityResult = (e.a_2) result;
        k_2.f(fragment, "this$0");
        // A null result leaves the fragment untouched.
        if (activityResult != null) {
            AppInfo appInfo = fragment.client;
            // The fragment refreshes and moves on only when a client is set and
            // handleDocumentTreeResult reports success.
            if (appInfo != null && PlatformUtils.handleDocumentTreeResult(appInfo, fragment.s0(), activityResult)) {
                fragment.getViewModel().loadData();
                RecyclerView.e_2 adapter = fragment.adapter;
                if (adapter != null) {
                    adapter.l();
                }
                fragment.navigateNext();
            }
        }
    }

    @Override
    public final Object apply(Object value) {
        W4.k_2 logger = (W4.k_2) this.target;
        y_2 sessionEvent = (y_2) value;
        logger.getClass();
        z_2.a.getClass();
        String encoded = z_2.b.a(sessionEvent);
        k_2.e(encoded, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
        // Every event is logged at debug level before it is converted.
        Log.d("EventGDTLogger", "Session Event: ".concat(encoded));
        // The encoded text is returned as bytes in the charset T5.a_2.a.
        byte[] bytes = encoded.getBytes(T5.a_2.a);
        k_2.e(bytes, "this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    public final Object target;
}
