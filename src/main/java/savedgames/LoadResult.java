/*
 * Holds a load's outcome with no null fields, so the game can read every field either way.
 */
package savedgames;

import com.google.android.gms.games.snapshot.SnapshotMetadata;

/** What a load hands to the game: the saved data with its metadata, or the error. */
public class LoadResult {
    public final boolean success;
    public final String errorMessage;
    public final long progressValue;
    public final long playedTime;
    public final String snapshotName;
    public final String description;
    public final byte[] data;

    /**
     * metadata must not be null; data is stored as the loaded bytes.
     */
    public LoadResult(SnapshotMetadata metadata, byte[] data) {
        this.success = true;
        this.errorMessage = "";
        this.progressValue = metadata.getProgressValue();
        this.playedTime = metadata.getPlayedTime();
        this.snapshotName = metadata.getUniqueName();
        this.description = metadata.getDescription();
        this.data = data;
    }

    public LoadResult(String errorMessage) {
        this.success = false;
        // String.valueOf turns a null message into the text "null".
        this.errorMessage = String.valueOf(errorMessage);
        this.progressValue = 0;
        this.playedTime = 0;
        this.snapshotName = "";
        this.description = "";
        // An empty array and zeroed numbers stand for no data.
        this.data = new byte[0];
    }
}
