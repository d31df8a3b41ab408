/*
 * Builds the SDK's in-app messaging work units. Each public factory null-checks its arguments and
 * returns a Job holding a fixed tag, a boolean flag and a lambda that calls a private execute
 * method with the captured arguments. The execute methods hand off to show controllers, campaign
 * state updaters, a meta fetcher, a device attestator, or handlers fetched per SdkInstance from
 * InAppInstanceProvider. Two schedule methods do not return the Job; they submit it straight to
 * the SdkInstance task handler.
 */
package inapp.tasks;

import kotlin.jvm.internal.Intrinsics;

import action.CampaignStateUpdater;
import action.DeviceAttestator;
import action.InAppMetaFetcher;

import android.app.Activity;
import android.content.Context;

import campaign.InAppCampaign;

import java.util.Map;

import listener.InAppListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import payload.Campaign;
import position.InAppPosition;
import core.SdkInstance;

import meta.TokenContexts;
import meta.UpdateType;

import task.Job;
import testinapp.TestInAppCampaignData;

/**
 * All members are static, and the class is abstract, so it is never instantiated.
 */
public abstract class InAppTasks {

    /**
     * Arguments are checked here, when the Job is created, so a null is reported at the call site
     * rather than inside the task body.
     */
    @NotNull
    public static final Job showTestInAppTask(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance,
            @NotNull String campaignId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        return new Job(
                "INAPP_SHOW_TEST_INAPP_TASK",
                true,
                () -> executeShowTestInApp(context, sdkInstance, campaignId));
    }

    /**
     * Reached only through the lambda in showTestInAppTask. It runs a new DeviceAttestator for the
     * campaign id and repeats the null checks under the captured names.
     */
    private static final void executeShowTestInApp(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance,
            @NotNull String campaignId) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(sdkInstance, "$sdkInstance");
        Intrinsics.checkNotNullParameter(campaignId, "$campaignId");

