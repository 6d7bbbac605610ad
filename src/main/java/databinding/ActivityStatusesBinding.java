/*
 * Hand-built data binding for the statuses layout. It finds three views once, then keeps the
 * bottom navigation's visibility in step with the view model's selectionMode LiveData.
 * setViewModel and LiveData changes set bits in dirtyFlags and request a rebind. executeBindings
 * clears the bits, registers the LiveData again under slot 0 and applies the visibility.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.status.viewmodel.StatusSaverViewModel;

import com.elvorix.statusdownloader.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The data binding of the statuses activity's layout: the content container, the banner space and
 * the bottom navigation, which is hidden while the view model's selection mode is on.
 */
public class ActivityStatusesBinding extends ViewDataBinding {
    public final FrameLayout bannerContainer;
    public final FrameLayout mainContainer;
    public final BottomNavigationView navigationView;
    private StatusSaverViewModel viewModel;
    // Bit 0: the selection mode LiveData changed; bit 1: the view model changed.
    private long dirtyFlags = 2;

    public ActivityStatusesBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, id 0, for the selectionMode LiveData.
        super(bindingComponent, root, 1);
        this.bannerContainer = RequiredViews.find(root, R.id.banner_container);
        this.mainContainer = RequiredViews.find(root, R.id.main_container);
        this.navigationView = RequiredViews.find(root, R.id.navigation_view);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(StatusSaverViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        requestRebind();
    }

    public StatusSaverViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variable is set through the id-based path. The view model is set only through
        // setViewModel.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Both bits are set, so the next pass recomputes everything.
            dirtyFlags = 3;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so other ids are ignored and no rebind follows.
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the values are read, so a change that arrives during this pass marks
            // the binding dirty again.
            dirtyFlags = 0;
        }
        MutableLiveData<Boolean> selectionMode = viewModel != null ? viewModel.selectionMode : null;
        // Registering on each pass moves the observer to the current view model's LiveData, or
        // drops it when there is no view model.
        updateLiveDataRegistration(0, selectionMode);
        // safeUnbox turns null into false. With no view model, no LiveData value or false, the bar
        // shows; only true hides it.
        Boolean selecting = selectionMode != null ? selectionMode.getValue() : null;
        // Switching tabs while statuses are selected would leave the selection behind.
        navigationView.setVisibility(safeUnbox(selecting) ? View.GONE : View.VISIBLE);
    }
}
