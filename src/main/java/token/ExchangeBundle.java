package token;

import java.io.Serializable;
import java.util.Collection;

import no.obnelin.abt.core.exchange.pb.v1.a_2;
import uk.org.talvefen.www.talvefen.m_2;

/**
 * Stores the references exactly as passed. The getters return the same collection and array, so
 * any change made through one holder is seen by all.
 */
public class ExchangeBundle implements Serializable {
    private a_2 token;
    private final Collection items;
    private final m_2[] documents;
    private final boolean valid;

    public ExchangeBundle(a_2 token, Collection items, m_2[] documents, boolean valid) {
        this.token = token;
        this.items = items;
        this.documents = documents;
        this.valid = valid;
    }

    public Collection getItems() {
        return items;
    }

    public a_2 getToken() {
        return token;
    }

    public m_2[] getDocuments() {
        return documents;
    }

    public boolean isValid() {
        return valid;
    }
}
