/*
 * Null-guarded helpers for fragments. They run work only while the fragment has a view or is
 * attached, so calls from late callbacks are dropped instead of throwing as requireView or
 * requireContext would.
 */
package app.extensions

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** Runs the block with the fragment's view; does nothing while the fragment has none. */
fun Fragment.withView(block: (View) -> Unit) {
    view?.let(block)
}

/** Runs the block with the fragment's context; does nothing while the fragment is detached. */
fun Fragment.withContext(block: (Context) -> Unit) {
    context?.let(block)
}

/** A short toast with the given text, while the fragment is attached. */
fun Fragment.showToast(@StringRes messageRes: Int) {
    withContext { Toast.makeText(it, messageRes, Toast.LENGTH_SHORT).show() }
}
