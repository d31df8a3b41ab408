/*
 * Declares storage for trigger campaigns: per-module queries and deletes, per-campaign save,
 * update, existence check and delete, and get and save of the last scheduled job id.
 */
package trigger;

import java.util.List;

import modules.Module;
import campaigns.CampaignEntity;

import org.jetbrains.annotations.NotNull;

public interface LocalRepository {
    void deleteAllCampaignsForModule(@NotNull Module module);

    void deleteCampaign(@NotNull String campaignId);

    @NotNull
    List<Integer> getAllJobIdsForModule(@NotNull Module module);

    @NotNull
    List<CampaignEntity> getActiveCampaignsForModule(@NotNull Module module);

    int getLastScheduledJobId();

    /**
     * Takes a campaign id and reports whether a stored row has that id.
     */
    boolean isCampaignPathExist(@NotNull String campaignId);

    void saveCampaignForModule(@NotNull CampaignEntity campaignEntity);

    void saveLastScheduledJobId(int jobId);

    void updateCampaignForModule(@NotNull CampaignEntity campaignEntity);

    void updateExpiryTimeForCampaign(@NotNull String campaignId, long expiryTime);
}