        new DeviceAttestator(context, sdkInstance, campaignId).execute();
    }

    /**
     * Use this when the caller only needs the task queued. It builds the same Job as
     * showTestInAppTask and submits it to this SDK instance's task handler.
     */
    public static final void scheduleShowTestInAppTask(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance,
            @NotNull String campaignId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        sdkInstance.getTaskHandler().submit(showTestInAppTask(context, sdkInstance, campaignId));
    }

    /**
     * The listener is nullable and is not checked. The map of eligible triggered campaigns is
     * passed on untyped and unchanged.
     */
    @NotNull
    public static final Job checkAndShowTriggerBasedTask(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance,
            @NotNull Map eligibleTriggeredCampaigns,
            @Nullable InAppListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(eligibleTriggeredCampaigns, "eligibleTriggeredCampaigns");
        return new Job(
                "INAPP_CHECK_AND_SHOW_TRIGGER_BASED_TASK",
                false,
                () -> executeCheckAndShowTriggerBased(context, sdkInstance, eligibleTriggeredCampaigns, listener));
    }

    /**
     * A new InAppShowController is created on every run, so no controller state carries over
     * between runs of this task.
     */
    private static final void executeCheckAndShowTriggerBased(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance,
            @NotNull Map eligibleTriggeredCampaigns,
            @Nullable InAppListener listener) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(sdkInstance, "$sdkInstance");
        Intrinsics.checkNotNullParameter(eligibleTriggeredCampaigns, "$eligibleTriggeredCampaigns");
        new InAppShowController(context, sdkInstance).showTriggeredCampaigns(eligibleTriggeredCampaigns, listener);
    }

    /**
     * The lambda passes sdkInstance before context, to match the parameter order of
     * executeTestInAppEventSync.
     */
    @NotNull
    public static final Job testInAppEventSyncTask(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        return new Job(
                "TEST_IN_APP_EVENT_SYNC_TASK",
                false,
                () -> executeTestInAppEventSync(sdkInstance, context));
    }

    /**
     * Looks up the test in-app handler for this SDK instance from the shared provider and asks it
     * to sync events using the context.
     */
    private static final void executeTestInAppEventSync(@NotNull SdkInstance sdkInstance, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(sdkInstance, "$sdkInstance");
        Intrinsics.checkNotNullParameter(context, "$context");
        InAppInstanceProvider.instance.getTestInAppHandler(sdkInstance).syncEvents(context);
    }

    /**
     * All four arguments, including the campaign attributes JSON, must be non-null before the Job
     * is built.
     */
    @NotNull
    public static final Job testInAppSessionStartTask(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance,
            @NotNull TestInAppCampaignData testInAppCampaignData,
            @NotNull JSONObject campaignAttributes) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(testInAppCampaignData, "testInAppCampaignData");
        Intrinsics.checkNotNullParameter(campaignAttributes, "campaignAttributes");
        return new Job(
                "TEST_IN_APP_SESSION_START_TASK",
                true,
                () -> executeTestInAppSessionStart(sdkInstance, context, testInAppCampaignData, campaignAttributes));
    }

    /**
     * Unlike the other test tasks, this goes to the regular in-app handler, calling its
     * onTestInAppSessionStart with the test campaign data and attributes.
     */
    private static final void executeTestInAppSessionStart(
            @NotNull SdkInstance sdkInstance,
            @NotNull Context context,
            @NotNull TestInAppCampaignData testInAppCampaignData,
            @NotNull JSONObject campaignAttributes) {
        Intrinsics.checkNotNullParameter(sdkInstance, "$sdkInstance");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(testInAppCampaignData, "$testInAppCampaignData");
        Intrinsics.checkNotNullParameter(campaignAttributes, "$campaignAttributes");
        InAppInstanceProvider.instance
                .getInAppHandler(sdkInstance)
                .onTestInAppSessionStart(context, testInAppCampaignData, campaignAttributes);
    }

    /**
     * Carries the session termination metadata through to executeTestInAppSessionTermination
     * unchanged.
     */
    @NotNull
    public static final Job testInAppSessionTerminationTask(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance,
            @NotNull TokenContexts sessionTerminationMeta) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(sessionTerminationMeta, "sessionTerminationMeta");
        return new Job(
                "TEST_IN_APP_SESSION_TERMINATION_TASK",
                true,
                () -> executeTestInAppSessionTermination(sdkInstance, context, sessionTerminationMeta));
    }

    /**
     * Goes to the test in-app handler, the same one that executeTestInAppEventSync uses, rather
     * than the regular in-app handler.
     */
    private static final void executeTestInAppSessionTermination(
            @NotNull SdkInstance sdkInstance,
            @NotNull Context context,
            @NotNull TokenContexts sessionTerminationMeta) {
        Intrinsics.checkNotNullParameter(sdkInstance, "$sdkInstance");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(sessionTerminationMeta, "$sessionTerminationMeta");
        InAppInstanceProvider
                .instance
                .getTestInAppHandler(sdkInstance)
                .onSessionTerminated(context, sessionTerminationMeta);
    }

    /**
     * Shares its tag with forceUpdateCampaignStateTask, so anything keyed only on the tag cannot
     * tell the two tasks apart.
     */
    @NotNull
    public static final Job updateCampaignStateTask(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance,
            @NotNull UpdateType updateType,
            @NotNull String campaignId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(updateType, "updateType");
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        return new Job(
                "INAPP_UPDATE_CAMPAIGN_STATE_TASK",
                false,
                () -> executeUpdateCampaignState(context, sdkInstance, updateType, campaignId));
    }

    /**
     * Builds a CampaignStateUpdater with its final flag set to false and applies the update.
     */
    private static final void executeUpdateCampaignState(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance,
            @NotNull UpdateType updateType,
            @NotNull String campaignId) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(sdkInstance, "$sdkInstance");
        Intrinsics.checkNotNullParameter(updateType, "$updateType");
        Intrinsics.checkNotNullParameter(campaignId, "$campaignId");
        new CampaignStateUpdater(context, sdkInstance, updateType, campaignId, false).update();
    }

    /**
     * Identical to updateCampaignStateTask, except that its execute method passes true as the
     * final CampaignStateUpdater argument.
     */
    @NotNull
    public static final Job forceUpdateCampaignStateTask(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance,
            @NotNull UpdateType updateType,
            @NotNull String campaignId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(updateType, "updateType");
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        return new Job(
                "INAPP_UPDATE_CAMPAIGN_STATE_TASK",
                false,
                () -> executeForceUpdateCampaignState(context, sdkInstance, updateType, campaignId));
    }

    private static final void executeForceUpdateCampaignState(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance,
            @NotNull UpdateType updateType,
            @NotNull String campaignId) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(sdkInstance, "$sdkInstance");
        Intrinsics.checkNotNullParameter(updateType, "$updateType");
        Intrinsics.checkNotNullParameter(campaignId, "$campaignId");
        new CampaignStateUpdater(context, sdkInstance, updateType, campaignId, true).update();
    }

    /**
     * Wraps a stats upload for this SDK instance, with the flag set to true.
     */
    @NotNull
    public static final Job uploadStatsTask(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        return new Job("INAPP_UPLOAD_STATS_TASK", true, () -> executeUploadStats(sdkInstance, context));
    }

    /**
     * The stats logger is fetched per SdkInstance from InAppInstanceProvider, and the upload goes
     * through whichever logger the provider returns for that instance.
     */
    private static final void executeUploadStats(@NotNull SdkInstance sdkInstance, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(sdkInstance, "$sdkInstance");
        Intrinsics.checkNotNullParameter(context, "$context");
        InAppInstanceProvider.instance.getStatsLogger(sdkInstance).uploadStats(context);
    }

    /**
     * Takes an Activity, which reRenderInApp needs, and submits the Job from reRenderInAppTask to
     * this SDK instance's task handler.
     */
    public static final void scheduleReRenderOnOrientationChange(
            @NotNull Activity activity,
            @NotNull SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        sdkInstance.getTaskHandler().submit(reRenderInAppTask(activity, sdkInstance));
    }

    /**
     * Wraps an in-app meta fetch; the fetcher receives only the context and the SDK instance.
     */
    @NotNull
    public static final Job fetchInAppMetaTask(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        return new Job("FETCH_IN_APP_META_TASK", true, () -> executeFetchInAppMeta(context, sdkInstance));
    }

    /**
     * A fresh InAppMetaFetcher is built on each run.
     */
    private static final void executeFetchInAppMeta(@NotNull Context context, @NotNull SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(sdkInstance, "$sdkInstance");
        new InAppMetaFetcher(context, sdkInstance).fetch();
    }

    /**
     * Carries both the InAppCampaign and its payload; the listener may be null and is not checked.
     */
    @NotNull
    public static final Job showDelayedInAppTask(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance,
            @NotNull InAppCampaign campaign,
            @NotNull Campaign payload,
            @Nullable InAppListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(payload, "payload");
        return new Job(
                "SHOW_DELAYED_IN_APP_TASK",
                false,
                () -> executeShowDelayedInApp(context, sdkInstance, campaign, payload, listener));
    }

    /**
     * Passes the campaign, payload and listener to showDelayedCampaign on a new
     * InAppShowController.
     */
    private static final void executeShowDelayedInApp(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance,
            @NotNull InAppCampaign campaign,
            @NotNull Campaign payload,
            @Nullable InAppListener listener) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(sdkInstance, "$sdkInstance");
        Intrinsics.checkNotNullParameter(campaign, "$campaign");
        Intrinsics.checkNotNullParameter(payload, "$payload");
        new InAppShowController(context, sdkInstance).showDelayedCampaign(campaign, payload, listener);
    }

    /**
     * Built by scheduleReRenderOnOrientationChange, and also callable directly for a Job that is
     * not yet submitted.
     */
    @NotNull
    public static final Job reRenderInAppTask(
            @NotNull Activity activity,
            @NotNull SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        return new Job(
                "RE_RENDER_INAPP_ON_ORIENTATION_CHANGE",
                false,
                () -> executeReRenderInApp(activity, sdkInstance));
    }

    /**
     * Uses the shared InAppDisplayManager instance from its companion, unlike the show tasks,
     * which each create their own controller.
     */
    private static final void executeReRenderInApp(@NotNull Activity activity, @NotNull SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(sdkInstance, "$sdkInstance");
        InAppDisplayManager.Companion
                .getInstance().reRenderInApp(activity, sdkInstance);
    }

    /**
     * Here the listener is required and checked, unlike the triggered and delayed tasks, where it
     * may be null.
     */
    @NotNull
    public static final Job showSelfHandledInAppTask(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance,
            @NotNull InAppListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(listener, "listener");
        return new Job(
                "INAPP_SHOW_SELF_HANDLED_TASk",
                true,
                () -> executeShowSelfHandledInApp(context, sdkInstance, listener));
    }

    /**
     * Hands the listener to showSelfHandled on a new controller.
     */
    private static final void executeShowSelfHandledInApp(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance,
            @NotNull InAppListener listener) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(sdkInstance, "$sdkInstance");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        new InAppShowController(context, sdkInstance).showSelfHandled(listener);
    }

    /**
     * General show task with no inputs beyond the context and the SDK instance.
     */
    @NotNull
    public static final Job showInAppTask(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        return new Job("INAPP_SHOW_TASK", true, () -> executeShowInApp(context, sdkInstance));
    }

    /**
     * Calls showGeneralInApp on a fresh InAppShowController.
     */
    private static final void executeShowInApp(@NotNull Context context, @NotNull SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(sdkInstance, "$sdkInstance");
        new InAppShowController(context, sdkInstance).showGeneralInApp();
    }

    /**
     * The position chooses where the nudge is shown and must be non-null.
     */
    @NotNull
    public static final Job showNudgeInAppTask(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance,
            @NotNull InAppPosition inAppPosition) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(inAppPosition, "inAppPosition");
        return new Job(
                "INAPP_SHOW_NUDGE_TASK",
                false,
                () -> executeShowNudgeInApp(context, sdkInstance, inAppPosition));
    }

    /**
     * Passes the position to showNudge on a new controller.
     */
    private static final void executeShowNudgeInApp(
            @NotNull Context context,
            @NotNull SdkInstance sdkInstance,
            @NotNull InAppPosition inAppPosition) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(sdkInstance, "$sdkInstance");
        Intrinsics.checkNotNullParameter(inAppPosition, "$inAppPosition");
        new InAppShowController(context, sdkInstance).showNudge(inAppPosition);
    }
}
