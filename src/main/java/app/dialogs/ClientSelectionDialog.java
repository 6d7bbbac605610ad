package app.dialogs;

import app.databinding.DialogBinding;

import app.status.viewmodel.StatusSaverViewModel;

import app.ui.AppListAdapter;

import H.g_2;

import K5.Function0;

import L5.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.lifecycle.E_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e5.c_2;

import m0.DialogFragment;

import w3.b_2;

import z5.Lazy;
import z5.LazyThreadSafetyMode;

/**
 * Dialog listing statusFiles from StatusSaverViewModel. It shows the empty view when the list has
 * no items and loads storage devices each time it is shown.
 */
public final class ClientSelectionDialog extends DialogFragment implements DialogInterface.OnShowListener {
    public final Lazy viewModel;
    public AppListAdapter clientAdapter;
    public DialogBinding binding;
    public final RecyclerView.AdapterDataObserver adapterObserver;

    public ClientSelectionDialog() {
        Function0 parentViewModelProvider;
        parentViewModelProvider = new ParentOwnerProvider(this);
        Function0 viewModelProducer =
                new ViewModelLazy(this, parentViewModelProvider);
        LazyThreadSafetyMode threadSafetyMode = LazyThreadSafetyMode.NONE;
        // NONE mode adds no locking, so viewModel must only be read from one thread.
        viewModel = c_2.a(threadSafetyMode, viewModelProducer);
        // Reads binding and clientAdapter at call time. It throws if it runs after e0 has cleared
        // binding, or before clientAdapter is assigned.
        adapterObserver = new RecyclerView.AdapterDataObserver() {

            @Override
            public void a() {
                DialogBinding binding = ClientSelectionDialog.this.binding;
                Intrinsics.checkNotNull(binding);
                View empty = binding.empty;
                Intrinsics.e(empty, "empty");
                AppListAdapter clientAdapter = ClientSelectionDialog.this.clientAdapter;
                if (clientAdapter != null) {
                    // An empty list shows the empty view; anything else hides it with GONE, so it
                    // takes no space.
                    empty.setVisibility(clientAdapter.items.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    Intrinsics.j("clientAdapter");
                    // Reaching this branch always ends in an exception; clientAdapter is only
                    // assigned in z0.
                    throw null;
                }
            }
        };
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.f(dialog, "dialog");
        AppListAdapter clientAdapter = this.clientAdapter;
        if (clientAdapter != null) {
            // This dereferences clientAdapter, so dismissing before z0 has run throws here.
            clientAdapter.v(this.adapterObserver);
        } else {
            Intrinsics.j("clientAdapter");
            throw null;
        }
        super.onDismiss(dialog);
    }

    @Override
    public Dialog z0() {
        DialogBinding binding = DialogBinding.inflate(this.M());
        // binding is kept in a field because adapterObserver and later steps read it. e0 clears it
        // again.
        this.binding = binding;
        binding.empty.setText(2132017292);

        DialogBinding layoutBinding = this.binding;
        Intrinsics.checkNotNull(layoutBinding);
        this.s0();
        LinearLayoutManager manager = new LinearLayoutManager(1);
        layoutBinding.recyclerView.setLayoutManager(manager);

        DialogBinding adapterBinding = this.binding;
        Intrinsics.checkNotNull(adapterBinding);
        DialogBinding contextBinding = this.binding;
        Intrinsics.checkNotNull(contextBinding);
        Context context = contextBinding.root.getContext();
        Intrinsics.e(context, "getContext(...)");
        // The adapter is built with the binding root's context and gets adapterObserver before
        // being installed on the RecyclerView.
        AppListAdapter clientAdapter = new AppListAdapter(context);
        clientAdapter.t(this.adapterObserver);
        this.clientAdapter = clientAdapter;
        adapterBinding.recyclerView.setAdapter(clientAdapter);
        g_2.l(this.s0());

        StatusSaverViewModel statusViewModel = (StatusSaverViewModel) this.viewModel.getValue();
        E_2 statusFiles = statusViewModel.statusFiles;
        // ClientListUpdater writes into clientAdapter, so clientAdapter has to be assigned above
        // before statusFiles can deliver a list.
        ClientListUpdater listUpdater = new ClientListUpdater(this);
        ClientObserver observer = new ClientObserver(listUpdater);
        statusFiles.e(this, observer);

        Context dialogContext = this.s0();
        b_2 dialogBuilder = new b_2(dialogContext, 0);
        dialogBuilder.i(2132017246);
        DialogBinding dialogBinding = this.binding;
        Intrinsics.checkNotNull(dialogBinding);
        dialogBuilder.a.r = dialogBinding.root;
        dialogBuilder.f(2132017215, null);
        Dialog dialog = dialogBuilder.a();
        // The dialog itself is the show listener, so onShow runs for every show.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void e0() {
        this.Z = true;
        // After this, any checkNotNull on binding throws, including the one in adapterObserver.
        this.binding = null;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Intrinsics.f(dialogInterface, "dialogInterface");
        ((StatusSaverViewModel) this.viewModel.getValue()).loadStorageDevices();
    }
}
