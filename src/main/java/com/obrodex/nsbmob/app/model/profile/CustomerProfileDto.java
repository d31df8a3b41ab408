/*
 * Holds a customer's language and marketing consent choices. Consent has three states through
 * ConsentChoice, but the field starts null rather than UNDEFINED until a setter runs. The boolean
 * setter maps only to YES or NO, and isConsentChoice reads back true only for YES. The three nsb
 * flags are independent booleans with plain accessors. equals and hashCode use the same four
 * fields: nsbInfo, nsbPartner, languageCode and consentChoice.
 */
package com.obrodex.nsbmob.app.model.profile;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CustomerProfileDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum ConsentChoice {
        UNDEFINED, YES, NO
    };
    @Expose private String languageCode;
    @Expose private ConsentChoice consentChoice;
    @Expose private boolean nsbInfo;
    @Expose private boolean nsbPartner;
    @Expose private boolean nsbProgram;

    public String getLanguageCode() {
        return languageCode;
    }

    @Override
    public String toString() {
        return "CustomerProfileDto [" + "consentChoice=" + consentChoice + ", languageCode=" + languageCode + "]";
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setConsentChoice(ConsentChoice choice) {
        this.consentChoice = choice;
    }

    public ConsentChoice getConsentChoice() {
        return consentChoice;
    }

    /**
     * UNDEFINED can only be stored through the enum overload; this one always picks YES or NO.
     */
    public void setConsentChoice(boolean consent) {
        if (consent) {
            this.consentChoice = ConsentChoice.YES;
        } else {
            this.consentChoice = ConsentChoice.NO;
        }
    }

    public void setNsbInfo(final boolean nsbInfo) {
        this.nsbInfo = nsbInfo;
    }

    public void setNsbPartner(final boolean nsbPartner) {
        this.nsbPartner = nsbPartner;
    }

    public void setNsbProgram(final boolean nsbProgram) {
        this.nsbProgram = nsbProgram;
    }

    /**
     * Null, UNDEFINED and NO all read as false here, so this method cannot tell an unanswered
     * choice from a refusal; getConsentChoice can.
     */
    public boolean isConsentChoice() {
        return consentChoice == ConsentChoice.YES;
    }

    public boolean isNsbInfo() {
        return nsbInfo;
    }

    public boolean isNsbPartner() {
        return nsbPartner;
    }

    public boolean isNsbProgram() {
        return nsbProgram;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final CustomerProfileDto that = (CustomerProfileDto) o;

        if (nsbInfo != that.nsbInfo) {
            return false;
        }
        if (nsbPartner != that.nsbPartner) {
            return false;
        }
        if (languageCode != null ? !languageCode.equals(that.languageCode) : that.languageCode != null) {
            return false;
        }

        // Enum constants are singletons, so a reference comparison is enough, and it also treats
        // two nulls as equal.
        return consentChoice == that.consentChoice;
    }

    @Override
    public int hashCode() {
        int result = nsbInfo ? 1 : 0;
        result = 31 * result + (nsbPartner ? 1 : 0);
        result = 31 * result + (languageCode != null ? languageCode.hashCode() : 0);
        result = 31 * result + (consentChoice != null ? consentChoice.hashCode() : 0);
        return result;
    }
}
