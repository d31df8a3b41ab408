/*
 * Implements LocalRepository on the TRIGGERED_CAMPAIGN_PATHS table, reached through the
 * DataAccessor's database adapter, and keeps the last scheduled job id in the DataAccessor's
 * preferences instead. Rows are converted by a CampaignEntityMapper built from the same context
 * and SdkInstance, so reads and writes use the same CryptoUtils setup. Every database method logs
 * its call, catches any Throwable and logs it through the SdkInstance logger. Failures therefore
 * never reach callers, who get false, an empty list or no effect instead. Each query closes its
 * cursor in a finally block after the mapper has finished reading it.
 */
package trigger;

import Ce.a_2;
import De.q_2;
import storage.DefaultProjection;
import modules.Module;
import logging.Logger;
import campaigns.CampaignEntity;
import core.SdkInstance;
import data.DataAccessor;
import data.QueryParams;
import data.WhereClause;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class LocalRepositoryImpl implements LocalRepository {
    private final DataAccessor dataAccessor;
    /**
     * Built in the constructor from the same sdkInstance stored below, so encoding matches this
     * repository's instance.
     */
    private final CampaignEntityMapper entityMapper;
    private final SdkInstance sdkInstance;
    /**
     * Prefix for every log message from this class.
     */
    private final String tag;

    public LocalRepositoryImpl(@NotNull Context context, @NotNull DataAccessor dataAccessor, @NotNull SdkInstance sdkInstance) {
        q_2.f(context, "context");
        q_2.f(dataAccessor, "dataAccessor");
        q_2.f(sdkInstance, "sdkInstance");
        this.dataAccessor = dataAccessor;
        this.sdkInstance = sdkInstance;
        this.tag = "TriggerEvaluator_1.1.0_LocalRepositoryImpl";
        this.entityMapper = new CampaignEntityMapper(context, sdkInstance);
    }

    @Override
    public boolean isCampaignPathExist(@NotNull final String campaignId) {
        q_2.f(campaignId, "campaignId");
        Logger.print$default(this.sdkInstance.logger, 0, null, new a_2() {
            @Override
            @NotNull
            public final String invoke() {
                return tag + " isCampaignPathExist() : " + campaignId;
            }
        }, 3, null);
        Cursor cursor = null;
        try {
            // Selects rows whose campaign_id equals the argument, bound as a parameter. Finding a
            // first row is enough, and the finally block still closes the cursor when the method
            // returns true.
            cursor = this.dataAccessor.getDbAdapter().query("TRIGGERED_CAMPAIGN_PATHS", new QueryParams(DefaultProjection.getProjection(), new WhereClause("campaign_id = ? ", new String[]{campaignId}), null, null, null, 0, 60, null));
            if (cursor != null && cursor.moveToFirst()) {
                Logger.print$default(this.sdkInstance.logger, 0, null, new a_2() {
                    @Override
                    @NotNull
                    public final String invoke() {
                        return tag + " isCampaignPathExist() : path for " + campaignId + " exists";
                    }
                }, 3, null);
                return true;
            }
        } catch (Throwable th) {
            this.sdkInstance.logger.log(1, th, new a_2() {
                @Override
                @NotNull
                public final String invoke() {
                    return tag + " isCampaignPathExist() : ";
                }
            });
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Logger.print$default(this.sdkInstance.logger, 0, null, new a_2() {
            @Override
            @NotNull
            public final String invoke() {
                return tag + " isCampaignPathExist() : path for " + campaignId + " not exists";
            }
        }, 3, null);
        return false;
    }

    /**
     * Changes only campaign_expiry_time on rows that match the campaign id. The encoded path,
     * event and job columns are left as they are, so no CryptoUtils call is needed. Errors are
     * logged and swallowed.
     */
    @Override
    public void updateExpiryTimeForCampaign(@NotNull final String campaignId, final long expiryTime) {
        q_2.f(campaignId, "campaignId");
        try {
            Logger.print$default(this.sdkInstance.logger, 0, null, new a_2() {
                @Override
                @NotNull
                public final String invoke() {
                    return tag + " updateExpiryTimeForCampaign() : " + campaignId + ", " + expiryTime;
                }
            }, 3, null);
            ContentValues contentValues = new ContentValues();
            contentValues.put("campaign_expiry_time", Long.valueOf(expiryTime));
            this.dataAccessor.getDbAdapter().update("TRIGGERED_CAMPAIGN_PATHS", contentValues, new WhereClause("campaign_id = ?", new String[]{campaignId}));
        } catch (Throwable th) {
            this.sdkInstance.logger.log(1, th, new a_2() {
                @Override
                @NotNull
                public final String invoke() {
                    return tag + " updateExpiryTimeForCampaign() : ";
                }
            });
        }
    }

    /**
     * Inserts a new row from the mapper's content values without first looking for an existing row
     * with that campaign id. A JSONException from the mapper or a failed insert is logged and
     * swallowed.
     */
    @Override
    public void saveCampaignForModule(@NotNull final CampaignEntity campaignEntity) {
        q_2.f(campaignEntity, "campaignEntity");
        try {
            Logger.print$default(this.sdkInstance.logger, 0, null, new a_2() {
                @Override
                @NotNull
                public final String invoke() {
                    return tag + " saveCampaignForModule() : " + campaignEntity;
                }
            }, 3, null);
            this.dataAccessor.getDbAdapter().insert("TRIGGERED_CAMPAIGN_PATHS", this.entityMapper.toContentValues(campaignEntity));
        } catch (Throwable th) {
            this.sdkInstance.logger.log(1, th, new a_2() {
                @Override
                @NotNull
                public final String invoke() {
                    return tag + " saveCampaignForModule() : ";
                }
            });
        }
    }

    /**
     * Returns every row whose module column equals module.toString(). The query applies no
     * condition on campaign_expiry_time.
     */
    @Override
    @NotNull
    public List<CampaignEntity> getActiveCampaignsForModule(@NotNull final Module module) {
        q_2.f(module, "module");
        Logger.print$default(this.sdkInstance.logger, 0, null, new a_2() {
            @Override
            @NotNull
            public final String invoke() {
                return tag + " getActiveCampaignsForModule() : " + module;
            }
        }, 3, null);
        Cursor cursor = null;
        try {
            cursor = this.dataAccessor.getDbAdapter().query("TRIGGERED_CAMPAIGN_PATHS", new QueryParams(DefaultProjection.getProjection(), new WhereClause("module = ? ", new String[]{module.toString()}), null, null, null, 0, 60, null));
            // parseCampaigns reads the whole cursor into a list before the return, so the finally
            // block can close the cursor without cutting the list short.
            List<CampaignEntity> campaigns = this.entityMapper.parseCampaigns(cursor);
            return campaigns;
        } catch (Throwable th) {
            this.sdkInstance.logger.log(1, th, new a_2() {
                @Override
                @NotNull
                public final String invoke() {
                    return tag + " getActiveCampaignsForModule() : ";
                }
            });
            // A failure on any row, such as a JSONException or an unknown module name, drops the
            // whole result. The caller gets an empty list, not the rows parsed so far.
            return CollectionsKt.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Stores the id in the DataAccessor preferences under its own key, not in the campaign table.
     * This method has no try/catch like the database methods, so a preference failure reaches the
     * caller.
     */
    @Override
    public void saveLastScheduledJobId(final int jobId) {
        Logger.print$default(this.sdkInstance.logger, 0, null, new a_2() {
            @Override
            @NotNull
            public final String invoke() {
                return tag + " saveLastScheduledJobId() : " + jobId;
            }
        }, 3, null);
        this.dataAccessor.getPreferences().putInt("evl_trg_last_scheduled_job", jobId);
    }

    @Override
    public int getLastScheduledJobId() {
        Logger.print$default(this.sdkInstance.logger, 0, null, new a_2() {
            @Override
            @NotNull
            public final String invoke() {
                return tag + " getLastScheduledJobId() : ";
            }
        }, 3, null);
        // Gives -1 when no job id has been saved, so a caller sees -1 before the first
        // saveLastScheduledJobId call.
        int lastScheduledJobId = this.dataAccessor.getPreferences().getInt("evl_trg_last_scheduled_job", -1);
        Logger.print$default(this.sdkInstance.logger, 0, null, new a_2() {
            @Override
            @NotNull
            public final String invoke() {
                return tag + " getLastScheduledJobId() : lastScheduledJobId = " + lastScheduledJobId;
            }
        }, 3, null);
        return lastScheduledJobId;
    }

    /**
     * Rewrites every mapped column for rows whose campaign_id matches, re-encoding the path and
     * last primary event. The id in the WHERE clause comes from the same entity, so the
     * campaign_id column is rewritten with its existing value.
     */
    @Override
    public void updateCampaignForModule(@NotNull final CampaignEntity campaignEntity) {
        q_2.f(campaignEntity, "campaignEntity");
        try {
            Logger.print$default(this.sdkInstance.logger, 0, null, new a_2() {
                @Override
                @NotNull
                public final String invoke() {
                    return tag + " updateCampaignForModule() : " + campaignEntity;
                }
            }, 3, null);
            this.dataAccessor.getDbAdapter().update("TRIGGERED_CAMPAIGN_PATHS", this.entityMapper.toContentValues(campaignEntity), new WhereClause("campaign_id = ?", new String[]{campaignEntity.getCampaignId()}));
        } catch (Throwable th) {
            this.sdkInstance.logger.log(1, th, new a_2() {
                @Override
                @NotNull
                public final String invoke() {
                    return tag + " updateCampaignForModule() : ";
                }
            });
        }
    }

    /**
     * Deletes by campaign id only, whatever the module; errors are logged and swallowed.
     */
    @Override
    public void deleteCampaign(@NotNull final String campaignId) {
        q_2.f(campaignId, "campaignId");
        try {
            Logger.print$default(this.sdkInstance.logger, 0, null, new a_2() {
                @Override
                @NotNull
                public final String invoke() {
                    return tag + " deleteCampaign() : " + campaignId;
                }
            }, 3, null);
            this.dataAccessor.getDbAdapter().delete("TRIGGERED_CAMPAIGN_PATHS", new WhereClause("campaign_id = ?", new String[]{campaignId}));
        } catch (Throwable th) {
            this.sdkInstance.logger.log(1, th, new a_2() {
                @Override
                @NotNull
                public final String invoke() {
                    return tag + " deleteCampaign() : ";
                }
            });
        }
    }

    @Override
    @NotNull
    public List<Integer> getAllJobIdsForModule(@NotNull final Module module) {
        q_2.f(module, "module");
        Logger.print$default(this.sdkInstance.logger, 0, null, new a_2() {
            @Override
            @NotNull
            public final String invoke() {
                return tag + " getAllJobIdsForModule() : " + module;
            }
        }, 3, null);
        Cursor cursor = null;
        try {
            // Projects only job_id, which puts it at cursor column 0, where
            // CampaignEntityMapper.getJobIds reads it.
            cursor = this.dataAccessor.getDbAdapter().query("TRIGGERED_CAMPAIGN_PATHS", new QueryParams(new String[]{"job_id"}, new WhereClause("module = ? ", new String[]{module.toString()}), null, null, null, 0, 60, null));
            List<Integer> jobIds = this.entityMapper.getJobIds(cursor);
            return jobIds;
        } catch (Throwable th) {
            this.sdkInstance.logger.log(1, th, new a_2() {
                @Override
                @NotNull
                public final String invoke() {
                    return tag + " getAllJobIdsForModule() : ";
                }
            });
            // On error the caller gets an empty list, the same result as for a module with no
            // rows.
            return CollectionsKt.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Removes every row whose module column equals module.toString(). The last scheduled job id in
     * preferences is left untouched.
     */
    @Override
    public void deleteAllCampaignsForModule(@NotNull final Module module) {
        q_2.f(module, "module");
        try {
            Logger.print$default(this.sdkInstance.logger, 0, null, new a_2() {
                @Override
                @NotNull
                public final String invoke() {
                    return tag + " deleteAllCampaignsForModule() : " + module;
                }
            }, 3, null);
            this.dataAccessor.getDbAdapter().delete("TRIGGERED_CAMPAIGN_PATHS", new WhereClause("module = ? ", new String[]{module.toString()}));
        } catch (Throwable th) {
            this.sdkInstance.logger.log(1, th, new a_2() {
                @Override
                @NotNull
                public final String invoke() {
                    return tag + " deleteAllCampaignsForModule() : ";
                }
            });
        }
    }
}
