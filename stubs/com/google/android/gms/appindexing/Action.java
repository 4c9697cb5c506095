// Stand-in for Google Play services' App Indexing Action (com.google.android.gms.appindexing): own
// code written from the app's callers (SelectDiQuActivity2, YunliqiangdanActivity). Nothing reads
// an action, so the builder keeps nothing.
package com.google.android.gms.appindexing;

public final class Action {
    public static final String TYPE_VIEW = "view";
    public static final String STATUS_TYPE_COMPLETED = "completed";

    public static final class Builder {
        public Builder(String type) {
        }

        public Builder setObject(Thing object) {
            return this;
        }

        public Builder setActionStatus(String status) {
            return this;
        }

        public Action build() {
            return new Action();
        }
    }
}
