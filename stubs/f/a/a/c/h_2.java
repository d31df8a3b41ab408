/*
 * Stand-in for the Adyen payment SDK's card view (obfuscated name h_2; no registry serves the SDK):
 * d(component, owner) shows the card form (number, expiry MM/YY, CVC, in that order) and hands
 * each change of it to the card component.
 */
package f.a.a.c;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

public class h_2 extends LinearLayout {

    public h_2(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void d(a_2 component, LifecycleOwner owner) {
        removeAllViews();
        EditText number = field("Card number");
        EditText expiry = field("MM/YY");
        EditText cvc = field("CVC");
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                component.input(number.getText().toString(), expiry.getText().toString(), cvc.getText().toString());
            }
        };
        number.addTextChangedListener(watcher);
        expiry.addTextChangedListener(watcher);
        cvc.addTextChangedListener(watcher);
    }

    private EditText field(String hint) {
        EditText field = new EditText(getContext());
        field.setHint(hint);
        field.setInputType(hint.equals("MM/YY") ? InputType.TYPE_CLASS_DATETIME : InputType.TYPE_CLASS_NUMBER);
        addView(field);
        return field;
    }
}
