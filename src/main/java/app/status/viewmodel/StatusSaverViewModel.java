/*
 * View model behind the status screens that holds the repositories, DAO, Gson and preferences it
 * is given and exposes its results through LiveData. Construction reads the launch and action
 * counters from preferences and starts a one-off Firestore read, whose handler stores the ad
 * config JSON that getAdConfig later parses and caches. Loading work runs as coroutines on the IO
 * dispatcher in the view model scope, which cancels them when the view model is cleared. The save,
 * share and delete methods hand a coroutine that receives this view model to
 * PlatformUtils.asLiveData and return that LiveData. removeFiles depends on fileNames having been
 * set beforehand.
 */
package app.status.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;

import android.app.PendingIntent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataScope;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.graphics.PathBuilder;
import app.messages.SavedStatusDao;
import model.AdConfig;
import model.AppInfo;
import model.StatusLoadResult;
import model.StatusType;
import app.statuses.StatusDataSource;
import storage.RootDir;
import storage.RootDirProvider;
import app.ui2.SingleLiveEvent;
import app.util.PlatformUtils;

import com.elvorix.statusdownloader.App;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import model.StatusItem;
import results.DeleteResult;
import results.SaveResult;
import results.ShareResult;

public final class StatusSaverViewModel extends ViewModel {

    public final SharedPreferences preferences;
    public final Context context;
    public final StatusDataSource statusRepository;
    public final RootDirProvider storageDeviceRepository;
    public final SavedStatusDao savedStatusDao;
    public final Gson jsonParser;
    public long lastRefreshMillis;
    public AdConfig adConfigCache;
    public long refreshIntervalMillis;
    /**
     * Holds one LiveData per StatusType. Maps start empty and onCleared empties both of them.
     */
    public final EnumMap<StatusType, MutableLiveData<StatusLoadResult>> statusesByType;
    public final EnumMap<StatusType, MutableLiveData<StatusLoadResult>> downloadStatesByType;
    /**
     * Read by RemoveFilesTask when it runs; if it is null, nothing is removed.
     */
    public List <String> fileNames;
    public final MutableLiveData<List<AppInfo>> installedClients;
    public final MutableLiveData<List<RootDir>> storageDevices;
    public final SingleLiveEvent<Boolean> mutableLoading;
    /**
     * Refers to the same object as mutableLoading, as assigned in the constructor.
     */
    public final SingleLiveEvent<Boolean> loading;
    // Whether a page is in selection mode.
    public final MutableLiveData<Boolean> selectionMode = new MutableLiveData<>();
    // Counters that the ad config's thresholds are compared with.
    public long launchCount;
    public long actionCount;
    /**
     * Not read from preferences in the constructor, so it starts at 0 for each view model.
     */
    public long interstitialAdShownCount;

    public StatusSaverViewModel(
            Context context,
            StatusDataSource statusRepository,
            RootDirProvider storageDeviceRepository,
            SavedStatusDao savedStatusDao,
            Gson jsonParser,
            SharedPreferences preferences
    ) {
        this.context = context;
        this.statusRepository = statusRepository;
        this.storageDeviceRepository = storageDeviceRepository;
        this.savedStatusDao = savedStatusDao;
        this.jsonParser = jsonParser;
        this.preferences = preferences;
        // Both counters default to 0 when no value has been stored yet.
        launchCount = preferences.getLong("launchCount", 0L);
        actionCount = preferences.getLong("actionCount", 0L);
        // Launched before the LiveData fields below are assigned. The task and its handler only
        // use preferences and jsonParser, which are already set at this point.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new InitFirestoreTask(null));
        statusesByType = new EnumMap<>(StatusType.class);
        downloadStatesByType = new EnumMap<>(StatusType.class);
        installedClients = new MutableLiveData<>();
        storageDevices = new MutableLiveData<>();
        mutableLoading = new SingleLiveEvent<>();
        loading = mutableLoading;
    }

    @Override
    public final void onCleared() {
        // Only the maps are emptied here; any running coroutines are cancelled through the view
        // model scope.
        statusesByType.clear();
        downloadStatesByType.clear();
    }

    /**
     * Returns the cached config if there is one. Otherwise it parses the stored JSON, falling back
     * to "{}" when nothing has been synced so that an empty AdConfig is produced. After the first
     * call the config is not reread.
     */
    public final AdConfig getAdConfig() {
        AdConfig adConfig = adConfigCache;
        if (adConfig != null) return adConfig;
        String json = preferences.getString("adConfig", "{}");
        AdConfig parsed = jsonParser.fromJson(json, AdConfig.class);
        // The cache is set before the null check, so a null parse is stored and checkNotNull then
        // throws.
        adConfigCache = parsed;
        Intrinsics.checkNotNull(parsed);
        return parsed;
    }

