/*
 * Serializable response holding a question text and the via alternatives offered for it, filled
 * through setters.
 */
package com.obrodex.nsbmob.app.model.ruter;

import java.io.Serializable;
import java.util.List;

public class ViaAlternativesResponse implements Serializable {
    /**
     * Fixed at 1L; streams written under this id only read back while it stays unchanged.
     */
    private static final long serialVersionUID = 1L;
    private String questionText;
    private List<ViaAlternativeDto> viaAlternatives;

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setViaAlternatives(List<ViaAlternativeDto> viaAlternatives) {
        this.viaAlternatives = viaAlternatives;
    }

    /**
     * The list part relies on each ViaAlternativeDto's own toString.
     */
    @Override
    public String toString() {
        return "ViaAlternativesResponse [questionText=" + questionText + ", viaAlternatives=" + viaAlternatives + "]";
    }

    public String getQuestionText() {
        return questionText;
    }

    public List<ViaAlternativeDto> getViaAlternatives() {
        return viaAlternatives;
    }
}
