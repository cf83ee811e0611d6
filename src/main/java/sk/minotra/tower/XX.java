/*
 * Application entry point that registers the screen resolutions the activity supports plus
 * replacement mappings, then loads texts, settings, music and sound effects. On its first call,
 * startApp creates and starts the MainCanvas. Later calls resume the active screen and make the
 * canvas slow its next five frames. Pause and stop both ask the active screen for its game menu
 * and pause all sound, ignoring any failure. quitApp stops sound before reporting the MIDlet
 * destroyed.
 */
package sk.minotra.tower;

import android.content.Context;
import android.os.Vibrator;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class XX extends MIDlet {

    public static XX singleton;

    public static MainCanvas game = null;
    
    public static ResTexts texts = null;

    public XX() {
        // supported resolutions
                    InlogicMidletActivity.addSupportedResolution(240, 320);
                    InlogicMidletActivity.addSupportedResolution(240, 400);
                    InlogicMidletActivity.addSupportedResolution(320, 480);
                    InlogicMidletActivity.addSupportedResolution(360, 640);
                    InlogicMidletActivity.addSupportedResolution(480, 696);
                    InlogicMidletActivity.addSupportedResolution(480, 800);
                    InlogicMidletActivity.addSupportedResolution(480, 854);
                    InlogicMidletActivity.addSupportedResolution(720, 1280);
                    InlogicMidletActivity.addSupportedResolution(768, 1024);
                    InlogicMidletActivity.addSupportedResolution(1080, 1920);

                    // replacements
                    InlogicMidletActivity.addReplacementResolution(600, 1024, 360, 640);
                    InlogicMidletActivity.addReplacementResolution(1440, 2560, 720, 1280);
                    InlogicMidletActivity.addReplacementResolution(1536, 1952, 768, 1024);
                    InlogicMidletActivity.addReplacementResolution(1536, 2048, 768, 1024);
                    InlogicMidletActivity.addReplacementResolution(1600, 2464, 480, 696);
	
	// singleton must be set before anything uses getInstance, such as the Display lookup in
	// startApp and clickButton.
	singleton = this;

        texts = new ResTexts();

        // Settings are loaded here and again by ScreenSplash when it enters MODE_LOADING.
        Settings.loadSettings();
        
        soundManager = new SoundManager();
        
        // Music is loaded as a playlist on the instance and sound effects through a static call;
        // clickButton later plays an effect by its file name.
        soundManager.LoadPlayList(GAME_MUSIC_FILES);

        SoundManager.LoadSfxList(GAME_SOUNDFX_FILES);

        ResTexts.setGameLanguage();

    }
    
    static private final String GAME_MUSIC_FILES[] = {
        "menu.mp3",
        "game.mp3"
   	};
    
    static private final String GAME_SOUNDFX_FILES[] = {
        "click.wav",
        "golden_triangle1.wav",
        "character_dead.wav",
        "minion_dead1.wav",
        "minion_dead2.wav",
        "RMR_game-over.wav"
   	};
    
    public static int MUSIC_MENU_ID = 0;
    public static int MUSIC_GAME_ID = 1;
    public static int MUSIC_COMPLETED_ID = 2;
    public static int MUSIC_FAILED_ID = 3;
    
    public static int SOUND_CLICK_ID = 0;
    public static int SOUND_CLING_ID = 1;
    public static int SOUND_EXPL1_ID = 2;
    public static int SOUND_EXPL2_ID = 3;
    public static int SOUND_EXPL3_ID = 4;
    public static int SOUND_EXPL4_ID = 5;
    public static int SOUND_HIT_ID = 6;
    public static int SOUND_LIFE_ID = 7;
    public static int SOUND_MANA_ID = 8;
    public static int SOUND_SHIELD_ID = 9;
    
    public static SoundManager soundManager = null;
           
    public void startApp() {

        // game is static, so it survives a pause, and only the first start builds the canvas and
        // its loop thread.
        if (game == null) {
            game = new MainCanvas();

            game.startCanvas(); 
        }
        else {
            
            MainCanvas.activeScreen.resume();
            // Makes MainCanvas.run sleep 175 ms on each of its next five passes.
            game.iRunCounter = 5;
            
        }

        // Runs on every start, first or resumed, to put the canvas back on the display.
        Display.getDisplay(getInstance()).setCurrent(game);
        
    }

    public static XX getInstance() {
        return singleton;
    }

    public void pauseApp() {
            try {
        
        // invokeGameMenu runs before sound is paused. If it throws, for example before any screen
        // exists, pauseAll is skipped too, because both share the try.
        MainCanvas.activeScreen.invokeGameMenu();
        
        soundManager.pauseAll();

    } catch(Exception e) {
        
    }
    }

    public void stopApp() {
            try {
        
        MainCanvas.activeScreen.invokeGameMenu();
        
        soundManager.pauseAll();
        
    } catch(Exception e) {
        
    }
    }

    public void destroyApp(boolean unconditional) {
        soundManager.Stop();
        soundManager.SetSoundOn(false); 
    }

    static void quitApp() {
            // destroyApp stops sound and turns it off before the MIDlet reports itself destroyed.
            singleton.destroyApp(true);
            singleton.notifyDestroyed();
    }

    public void vibrate() {
        // Uses the Android vibrator service from the activity's context for a 50 ms pulse.
        Context context = InlogicMidletActivity.DEFAULT_ACTIVITY;
        Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
        
    }

    public void clickButton() {
        XX.getInstance().vibrate();
        SoundManager.playSfx("click.wav");
    }

}
