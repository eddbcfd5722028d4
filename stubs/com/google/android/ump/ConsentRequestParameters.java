// Stand-in for the User Messaging Platform's ConsentRequestParameters: a request with no
// settings.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