    public final void loadInstalledClients() {
        App app = App.instance;
        if (app == null) {
            // If App.instance was never set, this throws an UninitializedPropertyAccessException
            // naming "instance".
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        ArrayList list = PlatformUtils.getInstalledClients(app);
        // Set at once (every caller is on the main thread), so that StatusesActivity.onCreate finds
        // the clients right after loadData.
        installedClients.setValue(list);
    }

    // Reads the globalConfig collection once and stores its adConfig document
    @DebugMetadata(c = "com.elvorix.statusdownloader.StatusSaverViewModel$1", f = "StatusSaverViewModel.kt", l = {}, m = "invokeSuspend")
    final class InitFirestoreTask extends SuspendLambda implements Function2<Object, Object, Object> {

        public InitFirestoreTask(Continuation<? super InitFirestoreTask> completion) {
            super(2, (Continuation) completion);
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new InitFirestoreTask((Continuation) completion);
        }

        @Override
        public final Object invoke(Object scope, Object completion) {
            return ((InitFirestoreTask) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            StatusSaverViewModel viewModel = StatusSaverViewModel.this;
            // Each launch of this task issues a new get on the globalConfig collection; the
            // constructor launches it once.
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            Task<QuerySnapshot> task = firestore.collection("globalConfig").get();
            final AdConfigSyncHandler loadCallback = new AdConfigSyncHandler(viewModel);
            TaskSuccessListener successListener = new TaskSuccessListener(loadCallback);

            // Both listeners run on the main thread, even though the query was started from the IO
            // dispatcher, so the preference write happens there.
            Executor taskExecutor = TaskExecutors.MAIN_THREAD;
            // The task completes once, so this handler runs at most once per view model.
            task.addOnSuccessListener(taskExecutor, successListener);
            // Failures are passed to a PathBuilder listener instead of reaching
            // AdConfigSyncHandler.
            task.addOnFailureListener(taskExecutor, new PathBuilder());
            // Returns at once without waiting for the query to complete.
            return Unit.INSTANCE;
        }
    }

    /**
     * For each StatusType, this launches two independent coroutines on the IO dispatcher, one for statuses and
     * one for saved statuses; their order is not fixed.
     */
    public final void loadAllStatuses() {
        // The entries list is shared and built once when EntriesMappings is loaded.
        EnumEntries<StatusType> statusTypes = EntriesMappings.entries;
        Iterator<StatusType> iterator = statusTypes.iterator();
        while (iterator.hasNext()) {
            StatusType type = iterator.next();
            CoroutineScope scope = ViewModelKt.getViewModelScope(this);
            CoroutineDispatcher dispatcher = Dispatchers.getIO();
            // Each lambda captures its own type, so every coroutine loads exactly one page's
            // statuses.
            BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, (s, c) -> LoadStatusesCoroutineKt.loadStatusesCoroutine(s, this, type, c));
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), dispatcher, CoroutineStart.DEFAULT, (s, c) -> LoadSavedStatusesCoroutineKt.loadSavedStatusesCoroutine(s, this, type, c));
        }
    }

    /** Reads the installed clients and the statuses of every page. */
    public final void loadData() {
        // The clients are set synchronously before any status coroutine is launched.
        loadInstalledClients();
        loadAllStatuses();
    }

    /** Publishes the storage volumes on storageDevices. */
    public final void loadStorageDevices() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadStorageDevicesTask(this, null));
    }

    /** Drops the saved_statuses rows of the files that the last delete request named. */
    public final Job removeFiles() {
        // The Job is returned so that callers can wait for the deletions or cancel them.
        return BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new RemoveFilesTask(this, null));
    }

    public final LiveData<SaveResult> saveStatus(StatusItem item) {
        // The fourth argument is passed as null, while saveStatuses hands over the whole list
        // instead.
        return PlatformUtils.asLiveData(Dispatchers.getIO(), (s, c) -> SaveStatusCoroutineKt.saveStatusCoroutine((LiveDataScope<SaveResult>) s, this, item, null, (Continuation<? super Unit>) c));
    }

    public final LiveData<SaveResult> saveStatuses(List<StatusItem> items) {
        return PlatformUtils.asLiveData(Dispatchers.getIO(), (s, c) -> SaveStatusesCoroutineKt.saveStatusesCoroutine((LiveDataScope<SaveResult>) s, this, items, (Continuation<? super Unit>) c));
    }

    /** Prepares one status for reposting. */
    public final LiveData<ShareResult> shareStatus(StatusItem item) {
        return PlatformUtils.asLiveData(Dispatchers.getIO(), (s, c) -> ShareStatusCoroutineKt.shareStatusCoroutine((LiveDataScope<ShareResult>) s, this, item, (Continuation<? super Unit>) c));
    }

    /** Prepares the selected statuses for sharing. */
    public final LiveData<ShareResult> updateStatuses(List<StatusItem> items) {
        // Runs shareStatusesCoroutine, the list counterpart of what shareStatus runs for a single
        // item.
        return PlatformUtils.asLiveData(Dispatchers.getIO(), (s, c) -> ShareStatusCoroutineKt.shareStatusesCoroutine((LiveDataScope<ShareResult>) s, this, items, (Continuation<? super Unit>) c));
    }

    public final LiveData<DeleteResult> deleteStatus(StatusItem item) {
        return PlatformUtils.asLiveData(Dispatchers.getIO(), (s, c) -> DeleteStatusCoroutineKt.deleteStatusCoroutine((LiveDataScope<DeleteResult>) s, this, item, (Continuation<? super Unit>) c));
    }

    public final LiveData<DeleteResult> deleteStatuses(List<StatusItem> items) {
        return PlatformUtils.asLiveData(Dispatchers.getIO(), (s, c) -> DeleteStatusesCoroutineKt.deleteStatusesCoroutine((LiveDataScope<DeleteResult>) s, this, items, (Continuation<? super Unit>) c));
    }

    /** The system's request to delete the given saved statuses (Android R and later). */
    public final LiveData<PendingIntent> createDeleteRequest(List<StatusItem> items, Context context) {
        // The argument order differs from the other coroutines: the items come before the view
        // model, followed by the given context rather than the stored one.
        return PlatformUtils.asLiveData(Dispatchers.getIO(), (s, c) -> CreateDeleteRequestCoroutineKt.createDeleteRequestCoroutine((LiveDataScope<PendingIntent>) s, items, this, context, (Continuation<? super Unit>) c));
    }

    // Entries of StatusType, iterated by loadAllStatuses
    public static final class EntriesMappings {
        /**
         * Read by loadAllStatuses, which launches two coroutines for each entry.
         */
        public static final EnumEntries<StatusType> entries = StatusType.getEntries();
    }

}
