/*
 * Adapts a Kotlin function to a Play services success listener. It passes the task's result, even
 * null, to the function unchanged and ignores what the function returns.
 */
package app.status.viewmodel;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/** Hands a task's result to a function. */
public final class TaskSuccessListener implements OnSuccessListener<Object> {
    public final Function1 function;

    public TaskSuccessListener(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onSuccess(Object result) {
        function.invoke(result);
    }
}
