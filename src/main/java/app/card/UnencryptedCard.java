/*
 * Holds card fields as plain strings, built through a Builder that removes all whitespace from the
 * number, expiry and security code. toString renders a JSON string carrying only the generation
 * time, the first three characters of the number and the holder name.
 */
package app.card;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UnencryptedCard {

    public static final class Builder {

        private String cvc;
        private String expiryMonth;
        private String expiryYear;
        private String holderName;
        private String number;
        private Date generationDate;

        private String stripWhitespace(String s) {
            // The pattern \s matches every whitespace character, inside the value too: " 4111 1111
            // " becomes "41111111", and null stays null.
            return s != null ? s.replaceAll("\\s", "") : null;
        }

        public UnencryptedCard build() {
            // Arguments follow the constructor's order, with number first, which differs from the
            // field declaration order.
            return new UnencryptedCard(number, expiryMonth, expiryYear, cvc, holderName, generationDate);
        }

        public Builder setCvc(String cvc) {
            this.cvc = stripWhitespace(cvc);
            return this;
        }

        public Builder setExpiryMonth(String expiryMonth) {
            this.expiryMonth = stripWhitespace(expiryMonth);
            return this;
        }

        public Builder setExpiryYear(String expiryYear) {
            this.expiryYear = stripWhitespace(expiryYear);
            return this;
        }

        public Builder setNumber(String number) {
            this.number = stripWhitespace(number);
            return this;
        }

        public Builder setHolderName(String holderName) {
            // Stored as given, so spaces inside a name are kept.
            this.holderName = holderName;
            return this;
        }

        public Builder setGenerationDate(Date generationDate) {
            this.generationDate = generationDate;
            return this;
        }
    }

    private final String cvc; // Security code
    private final String expiryMonth;
    private final String expiryYear;
    private final String holderName; // Optional
    private final String number;
    private final Date generationDate;

    public UnencryptedCard(String number, String expiryMonth, String expiryYear, String cvc, String holderName, Date generationDate) {
        this.number = number;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cvc = cvc;
        this.holderName = holderName;
        this.generationDate = generationDate;
    }

    public String getCvc() {
        return cvc;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            if (generationDate != null) {
                // Added only when a date was set, with formatting delegated to
                // CardFormats.GENERATION_TIME.
                json.put("generationtime", CardFormats.GENERATION_TIME.format(generationDate));
            }

            // "4111111111111111" gives "411". A two-character number is written whole, and an
            // empty one as an empty string.
            if (number != null) {
                // write first 3 digits only
                json.put("number", number.substring(0, Math.min(3, number.length())));
            }

            // putOpt leaves the key out when holderName is null. The security code and expiry are
            // never written.
            json.putOpt("holderName", holderName);

        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked to keep toString's signature.
            throw new RuntimeException("UnencryptedCard toString() failed.", e);
        }

        return json.toString();
    }
}
