/*
 * Stand-in for the Adyen payment SDK's environment (obfuscated name d_2; no registry serves the
 * SDK): f0 = the test environment, g0 = the live one.
 */
package f.a.a.d.a;

public final class d_2 {

    public static final d_2 f0 = new d_2("test");
    public static final d_2 g0 = new d_2("live");

    private final String name;

    private d_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
