/*
 * Carries one exchange result as a serializable value: a device report, a raw collection of items,
 * an array of token actions and a validity flag. All four are set only through the constructor and
 * read back through getters.
 */
package token;

import java.io.Serializable;
import java.util.Collection;

import no.obnelin.abt.core.exchange.pb.v1.DeviceReport;
import uk.org.talvefen.www.talvefen.TokenAction;

public class ExchangeBundle implements Serializable {
    private DeviceReport token;
    private final Collection items;
    private final TokenAction[] documents;
    private final boolean valid;

    public ExchangeBundle(DeviceReport token, Collection items, TokenAction[] documents, boolean valid) {
        this.token = token;
        this.items = items;
        this.documents = documents;
        this.valid = valid;
    }

    public Collection getItems() {
        return items;
    }

    public DeviceReport getToken() {
        return token;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that changes its elements changes
     * this bundle.
     */
    public TokenAction[] getDocuments() {
        return documents;
    }

    public boolean isValid() {
        return valid;
    }
}
