// Stand-in for Google Play services' App Indexing AppIndex (com.google.android.gms.appindexing):
// own code written from the app's callers (SelectDiQuActivity2, YunliqiangdanActivity). Indexes
// nothing: start and end do nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final Object API = new Object();

    public static final class AppIndexApi {
        public static void start(GoogleApiClient client, Action action) {
        }

        public static void end(GoogleApiClient client, Action action) {
        }
    }
}
