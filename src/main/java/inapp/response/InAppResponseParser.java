/*
 * Turns network responses for in-app requests into Result values. Each public Result method checks
 * whether the response is an ErrorResponse or a SuccessResponse, throws
 * NoWhenBranchMatchedException for any other subtype, and parses a success body as JSON. A meta
 * sync response goes through parseSyncResponse and then campaignsFromResponse, which skips
 * individual campaigns that fail to parse. A single-campaign response is sent to
 * parseNativeCampaign or parseHtmlCampaign according to its "inapp_type" field. The only state
 * shared across calls is the SdkInstance, used for its logger, and the constant log tag.
 */
package inapp.response;

import rest.BaseResponse;
import rest.ErrorResponse;
import rest.SuccessResponse;

import com.moengage.inapp.internal.exceptions.ParseException;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import model.Campaign;
import model.CampaignData;
import model.HtmlCampaign;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import core.FailureResult;
import core.Result;
import core.SdkInstance;
import core.SuccessResult;

import enums.CampaignType;

import network.ApiError;
import network.CampaignSyncData;

import utils.InAppDebugLogger;

import parser.CampaignJsonParser;

/**
 * This class is responsible for parsing the api response.
 */
public final class InAppResponseParser {

    private final SdkInstance sdkInstance;

    /**
     * Prefix put in front of every message this class logs, so that failures can be traced to this
     * parser.
     */
    private final String tag = "InApp_8.3.0_Parser";

