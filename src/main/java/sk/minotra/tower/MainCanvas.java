/*
 * Full-screen game canvas that owns the main loop and forwards input to whichever IScreen is
 * active. The constructor picks resource folder prefixes from the screen size, copies the size
 * into Defines, loads the saved globals and starts on the splash screen. startCanvas then launches
 * the thread that executes run. Each loop pass sleeps to pace frames, calls activeScreen.update
 * with the measured length of the previous pass, and requests a repaint. Screens switch by
 * assigning the static activeScreen, which the paint, key and pointer handlers all read.
 */
package sk.minotra.tower;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

class MainCanvas extends GameCanvas implements Runnable {

    public static int CH_W, CH_H;

    static String HTTP_LINK;
    
    public static int w = 0;
    public static int h = 0;
    public static int Cw = 0;
    public static int Ch = 0;
    public static boolean WRONG_SIZE = false;
    public static String stringhi = "";
    public static String s1 = "ready";
    public static String s2 = "ready";
    
    public static long lLastRun;
    
    public static int iFramesPerSec;
    
    static Thread mainThread;
    
    static IScreen activeScreen;
    
    static Keys keys;
    
    static ScreenMenu scrMenu;
    
    static ScreenSplash scrSplash;
    
    static MainCanvas canvas;
    
    static boolean enableURL = false;
    
    static int iLinkIdx = 0;
    
    static int MI_MORE_GAMES = 100;
    
    static boolean bRedirecting = false;
    
    static boolean bLandscapeMode = false;
    
    static int iX = 0, iY = 0;

    static String linkURL;
    
    static String strPrefixRes = "";
    static String strPrefixResSplash = "/";
    static String strPrefixResOther = "";
    static int iRealWidth = 0;
    static int iRealHeight = 0;
    
    static boolean bTopScore = false;

    // FPS MEASUREMENT
    private static int iDesignatedFps = 35;
    /**
     * At 35 fps this is 1000 / 35 = 28 ms in integer division, the target length of one loop pass.
     */
    private static int iDesignatedTime = 1000 / iDesignatedFps;
    private static long lStartTime = 0;
    private static long lRunTime = 0;
    private static long iDiff;
    public static int iWait;
    public static long iTime;
    public static int iFpsPrint = 0;
    public static long fpsTime;
    public static int iCnt = 0;
    
    public static MainCanvas singleton = null;
    private boolean bScreenSizeAdjusted;
    public long lRunCounter;
    int iRunCounter = 0;

    public MainCanvas() {
	// Passing false keeps ordinary key events flowing to keyPressed and keyReleased, which forward
	// them to keys and the active screen.
	super(false);
	initCanvas();
        singleton = this;
    }
    
    public void initCanvas()
 {
	super.setFullScreenMode(true);
        
        canvas = this;
        
        bScreenSizeAdjusted = false;
        
        lLastRun = 0;
        iFramesPerSec = 40;

        keys = new Keys(this);

        iRealWidth = getWidth();
        iRealHeight = getHeight();
        
        // Each branch matches an exact width and a height up to a limit, with the smaller limit
        // tested first. For example, 480x780 fails the 696 test and lands on the 800 branch, which
        // uses the same 480x800 prefix. A size that matches no branch keeps the prefixes the
        // fields already hold.
        if (iRealWidth == 240 && iRealHeight <= 320) {
            strPrefixRes = "240x320";
            strPrefixResSplash = "240x320";
            strPrefixResOther = "240x320";
        } else if (iRealWidth == 240 && iRealHeight <= 400) {
            strPrefixRes = "240x320";
            strPrefixResSplash = "240x320";
            strPrefixResOther = "240x320";
        } else if (iRealWidth == 320 && iRealHeight <= 480) {
            strPrefixRes = "320x480";
            strPrefixResSplash = "320x480";
            strPrefixResOther = "320x480";
        } else if (iRealWidth == 360 && iRealHeight <= 640) {
            strPrefixRes = "360x640";
            strPrefixResSplash = "360x640";
            strPrefixResOther = "360x640";
        } else if (iRealWidth == 480 && iRealHeight <= 696) {
            strPrefixRes = "480x800";
            strPrefixResSplash = "480x800";
            strPrefixResOther = "480x800";
        } else if (iRealWidth == 480 && iRealHeight <= 800) {
            strPrefixRes = "480x800";
            strPrefixResSplash = "480x800";
            strPrefixResOther = "480x800";
        } else if (iRealWidth == 480 && iRealHeight <= 854) {
            strPrefixRes = "480x800";
            strPrefixResSplash = "480x800";
            strPrefixResOther = "480x800";
        } else if (iRealWidth == 720 && iRealHeight <= 1280) {
            strPrefixRes = "720x1280";
            strPrefixResSplash = "720x1280";
            strPrefixResOther = "720x1280";
        } else if (iRealWidth == 768 && iRealHeight <= 1024) {
            strPrefixRes = "768x1024";
            strPrefixResSplash = "768x1024";
            strPrefixResOther = "768x1024";
        } else if (iRealWidth == 1080 && iRealHeight <= 1920) {
            strPrefixRes = "1080x1920";
            strPrefixResSplash = "1080x1920";
            strPrefixResOther = "1080x1920";
        }

        

        // change defines
        Defines.WIDTH = iRealWidth;
        Defines.HEIGHT = iRealHeight;
        
        // Money, score, costs and selections are loaded before the splash screen is built, so
        // every screen created later sees the saved values.
        state.loadGlobals();

        scrSplash = new ScreenSplash(this);

        activeScreen = scrSplash;
	}
	
