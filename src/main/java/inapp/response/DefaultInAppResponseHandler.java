package inapp.response;

import com.moengage.inapp.internal.exceptions.ParseException;

import org.json.JSONException;

import rest.BaseResponse;

import core.SdkInstance;
import core.Result;

import network.CampaignRequest;
import network.InAppMetaRequest;
import network.SelfHandledRequest;
import network.StatusRequest;

/**
 * This class is responsible for handling the various api request and parse the api response. The
 * class returns the result in expected format.
 */
public final class DefaultInAppResponseHandler implements InAppResponseHandler {


    private final ApiManager apiManager;

    private final SdkInstance sdkInstance;

    /**
     * Parser instance
     */
    private final InAppResponseParser responseParser;


    /**
     * The parser is built here with the same SdkInstance, so parse failures go to this instance's
     * logger.
     */
    public DefaultInAppResponseHandler(SdkInstance sdkInstance, ApiManager apiManager) {
        this.sdkInstance = sdkInstance;
        this.apiManager = apiManager;
        this.responseParser = new InAppResponseParser(sdkInstance);
    }

    /**
     * This method handles the meta request.
     *
     * @param inAppMetaRequest [InAppMetaRequest]
     * @return [Result]
     * @see InAppResponseParser
     */

    @Override
    public Result handleMetaRequest(InAppMetaRequest inAppMetaRequest) throws JSONException {
        // Error responses become a FailureResult. A malformed success body, or one missing
        // "min_delay_btw_inapps", throws JSONException.
        BaseResponse response1 = apiManager.fetchCampaignMeta(inAppMetaRequest);
        return responseParser.campaignSyncResult(response1);
    }

    /**
     * This method handles the campaign request. Campaign request is used to get a particular
     * campaign payload.
     *
     * @param campaignRequest [CampaignRequest]
     * @return [Result]
     * @see InAppResponseParser
     */

    @Override
    public Result handleCampaignRequest(CampaignRequest campaignRequest) {
        // Never throws for a bad payload; a parse failure comes back as a FailureResult with an
        // ApiError.
        BaseResponse response = apiManager.fetchCampaignPayload(campaignRequest);
        return responseParser.campaignFromResponse(response);
    }


    /**
     * This method handles the inapp request.
     *
     * @param request [CampaignRequest]
     * @return [Result]
     * @see InAppResponseParser
     */

    @Override
    public Result handleInAppRequest(CampaignRequest request) throws ParseException, JSONException {
        // Can throw ParseException or JSONException, and an unknown "inapp_type" throws an
        // unchecked IllegalArgumentException.
        BaseResponse response = apiManager.fetchInAppCampaign(request);
        return responseParser.parseInAppResult(response);
    }


    /**
     * The method is responsible for handling the status request.
     *
     * @param request [StatusRequest]
     * @return [Result]
     */

    @Override
    public Result handleStatusRequest(StatusRequest request) {
        // Only success versus error matters; the response body is ignored.
        BaseResponse baseResponse = apiManager.sendStatus(request);
        return responseParser.toBooleanResult(baseResponse);
    }

    /**
     * Method is responsible for handling the self handled data request.
     *
     * @param request [SelfHandledRequest]
     * @return [Result]
     * @see InAppResponseParser
     */

    @Override
    public Result handleSelfHandledRequest(SelfHandledRequest request) throws JSONException {
        // On success this returns the raw JSON object, not a parsed campaign.
        BaseResponse response = apiManager.fetchSelfHandledCampaign(request);
        return responseParser.parseRawResponse(response);
    }
}
