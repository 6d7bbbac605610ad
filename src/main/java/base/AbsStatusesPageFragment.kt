/*
 * Base fragment for one page that shows statuses of a single StatusType in a grid, with an empty
 * view that explains the load state and offers a matching action. onCreate reads the type from the
 * arguments and registers the permission launcher. onViewCreated builds the binding, grid and
 * subclass adapter, then observes the subclass's LiveData so that each StatusLoadResult passes
 * through renderState. Taps, selection actions and list callbacks go to the view model, which is
 * shared with the activity, and the returned LiveData is handed to small handler classes. The
 * binding exists only between onViewCreated and onDestroyView, and the fragment is registered as
 * an activity listener only between onStart and onStop.
 */
package base

import app.adapters.StatusAdapter
import app.extensions.withContext
import app.extensions.withView
import app.fragments.DeletionRequestHandler
import app.fragments.DialogVisibilityHandler
import app.fragments.ErrorSnackbarCallback
import app.fragments.MainTabsFragment
import app.fragments.MultiCallback
import app.fragments.ProgressStateHandler
import app.fragments.ResultDialogHandler
import app.fragments.ResultHandler
import app.fragments.ResultStateUpdater
import app.fragments.SelectionClickListener
import app.fragments.StatusDialogClickListener
import callbacks.IntentSenderResultCallback
import databinding.ContentBinding
import dialogs.AppInstallClickListener
import app.ui2.FragmentLauncher
import app.ui2.PagerBindingKt.addPageCallback
import app.ui2.StoragePermissionsKt.checkOnboardingPermissions
import app.ui2.CompatUtilsKt.fromHtml
import app.ui2.PreferencesKt.getFragmentPreferences
import app.ui2.StoragePermissionsKt.hasStoragePermissions
import app.ui2.StoragePermissionsKt.requestStoragePermissions
import app.ui2.CompatUtilsKt.runIntentSafely
import app.ui2.CompatUtilsKt.isAndroidQ
import interfaces.SelectionListener
import interfaces.StatusActionListener
import model.AppInfo
import model.StatusItem
import model.StatusLoadResult
import model.StatusType
import results.DeleteResult
import app.util.PlatformUtils.getDefaultClient
import app.util.PlatformUtils.getInstalledClients
import app.status.viewmodel.StatusSaverViewModel
import views.FragmentStatusesBinding

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.elvorix.statusdownloader.R

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings

import com.google.android.material.color.MaterialColors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.LinearProgressIndicator

import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Subclasses supply the adapter, the load call and the LiveData for their page; the lifecycle and
 * click entry points are final so this wiring stays fixed.
 */
abstract class AbsStatusesPageFragment : BaseFragment(R.layout.fragment_statuses), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, StatusActionListener, SelectionListener {
    /**
     * Null outside the view's lifetime; methods that dereference it with !! throw if they are
     * called after onDestroyView.
     */
    var binding: FragmentStatusesBinding? = null
    /**
     * Registered once per fragment instance in onCreate, and its result goes to MultiCallback.
     */
    var validateStoragePermissionsLauncher: ActivityResultLauncher<Intent>? = null
    var deleteRequestLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    /**
     * The arguments must carry a StatusType under "extra_type"; without arguments this stays unset
     * and any later read throws.
     */
    lateinit var statusType: StatusType
    /**
     * Set while the empty-state permission flow walks the installed clients, to the client whose
     * name matched.
     */
    var selectedApp: AppInfo? = null
    var adapter: StatusAdapter? = null
    /**
     * Scoped to the activity, so every page and the host share this one instance and its LiveData.
     */
    val viewModel: StatusSaverViewModel by activityViewModel()

