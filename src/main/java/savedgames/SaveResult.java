/*
 * Holds a save's outcome with no null fields: the committed metadata and written bytes on success,
 * an error text and empty values on failure.
 */
package savedgames;

import com.google.android.gms.games.snapshot.SnapshotMetadata;

/** What a save hands to the game: the committed metadata with the data written, or the error. */
public class SaveResult {
    public final boolean success;
    public final String errorMessage;
    public final String snapshotName;
    public final String description;
    public final long playedTime;
    public final long progressValue;
    public final byte[] data;
    public final long lastModified;
    public final String deviceName;

    public SaveResult(SnapshotMetadata metadata, byte[] data) {
        this.success = true;
        this.errorMessage = "";
        this.snapshotName = metadata.getUniqueName();
        this.description = metadata.getDescription();
        this.playedTime = metadata.getPlayedTime();
        this.progressValue = metadata.getProgressValue();
        this.data = data;
        // Last modified time of the committed snapshot, in milliseconds since the epoch.
        this.lastModified = metadata.getLastModifiedTimestamp();
        this.deviceName = metadata.getDeviceName();
    }

    public SaveResult(String errorMessage) {
        this.success = false;
        // String.valueOf turns a null message, as from an exception without one, into "null".
        this.errorMessage = String.valueOf(errorMessage);
        this.snapshotName = "";
        this.description = "";
        this.playedTime = 0;
        this.progressValue = 0;
        // Empty array, zero times and empty names mark the failure case.
        this.data = new byte[0];
        this.lastModified = 0;
        this.deviceName = "";
    }
}
