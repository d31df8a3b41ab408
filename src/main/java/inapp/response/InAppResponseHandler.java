/*
 * Declares one method for each kind of in-app network request, each of which turns that request
 * into a Result. Some methods may throw JSON or parse exceptions while the result is being built.
 */
package inapp.response;

import com.moengage.inapp.internal.exceptions.ParseException;

import org.json.JSONException;

import core.Result;

import network.CampaignRequest;
import network.InAppMetaRequest;
import network.SelfHandledRequest;
import network.StatusRequest;

public interface InAppResponseHandler {

    Result handleInAppRequest(CampaignRequest request) throws ParseException, JSONException;

    Result handleCampaignRequest(CampaignRequest request);

    Result handleMetaRequest(InAppMetaRequest inAppMetaRequest) throws JSONException;

    Result handleSelfHandledRequest(SelfHandledRequest request) throws JSONException;

    Result handleStatusRequest(StatusRequest request);
}
