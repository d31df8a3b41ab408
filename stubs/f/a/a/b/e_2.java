/*
 * Stand-in for the Adyen payment SDK's component error (obfuscated name e_2; no registry serves
 * the SDK): a() = the error's message.
 */
package f.a.a.b;

public class e_2 {

    private final String message;

    public e_2(String message) {
        this.message = message;
    }

    public String a() {
        return message;
    }
}
