/*
 * Holds a device's build details, fingerprint, id, manufacturer, model and SDK level, in
 * package-private fields, so only code in this package can fill them; toString renders all five on
 * one line.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.auth;

public class BuildInfo {

    String fingerprint;
    String id;
    String manufacturer;
    String model;
    int sdk;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, a null field prints as null inside those quotes,
        // and sdk prints as a bare number.
        return "BuildInfo{" +
                "fingerprint='" + fingerprint + '\'' +
                ", id='" + id + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", model='" + model + '\'' +
                ", sdk=" + sdk +
                '}';
    }
}
