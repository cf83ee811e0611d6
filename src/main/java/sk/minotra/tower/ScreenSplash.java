/*
 * Splash screen that waits for a real canvas size, loads all resources, and then fades an image in
 * and out before handing over to the menu. mode starts at 0, MODE_SET_RES, where paint copies the
 * canvas size into MainCanvas and Defines, then moves on to MODE_LOADING once both sides are
 * non-zero. The next update loads settings and resources in one step and switches to
 * MODE_COMPANY_LOGO with a 1000 ms hold. In that mode each update steps the alpha, and a key press
 * or touch clears the hold. When the fade-out reaches 0, callMenu replaces this screen with a new
 * ScreenMenu.
 */
package sk.minotra.tower;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 *  SPLASH SCREEN
 *
 */
public class ScreenSplash implements IScreen {

    /**
     * Starts at the int default 0, MODE_SET_RES, which update ignores and only paint handles.
     */
    int mode;
    /**
     * Milliseconds the image stays fully opaque; update subtracts each tick from it.
     */
    int modeDelay;
    static final int MODE_SET_RES      = 0;
    static final int MODE_LOADING  = 1;
    static final int MODE_COMPANY_LOGO = 2;

    public static String strLangPrefix = "en";
    
    private int _iAlpha = 0;
    /**
     * Step added to _iAlpha on each update; it turns negative to start the fade-out.
     */
    private int _iAlphaInc = 15;
    
    Canvas canvas;

    ScreenSplash(Canvas canvas) {
        this.canvas = canvas;
    }
    public int getActualMode() {
    	return mode;
    }
    
    public String getActualModeName() {
    	return "Screen splash";
    }
    
    public void invokeGameMenu() {
        
    }

    public void resume() {
        
    }

    public void update(long tick) {
        switch (mode) {
            //==================================================================
            // first mode, we should have screen size
            //==================================================================
            case MODE_LOADING : {
                // All loading runs inside this one update call, and paint has no case for
                // MODE_LOADING, so nothing is drawn while it runs.
                Settings.loadSettings();
                // load splash screen
                Resources.loadSplashScreen();
                // main resources except menu images
                Resources.loadInitialResources();
                // menu graphics
                Resources.loadMenuScreen();

                Resources.loadAllBackgrounds();
                
                modeDelay = 1000;
                mode = MODE_COMPANY_LOGO;

                break;
            }
            //==================================================================
            //==================================================================
            case MODE_COMPANY_LOGO : {
                // Alpha rises by 15 per update from 0 and reaches 255 after 17 updates. It then
                // holds until modeDelay runs out, and the sign flip brings it back to 0 in 17
                // more. Stepping before the zero check stops the first update, which starts at 0,
                // from calling the menu at once.
                updateAlpha();
                
                if (_iAlpha == 0) {
                    _iAlpha = 0;
                    callMenu();
                }
                
                if (_iAlpha >= 255) {
                    if (modeDelay > 0) {
                        // tick can push modeDelay below 0, and the next update then takes the else
                        // branch.
                        modeDelay -= tick;
                    }
                    else {
                        // The flip happens once: afterwards alpha drops below 255 and this block
                        // is skipped.
                        _iAlphaInc *= -1;
                    }
                }

                break;
            }
            //==================================================================
            // end of mode
            //==================================================================
        }

    }

    public void paint(Graphics g) {
        switch(mode){
            case MODE_SET_RES : {
                paintInitialScreen(g);

                break;
            }
            //==================================================================
            // company logo fade in and fade out, skip to menu on any key
            //==================================================================
            case MODE_COMPANY_LOGO : {
                paintInlogicMode(g);
                break;
            }
        }
    }

    public void paintBackgroundColor(Graphics g) {
    	g.setColor(0x000000);
    	g.fillRect(0, 0, Defines.WIDTH, Defines.HEIGHT);
    }
    
    public void paintInitialScreen(Graphics g) {
        

        // The size is read during paint, on every frame of this mode, until both dimensions are
        // non-zero.
        MainCanvas.iRealWidth = canvas.getWidth();
        MainCanvas.iRealHeight = canvas.getHeight();

        // change defines
        Defines.WIDTH = MainCanvas.iRealWidth;
        Defines.HEIGHT = MainCanvas.iRealHeight;
        
    	paintBackgroundColor(g);

        if((MainCanvas.iRealWidth!=0) && (MainCanvas.iRealHeight!=0)) 
            mode = MODE_LOADING;
    }

    public void paintInlogicMode(Graphics g) {
    	paintBackgroundColor(g);
        
        if (Resources.imgBackground != null) {
            // Centres the image; for example, a 200 px wide image on a 240 px screen starts at x =
            // (240 - 200) >> 1 = 20.
            int iLeft = (Defines.WIDTH - Resources.imgBackground.getWidth()) >> 1;
            int iTop = (Defines.HEIGHT - Resources.imgBackground.getHeight()) >> 1;
            
            // Applies the current fade level, 0 to 255, to the image draw.
            g.setAlpha(_iAlpha);

            g.drawImage(Resources.imgBackground, iLeft, iTop, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void keyPressed(int keyCode) {
        switch (mode) {
            //==================================================================
            // company logo, skip
            //==================================================================
            case MODE_COMPANY_LOGO : {
                // Ends the opaque hold, so the next update at full alpha starts the fade-out. A
                // press during the fade-in only removes the hold; the fade itself still plays.
                modeDelay = 0;
                break;
            }
        }
    }

    public void keyReleased(int keyCode) {

    }
    
    public void pointerPressed(int x, int y) {

        switch (mode) {
            //==================================================================
            // company logo, skip
            //==================================================================
            case MODE_COMPANY_LOGO : {
                modeDelay = 0;

                break;
            }
        }
    }

    public void pointerDragged(int x, int y) {
           
        }

    public void pointerReleased(int x, int y) {
            
    }

    public void callMenu() {
        // Creates the menu, makes it the active screen and drops MainCanvas's reference to this
        // splash before releasing the splash resources.
        MainCanvas.scrMenu = new ScreenMenu(canvas, false);

        MainCanvas.activeScreen = MainCanvas.scrMenu;

        MainCanvas.scrSplash = null;
        
        Resources.releaseSplashScreen();
    }
    
    private void updateAlpha() {
        // Clamps to 0..255 in both directions, so the tests in update for exactly 0 and 255 can
        // match even when the step does not divide 255.
        if (_iAlphaInc > 0) {
            _iAlpha += _iAlphaInc;
            
            if (_iAlpha >= 255) {
                _iAlpha = 255;
            }
        }
        else if (_iAlphaInc < 0) {
            _iAlpha += _iAlphaInc;
            
            if (_iAlpha <= 0) {
                _iAlpha = 0;
            }
        }
    }
}