    // Non-cancelable dialog showing only a progress indicator
    val loadingDialog: AlertDialog by lazy {
        val builder = MaterialAlertDialogBuilder(requireContext(), 0)
        val view = LayoutInflater.from(builder.context).inflate(R.layout.dialog_progress, null, false)
        // Fails early with the resource name if the progress layout lacks the indicator; the
        // dialog is built on first access and needs an attached context.
        if (ViewBindings.findChildViewById<LinearProgressIndicator>(view, android.R.id.progress) == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(android.R.id.progress)))
        }
        builder.setView(view)
        builder.setCancelable(false)
        builder.create()
    }

    // Shows the empty state while the adapter has no items
    private val emptyStateObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            // The empty view shows when the count is zero, including when no adapter is attached.
            binding!!.emptyView.visibility = if ((adapter?.itemCount ?: 0) != 0) View.GONE else View.VISIBLE
        }
    }

    fun saveStatus(status: StatusItem) {
        // Observed with the view's lifecycle, so this must be called while the view exists;
        // ResultDialogHandler reacts to the save result.
        viewModel.saveStatus(status).observe(viewLifecycleOwner, Observer(ResultDialogHandler(this)))
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            val type: StatusType? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and up has the typed overload; older versions need the unchecked lookup
                // and the instance check below, which yields null for any other type.
                args.getSerializable("extra_type", StatusType::class.java)
            } else {
                @Suppress("DEPRECATION")
                val value = args.getSerializable("extra_type")
                if (StatusType::class.isInstance(value)) value as StatusType else null
            }
            // A missing or mistyped value ends here with a NullPointerException instead of leaving
            // the type unset.
            statusType = type!!
        }
        validateStoragePermissionsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            MultiCallback(this)
        )
        // Runs once per fragment creation, not on each view recreation.
        viewModel.loadStorageDevices()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer is detached before the adapter is dropped, so the old adapter no longer
        // touches a binding that is about to be cleared.
        adapter?.unregisterAdapterDataObserver(emptyStateObserver)
        adapter = null
        binding = null
        // onViewCreated registers the delete request's launcher again with the next view.
        deleteRequestLauncher?.unregister()
    }

    final override fun onStart() {
        super.onStart()
        // Paired with onStop, so the activity notifies this page only while it is started.
        requireMainActivity().listeners.add(this)
    }

    final override fun onStop() {
        super.onStop()
        requireMainActivity().listeners.remove(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentStatusesBinding(ContentBinding.bind(view))
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.swipeRefreshLayout.setColorSchemeColors(MaterialColors.getColor(view.context, R.attr.colorPrimary, 0))
        // The density is truncated before it is scaled, e.g. density 2.75 gives 2 * 4 = 8 px of
        // padding on each side.
        val gridPadding = resources.displayMetrics.density.toInt() * 4
        binding.recyclerView.setPadding(gridPadding, gridPadding, gridPadding, gridPadding)
        val activity = requireActivity()
        // The column count comes from resources, so it can differ per screen configuration.
        val spanCount = resources.getInteger(R.integer.grid_span_count)
        binding.recyclerView.layoutManager = GridLayoutManager(activity, spanCount)
        val statusAdapter = createAdapter()
        // Registered before the adapter is attached so that its first data notification already
        // updates the empty view.
        statusAdapter.registerAdapterDataObserver(emptyStateObserver)
        adapter = statusAdapter
        binding.recyclerView.adapter = statusAdapter
        this.binding = binding
        deleteRequestLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            IntentSenderResultCallback(this)
        )
        binding.emptyButton.setOnClickListener(this)
        // Leaving the page ends any running selection
        addPageCallback((parentFragment as MainTabsFragment).binding!!.viewPager, viewLifecycleOwner) { _ ->
            adapter?.let { adapter ->
                adapter.actionMode?.finish()
                // Then every selected item is dropped and the whole grid is redrawn, so no item
                // stays highlighted.
                adapter.selectionState.update(true)
                adapter.selectedItems.clear()
                adapter.notifyDataSetChanged()
            }
        }
        val statuses = statuses()
        // Observed with the view's lifecycle, so each recreated view receives the current result
        // again and renders it.
        statuses.observe(viewLifecycleOwner) { renderState(it) }
        // A load fills only the pages whose LiveData exists, so a new page starts its own.
        if (statuses.value == null) loadStatuses(statusType)
    }

    /**
     * Only the empty-state button is handled, and taps are ignored while a load is in progress.
     */
    final override fun onClick(view: View) {
       val viewBinding = binding!!

       if (view == viewBinding.emptyButton) {
            val state = statuses().value?.state
            if (state != StatusLoadResult.LoadState.Loading) {
                // Each state has its own recovery: permission requests, leaving the app, or
                // opening a client; any other state, including no result yet, triggers a fresh
                // load.
                when (state) {
                    // After onboarding, storage permission is requested if it is missing; then a
                    // matching installed client gets a grant-access dialog, while one that is not
                    // installed gets an install prompt only where isAndroidQ holds.
                    StatusLoadResult.LoadState.PermissionError -> checkOnboardingPermissions(requireActivity(), true) {
                        if (!hasStoragePermissions(requireContext())) {
                            requestStoragePermissions(requireActivity())
                        }
                        val apps = viewModel.installedClients.value
                        if (apps != null) {
                            for (app in apps) {
                                if (app.name == "WhatsApp") {
                                    selectedApp = app
                                    val builder: MaterialAlertDialogBuilder
                                    if (app.isInstalled(requireContext())) {
                                        builder = MaterialAlertDialogBuilder(requireContext(), 0)
                                        builder.setTitle(R.string.grant_access_title)
                                        builder.setMessage(fromHtml(resources.getString(R.string.grant_access_message, app.label)))
                                        builder.setPositiveButton(R.string.grant_access, GrantAccessClickListener(this, app))
                                        builder.setNegativeButton(android.R.string.cancel, null)
                                    } else {
                                        if (!isAndroidQ()) {
                                            continue
                                        }
                                        builder = MaterialAlertDialogBuilder(requireContext(), R.style.AccessDialog)
                                        builder.setMessage(fromHtml(getString(R.string.access_needed)))
                                        builder.setPositiveButton(fromHtml(getString(R.string.action_continue)), AppInstallClickListener(this, app))
                                    }
                                    builder.show()
                                }
                            }
                        }
                    }

                    // Unsupported cannot be recovered on this page, so the whole activity closes.
                    StatusLoadResult.LoadState.Unsupported -> requireActivity().finish()

                    StatusLoadResult.LoadState.NoFolder -> {
                        val context = requireContext()
                        // The default client is preferred, then the first installed one; if
                        // neither exists, the tap does nothing.
                        val client = getDefaultClient(context) ?: getInstalledClients(context).firstOrNull() as AppInfo?
                        if (client != null) {
                            val packageManager = requireContext().packageManager
                            runIntentSafely(packageManager.getLaunchIntentForPackage(client.packageName), null, FragmentLauncher(this))
                        }
                    }

                    else -> loadStatuses(statusType)
                }
            }
        }
    }

    /**
     * Called once per view creation; the result is owned by this fragment until onDestroyView.
     */
    abstract fun createAdapter(): StatusAdapter
    /**
     * Called on pull-to-refresh, from the empty button's fallback case and on the first view of a
     * page whose LiveData has no value.
     */
    abstract fun loadStatuses(type: StatusType)
    /** The view model's LiveData that this page shows. */
    abstract fun statuses(): MutableLiveData<StatusLoadResult>

    final override fun onActionSelected(item: MenuItem, list: ArrayList<StatusItem>) {
        when (item.itemId) {
            R.id.action_share -> {
                // These observers use the fragment's lifecycle rather than the view's, so they
                // stay active across view recreation until the fragment is destroyed.
                viewModel.updateStatuses(list).observe(this, Observer(ProgressStateHandler(this)))
            }
            R.id.action_save -> {
                viewModel.saveStatuses(list).observe(this, Observer(ResultHandler(this)))
            }
            R.id.action_delete -> {
                // From API 30 the view model builds a delete request that DeletionRequestHandler
                // passes on; older versions delete directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    viewModel.createDeleteRequest(list, requireContext()).observe(this, Observer(DeletionRequestHandler(this)))
                } else {
                    // Unless the "quick_deletion" preference is on, the user confirms first, and
                    // the message shows how many items are selected.
                    if (!getFragmentPreferences(this).getBoolean("quick_deletion", false)) {
                        MaterialAlertDialogBuilder(requireContext(), 0)
                            .setTitle(R.string.delete_statuses_title)
                            .setMessage(resources.getString(R.string.delete_statuses_message, list.size))
                            .setPositiveButton(R.string.delete, SelectionClickListener(this, list))
                            .setNegativeButton(android.R.string.cancel, null)
                            .show()
                    } else {
                        viewModel.deleteStatuses(list).observe(this, Observer(ResultStateUpdater(this)))
                    }
                }
            }
        }
    }

    /**
     * Maps one load result onto the grid and the empty view; it needs the binding, so it may only
     * run while the view exists.
     */
    fun renderState(result: StatusLoadResult) {
        adapter?.statuses = result.statuses
        val binding = binding!!
        // The spinner shows only in the Loading state, so any other result stops a refresh the
        // user started.
        binding.swipeRefreshLayout.isRefreshing = result.state === StatusLoadResult.LoadState.Loading
        // A resource id of 0 means the state has no such text, so the view is hidden; e.g. a state
        // with a title and no action shows the title and hides the button.
        if (result.state.titleRes != 0) {
            binding.emptyTitle.apply {
                text = getString(result.state.titleRes)
                visibility = View.VISIBLE
            }
        } else binding.emptyTitle.visibility = View.GONE
        if (result.state.messageRes != 0) {
            binding.emptyMessage.apply {
                text = getString(result.state.messageRes)
                visibility = View.VISIBLE
            }
        } else binding.emptyMessage.visibility = View.GONE
        if (result.state.actionRes != 0) {
            binding.emptyButton.apply {
                text = getString(result.state.actionRes)
                // The bold typeface is set on each render because the button is reused across
                // states.
                typeface = Typeface.DEFAULT_BOLD
                visibility = View.VISIBLE
            }
        } else binding.emptyButton.visibility = View.GONE
    }

    final override fun onSelectionToggled(selection: Boolean) {
        // Publishes the selection mode through the shared view model so other screens can react to
        // it.
        viewModel.selectionMode.value = selection
    }

    final override fun onStatusesChanged(changed: Boolean) {
        // The flag is not read; any change reloads the statuses of every type, not only this
        // page's.
        viewModel.loadAllStatuses()
    }

    /**
     * Reloads only this page's type, and the Loading state that follows keeps the spinner shown.
     */
    final override fun onRefresh() = loadStatuses(statusType)

    /**
     * A failure takes precedence. The statuses reload only when every item succeeded;
     * for example, 5 of 5 gives the success toast, while 3 of 5 gives the partial one.
     */
    fun showDeleteResult(result: DeleteResult) {
        withView { _ ->
            when {
                // The first result only tells that the deletion has started
                result.isDeleting -> Unit
                result.failed -> Toast.makeText(context, R.string.delete_failed, Toast.LENGTH_SHORT).show()
                // Success means the deleted count equals the requested count, e.g. 5 of 5; this is
                // also true when both counts are 0.
                result.deletedItems.size == result.count -> {
                    Toast.makeText(context, R.string.delete_success, Toast.LENGTH_SHORT).show()
                    // Reloading every type keeps the other pages in step with the removed files.
                    viewModel.loadAllStatuses()
                }
                else -> Toast.makeText(context, R.string.delete_partial, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Opens the status in an external viewer, and a failure to launch is reported through
     * ErrorSnackbarCallback for that status.
     */
    final override fun openStatus(status: StatusItem) {
        withContext {
            // The MIME type comes from the status type's location, and the read grant lets the
            // receiving app open the content URI.
            val viewIntent = Intent(Intent.ACTION_VIEW).setDataAndType(status.uri, status.type.location.mimeType).setFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION)
            runIntentSafely(viewIntent, ErrorSnackbarCallback(this, status), FragmentLauncher(this))
        }
    }

    /**
     * An item that is already saved needs confirmation before it is saved again; otherwise it is
     * saved at once.
     */
    override fun onSaveStatus(status: StatusItem) {
        withContext { context ->
            if (status.isSaved) {
                MaterialAlertDialogBuilder(context, 0)
                    .setTitle(R.string.already_saved_title)
                    .setMessage(R.string.already_saved_message)
                    .setPositiveButton(R.string.save_again, StatusDialogClickListener(this, status))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            } else saveStatus(status)
        }
    }

    final override fun repostStatus(status: StatusItem) {
        withContext {
            // Observed with the view's lifecycle, and DialogVisibilityHandler reacts to the
            // sharing progress.
            viewModel.shareStatus(status)
                .observe(viewLifecycleOwner, Observer(DialogVisibilityHandler(this)))
        }
    }
}
