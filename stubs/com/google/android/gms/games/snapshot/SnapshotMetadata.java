/*
 * Stand-in for Play Games' saved game metadata.
 */
package com.google.android.gms.games.snapshot;

/**
 * A plain class with a public constructor here, where Play Games exposes SnapshotMetadata as an
 * interface.
 */
public class SnapshotMetadata {
    private final String uniqueName;
    private final String description;
    private final long playedTime;
    private final long progressValue;
    private final long lastModified;
    private final String deviceName;

    public SnapshotMetadata(String uniqueName, String description, long playedTime, long progressValue,
                            long lastModified, String deviceName) {
        this.uniqueName = uniqueName;
        this.description = description;
        this.playedTime = playedTime;
        this.progressValue = progressValue;
        this.lastModified = lastModified;
        this.deviceName = deviceName;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public String getDescription() {
        return description;
    }

    public long getPlayedTime() {
        return playedTime;
    }

    public long getProgressValue() {
        return progressValue;
    }

    public long getLastModifiedTimestamp() {
        return lastModified;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
