package app.dialogs;

import app.databinding.DialogBinding;

import app.status.viewmodel.StatusSaverViewModel;

import app.ui.AppListAdapter;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elvorix.statusdownloader.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Dialog listing installedClients from StatusSaverViewModel. It shows the empty view when the list has
 * no items and loads the installed clients each time it is shown.
 */
public final class ClientSelectionDialog extends DialogFragment implements DialogInterface.OnShowListener {
    public final Lazy viewModel;
    public AppListAdapter clientAdapter;
    public DialogBinding binding;
    public final RecyclerView.AdapterDataObserver adapterObserver;

    public ClientSelectionDialog() {
        Function0 ownerProducer;
        ownerProducer = new ParentOwnerProvider(this);
        Function0 viewModelProducer =
                new ViewModelLazy(this, ownerProducer);
        LazyThreadSafetyMode threadSafetyMode = LazyThreadSafetyMode.NONE;
        // NONE mode adds no locking, so viewModel must only be read from one thread.
        viewModel = LazyKt.lazy(threadSafetyMode, viewModelProducer);
        // Reads binding and clientAdapter at call time. It throws if it runs after onDestroy has cleared
        // binding, or before clientAdapter is assigned.
        adapterObserver = new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                DialogBinding binding = ClientSelectionDialog.this.binding;
                Intrinsics.checkNotNull(binding);
                View empty = binding.empty;
                Intrinsics.checkNotNullExpressionValue(empty, "empty");
                AppListAdapter clientAdapter = ClientSelectionDialog.this.clientAdapter;
                if (clientAdapter != null) {
                    // An empty list shows the empty view; anything else hides it with GONE, so it
                    // takes no space.
                    empty.setVisibility(clientAdapter.items.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("clientAdapter");
                    // Reaching this branch always ends in an exception; clientAdapter is only
                    // assigned in onCreateDialog.
                    throw null;
                }
            }
        };
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        AppListAdapter clientAdapter = this.clientAdapter;
        if (clientAdapter != null) {
            // This dereferences clientAdapter, so dismissing before onCreateDialog has run throws here.
            clientAdapter.unregisterAdapterDataObserver(this.adapterObserver);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("clientAdapter");
            throw null;
        }
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogBinding binding = DialogBinding.inflate(this.getLayoutInflater());
        // binding is kept in a field because adapterObserver and later steps read it. onDestroy clears it
        // again.
        this.binding = binding;
        binding.empty.setText(R.string.no_clients);

        DialogBinding layoutBinding = this.binding;
        Intrinsics.checkNotNull(layoutBinding);
        LinearLayoutManager manager = new LinearLayoutManager(this.requireContext());
        layoutBinding.recyclerView.setLayoutManager(manager);

        DialogBinding adapterBinding = this.binding;
        Intrinsics.checkNotNull(adapterBinding);
        DialogBinding contextBinding = this.binding;
        Intrinsics.checkNotNull(contextBinding);
        Context context = contextBinding.root.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The adapter is built with the binding root's context and gets adapterObserver before
        // being installed on the RecyclerView.
        AppListAdapter clientAdapter = new AppListAdapter(context);
        clientAdapter.registerAdapterDataObserver(this.adapterObserver);
        this.clientAdapter = clientAdapter;
        adapterBinding.recyclerView.setAdapter(clientAdapter);

        StatusSaverViewModel statusViewModel = (StatusSaverViewModel) this.viewModel.getValue();
        LiveData installedClients = statusViewModel.installedClients;
        // ClientListUpdater writes into clientAdapter, so clientAdapter has to be assigned above
        // before installedClients can deliver a list.
        ClientListUpdater listUpdater = new ClientListUpdater(this);
        ClientObserver observer = new ClientObserver(listUpdater);
        installedClients.observe(this, observer);

        Context dialogContext = this.requireContext();
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(dialogContext, 0);
        dialogBuilder.setTitle(R.string.default_client_title);
        DialogBinding dialogBinding = this.binding;
        Intrinsics.checkNotNull(dialogBinding);
        dialogBuilder.setView(dialogBinding.root);
        dialogBuilder.setNegativeButton(R.string.cancel, null);
        Dialog dialog = dialogBuilder.create();
        // The dialog itself is the show listener, so onShow runs for every show.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, any checkNotNull on binding throws, including the one in adapterObserver.
        this.binding = null;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
        ((StatusSaverViewModel) this.viewModel.getValue()).loadInstalledClients();
    }
}
