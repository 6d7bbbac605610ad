/*
 * Redraws the storage volume list each time storageDevices emits. An empty list sets a message in
 * the empty view and hides the RecyclerView. A non-empty list hides the message, shows the
 * RecyclerView and installs a new StorageVolumeAdapter over that list.
 */
package app.dialogs;

import app.databinding.DialogBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import androidx.fragment.app.Fragment;
import com.elvorix.statusdownloader.R;

import kotlin.Unit;

final class VolumesUpdater extends Lambda implements Function1 {
    private final DialogBinding binding;
    private final StorageVolumeDialog fragment;

    VolumesUpdater(DialogBinding binding, StorageVolumeDialog fragment) {
        super(1);
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        // The value is cast to a list without checks, so a null emission would throw at isEmpty.
        List storageVolumes = (List) o;
        if (storageVolumes.isEmpty()) {
            this.binding.empty.setText(R.string.no_storage_volumes);

            View emptyView = this.binding.empty;
            Intrinsics.checkNotNullExpressionValue(emptyView, "empty");
            emptyView.setVisibility(View.VISIBLE);

            View recyclerView = this.binding.recyclerView;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
            recyclerView.setVisibility(View.GONE);
        } else {
            this.binding.empty.setVisibility(View.GONE);
            RecyclerView recyclerView = this.binding.recyclerView;
            recyclerView.setVisibility(View.VISIBLE);
            Fragment owner = this.fragment;
            // The layout manager and adapter are both replaced on every non-empty emission, so
            // scroll position is not kept between updates.
            recyclerView.setLayoutManager(new LinearLayoutManager(owner.requireContext()));
            // requireContext throws if the fragment is no longer attached when an emission
            // arrives.
            Context context = owner.requireContext();
            RecyclerView.Adapter adapter = new StorageVolumeDialog.StorageVolumeAdapter(context, storageVolumes);
            recyclerView.setAdapter(adapter);
        }
        return Unit.INSTANCE;
    }
}
