/*
 * Stand-in for the Adyen payment SDK's card component state (obfuscated name c_2; no registry
 * serves the SDK): a() = the payment data, b() = whether the card typed in is valid.
 */
package f.a.a.c;

import com.adyen.checkout.base.model.payments.request.PaymentComponentData;

public class c_2 {

    private final PaymentComponentData data;
    private final boolean valid;

    public c_2(PaymentComponentData data, boolean valid) {
        this.data = data;
        this.valid = valid;
    }

    public PaymentComponentData a() {
        return data;
    }

    public boolean b() {
        return valid;
    }
}
