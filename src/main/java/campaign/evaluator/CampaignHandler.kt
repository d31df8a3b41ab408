/*
 * Keeps trigger-campaign paths for one module and decides when a campaign's path is completed,
 * either by events or by a scheduled hasNot check. Public entry points only queue tasks on the SDK
 * task manager. The work runs in private methods that read and change CampaignPath objects held in
 * the repository, then write those changes back to the store. While repository.isEvaluationReady
 * reports false, incoming events and campaign checks are parked in pending lists, and
 * evaluatePendingEventsAndCampaigns replays them after initialisation or a campaign sync. Each
 * evaluation outcome resets, deletes or leaves the path, and a primary match can schedule a
 * JobScheduler job whose id comes from a bounded, wrapping range.
 */
package campaign.evaluator

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.moengage.trigger.evaluator.internal.CampaignEvaluationJob
import campaign.model.CampaignData
import campaign.model.CampaignPath
import campaign.model.EvaluationResult
import campaign.model.EventData
import campaign.model.ExpiryType
import campaign.model.Module
import campaign.model.TriggerPoint
import sdk.data.AttributeMapper
import sdk.executor.Task
import sdk.info.EventInfoProvider
import sdk.model.Event
import sdk.model.SdkInstance
import sdk.utils.DateParser
import sdk.utils.cancelHasNotJobIfAny
import sdk.utils.configureJobBuilder

/**
 * One handler serves a single module, and every repository and store call passes that module, so
 * paths and queues of other modules are never touched here.
 */
