/*
 * Plays music and effects through Android's MediaPlayer. On first use, a sound named in the music
 * or effect list is copied from the classpath to the activity's cache folder and played from that
 * file. The effect list, the effect player and the sound switch are static and shared, while the
 * music list and music player belong to one instance. Each new sound releases the player it
 * replaces, so at most one music and one effect play at a time.
 */
package sk.minotra.tower;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import android.media.MediaPlayer;

import inlogic.android.app.InlogicMidletActivity;

/**
 * Music and effects: the packaged sound files, copied once to the app's cache folder and played
 * by Android's MediaPlayer. While sound is off, nothing plays.
 */
public class SoundManager {

    private static String[] strSfxFiles = new String[0];
    private static boolean bSoundOn = true;
    static MediaPlayer sfxPlayer = null;

    private String[] strMusicFiles = new String[0];
    MediaPlayer musicPlayer = null;

    void LoadPlayList(String[] files) {
        strMusicFiles = files;
    }

    static void LoadSfxList(String[] files) {
        strSfxFiles = files;
    }

    void SetSoundOn(boolean bOn) {
        bSoundOn = bOn;
    }

    /**
     * Plays one effect of the list, chosen by its file name, in place of the effect before it.
     */
    static void playSfx(String strName) {
        // With sound off the effect is dropped, not queued.
        if (!bSoundOn) {
            return;
        }
        for (int i = 0; i < strSfxFiles.length; i++) {
            // Only names in the loaded list play; any other name does nothing.
            if (strSfxFiles[i].equals(strName)) {
                // The previous effect is released before the new one starts, so effects do not
                // overlap.
                release(sfxPlayer);
                sfxPlayer = start(strName, false);
            }
        }
    }

    /**
     * Plays the music at index of the play list, in place of the music before it. loops -1 plays
     * it until Stop.
     */
    void Play(int index, int loops) {
        // Stop runs even when sound is off, so calling Play with sound off silences any music.
        Stop();
        if (bSoundOn) {
            // Any loops value other than -1 plays once; an index outside the list throws.
            musicPlayer = start(strMusicFiles[index], loops == -1);
        }
    }

    void Stop() {
        // Clearing the field keeps pauseAll and later Stop calls from touching a released player.
        release(musicPlayer);
        musicPlayer = null;
    }

    /**
     * Paused players are kept, not released; this class has no call that resumes them.
     */
    void pauseAll() {
        pause(musicPlayer);
        pause(sfxPlayer);
    }

    private static MediaPlayer start(String strName, boolean bLoop) {
        try {
            // The cached copy is reused on later plays: an existing file is not copied again.
            File file = new File(InlogicMidletActivity.DEFAULT_ACTIVITY.getCacheDir(), strName);
            if (!file.exists()) {
                // A failure anywhere in this block, such as a resource missing from the classpath,
                // prints a message and gives null instead of throwing, so the caller goes on
                // without sound.
                InputStream in = SoundManager.class.getResourceAsStream("/" + strName);
                OutputStream out = new FileOutputStream(file);
                in.transferTo(out);
                out.close();
                in.close();
            }
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(file.getPath());
            player.setLooping(bLoop);
            // prepare is synchronous, so start runs only once the file is ready.
            player.prepare();
            player.start();
            return player;
        } catch (Exception e) {
            System.out.println("Can't play " + strName);
            return null;
        }
    }

    private static void pause(MediaPlayer player) {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    private static void release(MediaPlayer player) {
        if (player != null) {
            player.release();
        }
    }
}
