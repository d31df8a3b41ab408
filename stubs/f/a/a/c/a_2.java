/*
 * Stand-in for the Adyen payment SDK's card component (obfuscated name a_2; no registry serves the
 * SDK). m = its provider: m.a(activity, payment method, configuration) makes one. q() observes its
 * state, r() its errors, u() sets an option that the stand-in keeps and does not use. The card
 * view (h_2) hands in what is typed; the stand-in checks it plainly (the number's length and Luhn
 * check digit, an expiry MM/YY that has not passed, a CVC of 3 or 4 digits) and encrypts nothing,
 * so its state carries no card number or CVC. It pays nothing: payments are the server's.
 */
package f.a.a.c;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.adyen.checkout.base.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.base.model.payments.request.PaymentComponentData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

import f.a.a.b.e_2;

public class a_2 {

    public static final Provider m = new Provider();

    private final MutableLiveData<c_2> state = new MutableLiveData<>();
    private final MutableLiveData<e_2> errors = new MutableLiveData<>();
    private final PaymentMethod paymentMethod;
    private boolean option;

    a_2(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public static class Provider {

        public a_2 a(FragmentActivity activity, PaymentMethod paymentMethod, d_2 configuration) {
            return new a_2(paymentMethod);
        }
    }

    public void u(boolean option) {
        this.option = option;
    }

    public void q(LifecycleOwner owner, Observer<c_2> observer) {
        state.observe(owner, observer);
    }

    public void r(LifecycleOwner owner, Observer<e_2> observer) {
        errors.observe(owner, observer);
    }

    /** What the card view holds now: the number, the expiry as MM/YY and the CVC. */
    void input(String number, String expiry, String cvc) {
        number = number.replace(" ", "");
        String[] monthYear = expiry.split("/");
        boolean valid = luhn(number) && monthYear.length == 2 && notPassed(monthYear[0].trim(), monthYear[1].trim())
                && cvc.matches("[0-9]{3,4}");
        PaymentComponentData data = null;
        if (valid) {
            try {
                data = new PaymentComponentData(new JSONObject().put("type", paymentMethod.getType())
                        .put("lastFour", number.substring(number.length() - 4))
                        .put("expiryMonth", monthYear[0].trim()).put("expiryYear", "20" + monthYear[1].trim()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        state.setValue(new c_2(data, valid));
    }

    private static boolean luhn(String number) {
        if (!number.matches("[0-9]{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** True for a month 01-12 and a two-digit year whose month has not ended. */
    private static boolean notPassed(String month, String year) {
        if (!month.matches("[0-9]{2}") || !year.matches("[0-9]{2}")) {
            return false;
        }
        int mm = Integer.parseInt(month);
        int yyyy = 2000 + Integer.parseInt(year);
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        return mm >= 1 && mm <= 12 && (yyyy > thisYear || (yyyy == thisYear && mm >= now.get(Calendar.MONTH) + 1));
    }
}