internal class CampaignHandler(
    private val context: Context,
    private val sdkInstance: SdkInstance,
    private val module: Module
) {

    private val tag = "TriggerEvaluator_1.1.0_CampaignHandler"

    /**
     * Monitor held only by onEventPerformed, so two events for this handler are never matched
     * against the same paths at the same time.
     */
    private val lock = Any()

    /**
     * Source of the paths used during evaluation, the pending event and campaign queues and the
     * readiness flag; the store from CampaignRepositoryProvider.store is where paths are loaded
     * from at start and written back to after each change.
     */
    private val repository = CampaignRepositoryProvider.repository(sdkInstance)

    /**
     * Queues onSdkInitialised as a task instead of running it on the caller's thread.
     */
    fun initialise() {
        sdkInstance.taskManager.submit(
            Task("TAG_TRG_EVL_MODULE_INITIALISATION", false) {
                onSdkInitialised()
            }
        )
    }

    /**
     * Every Throwable is caught and only logged, so if loading fails before setSdkInitialised,
     * readiness stays unset and later events keep going to the pending lists.
     */
    private fun onSdkInitialised() {
        try {
            sdkInstance.logger.log { "$tag onSdkInitialised() : $module" }
            val campaignPaths = CampaignRepositoryProvider.store(context, sdkInstance)
                .getCampaignPaths(module)
            val pathEvaluator = PathEvaluator(sdkInstance)
            val secondaryPathExpiredCampaignIds = mutableSetOf<String>()
            campaignPaths.forEach { path ->
                sdkInstance.logger.log { "$tag onSdkInitialised() : processing $path" }
                // A path whose secondary window has already passed is reset before insertion, so a
                // restart never resumes a partly matched path whose time is over; its id is
                // collected for a single batched expiry record.
                if (pathEvaluator.isSecondaryPathExpired(path)) {
                    sdkInstance.logger.log { "$tag onSdkInitialised() : secondary path expired" }
                    secondaryPathExpiredCampaignIds.add(path.campaignId)
                    resetCampaignPath(path)
                }
                repository.insertCampaignPath(path)
            }
            // Readiness is set only after every stored path has been inserted, because the pending
            // replay just below needs the paths to be present.
            repository.setSdkInitialised(module, true)
            if (secondaryPathExpiredCampaignIds.isNotEmpty()) {
                repository.recordExpiry(
                    module, ExpiryType.SECONDARY_PATH_TIME_EXPIRED, secondaryPathExpiredCampaignIds
                )
            }
            evaluatePendingEventsAndCampaigns()
            sdkInstance.logger.log { "$tag onSdkInitialised() : initialisation setup for $module completed" }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag onSdkInitialised() : " }
        }
    }

    /**
     * Callers pass the full current campaign list; any cached campaign missing from it is deleted,
     * so an empty list removes every path of this module.
     */
    fun createCampaignPaths(campaignsData: List<CampaignData>) {
        sdkInstance.taskManager.submit(
            Task("TAG_TRG_EVL_CAMPAIGN_PATH_CREATION", false) {
                updateCampaignsForEvaluation(campaignsData)
            }
        )
    }

    /**
     * Runs through submitAsync rather than a named Task like the other entry points.
     */
    fun clearCampaignPaths() {
        sdkInstance.logger.log { "$tag deleteAllCampaignPaths() : " }
        sdkInstance.taskManager.submitAsync {
            deleteAllCampaignPaths()
        }
    }

    /**
     * Entry point for trigger points that do not come from a fresh event; the check itself runs
     * later in evaluateHasNotExecutedCampaign on the task manager.
     */
    fun evaluateCampaign(campaignId: String, triggerPoint: TriggerPoint) {
        sdkInstance.taskManager.submit(
            Task("TAG_TRG_EVL_CAMPAIGN_EVALUATION", false) {
                evaluateHasNotExecutedCampaign(campaignId, triggerPoint)
            }
        )
    }

    fun onEvent(event: Event) {
        sdkInstance.taskManager.submit(
            Task("TAG_TRG_EVL_EVENT_EVALUATION", false) {
                onEventPerformed(event)
            }
        )
    }

    /**
     * Nothing is evaluated inline: each pending campaign and event is resubmitted through
     * evaluateCampaign or onEvent as a new task. toMap and toSet iterate over copies, so the
     * queues can change while the loop runs. Pending events can be cleared right away because each
     * one is already captured in its submitted task.
     */
    private fun evaluatePendingEventsAndCampaigns() {
        sdkInstance.logger.log { "$tag evaluatePendingEventsAndCampaigns() : $module" }
        try {
            repository.getPendingCampaigns(module).toMap().forEach { entry ->
                val campaignId = entry.key
                val triggerPoint = entry.value
                sdkInstance.logger.log {
                    "$tag evaluatePendingEventsAndCampaigns() : processing $campaignId, $triggerPoint"
                }
                evaluateCampaign(campaignId, triggerPoint)
            }
            repository.getPendingEvents(module).toSet().forEach { event ->
                sdkInstance.logger.log { "$tag evaluatePendingEventsAndCampaigns() : processing $event" }
                onEvent(event)
            }
            repository.clearPendingEvents(module)
            sdkInstance.logger.log {
                "$tag evaluatePendingEventsAndCampaigns() : pending events and campaign evaluation completed"
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag evaluatePendingEventsAndCampaigns() : " }
        }
    }

    /** Adds the given campaigns to the list of campaigns for evaluation.
     *  If the campaign path is not available on the device :
     *  1. The campaign path is built and saved.
     *  Else :
     *  1. the expiry is different from the previous campaign, the expiry time is updated.
     *  2. same expiry as before, the campaign is ignored.
     *
     *  Removes all campaigns not in the given list.
     *
     */
    private fun updateCampaignsForEvaluation(campaignsData: List<CampaignData>) {
        try {
            val store = CampaignRepositoryProvider.store(context, sdkInstance)
            // Collects every incoming id, whether new, unchanged or updated, so
            // removeNonActiveCampaign knows which cached paths to keep.
            val activeCampaignsList = mutableListOf<String>()
            for (campaignData in campaignsData) {
                val campaignId = campaignData.campaignId
                val trigger = campaignData.trigger
                val expiryTimeSecs = campaignData.expiryTime
                sdkInstance.logger.log {
                    "$tag updateCampaignsForEvaluation() : campaignId = $campaignId, trigger = $trigger, expiryTime = $expiryTimeSecs"
                }
                activeCampaignsList.add(campaignId)
                val path = repository.getCampaignPath(module, campaignId)
                if (path == null) {
                    sdkInstance.logger.log {
                        "$tag updateCampaignsForEvaluation() : campaign not available, will add to evaluation list"
                    }
                    val campaignPathManager = CampaignPathManager(sdkInstance)
                    val campaignNodes = campaignPathManager.buildCampaignTriggeredPath(trigger)
                    sdkInstance.logger.log { "$tag updateCampaignsForEvaluation() : path built $campaignNodes" }

                    // A new path gets both -1 arguments, the sentinel that resetCampaignPath
                    // writes and onPrimaryNodeMatched treats as "no job yet", and a wait period
                    // that PayloadBuilder derives from the trigger.
                    val campaignPath = CampaignPath(
                        module, campaignId, expiryTimeSecs, campaignNodes, -1, PayloadBuilder.getWaitPeriod(trigger), -1
                    )
                    // Written to both the repository and the store, so the path is among those
                    // onSdkInitialised loads on the next start.
                    repository.insertCampaignPath(campaignPath)
                    store.savePath(campaignPath)
                    sdkInstance.logger.log {
                        "$tag updateCampaignsForEvaluation() : campaign added in evaluation list"
                    }
                    continue
                }

                // Only the expiry is compared. A campaign that keeps its id keeps its existing
                // path and progress even if its trigger changed, because the path is not rebuilt.
                // Example: cached expiry 500 with incoming 600 takes the update branch, while 600
                // with 600 is ignored.
                if (path.expiryTime == expiryTimeSecs) {
                    sdkInstance.logger.log {
                        "$tag updateCampaignsForEvaluation(): $campaignId already available in cache, ignoring campaign"
                    }
                } else {
                    sdkInstance.logger.log {
                        "$tag updateCampaignsForEvaluation(): $campaignId already available in cache, will update the expiry time"
                    }
                    // The repository's path object is changed in place, and only the new expiry is
                    // passed to the store, so nodes, start time and job stay as they were.
                    path.expiryTime = expiryTimeSecs
                    store.updateExpiry(path.campaignId, path.expiryTime)
                }
            }
            sdkInstance.logger.log { "$tag updateCampaignsForEvaluation() : all campaign added to list" }
            // Deletion is queued as its own task rather than run inline, so it is submitted before
            // the readiness flag and replay below but executes later.
            removeNonActiveCampaign(activeCampaignsList)
            repository.setSdkInitialised(module, true)
            evaluatePendingEventsAndCampaigns()
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag updateCampaignsForEvaluation() : " }
        }
    }

    /**
     * Removes the cached campaigns which are not in [activeCampaignsList]
     * */
    private fun removeNonActiveCampaign(activeCampaignsList: List<String>) {
        sdkInstance.logger.log { "$tag removeNonActiveCampaign() : $activeCampaignsList" }
        sdkInstance.taskManager.submit(Task("TAG_TRG_EVL_DELETE_EXPIRED_CAMPAIGN_PATH", false) {
            deleteNonActiveCampaignPaths(activeCampaignsList)
        })
    }

    /**
     * Map entries are destructured into id and path, and the matches are first gathered in a
     * separate list, so deleteCampaignPath never runs while the cached collection is being
     * iterated. Example: cached ids a, b and c with active list [a] deletes b and c and cancels
     * their jobs.
     */
    private fun deleteNonActiveCampaignPaths(activeCampaignsList: List<String>) {
        try {
            val cachedCampaigns = repository.getAllCampaignPaths(module)
            val nonActiveCampaigns = mutableListOf<CampaignPath>()
            cachedCampaigns.forEach { (campaignId, path) ->
                if (!activeCampaignsList.contains(campaignId)) {
                    nonActiveCampaigns.add(path)
                }
            }
            sdkInstance.logger.log { "$tag removeNonActiveCampaign() : non-active campaigns $nonActiveCampaigns" }
            nonActiveCampaigns.forEach { campaignPath ->
                deleteCampaignPath(campaignPath)
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag removeNonActiveCampaign() : " }
        }
    }

    /**
     * Processes an event which has been performed to determine if any campaign has the event in
     * its path. Campaigns which are evaluated successfully are notified to the repository.
     *
     * If the paths are not ready for evaluation, the event is added to the pending list.
     *
     */
    private fun onEventPerformed(event: Event) {
        synchronized(lock) {
            try {
                sdkInstance.logger.log { "$tag onEventPerformed() : event = $event" }
                // When not ready, the raw Event is queued rather than EventData, so app and device
                // attributes are built again when the event is replayed through onEvent.
                if (repository.isEvaluationReady(module)) {
                    // EventData pairs the event name with attributes combined from the event's own
                    // attributes (as JSON), app attributes and device attributes; this one object
                    // is matched against both primary and secondary nodes.
                    val eventData = EventData(
                        event.name, PayloadBuilder.buildAttributes(
                            AttributeMapper.toJson(event.attributes),
                            EventInfoProvider.getAppAttributes(context),
                            EventInfoProvider.getDeviceAttributes(context)
                        )
                    )
                    sdkInstance.logger.log { "$tag onEventPerformed() : processing event $eventData" }
                    // Primary results go in first and secondary results second, so if one campaign
                    // succeeds in both passes, the secondary entry (the event saved on the path)
                    // replaces the current event. All successes are reported in one
                    // notifyEvaluationSuccess call, and nothing is reported when the map is empty.
                    val campaignEventMap = mutableMapOf<String, Event>()
                    campaignEventMap.putAll(processEventForPrimaryCondition(event, eventData))
                    campaignEventMap.putAll(processEventForSecondaryCondition(eventData))
                    if (campaignEventMap.isNotEmpty()) {
                        sdkInstance.logger.log { "$tag onEventPerformed() : successfully evaluated campaign - $campaignEventMap" }
                        repository.notifyEvaluationSuccess(module, campaignEventMap)
                    }
                } else {
                    sdkInstance.logger.log {
                        "$tag onEventPerformed() : path not ready for evaluation, adding event to pending list"
                    }
                    repository.addPendingEvent(module, event)
                }
                sdkInstance.logger.log { "$tag onEventPerformed() : $event evaluation completed" }
            } catch (e: Throwable) {
                sdkInstance.logger.log(1, e) { "$tag onEventPerformed() : " }
            }
        }
    }

    /**
     * Finds campaigns whose primary nodes use this event name, marks the matching nodes and
     * evaluates only paths where a node was marked. A success maps the campaign to the current
     * event; any other outcome restarts the path window through onPrimaryNodeMatched.
     */
    private fun processEventForPrimaryCondition(
        event: Event,
        eventData: EventData
    ): Map<String, Event> {
        sdkInstance.logger.log { "$tag processEventForPrimaryCondition() : " }
        val primaryCampaignSet = repository.getPrimaryCampaignIds(module, eventData.name)
        val campaignEventMap = mutableMapOf<String, Event>()
        val campaignPathManager = CampaignPathManager(sdkInstance)
        sdkInstance.logger.log { "$tag processEventForPrimaryCondition() : processing primary campaigns " }
        primaryCampaignSet.forEach { campaignId ->
            sdkInstance.logger.log { "$tag processEventForPrimaryCondition() : campaignId = $campaignId" }
            val path = repository.getCampaignPath(module, campaignId)
            // A campaign id with no path in the repository is skipped.
            if (path != null && campaignPathManager.markMatchingPrimaryNodesForEvent(
                    path.nodes, eventData
                )
            ) {
                sdkInstance.logger.log { "$tag processEventForPrimaryCondition() : node marked" }
                // a primary node was marked, run evaluation
                if (evaluateCampaignAndResetPathIfRequired(path, TriggerPoint.EVENT_PERFORMED)) {
                    sdkInstance.logger.log { "$tag processEventForPrimaryCondition() : campaign evaluation success" }
                    // campaign passed evaluation
                    campaignEventMap[campaignId] = event
                } else {
                    sdkInstance.logger.log { "$tag processEventForPrimaryCondition() : campaign evaluation failed" }
                    onPrimaryNodeMatched(path, event, eventData)
                }
            }
        }
        return campaignEventMap
    }

    /**
     * Follows the same flow as the primary pass, with two differences. A success is reported with
     * the event saved on the path when its primary node matched, not with the current event. A
     * failed evaluation only saves the newly marked nodes and leaves the start time and job alone.
     */
    private fun processEventForSecondaryCondition(eventData: EventData): Map<String, Event> {
        sdkInstance.logger.log { "$tag processEventForSecondaryCondition() : " }
        val secondaryCampaignSet = repository.getSecondaryCampaignIds(module, eventData.name)
        val campaignEventMap = mutableMapOf<String, Event>()
        val campaignPathManager = CampaignPathManager(sdkInstance)
        secondaryCampaignSet.forEach { campaignId ->
            sdkInstance.logger.log { "$tag processEventForSecondaryCondition() : campaignId = $campaignId" }
            val path = repository.getCampaignPath(module, campaignId)
            if (path != null && campaignPathManager.markMatchingSecondaryNodesForEvent(
                    path.nodes, eventData
                )
            ) {
                sdkInstance.logger.log { "$tag processEventForSecondaryCondition() : secondary nodes marked" }
                if (evaluateCampaignAndResetPathIfRequired(path, TriggerPoint.EVENT_PERFORMED)) {
                    sdkInstance.logger.log {
                        "$tag processEventForSecondaryCondition() : campaign evaluation success"
                    }
                    // resetCampaignPath has already run for a success, but it does not clear
                    // path.event, so the saved primary event is still readable here; a path with
                    // no saved event is left out of the map.
                    path.event?.let { campaignEventMap[campaignId] = it }
                } else {
                    sdkInstance.logger.log { "$tag processEventForSecondaryCondition() : will save the path" }
                    CampaignRepositoryProvider.store(context, sdkInstance).savePath(path)
                }
            }
        }
        return campaignEventMap
    }

    /**
     * Runs after a primary match that did not complete the path. It starts a new window from now,
     * keeps the triggering event for a later secondary success, clears node state left by any
     * earlier attempt and then saves.
     */
    private fun onPrimaryNodeMatched(path: CampaignPath, event: Event, eventData: EventData) {
        sdkInstance.logger.log { "$tag onPrimaryNodeMatched() : " }
        val store = CampaignRepositoryProvider.store(context, sdkInstance)
        val campaignPathManager = CampaignPathManager(sdkInstance)
        // reset the timestamp
        path.startTime = DateParser.currentTime()

        // save the event
        path.event = event

        // reset all non-matching primary events
        campaignPathManager.resetNonMatchingPrimaryEvent(path.nodes, eventData)

        // reset the nodes following the last node
        if (path.nodes.isNotEmpty()) {
            // Resetting the children of the last node means progress recorded under them by an
            // earlier attempt does not carry into the new window.
            campaignPathManager.resetCampaignNodes(path.nodes.last().children)
        }

        // schedule a job if the path contains a hasNot executed event
        if (campaignPathManager.doesContainHasNotEvent(path.nodes)) {
            sdkInstance.logger.log { "$tag onPrimaryNodeMatched() : path contain hasNot executed event" }
            // A path that already owns a job reuses its id. Scheduling the same id again makes
            // JobScheduler replace the pending job, so the wait restarts and no second job is
            // added. Only a path without a job draws a new id.
            val jobId = if (path.jobId == -1) {
                //schedule new job with new job id
                getAndUpdateNextHasNotJobId(store.getLastJobId())
            } else {
                //schedule job with previous job id
                path.jobId
            }
            sdkInstance.logger.log { "$tag onPrimaryNodeMatched() : job to be schedule or update $jobId" }
            scheduleHasNotJob(jobId, path.campaignId, path.waitPeriod)
            // The id is kept on the path even if scheduling failed, because scheduleHasNotJob
            // catches its own errors and returns normally.
            path.jobId = jobId
        }
        store.savePath(path)
        sdkInstance.logger.log { "$tag onPrimaryNodeMatched() : primary node reset completed" }
    }

    /**
     * Evaluates the campaign for the given trigger point.
     *
     * If the paths are not ready for evaluation, the campaign is added to the pending list.
     *
     */
    private fun evaluateHasNotExecutedCampaign(campaignId: String, triggerPoint: TriggerPoint) {
        // On success, the campaign is reported with the event saved on the path. If that event is
        // null, nothing is reported, although the path has still been reset by the evaluation.
        try {
            sdkInstance.logger.log { "$tag evaluateHasNotExecutedCampaign() : campaignId = $campaignId" }
            if (repository.isEvaluationReady(module)) {
                sdkInstance.logger.log { "$tag evaluateHasNotExecutedCampaign() : processing campaign" }
                val path = repository.getCampaignPath(module, campaignId)
                if (path != null && evaluateCampaignAndResetPathIfRequired(path, triggerPoint)) {
                    sdkInstance.logger.log { "$tag evaluateHasNotExecutedCampaign() : evaluation success" }
                    path.event?.let {
                        repository.notifyEvaluationSuccess(module, mapOf(campaignId to it))
                    }
                }
                sdkInstance.logger.log { "$tag evaluateHasNotExecutedCampaign() : evaluation completed" }
            } else {
                sdkInstance.logger.log {
                    "$tag evaluateHasNotExecutedCampaign() : campaign path not available, adding to pending list"
                }
                // The trigger point is queued with the id, so the replay calls evaluateCampaign
                // with the same point.
                repository.addPendingCampaign(module, campaignId, triggerPoint)
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag evaluateHasNotExecutedCampaign() : " }
        }
    }

    /**
     * Cancels the job first, so no hasNot check can fire for a campaign whose data is gone, then
     * removes the path from the repository and the store.
     */
    private fun deleteCampaignPath(path: CampaignPath) {
        sdkInstance.logger.log { "$tag deleteCampaignPath() : ${path.campaignId} deleting data's" }
        cancelHasNotJobIfAny(context, sdkInstance, path.jobId)
        repository.deleteCampaign(module, path.campaignId)
        CampaignRepositoryProvider.store(context, sdkInstance).deleteCampaignPath(path.campaignId)
    }

    private fun deleteAllCampaignPaths() {
        try {
            sdkInstance.logger.log { "$tag deleteAllCampaignPaths() : deleting campaigns & cancelling th scheduled job" }
            val store = CampaignRepositoryProvider.store(context, sdkInstance)
            // Job ids come from the store, not from repository paths, and are converted with toInt
            // before cancelling; paths are deleted only after every job has been cancelled.
            val storedJobIds = store.getJobIds(module)
            storedJobIds.forEach { jobId ->
                cancelHasNotJobIfAny(context, sdkInstance, jobId.toInt())
            }
            store.deleteAllPaths(module)
            repository.deleteAllCampaigns(module)
            sdkInstance.logger.log { "$tag deleteAllCampaignPaths() : campaigns deleted" }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag deleteAllCampaignPaths() : " }
        }
    }

    /**
     * Evaluates the campaign path for the trigger point.
     *
     * 1. Evaluation success : the path is reset.
     *
     * 2. Campaign expired : the campaign path is deleted and the expiry is recorded.
     *
     * 3. Secondary path expired : the path is reset and the expiry is recorded.
     *
     * 4. Path not completed : nothing is changed.
     *
     * @return true if the campaign evaluation succeeded, else false.
     */
    private fun evaluateCampaignAndResetPathIfRequired(
        path: CampaignPath, triggerPoint: TriggerPoint
    ): Boolean {
        sdkInstance.logger.log { "$tag evaluateCampaignAndResetPathIfRequired() : $path, $triggerPoint" }
        // Only SUCCESS returns true, and every other result falls through to false. Callers
        // therefore cannot tell an expiry from a path that is simply not completed.
        val status = PathEvaluator(sdkInstance).evaluate(triggerPoint, path)
        when (status) {
            EvaluationResult.SUCCESS -> {
                sdkInstance.logger.log { "$tag evaluateCampaignAndResetPathIfRequired() : success" }
                // successful execution, reset the campaign for next execution.
                resetCampaignPath(path)
                return true
            }

            EvaluationResult.CAMPAIGN_EXPIRED -> {
                sdkInstance.logger.log { "$tag evaluateCampaignAndResetPathIfRequired() : campaign expired" }
                deleteCampaignPath(path)
                repository.recordExpiry(
                    module, ExpiryType.CAMPAIGN_EXPIRED, setOf(path.campaignId)
                )
            }

            // Unlike campaign expiry, the path is kept and reset, so the campaign can start
            // matching again from its first node.
            EvaluationResult.SECONDARY_PATH_EXPIRED -> {
                sdkInstance.logger.log { "$tag evaluateCampaignAndResetPathIfRequired() : path expired" }
                resetCampaignPath(path)
                repository.recordExpiry(
                    module, ExpiryType.SECONDARY_PATH_TIME_EXPIRED, setOf(path.campaignId)
                )
            }

            EvaluationResult.PATH_NOT_COMPLETED -> {
                sdkInstance.logger.log { "$tag evaluateCampaignAndResetPathIfRequired() : path not completed" }
            }
        }
        return false
    }

    /**
     * Cancels the scheduled job and resets the start time, job id and nodes of the path.
     * */
    private fun resetCampaignPath(path: CampaignPath) {
        sdkInstance.logger.log { "$tag resetCampaignPath() : " }
        // The job is cancelled before jobId is cleared, because after the reset the path no longer
        // records which job to cancel.
        cancelHasNotJobIfAny(context, sdkInstance, path.jobId)
        path.startTime = -1
        path.jobId = -1
        CampaignPathManager(sdkInstance).resetCampaignNodes(path.nodes)
        CampaignRepositoryProvider.store(context, sdkInstance).savePath(path)
        sdkInstance.logger.log { "$tag resetCampaignPath() : path reset completed" }
    }

    /**
     * Schedules a hasNotExecuted job
     * */
    private fun scheduleHasNotJob(jobId: Int, campaignId: String, duration: Long) {
        sdkInstance.logger.log {
            "$tag scheduleHasNotJob() : jobId = $jobId, campaignId = $campaignId, duration = $duration"
        }
        // -1 is the unset sentinel, and JobInfo.Builder is never built with it.
        if (jobId != -1) {
            try {
                val builder =
                    JobInfo.Builder(jobId, ComponentName(context, CampaignEvaluationJob::class.java))
                context.configureJobBuilder(builder)
                // Minimum latency and override deadline are both set to duration, which JobInfo
                // reads in milliseconds, so the job becomes due once that time has passed.
                // Example: a wait period of 3600000 makes the job due after one hour.
                builder.setOverrideDeadline(duration).setMinimumLatency(duration)
                val bundle = PersistableBundle()
                // These extras are the data the job receives through its JobParameters; the module
                // is sent in its toString form.
                bundle.putString("campaign_id", campaignId)
                bundle.putString("campaign_module", module.toString())
                builder.setExtras(bundle)

                val jobScheduler =
                    context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                jobScheduler.schedule(builder.build())
                sdkInstance.logger.log { "$tag scheduleHasNotJob() : job scheduled for $campaignId" }
            } catch (e: Throwable) {
                sdkInstance.logger.log(1, e) { "$tag scheduleHasNotJob() : " }
            }
        } else {
            sdkInstance.logger.log { "$tag scheduleHasNotJob() : can't schedule job with id as -1" }
        }
    }

    /**
     * Takes the last id read from the store, returns the next one and writes it back, so the
     * following call continues from there. Ids run from 95000 to 115000 and then wrap: -1 (none
     * stored) or 115000 gives 95000, and 95010 gives 95011.
     */
    private fun getAndUpdateNextHasNotJobId(jobId: Int): Int {
        sdkInstance.logger.log { "$tag getAndUpdateNextHasNotJobId() : " }
        var nextJobId = jobId
        if (jobId == -1 || jobId == 115000) {
            nextJobId = 95000
        } else {
            nextJobId++
        }
        sdkInstance.logger.log { "$tag getAndUpdateNextHasNotJobId() : nextJobId = $nextJobId" }
        CampaignRepositoryProvider.store(context, sdkInstance).storeNextJobId(nextJobId)
        return nextJobId
    }
}
