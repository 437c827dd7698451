/*
 * Packs many unrelated small jobs into one Runnable. The integer kind, fixed by the constructor,
 * selects which job run() performs, and the four untyped slots first, second, third and fourth
 * carry that job's inputs, which each branch casts back to concrete types. The jobs are: releasing
 * an AudioTrack against a shared counter; storing or clearing default analytics event parameters
 * and deciding on a backfill; forwarding requests to a bound measurement service and answering
 * through callbacks or an AtomicReference; assembling queued upload batches under a retry backoff;
 * posting a protobuf body over HTTP; building logging entries from a cached list of device
 * language tags; and closing a menu before opening a submenu. Kind 6 queues a second TaskRunner of
 * kind 10 onto the service client, so those two run in sequence. A slot's meaning depends on kind,
 * so any new constructor must store values exactly where the matching branch reads them.
 */
package app.tasks;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import app.media.PreviewBinding;
import app.media2.TaggedHolder;
import gestures.GestureState;
import onboarding.FragmentOnboardingBinding;
import views.ItemViewBinding;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.internal.ads.ai_2;
import com.google.android.gms.internal.ads.br0;
import com.google.android.gms.internal.ads.f90;
import com.google.android.gms.internal.ads.gq0;
import com.google.android.gms.internal.ads.jy0;
import com.google.android.gms.internal.ads.kp1;
import com.google.android.gms.internal.ads.op1;
import com.google.android.gms.internal.ads.p60;
import com.google.android.gms.internal.ads.sy;
import com.google.android.gms.internal.ads.zw;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.tg_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.vg_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.xk;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.yg_2;
import com.google.android.gms.internal.mlkit_vision_internal_vkp.yk;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunner implements Runnable {
    /** Selects which task {@link #run()} performs. */
    public final int kind;

    /**
     * First input slot. Its type depends on kind: the endpoint for kind 7, the callback for kind
     * 6, the result AtomicReference for kind 8, the event name for kind 13 and the menu info for
     * kind 14. run() casts it without checking, so a kind that doesn't match the stored value
     * fails with ClassCastException.
     */
    public final Object first;

    /**
     * Second input slot: the parameter Bundle for kinds 7 and 13, the event for kind 6, the value
     * string for kind 8 and the menu entry for kind 14.
     */
    public final Object second;

    /**
     * Fourth input slot, declared before third. It holds a String for kinds 6, 7, 8 and 13
     * (origin, appId or key), but the popup handler for kind 14.
     */
    public final Object fourth;

    /**
     * Third input slot. It usually holds the owning component the branch starts from: the dynamite
     * service, the holder, the measurement component or the menu model.
     */
    public final Object third;

    /**
     * Kind 7 constructor, run by saveDefaultEventParams. It puts appId into fourth and appInfo
     * into third, which is the order that method reads them back.
     */
    public TaskRunner(analytics.ServiceEndpoint endpoint, Bundle params, String appId, analytics.AppInfo appInfo) {
        this.kind = 7;
        this.first = endpoint;
        this.second = params;
        this.fourth = appId;
        this.third = appInfo;
    }

    /**
     * General constructor whose argument order matches the slot names. The caller supplies kind
     * and must store the types that branch of run() casts to.
     */
    public TaskRunner(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The argument order differs from the slot names: the first argument goes to third and the
     * second to first. When the third argument's static type is String, Java overload resolution
     * prefers this constructor over the all-Object one. The kind-10 task created in case 6 lands
     * here, which puts the client into third, the event into first, the origin into fourth and the
     * callback into second, matching bundleEvent.
     */
    public TaskRunner(Object third, Object first, String fourth, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
    }

    /**
     * Takes the String in the second position and stores it in fourth. Java selects this
     * constructor over the all-Object one when the second argument's static type is String.
     */
    public TaskRunner(Object first, String fourth, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 6 constructor. The callback goes into first, the event into second, the origin into
     * fourth and the service into third, as case 6 of run() expects.
     */
    public TaskRunner(AppMeasurementDynamiteService service, com.google.android.gms.internal.measurement.n0_2 callback,
            analytics.EventParcel event, String origin) {
        this.kind = 6;
        this.first = callback;
        this.second = event;
        this.fourth = origin;
        this.third = service;
    }

    /**
     * Kind 13 constructor, for logAutoEvent. The event name goes into first, not fourth; fourth
     * keeps the origin that is handed to logEvent.
     */
    public TaskRunner(TaggedHolder holder, String origin, String name, Bundle params) {
        this.kind = 13;
        this.fourth = origin;
        this.first = name;
        this.second = params;
        this.third = holder;
    }

    /**
     * Kind 8 constructor. The AtomicReference that receives the result goes into first, the key
     * into fourth, the value into second and the component into third.
     */
    public TaskRunner(analytics.MeasurementComponent component, AtomicReference result, String key, String value) {
        this.kind = 8;
        this.first = result;
        this.fourth = key;
        this.second = value;
        this.third = component;
    }

    /**
     * Kind 14 constructor, for openSubMenu. The popup handler goes into fourth and the model into
     * third.
     */
    public TaskRunner(handlers.PopupHandler handler, menu.MenuInfo info, menu.MenuEntry item, menu.MenuModel model) {
        this.kind = 14;
        this.fourth = handler;
        this.first = info;
        this.second = item;
        this.third = model;
    }

    /**
     * Kind 3: flushes and then releases the AudioTrack held in first. On both the success and the
     * failure path it posts a kp1 built from the listener and fourth onto the Handler in third,
     * with 0 after success and 1 after a throw. It then decrements op1.g0 under the op1.e0 lock
     * and calls shutdown() on op1.f0 and nulls it once the count reaches zero. A throw from flush
     * or release is rethrown only after that bookkeeping.
     */
    private final void releaseAudioTrack() {
        AudioTrack audioTrack = (AudioTrack) this.first;
        gq0 listener = (gq0) this.second;
        Handler handler = (Handler) this.third;
        androidx.recyclerview.widget.s_2 config = (androidx.recyclerview.widget.s_2) this.fourth;
        try {
            audioTrack.flush();
            audioTrack.release();
        } catch (Throwable th) {
            // The post happens only if a listener exists and the handler's looper thread is still
            // alive. That keeps a post from going to a handler whose thread has ended; a null
            // listener skips the post entirely.
            if (listener != null && handler.getLooper().getThread().isAlive()) {
                handler.post(new kp1(listener, config, 1));
            }
            // The counter is decremented on the failure path too, so a failed release still gives
            // up its share before the Throwable propagates.
            synchronized (op1.e0) {
                // The count is pre-decremented. For example, g0 at 1 becomes 0, which triggers the
                // shutdown and nulls f0; g0 at 3 becomes 2 and nothing more happens.
                if (--op1.g0 == 0) {
                    op1.f0.shutdown();
                    op1.f0 = null;
                }
            }
            throw th;
        }
        // Success path: the same post as above, with 0 where the failure path passes 1.
        if (listener != null && handler.getLooper().getThread().isAlive()) {
            handler.post(new kp1(listener, config, 0));
        }
        synchronized (op1.e0) {
            if (--op1.g0 == 0) {
                op1.f0.shutdown();
                op1.f0 = null;
            }
        }
    }

    /**
     * Kind 7. An empty bundle with the delete flag on removes the app's default_event_params row
     * and stops there. Otherwise the bundle is serialized inside a "dep" EventRecord and upserted,
     * and raw_events since appInfo.sinceMillis is checked to decide whether scheduleBackfill runs.
     * Every SQLiteException is logged and ends the step; none reaches the caller.
     */
    private final void saveDefaultEventParams() {
        analytics.ServiceEndpoint endpoint = (analytics.ServiceEndpoint) this.first;
        Bundle bundle = (Bundle) this.second;
        String appId = (String) this.fourth;
        analytics.AppInfo appInfo = (analytics.AppInfo) this.third;
        analytics.Engine engine = endpoint.engine;
        // Without this flag, an empty bundle is not deleted. It falls through and is stored as an
        // empty parameter set like any other bundle.
        boolean deleteWhenEmpty = engine.getConfig().isEnabled(null, analytics.Flags.DELETE_EMPTY_DEFAULT_PARAMS);
        if (bundle.isEmpty() && deleteWhenEmpty) {
            analytics.Storage storage = engine.storage;
            // Each path runs requireInitialized, checkOnWorkerThread and checkInitialized on
            // storage before it touches the database.
            analytics.Engine.requireInitialized(storage);
            storage.checkOnWorkerThread();
            storage.checkInitialized();
            try {
                storage.getDatabase().execSQL("delete from default_event_params where app_id=?", new String[]{appId});
                // Deleting returns at once, so neither the insert nor the backfill check runs for
                // an empty bundle.
                return;
            } catch (SQLiteException e) {
                analytics.Logger logger = ((analytics.ServiceContainer) storage.container).logger;
                analytics.ServiceContainer.ensureLoggerReady(logger);
                logger.error.logArg(e, "Error clearing default event params");
                return;
            }
        }
        analytics.Storage storage = engine.storage;
        analytics.Engine.requireInitialized(storage);
        analytics.ServiceContainer container = (analytics.ServiceContainer) storage.container;
        storage.checkOnWorkerThread();
        storage.checkInitialized();
        analytics.ServiceContainer eventContainer = (analytics.ServiceContainer) storage.container;
        // The record uses an empty origin, the name "dep" and zero for both timestamps, and
        // carries the bundle. Only its serialized bytes reach the table.
        analytics.EventRecord record = new analytics.EventRecord(eventContainer, "", appId, "dep", 0L, 0L, bundle);
        analytics.ProtoUtils protoUtils = storage.engine.protoUtils;
        analytics.Engine.requireInitialized(protoUtils);
        byte[] data = protoUtils.serializeEvent(record).a();
        analytics.Logger logger = container.logger;
        analytics.ServiceContainer.ensureLoggerReady(logger);
        logger.verbose.logArgs(appId, data.length, "Saving default event parameters, appId, data size");
        ContentValues contentValues = new ContentValues();
        contentValues.put("app_id", appId);
        contentValues.put("parameters", data);
        try {
            // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that collides on a
            // unique constraint is replaced rather than rejected. A result of -1 reports a failed
            // insert that threw no exception.
            if (storage.getDatabase().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1L) {
                analytics.ServiceContainer.ensureLoggerReady(logger);
                logger.error.logArg(analytics.Logger.safeAppId(appId), "Failed to insert default event parameters (got -1). appId");
            }
        } catch (SQLiteException e) {
            analytics.ServiceContainer.ensureLoggerReady(logger);
            logger.error.logArgs(analytics.Logger.safeAppId(appId), e, "Error storing default event parameters. appId");
        }
        analytics.Storage backfillStorage = engine.storage;
        analytics.Engine.requireInitialized(backfillStorage);
        String[] args = new String[2];
        args[0] = appId;
        long since = appInfo.sinceMillis;
        try {
            args[1] = String.valueOf(since);
            // LIKE '!_%' with escape '!' matches names that begin with a literal underscore. This
            // first count looks for events since "since" whose names do not begin with one, and
            // any such event ends the method with no backfill.
            if (backfillStorage.queryLong("select count(*) from raw_events where app_id=? and timestamp >= ? and name not like '!_%' escape '!' limit 1;",
                    args, 0L) > 0L) {
                return;
            }
            // The second count needs at least one underscore-prefixed event since the same time.
            // For example, only "_s" and "_e" rows give counts 0 and 2 and the backfill is
            // scheduled; an extra "purchase" row makes the first count 1 and the method returns.
            if (backfillStorage.queryLong("select count(*) from raw_events where app_id=? and timestamp >= ? and name like '!_%' escape '!' limit 1;",
                    new String[]{appId, String.valueOf(since)}, 0L) <= 0L) {
                return;
            }
        } catch (SQLiteException e) {
            analytics.Logger backfillLogger = ((analytics.ServiceContainer) backfillStorage.container).logger;
            analytics.ServiceContainer.ensureLoggerReady(backfillLogger);
            backfillLogger.error.logArg(e, "Error checking backfill conditions");
            return;
        }
        analytics.Storage targetStorage = engine.storage;
        analytics.Engine.requireInitialized(targetStorage);
        // Reached only when the window since appInfo.sinceMillis holds underscore-prefixed events
        // and nothing else. The saved bundle is passed along with appId and that start time.
        targetStorage.scheduleBackfill(appId, since, null, bundle);
    }

    /**
     * Kind 9: resolves the service client through the dynamite service's field a and checks the
     * worker thread and initialization. It then fetches app info with false and queues an sy built
     * with the client, key (fourth), value (second), app info, callback (first) and selector 5
     * through runOnService.
     */
    private final void postToService() {
        analytics.ServiceClient client = ((AppMeasurementDynamiteService) this.third).a.getServiceClient();
        com.google.android.gms.internal.measurement.n0_2 callback = (com.google.android.gms.internal.measurement.n0_2) this.first;
        String key = (String) this.fourth;
        String value = (String) this.second;
        client.checkOnWorkerThread();
        client.checkInitialized();
        analytics.AppInfo appInfo = client.getAppInfo(false);
        client.runOnService(new sy(client, key, value, appInfo, callback, 5));
    }

    /**
     * Kind 10: asks the bound service to bundle the event in first with the origin in fourth, then
     * hands the resulting bytes to the callback through utils.returnBytes. Every exit answers the
     * callback. A successful call passes the returned bytes; a missing service or a
     * RemoteException passes null; any other Throwable passes whatever data holds before it is
     * rethrown.
     */
    private final void bundleEvent() {
        com.google.android.gms.internal.measurement.n0_2 callback = (com.google.android.gms.internal.measurement.n0_2) this.second;
        analytics.ServiceClient client = (analytics.ServiceClient) this.third;
        byte[] data = null;
        analytics.MeasurementUtils utils;
        // Both break statements jump to the tail after this block. The not-connected path falls
        // out of the try to the code just before the block's end, and any other Throwable goes to
        // the outer catch.
        handled: {
            analytics.ServiceContainer container;
            try {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    analytics.MeasurementService service = client.service;
                    if (service != null) {
                        data = service.bundleEvent((analytics.EventParcel) this.first, (String) this.fourth);
                        // onRemoteCallDone runs only after a call that returned. The not-connected
                        // and RemoteException paths skip it.
                        client.onRemoteCallDone();
                        break handled;
                    }
                    // container is assigned only here, which is why the code after the try can
                    // read it: only the not-connected path reaches that point.
                    container = (analytics.ServiceContainer) client.container;
                    analytics.Logger logger = container.logger;
                    analytics.ServiceContainer.ensureLoggerReady(logger);
                    logger.error.log("Discarding data. Failed to send event to service to bundle");
                } catch (RemoteException e) {
                    analytics.Logger logger = ((analytics.ServiceContainer) client.container).logger;
                    analytics.ServiceContainer.ensureLoggerReady(logger);
                    logger.error.logArg(e, "Failed to send event to the service to bundle");
                    break handled;
                }
            } catch (Throwable th) {
                analytics.MeasurementUtils failureUtils = ((analytics.ServiceContainer) client.container).utils;
                analytics.ServiceContainer.ensureComponentReady(failureUtils);
                failureUtils.returnBytes(callback, data);
                throw th;
            }
            // Not-connected path: data is still null, so the callback receives null.
            utils = container.utils;
            analytics.ServiceContainer.ensureComponentReady(utils);
            utils.returnBytes(callback, data);
            return;
        }
        // Shared tail for a completed call, which passes the returned bytes, and for a
        // RemoteException, which passes null.
        utils = ((analytics.ServiceContainer) client.container).utils;
        analytics.ServiceContainer.ensureComponentReady(utils);
        utils.returnBytes(callback, data);
    }

    /**
     * Kind 11: forwards the trigger-URI request to the bound service with a TriggerUrisCallback
     * that holds the client and the reference. The whole call runs while holding the reference's
     * monitor.
     */
    private final void requestTriggerUris() {
        analytics.ServiceClient client = (analytics.ServiceClient) this.first;
        AtomicReference atomicReference = (AtomicReference) this.second;
        analytics.AppInfo appInfo = (analytics.AppInfo) this.third;
        Bundle bundle = (Bundle) this.fourth;
        // Holding the monitor is required for the notifyAll below; without it Java throws
        // IllegalMonitorStateException.
        synchronized (atomicReference) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                analytics.MeasurementService service = client.service;
                if (service != null) {
                    service.requestTriggerUris(appInfo, bundle, new analytics.TriggerUrisCallback(client, atomicReference));
                    // Success returns without notifyAll. The callback object receives both the
                    // client and the reference.
                    client.onRemoteCallDone();
                    return;
                }
                analytics.Logger logger = ((analytics.ServiceContainer) client.container).logger;
                analytics.ServiceContainer.ensureLoggerReady(logger);
                // The not-connected path only logs and returns. It neither notifies nor changes
                // the reference.
                logger.error.log("Failed to request trigger URIs; not connected to service");
                return;
            } catch (RemoteException e) {
                analytics.Logger logger = ((analytics.ServiceContainer) client.container).logger;
                analytics.ServiceContainer.ensureLoggerReady(logger);
                logger.error.logArg(e, "Failed to request trigger URIs; remote exception");
                // Wakes every thread waiting on the reference. This method leaves the reference's
                // value unchanged.
                atomicReference.notifyAll();
                return;
            }
        }
    }

    /**
     * Kind 12: the same pattern as requestTriggerUris, but for upload batches. It passes the
     * request from fourth and an UploadBatchesCallback, holds the reference's monitor throughout,
     * and calls notifyAll only after a RemoteException.
     */
    private final void requestUploadBatches() {
        analytics.ServiceClient client = (analytics.ServiceClient) this.first;
        AtomicReference atomicReference = (AtomicReference) this.second;
        analytics.AppInfo appInfo = (analytics.AppInfo) this.third;
        analytics.UploadBatchRequest request = (analytics.UploadBatchRequest) this.fourth;
        synchronized (atomicReference) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                analytics.MeasurementService service = client.service;
                if (service != null) {
                    service.requestUploadBatches(appInfo, request, new analytics.UploadBatchesCallback(client, atomicReference));
                    client.onRemoteCallDone();
                    return;
                }
                analytics.Logger logger = ((analytics.ServiceContainer) client.container).logger;
                analytics.ServiceContainer.ensureLoggerReady(logger);
                logger.error.log("[sgtm] Failed to get upload batches; not connected to service");
                return;
            } catch (RemoteException e) {
                analytics.Logger logger = ((analytics.ServiceContainer) client.container).logger;
                analytics.ServiceContainer.ensureLoggerReady(logger);
                logger.error.logArg(e, "[sgtm] Failed to get upload batches; remote exception");
                atomicReference.notifyAll();
                return;
            }
        }
    }

    /**
     * Kind 13: takes the engine from the holder's value and builds an event from the name in
     * first, the bundle in second, the string "auto", the current time and false. It then logs
     * that event with the origin stored in fourth.
     */
    private final void logAutoEvent() {
        analytics.Engine engine = (analytics.Engine) ((TaggedHolder) this.third).value;
        analytics.MeasurementUtils utils = engine.getUtils();
        long currentTimeMillis = System.currentTimeMillis();
        String origin = (String) this.fourth;
        analytics.EventParcel event = utils.createEvent((String) this.first, (Bundle) this.second, "auto", currentTimeMillis, false);
        // Throws if createEvent returned null, so logEvent never receives a null event.
        androidx.media3.common.util.Assertions.checkNotNull(event);
        engine.logEvent(event, origin);
    }

    /**
     * Kind 14: if menu info is present, it closes that menu, then performs the entry's action with
     * flag 4. The action runs only when the entry is enabled and has a submenu.
     */
    private final void openSubMenu() {
        menu.MenuPopup popup = (menu.MenuPopup) ((handlers.PopupHandler) this.fourth).popup;
        menu.MenuEntry item = (menu.MenuEntry) this.second;
        menu.MenuInfo info = (menu.MenuInfo) this.first;
        if (info != null) {
            // suppressClose is true only while close(false) runs and is reset right after.
            popup.suppressClose = true;
            info.menu.close(false);
            popup.suppressClose = false;
        }
        // When info is null the close step is skipped, but the submenu check below still runs.
        if (item.isEnabled() && item.hasSubMenu()) {
            ((menu.MenuModel) this.third).performItemAction(item, null, 4);
        }
    }

    @Override
    public final void run() {
        // Dispatches on kind. Kinds 3, 7 and 9 through 14 delegate to the private methods, and
        // kinds 0, 1, 2, 4, 5, 6 and 8 run inline. Every other value, including a negative one,
        // runs the default branch and casts the slots to the vision types.
        switch (this.kind) {
            case 0:
                {
                    // Declared outside the loop and used as the locale cursor when the language
                    // list is built.
                    int index = 0;
                    EventLogger logger = (EventLogger) this.first;
                    GestureState state = (GestureState) this.second;
                    EventType eventType = (EventType) this.third;
                    String label = (String) this.fourth;
                    // The event type is written onto the binding before the entry is built and
                    // sent.
                    FragmentOnboardingBinding binding = (FragmentOnboardingBinding) state.binding;
                    binding.event = eventType;
                    EventOptions options = (EventOptions) binding.details;
                    String sourceId;
                    // sourceId falls back to "NA" when the options are missing, the id is null or
                    // the id is empty.
                    if (options == null || (sourceId = options.sourceId) == null || sourceId.isEmpty()) {
                        sourceId = "NA";
                    }
                    PreviewBinding previewBinding = new PreviewBinding();
                    previewBinding.appName = logger.appName;
                    previewBinding.appVersion = logger.appVersion;
                    FrozenList languages;
                    // The language list is built at most once and cached in the static
                    // EventLogger.languages. The class lock stops two threads from building it at
                    // once and makes the cached value visible to later callers.
                    synchronized (EventLogger.class) {
                        languages = EventLogger.languages;
                        if (languages == null) {
                            // Reads the locales of the system configuration returned by
                            // Resources.getSystem().
                            LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
                            compat.LocaleListWrapper wrapper = new compat.LocaleListWrapper(new compat.PlatformLocales(locales));
                            Object[] values = new Object[4];
                            int count = 0;
                            // Collects one language tag per locale, in list order, into values.
                            while (index < wrapper.size()) {
                                Locale locale = wrapper.get(index);
                                ItemViewBinding formatter = tagging.LocaleTags.formatter;
                                String tag = locale.toLanguageTag();
                                int newCount = count + 1;
                                int length = values.length;
                                if (length < newCount) {
                                    // Grows the array by half plus one. For example, four slots
                                    // hold four tags; the fifth tag grows the array to 4 + 2 + 1 =
                                    // 7, and the eighth grows it to 7 + 3 + 1 = 11.
                                    int capacity = length + (length >> 1) + 1;
                                    if (capacity < newCount) {
                                        int highestOneBit = Integer.highestOneBit(count);
                                        capacity = highestOneBit + highestOneBit;
                                    }
                                    // If the sum overflows and wraps negative, the capacity is
                                    // capped at Integer.MAX_VALUE.
                                    if (capacity < 0) {
                                        capacity = Integer.MAX_VALUE;
                                    }
                                    values = Arrays.copyOf(values, capacity);
                                }
                                values[count] = tag;
                                index++;
                                count = newCount;
                            }
                            // Only the first count entries are used; the unfilled tail of values
                            // is ignored.
                            languages = FrozenLists.of(count, values);
                            EventLogger.languages = languages;
                        }
                    }
                    previewBinding.languages = languages;
                    previewBinding.enabled = Boolean.TRUE;
                    previewBinding.sourceId = sourceId;
                    previewBinding.label = label;
                    // Uses the installation-id task's result once it has succeeded; otherwise
                    // falls back to the provider's getId().
                    previewBinding.installationId = logger.installIdTask.isSuccessful()
                            ? (String) logger.installIdTask.getResult()
                            : logger.installIdProvider.getId();
                    previewBinding.code = 10;
                    previewBinding.extra = logger.extra;
                    state.logEntry = previewBinding;
                    // logEntry is set before send, so the transport receives the state with the
                    // entry already attached.
                    logger.transport.send(state);
                    return;
                }
            case 1:
                {
                    // Obtains a service instance from the client, queries it with the value in
                    // third, and on success passes an mf_2 wrapping the entry's stream to
                    // future.zzc. Each failure passes its error to future.zzd and calls finish()
                    // on the tracker in request.d, so every failure path releases the tracker.
                    zw future = (com.google.android.gms.internal.ads.hf_2) this.fourth;
                    com.google.android.gms.internal.ads.ef_2 client = (com.google.android.gms.internal.ads.ef_2) this.second;
                    br0 request = (br0) this.first;
                    com.google.android.gms.internal.ads.od_2 service;
                    boolean isNewerService;
                    Exception error;
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        if (false) {
                            throw (RemoteException) null;
                        }
                        // Both getService() and client.j() come before the query. The value of j()
                        // decides which transaction code is used below.
                        service = (com.google.android.gms.internal.ads.gf_2) client.getService();
                        isNewerService = client.j();
                    } catch (IOException e) {
                        error = e;
                        zzo.zzg("Unable to obtain a cache service instance.", error);
                        future.zzd(error);
                        ((requests.RequestTracker) request.d).finish();
                        return;
                    } catch (RemoteException e) {
                        error = e;
                        zzo.zzg("Unable to obtain a cache service instance.", error);
                        future.zzd(error);
                        ((requests.RequestTracker) request.d).finish();
                        return;
                    }
                    com.google.android.gms.internal.ads.ff_2 query = (com.google.android.gms.internal.ads.ff_2) this.third;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        com.google.android.gms.internal.ads.cf_2 entry;
                        // The parcel from service.i() is passed with the query to rd_2.c and then
                        // to service.p, with code 2 when j() was true and 1 otherwise. The reply
                        // is read through cf_2.CREATOR and recycled in both cases.
                        if (isNewerService) {
                            Parcel parcel = service.i();
                            com.google.android.gms.internal.ads.rd_2.c(parcel, query);
                            Parcel reply = service.p(parcel, 2);
                            entry = (com.google.android.gms.internal.ads.cf_2) com.google.android.gms.internal.ads.rd_2.b(reply,
                                    com.google.android.gms.internal.ads.cf_2.CREATOR);
                            reply.recycle();
                        } else {
                            Parcel parcel = service.i();
                            com.google.android.gms.internal.ads.rd_2.c(parcel, query);
                            Parcel reply = service.p(parcel, 1);
                            entry = (com.google.android.gms.internal.ads.cf_2) com.google.android.gms.internal.ads.rd_2.b(reply,
                                    com.google.android.gms.internal.ads.cf_2.CREATOR);
                            reply.recycle();
                        }
                        // An entry whose zza() is false fails the future with "No entry contents."
                        // and finishes the tracker.
                        if (!entry.zza()) {
                            future.zzd(new RuntimeException("No entry contents."));
                            ((requests.RequestTracker) request.d).finish();
                            return;
                        }
                        ParcelFileDescriptor.AutoCloseInputStream inputStream = entry.b();
                        com.google.android.gms.internal.ads.jf cacheStream = new com.google.android.gms.internal.ads.jf(request,
                                inputStream);
                        // Reads one byte to prove the stream has data. An empty stream gives -1
                        // and becomes an IOException, which is reported below. unread hands the
                        // byte back so the consumer sees the full content.
                        int read = cacheStream.read();
                        if (read == -1) {
                            throw new IOException("Unable to read from cache.");
                        }
                        cacheStream.unread(read);
                        boolean cachedFlag;
                        // entry.b and entry.d are read under the entry's monitor; e() and d() are
                        // called outside it.
                        synchronized (entry) {
                            cachedFlag = entry.b;
                        }
                        boolean streamFlag = entry.e();
                        long entryLength;
                        synchronized (entry) {
                            entryLength = entry.d;
                        }
                        boolean readFlag = entry.d();
                        future.zzc(new com.google.android.gms.internal.ads.mf_2(cacheStream, cachedFlag, streamFlag, entryLength, readFlag));
                        return;
                    } catch (IOException e) {
                        error = e;
                    } catch (RemoteException e) {
                        error = e;
                    }
                    // IOExceptions and RemoteExceptions raised during the query or the first read
                    // end up here and follow the same failure path as above.
                    zzo.zzg("Unable to obtain a cache service instance.", error);
                    future.zzd(error);
                    ((requests.RequestTracker) request.d).finish();
                    return;
                }
            case 2:
                {
                    HttpURLConnection connection = null;
                    byte[] body = (byte[]) this.third;
                    jy0 sender = (jy0) this.first;
                    String url = (String) this.fourth;
                    concurrent.ResultSink sink = (concurrent.ResultSink) this.second;
                    // Posts the payload, drains the response and reports the outcome to the sink.
                    try {
                        // The URL is built with URI.create. A malformed string throws
                        // IllegalArgumentException, which the Throwable catch passes to sink.fail.
                        connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
                        // A p60 built from the connection with 23 is added as a listener on
                        // sink.future, using executor sender.a. This is skipped when the sink has
                        // no future.
                        p60 disconnectTask = new p60(23, connection);
                        ExecutorService executor = sender.a;
                        concurrent.ListenableResult pending = sink.future;
                        if (pending != null) {
                            pending.addListener(disconnectTask, executor);
                        }
                        connection.setRequestProperty("User-Agent", sender.b);
                        // sender.c is narrowed to int and used as both the connect and read
                        // timeout. HttpURLConnection takes these values in milliseconds.
                        int timeout = (int) sender.c;
                        connection.setConnectTimeout(timeout);
                        connection.setReadTimeout(timeout);
                        connection.setDoOutput(true);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Content-Type", "application/x-protobuf");
                        OutputStream outputStream = connection.getOutputStream();
                        // try-with-resources closes the buffered stream, which flushes the whole
                        // body before the response code is requested.
                        try (OutputStream bufferedStream = new BufferedOutputStream(outputStream)) {
                            bufferedStream.write(body);
                        }
                        // Status codes below 400 read the input stream; any other code reads
                        // getErrorStream(), which can return null, hence the null check.
                        try (InputStream responseStream = connection.getResponseCode() < 400
                                ? connection.getInputStream()
                                : connection.getErrorStream();
                             ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                            // Drains the response in 4096-byte reads until read returns -1.
                            if (responseStream != null) {
                                byte[] chunk = new byte[4096];
                                while (true) {
                                    int read = responseStream.read(chunk);
                                    if (read == -1) {
                                        break;
                                    }
                                    buffer.write(chunk, 0, read);
                                }
                                buffer.toByteArray();
                            }
                        }
                        // Completion does not depend on the status code. A 500 response whose
                        // error body drains fully still reaches complete.
                        sink.complete(new f90(29, (byte) 0));
                    } catch (SocketTimeoutException e) {
                        String message = String.valueOf(e.getMessage());
                        // "Timeout: ".length() is 9, so the condition always holds and the message
                        // is always concatenated. A null message becomes "null" through
                        // String.valueOf; for example, "Read timed out" gives "Timeout: Read timed
                        // out".
                        TimeoutException timeoutException = new TimeoutException("Timeout: ".length() + message.length() != 0 ? "Timeout: ".concat(message) : new String("Timeout: "));
                        sink.fail(timeoutException);
                    } catch (Throwable th) {
                        sink.fail(th);
                    } finally {
                        // The connection is disconnected on every path, including when sink.fail
                        // was called.
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    return;
                }
            case 3:
                releaseAudioTrack();
                return;
            case 4:
                {
                    // Builds a logging entry just as case 0 does, copies it field by field into a
                    // v0_2 through its builder, stores that v0_2 in the event and passes the event
                    // to logger.c.a.
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.d2_2 logger = (com.google.android.gms.internal.mlkit_vision_internal_vkp.d2_2) this.first;
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.l5_2 event = (com.google.android.gms.internal.mlkit_vision_internal_vkp.l5_2) this.second;
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.p1 options = (com.google.android.gms.internal.mlkit_vision_internal_vkp.p1) this.third;
                    String label = (String) this.fourth;
                    // The code derived from options.a is written into the event builder with yk.x
                    // before the existing info is read back below.
                    int code = app.media.EventCodes.fromValue(options.a);
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.t4_2 eventBuilder = (xk) event.a;
                    eventBuilder.f();
                    yk.x((yk) eventBuilder.b, code);
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2 info = ((yk) ((xk) event.a).c()).u();
                    // Keeps the sourceId already in the event's info when it is non-empty;
                    // otherwise uses "NA".
                    String sourceId = !info.u().isEmpty() ? info.u() : "NA";
                    ai_2 entry = new ai_2(0);
                    entry.e = logger.a;
                    entry.f = logger.b;
                    yg_2 languages;
                    // Same build-once cache as case 0, held in the static d2_2.i under the d2_2
                    // class lock.
                    synchronized (com.google.android.gms.internal.mlkit_vision_internal_vkp.d2_2.class) {
                        languages = com.google.android.gms.internal.mlkit_vision_internal_vkp.d2_2.i;
                        if (languages == null) {
                            LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
                            compat.LocaleListWrapper wrapper = new compat.LocaleListWrapper(new compat.PlatformLocales(locales));
                            Object[] values = new Object[4];
                            int index = 0;
                            int count = 0;
                            while (index < wrapper.size()) {
                                Locale locale = wrapper.get(index);
                                ItemViewBinding formatter = tagging.LocaleTags.formatter;
                                String tag = locale.toLanguageTag();
                                int newCount = count + 1;
                                int length = values.length;
                                if (length < newCount) {
                                    // Same growth rule as case 0: half the length plus one, so 4
                                    // slots grow to 7 and then to 11. A capacity that overflows is
                                    // capped at Integer.MAX_VALUE.
                                    int capacity = length + (length >> 1) + 1;
                                    if (capacity < newCount) {
                                        int highestOneBit = Integer.highestOneBit(count);
                                        capacity = highestOneBit + highestOneBit;
                                    }
                                    if (capacity < 0) {
                                        capacity = Integer.MAX_VALUE;
                                    }
                                    values = Arrays.copyOf(values, capacity);
                                }
                                values[count] = tag;
                                index++;
                                count = newCount;
                            }
                            languages = tg_2.i(count, values);
                            com.google.android.gms.internal.mlkit_vision_internal_vkp.d2_2.i = languages;
                        }
                    }
                    entry.d = languages;
                    entry.h = Boolean.TRUE;
                    entry.c = sourceId;
                    entry.b = label;
                    // Same installation-id choice as case 0: the task result once it has
                    // succeeded, otherwise logger.d.a().
                    entry.g = logger.f.isSuccessful() ? (String) logger.f.getResult() : logger.d.a();
                    entry.a = 10;
                    entry.i = logger.h;
                    // The fields just set on the entry are read back into typed locals, and each
                    // is copied into the info builder below.
                    String empty = "";
                    String appName = (String) entry.e;
                    String appVersion = (String) entry.f;
                    String entryLabel = (String) entry.b;
                    String entrySourceId = (String) entry.c;
                    yg_2 entryLanguages = (yg_2) entry.d;
                    String installationId = (String) entry.g;
                    Boolean enabled = (Boolean) entry.h;
                    Integer entryCode = (Integer) entry.a;
                    Integer entryExtra = (Integer) entry.i;
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.t4_2 infoBuilder = com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2.s();
                    // Each null string becomes "" before it is set. Every setter call is preceded
                    // by infoBuilder.f().
                    String appNameValue = appName == null ? "" : appName;
                    infoBuilder.f();
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2.v((com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2) infoBuilder.b,
                            appNameValue);
                    String appVersionValue = appVersion == null ? "" : appVersion;
                    infoBuilder.f();
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2.G((com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2) infoBuilder.b,
                            appVersionValue);
                    infoBuilder.f();
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2.H((com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2) infoBuilder.b);
                    String labelValue = entryLabel == null ? "" : entryLabel;
                    infoBuilder.f();
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2.w((com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2) infoBuilder.b,
                            labelValue);
                    String sourceIdValue = entrySourceId == null ? "" : entrySourceId;
                    infoBuilder.f();
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2.x((com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2) infoBuilder.b,
                            sourceIdValue);
                    infoBuilder.f();
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2.y((com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2) infoBuilder.b);
                    infoBuilder.f();
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2.z((com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2) infoBuilder.b);
                    String installationIdValue = installationId != null ? installationId : empty;
                    infoBuilder.f();
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2.B((com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2) infoBuilder.b,
                            installationIdValue);
                    Boolean trueValue = Boolean.TRUE;
                    // Boolean.TRUE.equals(null) is always false, so C always receives false.
                    boolean equalsNull = trueValue.equals(null);
                    infoBuilder.f();
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2.C((com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2) infoBuilder.b,
                            equalsNull);
                    // entry.h was set to Boolean.TRUE above, so D receives true.
                    boolean isEnabled = trueValue.equals(enabled);
                    infoBuilder.f();
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2.D((com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2) infoBuilder.b,
                            isEnabled);
                    // A null Integer becomes 0. entry.a was set to 10 above, so E receives 10;
                    // entry.i comes from logger.h and becomes 0 when that is null.
                    int codeValue = entryCode == null ? 0 : entryCode.intValue();
                    infoBuilder.f();
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2.E((com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2) infoBuilder.b,
                            codeValue);
                    int extraValue = entryExtra == null ? 0 : entryExtra.intValue();
                    infoBuilder.f();
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2.F((com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2) infoBuilder.b,
                            extraValue);
                    // A null language list leaves A unset rather than setting it to an empty
                    // value.
                    if (entryLanguages != null) {
                        infoBuilder.f();
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2.A((com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2) infoBuilder.b,
                                entryLanguages);
                    }
                    // The built info replaces the event's info through yk.v before the event is
                    // passed to logger.c.a.
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.t4_2 resultBuilder = (xk) event.a;
                    resultBuilder.f();
                    yk.v((yk) resultBuilder.b, (com.google.android.gms.internal.mlkit_vision_internal_vkp.v0_2) infoBuilder.c());
                    logger.c.a(event);
                    return;
                }
            case 5:
                {
                    // Kind 5: loads the queued upload batches for appId and drops those whose
                    // destination isn't ready or that are still in retry backoff. For the rest it
                    // restamps every event with the current time and hands the list to the
                    // receiver. A batch that fails to parse is skipped with a warning.
                    analytics.ServiceEndpoint endpoint = (analytics.ServiceEndpoint) this.first;
                    String appId = (String) this.fourth;
                    analytics.UploadBatchRequest request = (analytics.UploadBatchRequest) this.second;
                    analytics.UploadBatchesReceiver receiver = (analytics.UploadBatchesReceiver) this.third;
                    analytics.Engine engine = endpoint.engine;
                    // verifyState, the worker-thread check and ensureReady all run before storage
                    // is touched.
                    engine.verifyState();
                    engine.getScheduler().checkOnWorkerThread();
                    engine.ensureReady();
                    analytics.Storage storage = engine.storage;
                    analytics.Engine.requireInitialized(storage);
                    // The MAX_BATCHES flag value is passed as the third argument of the storage
                    // query.
                    List batches = storage.getUploadBatches(appId, request, (Integer) analytics.Flags.MAX_BATCHES.get(null));
                    ArrayList uploads = new ArrayList<>();
                    for (analytics.QueuedBatch batch : (List<analytics.QueuedBatch>) batches) {
                        String url = batch.url;
                        long lastUploadMillis = batch.lastUploadMillis;
                        long rowId = batch.rowId;
                        // A destination that isn't ready skips only this batch; the loop goes on
                        // with the next one.
                        if (!engine.isDestinationReady(appId, url)) {
                            engine.getLogger().verbose.logDetails("[sgtm] batch skipped due to destination in backoff. appId, rowId, url", appId,
                                    rowId, batch.url);
                            continue;
                        }
                        int retryCount = batch.retryCount;
                        // A retryCount of 0 means no earlier attempt, so no backoff applies. A
                        // count above MAX_RETRIES skips the batch entirely.
                        if (retryCount > 0) {
                            if (retryCount > ((Integer) analytics.Flags.MAX_RETRIES.get(null)).intValue()) {
                                engine.getLogger().verbose.logDetails("[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis",
                                        appId, rowId, lastUploadMillis);
                                continue;
                            }
                            long baseDelay = (Long) analytics.Flags.RETRY_BASE_MILLIS.get(null);
                            retryCount--;
                            // The backoff is min(base * 2^(retryCount - 1), RETRY_MAX_MILLIS). For
                            // example, with a base of 1000 ms and retryCount 3 the wait is 4000
                            // ms, and retryCount 1 waits exactly the base.
                            long backoff = Math.min(baseDelay * (1L << retryCount), ((Long) analytics.Flags.RETRY_MAX_MILLIS.get(null)).longValue());
                            // The batch is skipped until the current time reaches lastUploadMillis
                            // plus the backoff.
                            if (System.currentTimeMillis() < backoff + lastUploadMillis) {
                                engine.getLogger().verbose.logDetails("[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis",
                                        appId, rowId, lastUploadMillis);
                                continue;
                            }
                        }
                        // Copies each header entry into the Bundle as a String pair.
                        Bundle bundle = new Bundle();
                        for (Map.Entry entry : (Set<Map.Entry>) batch.headers.entrySet()) {
                            bundle.putString((String) entry.getKey(), (String) entry.getValue());
                        }
                        long batchRowId = batch.rowId;
                        com.google.android.gms.internal.measurement.u4_2 payload = batch.payload;
                        String batchUrl = batch.url;
                        analytics.BatchFormat format = batch.format;
                        long createdMillis = batch.createdMillis;
                        byte[] data = payload.a();
                        int formatValue = format.value;
                        // The last argument is "". The description is filled in only if verbose
                        // logging is on.
                        analytics.UploadBatch upload = new analytics.UploadBatch(batchRowId, data, batchUrl, bundle, formatValue, createdMillis, "");
                        try {
                            // The payload bytes are parsed into a batch builder. Each event is
                            // rebuilt with the current time passed to f0 and written back at index
                            // i through y.
                            com.google.android.gms.internal.measurement.h5_2 batchBuilder = (com.google.android.gms.internal.measurement.h3_2) analytics.ProtoUtils.mergeFrom(com.google.android.gms.internal.measurement.i3_2.w(),
                                    upload.data);
                            for (int i = 0; i < ((com.google.android.gms.internal.measurement.i3_2) batchBuilder.b).q(); i++) {
                                com.google.android.gms.internal.measurement.h5_2 eventBuilder = (com.google.android.gms.internal.measurement.j3_2) ((com.google.android.gms.internal.measurement.i3_2) batchBuilder.b)
                                        .r(i).i();
                                long currentTimeMillis = System.currentTimeMillis();
                                eventBuilder.b();
                                ((com.google.android.gms.internal.measurement.k3_2) eventBuilder.b).f0(currentTimeMillis);
                                batchBuilder.b();
                                ((com.google.android.gms.internal.measurement.i3_2) batchBuilder.b)
                                        .y(i, (com.google.android.gms.internal.measurement.k3_2) eventBuilder.e());
                            }
                            // upload.data is replaced by the re-serialized batch, so the bytes
                            // sent carry the fresh times, not the stored ones.
                            upload.data = ((com.google.android.gms.internal.measurement.i3_2) batchBuilder.e()).a();
                            // Level 2 is Log.VERBOSE, so the description is built only when
                            // verbose logging is enabled for the engine's tag.
                            if (Log.isLoggable(engine.getLogger().getTag(), 2)) {
                                analytics.ProtoUtils protoUtils = engine.protoUtils;
                                analytics.Engine.requireInitialized(protoUtils);
                                upload.description = protoUtils.describeBatch((com.google.android.gms.internal.measurement.i3_2) batchBuilder.e());
                            }
                        } catch (com.google.android.gms.internal.measurement.r5_2 e) {
                            // A payload that fails to parse (r5_2) skips only that batch.
                            engine.getLogger().warning.logArg(appId, "Failed to parse queued batch. appId");
                            continue;
                        }
                        uploads.add(upload);
                    }
                    // The receiver is called even when every batch was skipped; it then gets an
                    // empty list and the logged count is 0.
                    analytics.UploadBatchList batchList = new analytics.UploadBatchList(uploads);
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        receiver.onUploadBatches(batchList);
                        engine.getLogger().verbose.logArgs(appId, uploads.size(), "[sgtm] Sending queued upload batches to client. appId, count");
                    } catch (RemoteException e) {
                        // A failure to deliver the batches is only logged.
                        engine.getLogger().error.logArgs(appId, e, "[sgtm] Failed to return upload batches for app");
                    }
                    return;
                }
            case 6:
                {
                    // Kind 6: checks Play Services availability against the version constant. When
                    // the check fails, the callback gets an empty byte array; when it passes, a
                    // kind-10 TaskRunner that does the bundling is queued on the service.
                    analytics.ServiceClient client = ((AppMeasurementDynamiteService) this.third).a.getServiceClient();
                    com.google.android.gms.internal.measurement.n0_2 callback = (com.google.android.gms.internal.measurement.n0_2) this.first;
                    analytics.EventParcel event = (analytics.EventParcel) this.second;
                    String origin = (String) this.fourth;
                    client.checkOnWorkerThread();
                    client.checkInitialized();
                    analytics.ServiceContainer container = (analytics.ServiceContainer) client.container;
                    components.ComponentBase utilsComponent = container.utils;
                    analytics.ServiceContainer.ensureComponentReady(utilsComponent);
                    analytics.ServiceContainer utilsContainer = (analytics.ServiceContainer) utilsComponent.container;
                    if (playservices.PlayServicesChecker.INSTANCE.checkAvailability(utilsContainer.context, 12451000) != 0) {
                        analytics.Logger logger = container.logger;
                        analytics.ServiceContainer.ensureLoggerReady(logger);
                        logger.warning.log("Not bundling data. Service unavailable or out of date");
                        analytics.MeasurementUtils utils = container.utils;
                        analytics.ServiceContainer.ensureComponentReady(utils);
                        // This path answers with new byte[0], while bundleEvent answers null when
                        // it cannot reach the service.
                        utils.returnBytes(callback, new byte[0]);
                    } else {
                        // This call resolves to the (third, first, String fourth, second, kind)
                        // constructor, so client, event, origin and callback land in the slots
                        // bundleEvent reads.
                        client.runOnService(new TaskRunner(client, event, origin, callback, 10));
                    }
                    return;
                }
            case 7:
                saveDefaultEventParams();
                return;
            case 8:
                {
                    // Kind 8: follows the postToService sequence, but the sy it queues receives
                    // the AtomicReference result in place of a callback and takes no selector.
                    String key = (String) this.fourth;
                    String value = (String) this.second;
                    analytics.ServiceClient client = ((analytics.ServiceContainer) ((analytics.MeasurementComponent) this.third).container).getServiceClient();
                    AtomicReference result = (AtomicReference) this.first;
                    client.checkOnWorkerThread();
                    client.checkInitialized();
                    analytics.AppInfo appInfo = client.getAppInfo(false);
                    client.runOnService(new sy(client, result, key, value, appInfo));
                    return;
                }
            case 9:
                postToService();
                return;
            case 10:
                bundleEvent();
                return;
            case 11:
                requestTriggerUris();
                return;
            case 12:
                requestUploadBatches();
                return;
            case 13:
                logAutoEvent();
                return;
            case 14:
                openSubMenu();
                return;
            default:
                {
                    // Same flow as case 0, but with the vision logger, event type and options
                    // types. Because the constructors accept any int, every unmatched kind reaches
                    // this branch and casts the slots to these types.
                    vision.VisionEventLogger logger = (vision.VisionEventLogger) this.first;
                    GestureState state = (GestureState) this.second;
                    vision.VisionEventType eventType = (vision.VisionEventType) this.third;
                    String label = (String) this.fourth;
                    FragmentOnboardingBinding binding = (FragmentOnboardingBinding) state.binding;
                    binding.event = eventType;
                    vision.VisionOptions options = (vision.VisionOptions) binding.details;
                    String sourceId;
                    // sourceId falls back to "NA" when the options are missing, the id is null or
                    // the id is empty; a non-empty id passes through checkNotNull.
                    if (options != null && (sourceId = options.sourceId) != null && !sourceId.isEmpty()) {
                        androidx.media3.common.util.Assertions.checkNotNull(sourceId);
                    } else {
                        sourceId = "NA";
                    }
                    PreviewBinding previewBinding = new PreviewBinding();
                    previewBinding.appName = logger.appName;
                    previewBinding.appVersion = logger.appVersion;
                    vision.LanguageList languages;
                    // Build-once cache in the static VisionEventLogger.languages, guarded by the
                    // class lock as in case 0.
                    synchronized (vision.VisionEventLogger.class) {
                        languages = vision.VisionEventLogger.languages;
                        if (languages == null) {
                            LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
                            compat.LocaleListWrapper wrapper = new compat.LocaleListWrapper(new compat.PlatformLocales(locales));
                            // Each language tag is passed to vg_2.b in locale order, and the
                            // result of d() is cached.
                            vg_2 builder = new vg_2(1);
                            for (int index = 0; index < wrapper.size(); index++) {
                                Locale locale = wrapper.get(index);
                                ItemViewBinding formatter = tagging.LocaleTags.formatter;
                                builder.b(locale.toLanguageTag());
                            }
                            languages = builder.d();
                            vision.VisionEventLogger.languages = languages;
                        }
                    }
                    previewBinding.languages = languages;
                    previewBinding.enabled = Boolean.TRUE;
                    previewBinding.sourceId = sourceId;
                    previewBinding.label = label;
                    // Same installation-id choice as case 0: the task result once it has
                    // succeeded, otherwise getId().
                    previewBinding.installationId = logger.installIdTask.isSuccessful()
                            ? (String) logger.installIdTask.getResult()
                            : logger.installIdProvider.getId();
                    previewBinding.code = 10;
                    previewBinding.extra = logger.extra;
                    state.logEntry = previewBinding;
                    // The entry is attached to the state before the transport receives it.
                    logger.transport.send(state);
                    return;
                }
        }
    }
}
