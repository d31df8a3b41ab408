/*
 * Reads layout, focus and navigation styling from a widget's JSON into style model objects,
 * handing font, background and border extraction to ResponseParser. Alignment strings are
 * upper-cased and matched to Alignment constants, and an empty or missing value maps to NONE.
 * Focus and navigation data are optional, and their methods return null when the key is absent.
 */
package inapp.response;

import java.util.Locale;

import model.Background;
import model.Border;
import model.Font;

import org.json.JSONException;
import org.json.JSONObject;

import enums.Alignment;

import style.FocusedStyle;
import style.TextStyle;
import style.Navigation;

/**
 * Parse the style specific properties from the response json.
 */
public final class StyleParser {

    /**
     * A non-empty string must match an Alignment name after upper-casing, so "center" becomes
     * CENTER. An unknown value makes valueOf throw IllegalArgumentException.
     */
    private final Alignment toAlignment(String content) {
        return content.length() > 0
                ? Alignment.valueOf(content.toUpperCase(Locale.ROOT))
                : Alignment.NONE;
    }

    public final FocusedStyle parseFocusedStyle(JSONObject focusedStyle, JSONObject responseObject)
            throws JSONException {
        ResponseParser responseParser = new ResponseParser();

        Background background = responseParser.backgroundFromJson(focusedStyle, responseObject);
        Border border = responseParser.borderFromJson(focusedStyle);

        // Defaults to false when the key is absent.
        boolean hasStartFocus = focusedStyle.optBoolean(
                "has_start_focus",

                false
        );

        return new FocusedStyle(
                background,
                border,
                hasStartFocus
        );
    }

    public final Alignment parseContentAlignment(JSONObject styleJson) {
        String option = styleJson.optString("content_alignment", "");

        return this.toAlignment(option);
    }

    public final TextStyle parseTextStyle(JSONObject styleObject,
                                          JSONObject responseObject)
            throws JSONException {
        TextStyle textStyle = null;
        String focused = "focused";

        // Without a "focused" object this method returns null, so callers must handle a missing
        // text style.
        if (styleObject.has(focused)) {
            JSONObject focusedStyle = styleObject.getJSONObject(focused);

            // The font and the focused background and border are all read from the same nested
            // focused object. responseObject is passed on only for the background lookup.
            Font font = (new ResponseParser()).fontFromJson(focusedStyle);

            FocusedStyle focusedStyleObj = this.parseFocusedStyle(focusedStyle, responseObject);

            textStyle = new TextStyle(font, focusedStyleObj);
        }

        return textStyle;
    }

    public final Alignment parseViewAlignment(JSONObject styleJson) {
        String option = styleJson.optString("alignment", "");

        return toAlignment(option);
    }

    /**
     * Parse the navigation info from the json, required for keyboard navigation.
     *
     * @param widgetObject json representation of the widget.
     * @return parsed navigation object.
     */

    public final Navigation parseNavigation(JSONObject widgetObject) throws JSONException {
        Navigation navigation = null;

        String id = "navigation";
        // Navigation is optional, but once it is present all four directions are required. getInt
        // throws JSONException if any of them is missing.
        if (widgetObject.has(id)) {

            JSONObject json = widgetObject.getJSONObject(id);

            navigation = new Navigation(
                    json.getInt("up"), json.getInt("right"),
                    json.getInt("down"), json.getInt("left")
            );
        }

        return navigation;
    }
}
