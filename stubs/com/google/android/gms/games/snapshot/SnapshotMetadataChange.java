/*
 * Stand-in for Play Games' metadata change: the description, progress and played time a commit
 * writes.
 */
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    public final String description;
    public final long progressValue;
    public final long playedTimeMillis;

    SnapshotMetadataChange(Builder builder) {
        description = builder.description;
        progressValue = builder.progressValue;
        playedTimeMillis = builder.playedTimeMillis;
    }

    public static class Builder {
        /**
         * Unset fields stay empty or 0 and replace the saved values on commit, whereas in Play
         * Games unset fields keep their saved values.
         */
        private String description = "";
        private long progressValue;
        private long playedTimeMillis;

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setProgressValue(long progressValue) {
            this.progressValue = progressValue;
            return this;
        }

        public Builder setPlayedTimeMillis(long playedTimeMillis) {
            this.playedTimeMillis = playedTimeMillis;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(this);
        }
    }
}