	public void startCanvas() {
		lStartTime = NOW();
		// run keeps looping only while mainThread is the thread running it, so replacing or
		// nulling mainThread ends the loop.
		mainThread = new Thread(this);

		mainThread.start();
	}

	
	static final long NOW() { return System.currentTimeMillis(); }

	
	public void run() {

	while (mainThread == Thread.currentThread()) {

                    // lRunTime is the time since the previous pass started, which includes that
                    // pass's sleep, its update and its repaint request.
                    lRunTime = NOW() - lStartTime;	    
	                lStartTime = NOW();    
                    iDiff = iDesignatedTime - lRunTime;

                    // Adds the gap between the 28 ms target and the measured pass to the running
                    // sleep length instead of resetting it. A 20 ms pass lengthens the next sleep
                    // by 8 ms and a 40 ms pass shortens it by 12 ms, and the clamp below stops it
                    // at 0.
                    iTime += iDiff;

                    if(iTime<0)
                            iTime = 0;                



                    // XX.startApp sets iRunCounter to 5 on resume, so the next five passes each
                    // sleep 175 ms (5 * 35). After that, the accumulated iTime carries on from
                    // 175.
                    if (iRunCounter>0) { // slow down the first frames after resume
                        iRunCounter--;
                        iTime = 5 * 35;
                    }
                    try {
                        // An interrupt or any other throwable only ends the sleep early, and the
                        // loop carries on.
                        Thread.sleep(iTime);

                    } catch(Throwable myThrowable) {

                    }

	    
	    if( activeScreen != null ) {
	        // The elapsed time is cast to int for update, where ScreenSplash uses it to count down
	        // its logo hold.
	        activeScreen.update((int)lRunTime);
	    }
	    
	    repaint();
	}
    }
	
//========== FPS MEASUREMENT STUFF (DEBUG) =============================================================================
	public void fpsLog( long runlength ) {
	    // Sums pass lengths and counts calls. Once more than 1000 ms have built up, it prints the
	    // count as frames per second and starts over.
	    fpsTime += runlength;
		
	    iFpsPrint++;
		
	    if( fpsTime > 1000 ) {
		    System.out.println( "FPS: " + iFpsPrint );
		
		    fpsTime = 0;
		    iFpsPrint = 0;
            }
    }	
//======================================================================================================================
	public void paint(Graphics g) {
                            
                    if( activeScreen != null ) {
				activeScreen.paint(g);
			}

	}

	protected void keyPressed(int keyCode) {
            
		// keys sees a press before the screen does, while keyReleased below informs the screen
		// first and keys last.
		keys.keyPressed(keyCode);
		
		if( activeScreen != null ) {
		    activeScreen.keyPressed(keyCode);
                    
		}
	}

	protected void keyReleased(int keyCode) {
            
		if( activeScreen != null ) {
	            
		    activeScreen.keyReleased(keyCode);
		}
		
		keys.keyReleased(keyCode);

	}

    protected void pointerDragged(int x, int y) {
       if (activeScreen != null) {
           activeScreen.pointerDragged(x, y);
       }
    }

    protected void pointerPressed(int x, int y) {
        if (activeScreen != null) {
            activeScreen.pointerPressed(x, y);
        }
    }

    protected void pointerReleased(int x, int y) {
       if (activeScreen != null) {
           activeScreen.pointerReleased(x, y);
       }
    }

    protected void showNotify() {
    }
    
    protected void hideNotify() {
        try {
        // When the canvas is hidden, this stops sound and asks the active screen for its game
        // menu. Exceptions, such as a null activeScreen, are swallowed, and if Stop throws, the
        // menu call is skipped.
        XX.soundManager.Stop();
        activeScreen.invokeGameMenu();
    } catch(Exception e) {
        
    }
    }

    protected void sizeChanged(int width, int height) {
        // Only records the new size; Defines and the resource prefixes are not updated here.
        CH_W = width;
        CH_H = height;
    }

}
