/*
 * Drives static methods of the platform class on a Robolectric AppActivity and checks their
 * results against the device state each test sets up. The areas covered are key-value storage with
 * its backup and restore, conversion of the old store, device facts, device ids, channels,
 * restart, and the touch and log switches. Calls that reach the game are checked through
 * CallNative.calls, whose entries read as the method name followed by its arguments in brackets.
 * Several values are static and outlive a test, so start() clears them before each activity is
 * built, and restoreLocale() puts back the default locale that some tests change. Results that
 * arrive later are awaited with waitFor, which runs the main looper while it polls.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import channel.ChannelInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1-6 and 15 of common.platform, called as the game calls them after the start. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    private AppActivity activity;
    /**
     * Captured when JUnit creates the instance for a test, before the test body runs, so it holds
     * the default locale that restoreLocale() puts back.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void start() {
        // CallNative.calls and the ChannelInfo fields are static and keep values from earlier
        // tests. Clearing them first stops the device-id and channel tests from seeing an id or
        // channel cached by another test.
        CallNative.calls.clear();
        ChannelInfo.googleId = "";
        ChannelInfo.subChannel = "";
        ChannelInfo.channel = "";
        // setup() takes the activity through create, start and resume, so the platform calls below
        // run against a live activity.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Polls up to 500 times, each time sleeping 10 ms and then running posted main-looper tasks,
     * so it waits about 5 s at most before the final assert fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Marks external storage mounted and creates its directory, so the shared-id file can be
     * written and read there.
     */
    private static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
    }

    private SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // job 1
    @Test
    public void keyValueStorageKeepsEachTypeAndGivesDefaults() {
        // Stores one value of each type. 1L << 40 is 1099511627776, beyond int range, so a long
        // kept as an int would fail the read below.
        platform.setIntForKey("i", 7);
        platform.setLongForKey("l", 1L << 40);
        platform.setLongForKey("li", -3);
        platform.setBoolForKey("b", true);
        platform.setStringForKey("s", "text");

        assertEquals(7, platform.getIntForKey("i"));
        assertEquals(1L << 40, platform.getLongForKey("l"));
        // An int default selects the overload that, as the next test shows, keeps only the low 32
        // bits; -3 fits in 32 bits, so it comes back unchanged.
        assertEquals(-3, platform.getLongForKey("li", 9));
        assertEquals(-3L, platform.getLongForKey("li"));
        assertTrue(platform.getBoolForKey("b"));
        assertEquals("text", platform.getStringForKey("s"));

        // A missing key gives 0, 0L, false or the empty string unless a default is passed.
        assertEquals(0, platform.getIntForKey("none"));
        assertEquals(5, platform.getIntForKey("none", 5));
        assertEquals(0L, platform.getLongForKey("none"));
        assertEquals(9, platform.getLongForKey("none", 9));
        assertFalse(platform.getBoolForKey("none"));
        assertEquals("", platform.getStringForKey("none"));
    }

    @Test
    public void intReadOfAStoredLongKeepsItsLow32Bits() {
        // 4294967297 is 2^32 + 1, and its low 32 bits are 1, so the int-default read gives 1
        // rather than the stored value or the default 0.
        platform.setLongForKey("big", 4294967297L);
        assertEquals(1, platform.getLongForKey("big", 0));
    }

    // job 2
    @Test
    public void failedReloadRestoresEachFileAndSuccessDropsTheBackups() {
        // Cocos2dxPrefsFile and Cocos2dxPrefsFiles are two separate stores; the platform getters
        // read the second, as the level reads below show.
        prefs("Cocos2dxPrefsFile").edit().putString("old", "a").commit();
        prefs("Cocos2dxPrefsFiles").edit().putInt("level", 3).commit();
        // The path is the app's shared_prefs directory, where each store is an XML file named
        // after it.
        String dir = platform.getUserDefaultFilePath();
        assertTrue(dir.endsWith("/shared_prefs/"));
        assertTrue(new File(dir + "Cocos2dxPrefsFiles.xml").exists());

        // Both files are moved to a _backup copy and no live Cocos2dxPrefsFiles.xml is left, so
        // reads fall to their defaults: level gives 0.
        assertTrue(platform.prepareReloadUserDefault());
        assertTrue(new File(dir + "Cocos2dxPrefsFile.xml_backup").exists());
        assertTrue(new File(dir + "Cocos2dxPrefsFiles.xml_backup").exists());
        assertFalse(new File(dir + "Cocos2dxPrefsFiles.xml").exists());
        assertEquals(0, platform.getIntForKey("level"));

        // A write made after the backup, 99 here, must be discarded by the failure path.
        prefs("Cocos2dxPrefsFiles").edit().putInt("level", 99).commit();
        // On failure each backup goes back over its file: level returns to 3, old returns to a,
        // and the backup file is gone.
        platform.wroteToUserDefaultFileFailed();
        assertEquals(3, platform.getIntForKey("level"));
        assertEquals("a", prefs("Cocos2dxPrefsFile").getString("old", ""));
        assertFalse(new File(dir + "Cocos2dxPrefsFiles.xml_backup").exists());

        // Second round: on success the backups are deleted and the new level 4 stays. The old
        // store's entry is not brought back, so old reads empty.
        assertTrue(platform.prepareReloadUserDefault());
        prefs("Cocos2dxPrefsFiles").edit().putInt("level", 4).commit();
        platform.wroteToUserDefaultFileSuccess();
        assertFalse(new File(dir + "Cocos2dxPrefsFile.xml_backup").exists());
        assertFalse(new File(dir + "Cocos2dxPrefsFiles.xml_backup").exists());
        assertEquals(4, platform.getIntForKey("level"));
        assertEquals("", prefs("Cocos2dxPrefsFile").getString("old", ""));
    }

    // job 3
    @Test
    public void convertOldKVDataHandsIntStringFloatAndBoolEntriesToTheGame() {
        // One entry of each type in the old store, plus a long and an entry in the other store;
        // neither of those may reach the game.
        prefs("Cocos2dxPrefsFile").edit().putInt("coins", 12).putString("name", "bob")
                .putFloat("volume", 0.5f).putBoolean("sound", true).putLong("skipped", 8L).commit();
        prefs("Cocos2dxPrefsFiles").edit().putInt("other", 1).commit();

        platform.convertOldKVData();

        // Compared as sets, so the order is not checked, only that these four calls were made with
        // their keys and values and no other call was.
        assertEquals(new HashSet<>(Arrays.asList("nativeConvertOldKVDataInt[coins, 12]",
                "nativeConvertOldKVDataString[name, bob]", "nativeConvertOldKVDataFloat[volume, 0.5]",
                "nativeConvertOldKVDataBool[sound, true]")), new HashSet<>(CallNative.calls));
    }

    // job 4
    @Test
    public void deviceAndAppFactsComeFromTheDevice() throws Exception {
        // Locale.JAPAN sets country JP and language ja, which the country, language and agent
        // checks below expect.
        Locale.setDefault(Locale.JAPAN);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2048L << 20 is 2048 MiB in bytes; the getters are expected to report megabytes, so 2048
        // and 4096.
        memory.availMem = 2048L << 20;
        memory.totalMem = 4096L << 20;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // firstInstallTime is in milliseconds; 1500 ms must come back as 1.5, so getInstallTime
        // reports seconds.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).firstInstallTime = 1500;
        // The real display size is read here, so the resolution check does not depend on the
        // configured screen.
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);

        // No returnCountry is stored, so the country code falls back to the locale's country.
        assertEquals("JP", platform.getCountryCode());
        assertEquals("JP", platform.getDeviceCountryCode());
        assertEquals("ja", platform.getDeviceLanguage());
        assertEquals(Build.MODEL, platform.getDeviceName());
        assertEquals(size.x + "x" + size.y, platform.getDeviceResolution());
        assertTrue(platform.isNetworkAvailable());
        assertEquals("org.cocos2dx.cpp", platform.getPackageName());
        assertEquals(2048, platform.getAvailableMemory());
        assertEquals(4096, platform.getTotalMemory());
        assertEquals(Build.VERSION.RELEASE, platform.getAndroidVersion());
        assertEquals(35, platform.getAndroidAPIVersion());
        assertEquals(1.5, platform.getInstallTime(), 0);
        // The default configuration gives S; the landscape test below expects H.
        assertEquals("S", platform.getScreenOrientation());
        int hour = platform.getLocalTimeZoneHour();
        assertTrue(hour >= 0 && hour < 24);
        assertEquals(System.getProperty("http.agent"), platform.getHttpUserAgent());
        // The agent joins the Android release, the language-country tag, the model and the
        // manufacturer in this fixed layout.
        assertEquals("AdMob/7.10.1 (Android " + Build.VERSION.RELEASE + " ; ja-JP " + Build.MODEL + " ; "
                + Build.MANUFACTURER + ";)", platform.getGoogleS2SAgent());
        assertEquals(1, platform.getAppVersion());
        // The app's own package counts as installed; an unknown one does not.
        assertTrue(platform.isInstalledApp("org.cocos2dx.cpp"));
        assertFalse(platform.isInstalledApp("com.example.missing"));
        assertFalse(platform.is3rdAppMusicPlaying());
    }

    @Test
    public void countryCodeIsTheServersUnlessEmptyOrTheDefault() {
        Locale.setDefault(Locale.GERMANY);
        // returnCountry holds the server's country. BR is used as stored, while the
        // default-country value or an empty string falls back to the locale, DE here.
        platform.setStringForKey("returnCountry", "BR");
        assertEquals("BR", platform.getCountryCode());
        platform.setStringForKey("returnCountry", ChannelInfo.defaultCountry);
        assertEquals("DE", platform.getCountryCode());
        platform.setStringForKey("returnCountry", "");
        assertEquals("DE", platform.getCountryCode());
    }

    /**
     * The land qualifier starts the activity in landscape, so the orientation reads H.
     */
    @Test
    @Config(qualifiers = "land")
    public void offlineLandscapeWithMusicPlaying() {
        // A null active network means no connection, so isNetworkAvailable gives false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);

        assertFalse(platform.isNetworkAvailable());
        assertEquals("H", platform.getScreenOrientation());
        assertTrue(platform.is3rdAppMusicPlaying());
    }

    // job 5
    @Test
    public void requestDeviceIdFetchesTheAdvertisingIdOnceThenHandsTheKeptOne() throws Exception {
        // The id arrives later, so the test waits until exactly one call is recorded.
        platform.requestDeviceId();
        waitFor(() -> CallNative.calls.size() == 1);
        String id = ChannelInfo.googleId;
        // 36 characters is the length of a hyphenated UUID string, the form the id is expected to
        // take.
        assertEquals(36, id.length());
        assertEquals("nativeBulldogRequestInterstitialAdMapCallback[" + id + "]", CallNative.calls.get(0));
        // The fetched id is kept both in ChannelInfo.googleId and under return_googleId.
        assertEquals(id, platform.getStringForKey("return_googleId"));

        // With the static id cleared, the next call answers at once, with no wait, from the kept
        // value.
        ChannelInfo.googleId = "";
        platform.requestDeviceId();
        assertEquals("nativeBulldogRequestInterstitialAdMapCallback[" + id + "]", CallNative.calls.get(1));

        // new String("") is a distinct empty object, so this passes only if the empty check
        // compares content rather than identity.
        ChannelInfo.googleId = new String("");
        platform.requestDeviceId();
        assertEquals("nativeBulldogRequestInterstitialAdMapCallback[" + id + "]", CallNative.calls.get(2));
    }

    @Test
    public void sharedDeviceIdWithThePermissionIsTheSharedFile() throws Exception {
        // Storage is mounted and write permission granted, and any shared file from an earlier run
        // is removed.
        mountStorage();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File shared = new File(Environment.getExternalStorageDirectory(), "game_share_info_id.txt");
        shared.delete();

        // The first call writes a fresh 36-character id to the shared file and returns it; the
        // second call reads the same file back.
        String id = platform.getLocalSharedDeviceId();
        assertEquals(36, id.length());
        assertEquals(id, new String(Files.readAllBytes(shared.toPath())));
        assertEquals(id, platform.getLocalSharedDeviceId());

        // A value written to the file by another game wins and is also kept in preferences under
        // diu_did_21038.
        Files.write(shared.toPath(), "from-another-game".getBytes());
        assertEquals("from-another-game", platform.getLocalSharedDeviceId());
        assertEquals("from-another-game", platform.getStringForKey("diu_did_21038"));
    }

    @Test
    public void sharedDeviceIdWithoutThePermissionIsAskedOnceThenRandom() {
        mountStorage();
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Without the permission, the first call returns empty, asks for the permission with
        // request code 1 and keeps nothing.
        assertEquals("", platform.getLocalSharedDeviceId());
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("", platform.getStringForKey("diu_did_21038"));

        // After a denial the id is random. The first one is kept in preferences, yet a later call
        // gives a new value, as the last check shows.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        String id = platform.getLocalSharedDeviceId();
        assertEquals(36, id.length());
        assertEquals(id, platform.getStringForKey("diu_did_21038"));
        assertNotEquals(id, platform.getLocalSharedDeviceId());
    }

    @Test
    public void sharedDeviceIdWithoutStorageIsRandomAndKept() {
        // With storage unmounted, the shared file is skipped and a random id is made and kept.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        String id = platform.getLocalSharedDeviceId();
        assertEquals(36, id.length());
        assertEquals(id, platform.getStringForKey("diu_did_21038"));
        // getRandomUUID gives a new value on each call.
        assertNotEquals(platform.getRandomUUID(), platform.getRandomUUID());
    }

    // job 6
    @Test
    public void channelsAreReadFromStorageUntilKnown() {
        // Nothing is stored yet, so the sub-channel is empty.
        assertEquals("", platform.getSubChannel());
        platform.setStringForKey("ReturnSubChannel", "sub1");
        platform.setStringForKey("ReturnChannel", "ch1");
        // Once storage holds values, they are read and kept.
        assertEquals("sub1", platform.getSubChannel());
        assertEquals("ch1", platform.getUserChannel());

        // Later stored values are ignored: the first known sub-channel and channel come back,
        // through either getter.
        platform.setStringForKey("ReturnSubChannel", "sub2");
        platform.setStringForKey("ReturnChannel", "ch2");
        assertEquals("sub1", platform.getUserSubChannel());
        assertEquals("ch1", platform.getUserChannel());
    }

    // job 15
    @Test
    public void restartApplicationRelaunchesTheLauncherInANewTaskAndExits() {
        // An array, so the anonymous class can write the status it sees.
        int[] exitStatus = {-1};
        // Catches System.exit. checkExit records the status and throws, so the test JVM keeps
        // running. The empty checkPermission lets every other check pass, including the removal of
        // this manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            platform.restartApplication(0);
        } finally {
            // Removed in finally, so later tests run without it even if restartApplication throws.
            System.setSecurityManager(null);
        }

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        // Masks the flags, so only NEW_TASK and CLEAR_TASK are compared and any other flags may be
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                started.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals(0, exitStatus[0]);
    }

    @Test
    public void touchAndLogModeSwitches() {
        // Each call sets Cocos2dxHelper.multipleTouchEnabled to its argument.
        platform.setMultipleTouchEnabled(false);
        assertFalse(Cocos2dxHelper.multipleTouchEnabled);
        platform.setMultipleTouchEnabled(true);
        assertTrue(Cocos2dxHelper.multipleTouchEnabled);

        // With log mode on, a set writes key:<key>,value:<value> at INFO under the tag platform.
        // With it off nothing is logged, so only the first entry appears; other log levels are
        // filtered out.
        ShadowLog.clear();
        platform.setLogMode(true);
        platform.setIntForKey("shown", 1);
        platform.setLogMode(false);
        platform.setIntForKey("hidden", 2);
        assertEquals(Arrays.asList("key:shown,value:1"), ShadowLog.getLogsForTag("platform").stream()
                .filter(l -> l.type == Log.INFO).map(l -> l.msg).collect(Collectors.toList()));
    }
}
