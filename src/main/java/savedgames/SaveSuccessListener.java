package savedgames;

import android.app.Activity;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnSuccessListener;

import common.SnapshotCallback;

/**
 * Once the snapshot is open: writes the data, sets its description, progress and played time,
 * commits it and reports the committed snapshot, or the error, to the game. Mode 1 is a save, 0 a
 * forced save; both write the same way, and extra is kept as the game passed it.
 */
public class SaveSuccessListener implements OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>> {
    private final Activity activity;
    private final String description;
    private final Long progress;
    private final byte[] data;
    private final long playedTime;
    private final long extra;
    private final SnapshotCallback callback;
    private final int mode;

    public SaveSuccessListener(Activity activity, String description, Long progress, byte[] data,
                               long playedTime, long extra, SnapshotCallback callback, int mode) {
        this.activity = activity;
        this.description = description;
        this.progress = progress;
        this.data = data;
        this.playedTime = playedTime;
        this.extra = extra;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> result) {
        Snapshot snapshot = result.getData();
        // The bytes replace the snapshot's contents, but nothing is stored until commitAndClose.
        snapshot.getSnapshotContents().writeBytes(data);
        // progress is a Long, so it must not be null: unboxing null here throws.
        SnapshotMetadataChange change = new SnapshotMetadataChange.Builder()
                .setDescription(description)
                .setProgressValue(progress)
                .setPlayedTimeMillis(playedTime)
                .build();
        // Success and failure both reach the callback, so the game always gets exactly one result.
        // data is the bytes that were written.
        PlayGames.getSnapshotsClient(activity).commitAndClose(snapshot, change)
                .addOnSuccessListener(metadata -> callback.onResult(new SaveResult(metadata, data)))
                .addOnFailureListener(e -> callback.onResult(new SaveResult(e.getMessage())));
    }
}
