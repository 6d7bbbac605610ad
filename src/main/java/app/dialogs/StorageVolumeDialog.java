/*
 * Shows a dialog for choosing which storage volume statuses come from. onCreateDialog inflates the
 * shared dialog layout and resolves StatusSaverViewModel from the host activity's store through a
 * main-thread lazy. It then observes storageDevices; each emission passes through VolumeObserver
 * to VolumesUpdater, which builds a fresh StorageVolumeAdapter. Showing the dialog starts a
 * background reload of the devices through RefreshOnShowListener. Each row binds an icon, title,
 * subtitle and radio button from a RootDir. Tapping a row stores its path in the RootDirProvider's
 * preferences under statuses_location, then rebinds every row.
 */
package app.dialogs;

import app.databinding.DialogBinding;
import app.databinding.VolumeRowBinding;

import app.status.viewmodel.StatusSaverViewModel;

import storage.RootDir;
import storage.RootDirProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.elvorix.statusdownloader.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.radiobutton.MaterialRadioButton;

import java.io.File;
import java.util.List;

import org.koin.core.component.KoinComponent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class StorageVolumeDialog extends DialogFragment {
    public static final int DEFAULT_MODE = 0;
    /**
     * Resolved on the first getValue through VolumeViewModelLazy from the host activity's store.
     * NONE means no locking, so every read must stay on one thread.
     */
    public final Lazy viewModel;

    public StorageVolumeDialog() {
        Function0 ownerProducer;
        ownerProducer = new VolumeOwnerProvider(this);
        Function0 viewModelProducer =
                new VolumeViewModelLazy(this, ownerProducer);
        LazyThreadSafetyMode threadSafetyMode = LazyThreadSafetyMode.NONE;
        this.viewModel = LazyKt.lazy(threadSafetyMode, viewModelProducer);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The binding lives only in this method's locals and in the VolumesUpdater that captures
        // it, so no field needs clearing when the fragment is destroyed.
        DialogBinding binding = DialogBinding.inflate(this.getLayoutInflater());
        // This is the first read of the lazy, so the view model is resolved here; the fragment
        // must already be attached to an activity.
        StatusSaverViewModel statusViewModel = (StatusSaverViewModel) this.viewModel.getValue();
        LiveData storageDevices = statusViewModel.storageDevices;

        VolumesUpdater volumesUpdater = new VolumesUpdater(binding, this);
        VolumeObserver volumeObserver = new VolumeObserver(volumesUpdater);
        // The fragment is the lifecycle owner, so updates stop once it is destroyed. A list
        // already held by storageDevices is delivered as soon as the fragment is at least started.
        storageDevices.observe(this, volumeObserver);
        RefreshOnShowListener onShowListener = new RefreshOnShowListener(this);
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this.requireContext(), 0);
        dialogBuilder.setTitle(R.string.storage_location_title);
        dialogBuilder.setView(binding.root);
        dialogBuilder.setNegativeButton(R.string.cancel, null);
        Dialog dialog = dialogBuilder.create();
        // Devices are reloaded only when the dialog becomes visible. Until then the list reflects
        // whatever storageDevices last held.
        dialog.setOnShowListener(onShowListener);

        return dialog;
    }


    /**
     * Binds one row per RootDir. The list reference is stored as given and never changed here;
     * VolumesUpdater creates a new adapter for each emission instead of updating this one.
     */
    public static final class StorageVolumeAdapter extends RecyclerView.Adapter implements KoinComponent {
        public final Context context;
        public final List<RootDir> storageVolumes;
        public final Lazy rootDirProviderLazy;

        public StorageVolumeAdapter(Context context, List<RootDir> storageVolumes) {
            super();
            Intrinsics.checkNotNullParameter(storageVolumes, "storageVolumes");
            this.context = context;
            this.storageVolumes = storageVolumes;
            Function0 initializer = new PreferencesLazy(this);
            LazyThreadSafetyMode threadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED;
            // SYNCHRONIZED lets rootDirProviderLazy be read safely from any thread. PreferencesLazy
            // therefore runs at most once.
            this.rootDirProviderLazy = LazyKt.lazy(threadSafetyMode, initializer);
        }

        @Override
        public Koin getKoin() {
            // Uses the global Koin context. Because the provider lookup is lazy, a Koin that has
            // not been started fails at the first bind, not at construction.
            Koin instance = GlobalContext.INSTANCE.getOrNull();
            // Throws IllegalStateException when Koin is not started, before any RootDirProvider can
            // be resolved.
            if (instance == null) {
                throw new IllegalStateException("KoinApplication has not been started".toString());
            } else {
                return instance;
            }
        }

        @Override
        public int getItemCount() {
            return this.storageVolumes.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder is the only place holders are made and it returns only
            // VolumeViewHolder, so this cast holds.
            VolumeViewHolder viewHolder = (VolumeViewHolder) holder;
            RootDir storageVolume = this.storageVolumes.get(position);

            ImageView iconView = viewHolder.iconView;
            if (iconView != null) {
                // A volume counts as an SD card only when it is removable and not emulated. For
                // example, removable true with emulated true still gets the phone icon and the
                // internal title.
                iconView.setImageResource(storageVolume.removable && !storageVolume.emulated ? R.drawable.ic_sd_card : R.drawable.ic_phone);
            }

            TextView titleView = viewHolder.titleView;
            if (titleView != null) {
                titleView.setText(storageVolume.removable && !storageVolume.emulated ? R.string.storage_sd_card : R.string.storage_internal);
            }

            RootDirProvider provider = (RootDirProvider) this.rootDirProviderLazy.getValue();

            Intrinsics.checkNotNullParameter(storageVolume, "storageDevice");
            TextView subtitleView = viewHolder.subtitleView;
            String path = storageVolume.path;
            boolean pathEmpty;
            // A null path and an empty path are handled the same way; both hide the subtitle.
            if (path != null && path.length() != 0) {
                pathEmpty = false;
            } else {
                pathEmpty = true;
            }

            // Only the primary external storage shows a subtitle
            if (!pathEmpty) {
                File rootFile = Environment.getExternalStorageDirectory();
                String rootPath = rootFile.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(rootPath, "getAbsolutePath(...)");
                // The default label appears only when the path equals the absolute path of the
                // primary external storage directory. Both branches set visibility because a
                // recycled row keeps whatever state it last showed.
                if (Intrinsics.areEqual(rootPath, path) && subtitleView != null) {
                    subtitleView.setText(R.string.storage_default);
                    subtitleView.setVisibility(View.VISIBLE);
                } else if (!Intrinsics.areEqual(rootPath, path) && subtitleView != null) {
                    subtitleView.setVisibility(View.GONE);
                }
            } else if (subtitleView != null) {
                subtitleView.setVisibility(View.GONE);
            }
            CompoundButton radioButton = viewHolder.radioButton;
            if (radioButton != null) {
                boolean result;
                RootDirProvider rootDirProvider = (RootDirProvider) this.rootDirProviderLazy.getValue();
                RootDir currentRoot = rootDirProvider.getCurrentRootDir();
                String currentPath;
                // The saved root wins only when it is non-null, in state mounted and has a
                // non-empty path; the row is then checked if its RootDir equals that root.
                // Otherwise the row whose path matches the primary external storage is checked, so
                // one row is still checked when no valid choice is saved.
                if (currentRoot != null && Intrinsics.areEqual(currentRoot.state, "mounted")
                        && (currentPath = currentRoot.path) != null && currentPath.length() != 0) {
                    result = Intrinsics.areEqual(currentRoot, storageVolume);
                } else {
                    File rootFile = Environment.getExternalStorageDirectory();
                    String rootPath = rootFile.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(rootPath, "getAbsolutePath(...)");
                    result = Intrinsics.areEqual(rootPath, path);
                }
                radioButton.setChecked(result);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_storage_volume, parent, false);

            // missingId follows the lookup order icon, info, title, radio, so the exception below
            // names the first required child that is absent.
            int missingId = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
            if (icon != null) {
                missingId = R.id.info;
                TextView subtitle = (TextView) ViewBindings.findChildViewById(view, R.id.info);
                if (subtitle != null) {
                    missingId = R.id.title;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                    if (title != null) {
                        missingId = R.id.radio;
                        MaterialRadioButton radio = (MaterialRadioButton) ViewBindings.findChildViewById(view, R.id.radio);
                        if (radio != null) {
                            // The inflated root is cast to LinearLayout, so the row layout's root
                            // must be one.
                            LinearLayout root = (LinearLayout) view;
                            VolumeRowBinding binding = new VolumeRowBinding(root, icon, subtitle, title, radio);
                            return new VolumeViewHolder(binding);
                        }
                    }
                }
            }

            // Reached only when a child lookup failed; getResourceName turns the id into its
            // resource name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        /**
         * Inner, non-static class, so onClick can reach the enclosing adapter's list and provider.
         */
        public final class VolumeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final ImageView iconView;
            public final TextView titleView;
            public final TextView subtitleView;
            public final MaterialRadioButton radioButton;


            public VolumeViewHolder(VolumeRowBinding binding) {
                super(binding.root);
                this.iconView = binding.icon;
                this.titleView = binding.title;
                this.subtitleView = binding.subtitle;
                this.radioButton = binding.radio;
                binding.root.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                StorageVolumeAdapter adapter = StorageVolumeAdapter.this;
                RootDirProvider rootDirProvider = (RootDirProvider) adapter.rootDirProviderLazy.getValue();
                // This is the holder's position within this adapter, or NO_POSITION (-1) while it
                // has none.
                int position = getBindingAdapterPosition();
                // The position indexes storageVolumes; an out-of-range value throws from get.
                RootDir storageVolume = adapter.storageVolumes.get(position);
                Intrinsics.checkNotNullParameter(storageVolume, "storageVolume");
                // Remember the chosen volume, or clear the choice when it has no path
                SharedPreferences.Editor editor = rootDirProvider.prefs.edit();
                String path = storageVolume.path;
                if (path != null && path.length() != 0) {
                    editor.putString("statuses_location", path);
                } else {
                    editor.remove("statuses_location");
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
                // Rebinding every row makes each radio button be evaluated again against
                // getCurrentRootDir.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