    public InAppResponseParser(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    /**
     * A method to parse result for all the meta request.
     *
     * @param response [BaseResponse] response an instance of success or failure response
     * @return [Result] An instance of success or failure result.
     */
    public Result campaignSyncResult(BaseResponse response) throws JSONException {
        // An error response gives a FailureResult with no detail, so this method cannot tell
        // network failures from server errors.
        Result result;
        if (response instanceof ErrorResponse) {
            result = new FailureResult();
        } else if (response instanceof SuccessResponse) {
            // The whole success body must be a JSON object. A malformed body, or a missing
            // "min_delay_btw_inapps" key, throws JSONException out of this method instead of
            // producing a FailureResult.
            result = new SuccessResult(parseSyncResponse(new JSONObject(((SuccessResponse) response).getData())));
        } else {
            // Reached only if BaseResponse has a subtype other than the two handled above.
            throw new NoWhenBranchMatchedException();
        }
        return result;
    }

    /**
     * The method is responsible for creating a campaign payload list from network response.
     *
     * @param responseJson [JSONObject]  response for the campaigns
     * @return [List] of the parsed campaigns
     */
    public List campaignsFromResponse(JSONObject responseJson) {
        try {
            // A body without a "campaigns" key is treated as an empty sync, not as an error.
            if (!responseJson.has("campaigns")) return CollectionsKt.emptyList();
            JSONArray campaignArray = responseJson.getJSONArray("campaigns");
            if (campaignArray.length() == 0) return CollectionsKt.emptyList();

            // The raw array is logged only when it holds at least one entry, because missing and
            // empty arrays have already returned above.
            InAppDebugLogger.logJsonArray(tag, campaignArray);

            List campaignPayloads = new ArrayList();
            CampaignJsonParser parser = new CampaignJsonParser();
            int i = 0;
            // The length is read once before the loop, and each element is parsed on its own so
            // that one bad campaign does not throw away the rest.
            for (int length = campaignArray.length(); i < length; ++i) {
                try {
                    JSONObject campaignJson = campaignArray.getJSONObject(i);

                    campaignPayloads.add(parser.campaignFromJson(campaignJson));
                } catch (Throwable e) {
                    // A failing element is logged and skipped, so the list can be shorter than the
                    // array. For example, three entries with a malformed second one give two
                    // payloads.
                    sdkInstance.logger.log(1, e, new Function0() {
                        @Override
                        public Object invoke() {
                            return InAppResponseParser.this.tag + " campaignsFromResponse() : ";
                        }
                    });
                }
            }
            return campaignPayloads;
        } catch (Throwable e) {
            // A failure outside the per-item loop, such as "campaigns" not being an array, is
            // logged and turns into an empty list instead of propagating.
            sdkInstance.logger.log(1, e, new Function0() {
                @Override
                public Object invoke() {
                    return InAppResponseParser.this.tag + " campaignsFromResponse() : ";
                }
            });
            return CollectionsKt.emptyList();
        }
    }

    /**
     * The method is responsible for parsing the sync response and returning an instance of
     * [CampaignSyncData].
     *
     * @param responseJson   [JSONObject] the sync response
     * @return the parsed sync data.
     */
    public CampaignSyncData parseSyncResponse(JSONObject responseJson) throws JSONException {
        // Parsing the campaigns never throws here, because campaignsFromResponse catches its own
        // failures.
        List campaignPayloads = campaignsFromResponse(responseJson);

        // "sync_interval" is optional: optLong returns -1 when it is absent or not numeric.
        // "min_delay_btw_inapps" is required, and getLong throws JSONException if it is missing.
        long syncInterval = responseJson.optLong("sync_interval", -1L);
        long minDelay = responseJson.getLong("min_delay_btw_inapps");

        return new CampaignSyncData(campaignPayloads, syncInterval, minDelay);
    }

    /**
     * Builds the result for a self-handled data request. An error becomes a FailureResult with a
     * user-facing message, and a success body becomes a SuccessResult wrapping the parsed
     * JSONObject.
     */
    public Result parseRawResponse(BaseResponse response) throws JSONException {
        Result result;
        String errorMessage = "No Internet Connection.\n Please connect to internet and try again.";
        if (response instanceof ErrorResponse) {
            int statusCode = ((ErrorResponse) response).getCode();
            // A code of -100 gets the same message as every code outside 500 to 599.
            if (statusCode == -100) {
                result = new FailureResult(errorMessage);
            } else if (500 <= statusCode ? statusCode < 600 : false) {
                result = new FailureResult(
                        "Could not reach MoEngage Server.\n Please try again or contact MoEngage Support."
                );
            } else {
                result = new FailureResult(errorMessage);
            }
        } else if (response instanceof SuccessResponse) {
            // A body that is not a JSON object throws JSONException to the caller instead of
            // becoming a failure.
            result = new SuccessResult(new JSONObject(((SuccessResponse) response).getData()));
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return result;
    }

    /**
     * Method to parse the response of an in-app request.
     *
     * @param response [BaseResponse] - complete sdk response
     * @return [Result]
     */
    public Result parseInAppResult(BaseResponse response) throws ParseException, JSONException {
        Result result;
        if (response instanceof ErrorResponse) {
            String errorMessage = "No Internet Connection.\n Please connect to internet and try again.";
            int statusCode = ((ErrorResponse) response).getCode();
            if (statusCode == -100) {
                result = new FailureResult(errorMessage);
            } else if (500 <= statusCode) {
                if (statusCode < 600) {
                    result = new FailureResult(
                            "Could not reach MoEngage Server.\n Please try again or contact MoEngage Support.");
                } else {
                    result = new FailureResult(errorMessage);
                }
            } else if (400 <= statusCode ? statusCode < 500 : false) {
                result = new FailureResult(
                        new JSONObject(((ErrorResponse) response).getErrorMessage()).getString("description"));
            } else {
                result = new FailureResult(errorMessage);
            }
        } else if (response instanceof SuccessResponse) {
            // The success path requires "inapp_type". CampaignType.valueOf throws
            // IllegalArgumentException for a value that is not a constant name, and none of these
            // failures are caught in this method.
            JSONObject responseJson = new JSONObject(((SuccessResponse) response).getData());
            String campaignType = responseJson.getString("inapp_type");
            Campaign campaignPayload = null;
            switch (CampaignType.valueOf(campaignType)) {
                case NATIVE:
                    campaignPayload = parseNativeCampaign(responseJson);
                    break;
                case HTML:
                    campaignPayload = parseHtmlCampaign(responseJson);
                    break;
                // Any CampaignType constant other than NATIVE or HTML is rejected here.
                default:
                    throw new NoWhenBranchMatchedException();
            }
            SuccessResult successResult = new SuccessResult(campaignPayload);
            result = successResult;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return result;
    }

    /**
     * Reduces a status update response to a flag: success gives true, and an error gives a
     * FailureResult with no code or message.
     */
    public Result toBooleanResult(BaseResponse response) {
        Result result;
        if (response instanceof SuccessResponse) {
            result = new SuccessResult(true);
        } else if (response instanceof ErrorResponse) {
            result = new FailureResult();
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return result;
    }

    /**
     * This method will return an instance of campaign from the response.
     *
     * @param response [BaseResponse]
     * @return [Result]
     */
    public Result campaignFromResponse(BaseResponse response) {
        Result result;
        if (response instanceof ErrorResponse) {
            // An error response keeps its HTTP code and raw message in an ApiError whose third
            // argument is false. The parse-failure case below passes true instead.
            result = new FailureResult(new ApiError(
                    ((ErrorResponse) response).getCode(),
                    ((ErrorResponse) response).getErrorMessage(),
                    false
            ));
        } else if (response instanceof SuccessResponse) {
            // Every parsing failure, including an unknown "inapp_type" or a missing field, is
            // caught here, so this method does not throw for a SuccessResponse.
            try {
                String campaignJson = ((SuccessResponse) response).getData();
                JSONObject responseJson = new JSONObject(campaignJson);
                String campaignType = responseJson.getString("inapp_type");
                Campaign campaignPayload = null;
                switch (CampaignType.valueOf(campaignType)) {
                    case NATIVE:
                        campaignPayload = this.parseNativeCampaign(responseJson);
                        break;
                    case HTML:
                        campaignPayload = this.parseHtmlCampaign(responseJson);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                result = new SuccessResult(campaignPayload);
            } catch (Throwable e) {
                sdkInstance.logger.log(1, e, new Function0() {
                    @Override
                    public Object invoke() {
                        return tag + " campaignFromResponse() : ";
                    }
                });
                // A body that could not be parsed is reported as an ApiError with code 200, the
                // raw body as its message, and true as its third argument.
                result = new FailureResult(new ApiError(
                        HttpsURLConnection.HTTP_OK, ((SuccessResponse) response).getData(),
                        true));
            }
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return result;
    }

    /**
     * Method to parse the native campaign response
     *
     * @param responseJson [JSONObject]
     * @return [CampaignData]
     * @see [ResponseParser]
     */
    private CampaignData parseNativeCampaign(JSONObject responseJson) throws ParseException, JSONException {
        CampaignData campaignPayload;
        ResponseParser responseParser = new ResponseParser();
        String templateToManageLocally = "SELF_HANDLED";
        // A native campaign whose "template_type" is exactly "SELF_HANDLED" uses the self-handled
        // parser, and any other value uses the regular native parser. A missing "template_type"
        // throws JSONException.
        if (templateToManageLocally.equals(responseJson.getString("template_type"))) {
            campaignPayload = responseParser.selfHandledCampaignFromJson(responseJson);
        } else {
            campaignPayload = responseParser.nativeCampaignFromResponse(responseJson);
        }
        return campaignPayload;
    }

    /**
     * Method to parse the html campaign response
     *
     * @param responseJson [JSONObject]
     * @return [HtmlCampaign]
     * @see [ResponseParser]
     */
    private HtmlCampaign parseHtmlCampaign(JSONObject responseJson)
            throws ParseException, JSONException {
        // A new ResponseParser is created on each call, so this class keeps no parser state
        // between campaigns.
        return new ResponseParser().htmlCampaignFromJson(responseJson);
    }
}
