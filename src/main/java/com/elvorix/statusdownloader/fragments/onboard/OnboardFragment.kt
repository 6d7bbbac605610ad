/*
 * Shows the installed clients and lets the user give one client's status folder access before
 * moving on. The installed-clients LiveData fills ClientsAdapter and picks the client. The
 * continue button and row taps both go through askAccess, whose dialog buttons lead to retry or
 * navigateNext through the listener classes. The fields client and adapter are public JVM fields,
 * so code outside this class reaches them directly. navigateNext is the way out, and it always
 * ends with checkOnboardingPermissions.
 */
package com.elvorix.statusdownloader.fragments.onboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.onboard.ConnectClickListener
import app.onboard.LaterClickListener
import app.onboard.OnboardFragmentArgs
import app.onboard.OnboardingCallbackAdapter
import app.onboard.RetryClickListener
import app.status.viewmodel.StatusSaverViewModel
import app.ui2.CompatUtilsKt.fromHtml
import app.ui2.CompatUtilsKt.isAndroidQ
import app.ui2.StoragePermissionsKt.checkOnboardingPermissions
import app.ui2.StoragePermissionsKt.requestStoragePermissions
import app.util.PlatformUtils.createStorageAccessIntent
import app.util.PlatformUtils.getDefaultClient
import base.BaseFragment
import com.elvorix.statusdownloader.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.FragmentOnboardBinding
import model.AppInfo
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The onboarding screen: the installed clients with their folder access and the folder grant for the chosen
 * client, then on to the statuses (or back to the settings when opened from there).
 */
class OnboardFragment : BaseFragment(R.layout.fragment_onboard) {
    /**
     * Scoped to the activity, so this page and the activity share one instance.
     */
    val viewModel: StatusSaverViewModel by activityViewModel()

    /** The client whose folder is asked for: the default or first installed one, or the one tapped. */
    @JvmField
    var client: AppInfo? = null

    /** The client list, redrawn when an access changes. */
    @JvmField
    var adapter: RecyclerView.Adapter<*>? = null

    // The picker's answer goes to OnboardingCallbackAdapter.
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), OnboardingCallbackAdapter(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentOnboardBinding.bind(view)
        val clients = ClientsAdapter()
        binding.list.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.list.recyclerView.adapter = clients
        // Kept in the field so that a later access change can redraw the rows, whose summaries are
        // read at bind time.
        adapter = clients
        viewModel.installedClients.observe(viewLifecycleOwner) { apps ->
            clients.apps = apps
            // Each emission replaces the whole list, so every row is rebound.
            clients.notifyDataSetChanged()
            // A choice made earlier or by a tap survives new emissions; otherwise the default
            // client is used, else the first installed one. Example: with nothing set, no default
            // and the list [a, b], a is picked; an empty list leaves null.
            client = client ?: getDefaultClient(requireContext()) ?: apps.firstOrNull()
            // With no client, the subtitle falls back to the no-clients text.
            binding.subtitle.text = client?.let { fromHtml(getString(R.string.grant_access_message, it.label)) } ?: getString(R.string.no_clients)
        }
        // Reads client at click time, so it sends the latest choice. A null client moves on
        // without asking.
        binding.continueButton.setOnClickListener { askAccess(client) }
    }

    /**
     * With access (or without a client) on to the statuses; else a choice: grant access, connect (the access was
     * given meanwhile) or later.
     */
    fun askAccess(app: AppInfo?) {
        // Stored before the check so that retry, reached from the dialog's grant button, asks for
        // this same app.
        client = app
        // navigateNext returns Unit, so this line both moves on and leaves the method, and no
        // dialog is shown.
        if (app == null || app.hasAccess(requireContext())) return navigateNext()
        MaterialAlertDialogBuilder(requireContext(), 0)
            .setTitle(R.string.grant_access_title)
            .setMessage(R.string.access_needed)
            .setPositiveButton(R.string.grant_access, RetryClickListener(this))
            .setNeutralButton(R.string.onboard_connect, ConnectClickListener(app, this))
            .setNegativeButton(R.string.onboard_later, LaterClickListener(this))
            .show()
    }

    /** Asks for the client's access (again): the document-tree picker at its .Statuses folder, below Q the storage permissions. */
    fun retry() {
        // Nothing is asked when no client is chosen.
        val app = client ?: return
        // On Q and later, the picker opens at the client's folder and its answer comes back
        // through launcher.
        if (isAndroidQ()) launcher.launch(createStorageAccessIntent(requireContext(), app)) else requestStoragePermissions(requireActivity())
    }

    /** On to the statuses, or back to the settings when opened from there; the onboarding then counts as seen. */
    fun navigateNext() {
        val navController = NavHostFragment.findNavController(this)
        // Opened from settings, it goes back one step. Otherwise it pops to home and keeps home
        // itself on the stack, since inclusive is false.
        if (OnboardFragmentArgs.fromBundle(requireArguments()).isFromSettings) navController.navigateUp() else navController.popBackStack(R.id.home, false)
        // Off the onboarding destination now, so this stores should_show_onboard = false.
        checkOnboardingPermissions(requireActivity(), true) {}
    }

    /** The clients, each with whether its folder is granted; a tap asks for that client's access. */
    inner class ClientsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The observer replaces this list as a whole. It starts empty, so no rows show before the
         * first emission.
         */
        var apps: List<AppInfo> = emptyList()

        override fun getItemCount() = apps.size

        /**
         * Views are looked up on each bind, so the holder carries no fields.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_client, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val app = apps[position]
            val view = holder.itemView
            // The !! calls throw if item_client lacks one of these ids.
            view.findViewById<ImageView>(R.id.icon)!!.setImageResource(app.iconRes)
            view.findViewById<TextView>(R.id.title)!!.text = app.label
            // Access is checked on each bind, so this text only changes when the row is redrawn.
            view.findViewById<TextView>(R.id.summary)!!.setText(if (app.hasAccess(view.context)) R.string.access_granted else R.string.grant_access_title)
            // A tap makes this row's app the client and runs the same flow as the continue button.
            view.setOnClickListener { askAccess(app) }
        }
    }
}
