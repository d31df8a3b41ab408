/*
 * Fetches validation data for tickets. It gathers each ticket's validation token, sends the tokens
 * through TicketService.getValidationData, and parses the JSON array reply with a Gson that reads
 * Date values through CETDateAdapterUtil. The resulting TicketValidationDto list goes to the
 * DataCallback. FetchValidationDataDto is the request body that TicketService serializes.
 */
package com.obrodex.nsbmob.app.ticket;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrodex.nsbmob.app.callback.DataCallback;
import com.obrodex.nsbmob.app.callback.NetworkCallback;
import com.obrodex.nsbmob.app.model.ticket.TicketDto;
import com.obrodex.nsbmob.app.model.ticket.TicketValidationDto;
import com.obrodex.nsbmob.app.push.PushRegistrar;
import com.vy.utils.CETDateAdapterUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class TicketClient {
    /**
     * Fetch ticket validation data for a list of tickets.
     */
    public static void fetchValidationDataForTicket(final List<TicketDto> tickets, final DataCallback<List<TicketValidationDto>> callback) {

        final boolean state = PushRegistrar.isPushEnabled();
        // With push disabled the method returns without calling the callback at all, so the caller
        // gets neither success nor failure.
        if (!state) {
            return;
        }
        // An empty ticket list likewise sends nothing and never calls back.
        if (tickets.size() > 0) {
            List<String> tokenList = new ArrayList<>();
            final List<TicketValidationDto> validationData = new ArrayList<>();
            for (TicketDto ticket : tickets) {
                tokenList.add(ticket.getValidationData().getToken());
            }

            TicketService.getValidationData(tokenList, new NetworkCallback() {

                @Override
                public void onFailure(IOException e) {
                    callback.onFailure(e);
                }

                @Override
                public void onSuccess(Response response) throws JSONException, IOException {
                    String body = response.body().string();
                    JSONArray data = new JSONArray(body);
                    final Gson gson = new GsonBuilder().registerTypeAdapter(
                            Date.class, new CETDateAdapterUtil(true)).create();
                    for (int i = 0; i < data.length(); i++) {
                        // Each array element is read as a string and handed to Gson, so the list
                        // keeps the order of the reply.
                        TicketValidationDto dto = gson.fromJson(data.getString(i), TicketValidationDto.class);
                        validationData.add(dto);
                    }
                    callback.onSuccess(validationData);
                }
            });
        }
    }


    static class FetchValidationDataDto {
        private List<String> tokens;

        private String fetchReason;

        public List<String> getTokens() {
            return tokens;
        }

        public void setTokens(List<String> tokens) {
            this.tokens = tokens;
        }

        public String getFetchReason() {
            return fetchReason;
        }

        public void setFetchReason(String fetchReason) {
            this.fetchReason = fetchReason;
        }
    }
}
