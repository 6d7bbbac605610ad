/*
 * One callback type used for four unrelated interfaces; each method casts the target to the type
 * its interface needs. It handles a document-tree activity result for a statuses page, resets
 * client metrics for an uploader, installs an auth provider when it becomes available, and copies
 * a task's outcome into a completion source.
 */
package app.fragments;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.internal.InternalAuthProvider;
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.util.Listener;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import base.AbsStatusesPageFragment;
import model.AppInfo;
import app.util.PlatformUtils;
import transport.Uploader;

// One callback class shared by several interfaces; the meaning of the target depends on the interface used.
public final class MultiCallback implements ActivityResultCallback<ActivityResult>, SynchronizationGuard.CriticalSection<Object>, Continuation<Object, Object>, Deferred.DeferredHandler<InternalAuthProvider> {
    /**
     * Its runtime type must match the interface being called: a fragment, an Uploader, a
     * FirebaseAuthCredentialsProvider or a TaskCompletionSource; any other type fails with
     * ClassCastException at the cast.
     */
    public final Object target;

    public MultiCallback(Object target) {
        this.target = target;
    }

    /**
     * Target must be an AbsStatusesPageFragment; a null result is ignored, and statuses reload only
     * when handleDocumentTreeResult returns true.
     */
    @Override
    public final void onActivityResult(ActivityResult result) {
        AbsStatusesPageFragment fragment = (AbsStatusesPageFragment) this.target;
        if (result != null) {
            // Without a selected app there is nothing to grant access to, so the result is
            // dropped.
            AppInfo client = fragment.getSelectedApp();
            if (client != null && PlatformUtils.handleDocumentTreeResult(client, fragment.requireContext(), result)) {
                fragment.getViewModel().loadAllStatuses();
            }
        }
    }

    /**
     * Runs as a critical section; it clears the stored client health metrics and returns null as
     * its result.
     */
    @Override
    public final Object execute() {
        ((Uploader) target).clientHealthMetricsStore.resetClientMetrics();
        return null;
    }

    @Override
    public final void handle(Provider<InternalAuthProvider> deferred) {
        FirebaseAuthCredentialsProvider provider = (FirebaseAuthCredentialsProvider) this.target;
        // Assigning the provider, bumping the counter and notifying the listener all happen under
        // the provider's own monitor; the inner synchronized block on the same object re-enters
        // the held lock.
        synchronized (provider) {
            provider.internalAuthProvider = deferred.get();
            synchronized (provider) {
                // The counter is raised before the listener is told of the new user.
                provider.tokenCounter++;
                Listener<User> listener = provider.changeListener;
                if (listener != null) {
                    listener.onValue(provider.getUser());
                }
            }
            // The id token listener is added only after the provider field is set and the current
            // user has been sent.
            provider.internalAuthProvider.addIdTokenListener(provider.idTokenListener);
        }
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource completionSource = (TaskCompletionSource) this.target;
        // trySet methods do not throw when the source is already complete; a later result or error
        // is just ignored.
        if (task.isSuccessful()) {
            completionSource.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            completionSource.trySetException(task.getException());
        }
        return null;
    }
}
