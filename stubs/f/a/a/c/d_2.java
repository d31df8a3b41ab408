/*
 * Stand-in for the Adyen payment SDK's card configuration (obfuscated name d_2; no registry serves
 * the SDK) and its builder b_2: d() = environment, f() = shopper locale, e() = the public key the
 * card data is to be encrypted with, c() = build.
 */
package f.a.a.c;

import android.content.Context;

import java.util.Locale;

public class d_2 {

    private final f.a.a.d.a.d_2 environment;
    private final Locale locale;
    private final String publicKey;

    d_2(f.a.a.d.a.d_2 environment, Locale locale, String publicKey) {
        this.environment = environment;
        this.locale = locale;
        this.publicKey = publicKey;
    }

    public static class b_2 {

        private f.a.a.d.a.d_2 environment = f.a.a.d.a.d_2.f0;
        private Locale locale;
        private String publicKey;

        public b_2(Context context) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        }

        public b_2 d(f.a.a.d.a.d_2 environment) {
            this.environment = environment;
            return this;
        }

        public b_2 f(Locale locale) {
            this.locale = locale;
            return this;
        }

        public b_2 e(String publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public d_2 c() {
            return new d_2(environment, locale, publicKey);
        }
    }
}
