/*
 * Shows a customer's consent switch for research location tracking and a delete button. onCreate
 * reads the CustomerDto from the intent, builds a BeaconTracker for it and sets the switch from
 * the consent stored in settingsDb. A switch click saves the new consent first. It then starts
 * tracking, asking for fine location permission if that is missing, or stops the running tracker.
 * The permission answer comes back through onRequestPermissionsResult.
 */
package com.obrodex.nsbmob.app.activities.legacyprofile

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Switch
import com.obrodex.nsbmob.app.R
import com.obrodex.nsbmob.app.activities.old.NsbRootDbActivity
import com.obrodex.nsbmob.app.startup.BeaconTracker
import com.obrodex.nsbmob.app.dialog.PermissionRationale
import com.obrodex.nsbmob.app.permission.PermissionHelper
import com.obrodex.nsbmob.app.model.profile.CustomerDto
import com.obrodex.nsbmob.app.model.profile.CustomerDtoProvider
import com.obrodex.nsbmob.app.util.AppLog

class InsiteResearchProjectActivity : NsbRootDbActivity(), View.OnClickListener {

    private lateinit var customerDto: CustomerDto
    private lateinit var locationTracker: BeaconTracker

    private lateinit var trackingConsentSwitch: Switch
    private lateinit var deleteButton: Button

    companion object {
        /**
         * Tags the location permission request so onRequestPermissionsResult can pick out its own
         * answer; answers with any other code are ignored.
         */
        private const val locationPermissionRequestCode = 900
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.md_activity_profile_research_project)

        // The extra must be present and must be a CustomerDto, or the cast throws and the activity
        // fails to start.
        customerDto = this.intent.getSerializableExtra("parameterCustomerDto") as CustomerDto
        locationTracker = BeaconTracker(this, settingsDb, CustomerDtoProvider(customerDto))
        setActionBarTitle(getString(R.string.profile_research_project))

        bindViews()
        refreshTrackingConsent(customerDto)
    }

    private fun bindViews() {
        trackingConsentSwitch = findViewById<Switch>(R.id.profile_research_project_tracking_switch)!!
        deleteButton = findViewById<Button>(R.id.profile_research_project_delete_button)!!

        trackingConsentSwitch.setOnClickListener(this)
        deleteButton.setOnClickListener(this)
    }

    private fun refreshTrackingConsent(customerDto: CustomerDto) {
        settingsDb.getResearchTrackingConsent(customerDto.customerId).let {
            // Only a stored 1 checks the switch; 0 or any other value leaves it unchecked.
            trackingConsentSwitch.isChecked = it == 1
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.profile_research_project_tracking_switch -> {
                // A Switch has already flipped its state when the click listener runs, so
                // isChecked is the new choice. It is stored as 1 or 0 before the permission check,
                // so it stays saved even if permission is later refused.
                settingsDb.setResearchTrackingConsent(customerDto.customerId, if (trackingConsentSwitch.isChecked) 1 else 0)

                if (trackingConsentSwitch.isChecked) {
                    if (!PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        PermissionHelper.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, PermissionRationale(R.string.title_location_permission, R.string.text_location_permission), locationPermissionRequestCode)
                    } else {
                        locationTracker.initialize()
                    }
                } else {
                    // Uses the shared instance rather than locationTracker, and does nothing when
                    // no instance exists.
                    BeaconTracker.instance?.stopTracking()
                }
            }
            // confirmDelete receives two dialogs built here, one with the success message and one
            // with the failure message.
            R.id.profile_research_project_delete_button ->
                BeaconTracker.confirmDelete(
                    buildMessageDialog(R.string.profile_research_project_delete_success),
                    buildMessageDialog(R.string.profile_research_project_delete_failed)
                )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == locationPermissionRequestCode) {
            // An empty result, as when the request is cancelled, counts as denied. Denial is only
            // logged, so the switch and the stored consent stay on.
            if ((grantResults.isNotEmpty()) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                locationTracker.initialize()
            } else {
                AppLog.warn("Required permissions were denied!")
            }
        }
    }

    fun buildMessageDialog(messageResId: Int): AlertDialog {
        return AlertDialog.Builder(this)
            .setMessage(messageResId)
            .setPositiveButton(R.string.ok, DismissClickListener)
            .create()
    }

    /**
     * One stateless listener is shared by every dialog that buildMessageDialog creates.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

}
