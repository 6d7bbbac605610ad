package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** A fragment of the statuses activity, built from its layout. */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    /** The hosting activity; throws when the fragment is not attached to a BaseActivity. */
    fun requireMainActivity(): BaseActivity = requireActivity() as BaseActivity
}
