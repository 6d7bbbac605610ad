package app.status.viewmodel;

import F4.C_2;
import F4.K_2;

import V5.D_2;
import V5.Q_2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.I_2;
import androidx.lifecycle.c0_2;

import app.graphics.PathBuilder;
import app.messages.SavedStatusDao;
import model.AdConfig;
import model.AppInfo;
import model.StatusLoadResult;
import model.StatusType;
import app.statuses.StatusRepository;
import storage.RootDir;
import storage.RootDirProvider;
import app.ui2.SingleLiveEvent;
import app.util.PlatformUtils;

import com.elvorix.statusdownloader.App;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * Holds per-type status LiveData, installed clients, storage roots and an ad config cached from
 * preferences; building it starts the globalConfig read.
 */
public final class StatusSaverViewModel extends c0_2 {

    public final SharedPreferences preferences;
    public final Context context;
    public final StatusRepository statusRepository;
    public final RootDirProvider storageDeviceRepository;
    public final SavedStatusDao fileDeleter;
    public final c5.i jsonParser;
    public long lastRefreshMillis;
    public AdConfig adConfigCache;
    public long refreshIntervalMillis;
    public final EnumMap<StatusType, I_2<StatusLoadResult>> statusesByType;
    public final EnumMap<StatusType, I_2<StatusLoadResult>> downloadStatesByType;
    public List <String> fileNames;
    public final I_2<List<AppInfo>> statusFiles;
    public final I_2<List<RootDir>> storageDevices;
    public final SingleLiveEvent<Boolean> mutableLoading;
    public final SingleLiveEvent<Boolean> loading;

    public StatusSaverViewModel(
            Context context,
            StatusRepository statusRepository,
            RootDirProvider storageDeviceRepository,
            SavedStatusDao fileDeleter,
            c5.i jsonParser,
            SharedPreferences preferences
    ) {
        this.context = context;
        this.statusRepository = statusRepository;
        this.storageDeviceRepository = storageDeviceRepository;
        this.fileDeleter = fileDeleter;
        this.jsonParser = jsonParser;
        this.preferences = preferences;
        // The read starts as soon as the view model exists, so getAdConfig may run before anything
        // has been stored and then sees only the default.
        V5.e_2.b(B3.d_2.x(this), Q_2.b, new InitFirestoreTask(null), 2);
        statusesByType = new EnumMap<>(StatusType.class);
        downloadStatesByType = new EnumMap<>(StatusType.class);
        statusFiles = new I_2<>();
        storageDevices = new I_2<>();
        mutableLoading = new SingleLiveEvent<>();
        // loading is the same object as mutableLoading, not a copy, so both names observe the same
        // events.
        loading = mutableLoading;
    }

    @Override
    public final void c() {
        statusesByType.clear();
        downloadStatesByType.clear();
    }

    /**
     * The first call parses the stored JSON and keeps the result; values that AdConfigSyncHandler
     * writes later are not re-read by this method.
     */
    public final AdConfig getAdConfig() {
        AdConfig adConfig = adConfigCache;
        if (adConfig != null) return adConfig;
        // "{}" is used when the key has never been written.
        String string = preferences.getString("adConfig", "{}");
        AdConfig adConfig2 = (AdConfig) jsonParser.b(string);
        adConfigCache = adConfig2;
        L5.k_2.c(adConfig2);
        return adConfig2;
    }

    public final void loadInstalledClients() {
        App app = App.instance;
        // This throws when App.instance has not been set yet, so the method must not run before
        // the application object exists.
        if (app == null) {
            L5.k_2.j("instance");
            throw null;
        }
        ArrayList list = PlatformUtils.getInstalledClients(app);
        statusFiles.i(list);
    }

    // Reads the globalConfig collection once and stores its adConfig document
    @E5.e_2(c = "com.elvorix.statusdownloader.StatusSaverViewModel$1", f = "StatusSaverViewModel.kt", l = {}, m = "invokeSuspend")
    final class InitFirestoreTask extends E5.i implements K5.p_2 {

        public InitFirestoreTask(C5.d_2<? super InitFirestoreTask> completion) {
            super(2, (C5.d_2) completion);
        }

        @Override
        public final C5.d_2<z5.k_2> d(Object value, C5.d_2<?> completion) {
            return (C5.d_2<z5.k_2>) (C5.d_2) new InitFirestoreTask((C5.d_2) completion);
        }

        @Override
        public final Object h(Object value, Object value2) {
            return ((InitFirestoreTask) (Object) d((D_2) value, (C5.d_2) value2)).s(z5.k_2.a);
        }

