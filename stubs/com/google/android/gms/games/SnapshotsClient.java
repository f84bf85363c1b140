/*
 * Stand-in for Play Games' saved games client. A snapshot is two files under the app's files dir
 * (play_games_snapshots/NAME.data and NAME.json for its metadata): open reads them, commitAndClose
 * writes them. Every call fails with SIGN_IN_REQUIRED while nobody is signed in.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * Unlike Play Games, which stores saved games on Google's servers, each snapshot here lives only
 * in local files, so a save never leaves the device.
 */
public class SnapshotsClient {
    public static final int RESOLUTION_POLICY_HIGHEST_PROGRESS = 4;
    public static final String ACTION_SELECT_SNAPSHOT = "com.google.android.gms.games.SHOW_SELECT_SNAPSHOT";
    private final File dir;

    SnapshotsClient(Context context) {
        dir = new File(context.getFilesDir(), "play_games_snapshots");
    }

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        /**
         * Always false here, so getData always holds the snapshot, whereas the real client can
         * report a conflict between saved versions.
         */
        public boolean isConflict() {
            return false;
        }

        public T getData() {
            return data;
        }
    }

    private static <T> Task<T> signInRequired() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "no signed-in account")));
    }

    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAdd, boolean allowDelete, int maxSnapshots) {
        if (!PlayGames.signedIn) {
            return signInRequired();
        }
        return Tasks.forResult(new Intent(ACTION_SELECT_SNAPSHOT).putExtra("title", title)
                .putExtra("allowAdd", allowAdd).putExtra("allowDelete", allowDelete).putExtra("maxSnapshots", maxSnapshots));
    }

    /**
     * conflictPolicy is ignored here, since one name has only one saved version, whereas the real
     * client uses it to resolve conflicts.
     */
    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        if (!PlayGames.signedIn) {
            return signInRequired();
        }
        File data = new File(dir, name + ".data");
        try {
            if (!data.exists()) {
                if (!createIfNotFound) {
                    return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "snapshot not found: " + name)));
                }
                return Tasks.forResult(new DataOrConflict<>(new Snapshot(new SnapshotMetadata(name, "", 0, 0, 0, ""), new byte[0])));
            }
            JSONObject meta = new JSONObject(new String(Files.readAllBytes(new File(dir, name + ".json").toPath()), "UTF-8"));
            SnapshotMetadata metadata = new SnapshotMetadata(name, meta.getString("description"), meta.getLong("playedTime"),
                    meta.getLong("progressValue"), meta.getLong("lastModified"), meta.getString("deviceName"));
            return Tasks.forResult(new DataOrConflict<>(new Snapshot(metadata, Files.readAllBytes(data.toPath()))));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        if (!PlayGames.signedIn) {
            return signInRequired();
        }
        SnapshotMetadata metadata = new SnapshotMetadata(snapshot.getMetadata().getUniqueName(), change.description,
                change.playedTimeMillis, change.progressValue, System.currentTimeMillis(), Build.MODEL);
        try {
            dir.mkdirs();
            JSONObject meta = new JSONObject().put("description", metadata.getDescription())
                    .put("playedTime", metadata.getPlayedTime()).put("progressValue", metadata.getProgressValue())
                    .put("lastModified", metadata.getLastModifiedTimestamp()).put("deviceName", metadata.getDeviceName());
            Files.write(new File(dir, metadata.getUniqueName() + ".json").toPath(), meta.toString().getBytes("UTF-8"));
            Files.write(new File(dir, metadata.getUniqueName() + ".data").toPath(), snapshot.getSnapshotContents().readFully());
            return Tasks.forResult(metadata);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
