/*
 * Stand-in for Play Games' saved game contents: the bytes read from the snapshot, replaced by a
 * write until the snapshot is committed.
 */
package com.google.android.gms.games.snapshot;

public class SnapshotContents {
    private byte[] data;

    SnapshotContents(byte[] data) {
        this.data = data;
    }

    public byte[] readFully() {
        return data.clone();
    }

    public boolean writeBytes(byte[] content) {
        data = content.clone();
        // Always true here.
        return true;
    }
}
