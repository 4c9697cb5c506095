// Stand-in for Google Play services' App Indexing Thing (com.google.android.gms.appindexing): own
// code written from the app's callers (SelectDiQuActivity2, YunliqiangdanActivity). Nothing reads
// a thing, so the builder keeps nothing.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {

    public static final class Builder {
        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