        @Override
        public final Object s(Object result) {
            D5.a_2 suspended = D5.a_2.COROUTINE_SUSPENDED;
            z5.g_2.b(result);
            StatusSaverViewModel viewModel = StatusSaverViewModel.this;
            D4.e_2 component = X3.f_2.c().b(D4.e_2.class);
            D5.f_2.c(component, "Firestore component is not present.");
            FirebaseFirestore firestore;

            // The lock ensures that two callers never create two "(default)" instances for the
            // same component.
            synchronized (component) {
                firestore = (FirebaseFirestore) component.a.get("(default)");
                if (firestore == null) {
                    firestore = FirebaseFirestore.a(component.c, component.b, component.d, component.e, component.f);
                    component.a.put("(default)", firestore);
                }
            }

            if (firestore.h == null) {
                // This is checked again under firestore.b so that only one client is built when
                // several threads get past the first check.
                synchronized (firestore.b) {
                    if (firestore.h == null) {
                        F4.h_2 connection = new F4.h_2(firestore.b, firestore.c,
                                firestore.g.a, firestore.g.b);
                        firestore.h = new F4.o_2(firestore.a, connection, firestore.g, firestore.d, firestore.e, firestore.f, firestore.i);
                    }
                }
            }

            I4.q_2 path = I4.q_2.p("globalConfig");
            F4.B_2 query = F4.B_2.a(path);
            D4.b_2 firestoreQuery = new D4.b_2(query, firestore);

            // A collection path needs an odd number of segments; "globalConfig" has one.
            if (path.v.size() % 2 != 1) {
                throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but "
                        + path.g() + " has " + path.v.size());
            }

            if (query.h.equals(F4.B_2.a_2.LIMIT_TO_LAST) && query.a.isEmpty()) {
                throw new IllegalStateException("limitToLast() queries require specifying at least one orderBy() clause");
            }

            i3.j_2 completionSource = new i3.j_2<>();
            i3.j_2 listenerSource = new i3.j_2<>();
            F4.k_2.a_2 listenOptions = new F4.k_2.a_2();
            listenOptions.a = true;
            listenOptions.b = true;
            listenOptions.c = true;
            A0.k_2 directExecutor = M4.f_2.a;
            D4.j_2 taskCompletion = new D4.j_2(completionSource, listenerSource);

            if (query.h.equals(F4.B_2.a_2.LIMIT_TO_LAST) && query.a.isEmpty()) {
                throw new IllegalStateException("limitToLast() queries require specifying at least one orderBy() clause");
            }

            D4.k_2 listener = new D4.k_2(firestoreQuery, taskCompletion);

            F4.d_2<K_2> eventListener = new F4.d_2<>(directExecutor, listener);

            F4.o_2 firestoreClient = firestore.h;
            // Only takes and releases the client's lock
            synchronized (firestoreClient.d.a) {
            }

            C_2 listenerInfo = new C_2(query, listenOptions, eventListener);
            n0.c_2 registerTask = new n0.c_2(firestoreClient, 1, listenerInfo);

            firestoreClient.d.b(registerTask);
            listenerSource.b(new F4.v_2(firestore.h, listenerInfo, eventListener));

            i3.y_2 task;
            task = completionSource.a;
            // On success, the adConfig document goes into preferences, which is where getAdConfig
            // reads it.
            final AdConfigSyncHandler loadCallback = new AdConfigSyncHandler(viewModel);
            TaskSuccessListener successListener = new TaskSuccessListener(loadCallback);

            i3.x_2 taskExecutor = i3.k_2.a;
            // The task behind completionSource completes once, so this handler runs at most once
            // per view model.
            task.d(taskExecutor, successListener);
            task.c(taskExecutor, new PathBuilder());
            return z5.k_2.a;
        }
    }

    /**
     * For each StatusType, this launches two independent coroutines on Q_2.b, one for statuses and
     * one for saved statuses; their order is not fixed.
     */
    public final void loadAllStatuses() {
        F5.a_2 statusTypes = EntriesMappings.entries;
        A5.b_2.b_3 iterator = statusTypes.new b_3();
        while (iterator.hasNext()) {
            StatusType type = (StatusType) iterator.next();
            D_2 scope = B3.d_2.x(this);
            c6.b_2 dispatcher = Q_2.b;
            V5.e_2.b(scope, dispatcher, new LoadStatusesCoroutine(this, type, null), 2);
            V5.e_2.b(B3.d_2.x(this), dispatcher, new LoadSavedStatusesCoroutine(this, type, null), 2);
        }
    }

    // Entries of StatusType, iterated by loadAllStatuses
    public static final class EntriesMappings {
        /**
         * The order follows StatusType.values(), which is declaration order.
         */
        public static final F5.a_2 entries = B.f_2.h(StatusType.values());
    }

}
