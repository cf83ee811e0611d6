/*
 * Runs the menu side of the game. A static mode value picks which update, paint and input handlers
 * serve the current screen, while the Game object runs play and is painted behind every menu
 * screen. Input comes in through keyPressed and the pointer methods. Touches on the soft buttons
 * become fn1/fn2 key flags and are passed on to keyPressed, and in the shops both arrow keys and
 * touches end in updatePointer. Most mode changes go through startTranstion, which fades the
 * screen to white over several update ticks, lays out the target screen in executeTransition at
 * full white, then fades back. Layout values such as the touch rectangle, cell sizes and button
 * positions are shared fields that each prepare or call method rewrites before its screen is
 * shown.
 */
package sk.minotra.tower;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class ScreenMenu implements IScreen {

   /**
    * Screen modes 0 to 6 select the branch in update, paint and the input handlers. Loading has no
    * paint case, so while it runs only the money layer and the transition overlay are drawn.
    */
   static final int MODE_LOADING_RES = 0;
   static final int MODE_MAIN_MENU = 1;
   static final int MODE_INSTRUCTIONS = 2;
   static final int MODE_BIRD_SELECTION = 3;
   static final int MODE_WORLD_SELECTION = 4;
   static final int MODE_PLAYING = 5;
   static final int MODE_CONFIRM_QUIT = 6;
   private int actualMode;
   /**
    * 107 and 108 lie outside the 0 to 6 range of the screen modes, so they never match any of
    * them.
    */
   final int MODE_CONFIRM_RESET = 107;
   final int MODE_CONFIRM_BUY = 108;
   /**
    * Left button x and shared button-row y, set by callBirdSelection, callWorldSelection or
    * prepareQuit. The buy methods reuse iTmpY to rebuild a single centered button at the same
    * height.
    */
   int iTmpX;
   int iTmpY;
   int iMenuHeight;
   int iMenuWidth;
   int iMenuPosX;
   int iMenuPosY;
   private int menuPosX;
   private int menuPosY;
   int iMenuGapW;
   int iMenuGapH;
   private int iGapBetweenItems;
   /**
    * Touch rectangle with exclusive bounds. prepareMenu, the main-menu branch of
    * executeTransition, callBirdSelection and callWorldSelection each rewrite it, so it only fits
    * the mode that set it last.
    */
   int iMenuTouchX1;
   int iMenuTouchY1;
   int iMenuTouchX2;
   int iMenuTouchY2;
   /**
    * Half the screen width, set with the main menu layout. In play, touches left of it steer left
    * and all others steer right.
    */
   private int backStep;
   final Game game = new Game();
   StringBuffer sbTxt = new StringBuffer();
   static int iArrPosX;
   static int iArrPosX2;
   static int iArrPosY;
   int counter = 0;
   private int iBackPositionX;
   private int iBackPositionY;
   private int iBackgroundWinPosY;
   int iLevelGap = 0;
   int iSelectedGraphics = 0;
   static Canvas canvas;
   /**
    * Static, so it is shared by every instance. getActualMode reports this value, not actualMode.
    */
   static int mode;
   int iHeaderPosX;
   int iHeaderPosY;
   /**
    * Only swapSound writes to this table, storing 4 or 5 in cell [1][2] to match the music
    * setting.
    */
   int[][] iMenu = new int[3][3];
   int[][] iEnabledBirdyPos = new int[12][2];
   /**
    * Main menu cursor. Row 0 is the play button. Row 1 holds four buttons in columns 0 to 3: birdy
    * shop, world shop, instructions, sound.
    */
   int iSelectedX;
   int iSelectedY;
   private int iWindowPosX;
   /**
    * Pixel size of one shop grid cell, gaps included, set by the shop call methods. updatePointer
    * divides touch offsets by these values.
    */
   int _iSelectionW;
   int _iSelectionH;
   private int iWindowsHeight;
   private int iWindowH;
   private int iMainPicPosX;
   private int iMainPicPosY;
   private int iWindowW;
   int iOwnTxtX;
   private int iLockDiffX;
   private int iLockDiffY;
   /**
    * True while the item under the shop cursor still has a price. It gates both buy methods and
    * selects the two-button layout over the single centered button.
    */
   boolean bShowCartIcon = false;
   String strOwn;
   String strHeader = "INSTRUCTION";
   int iShopPosX;
   int iShopPosY;
   int iShopH;
   int iShopW;
   int iShopGap;
   /**
    * Shop cursor. For birdies the index is x + y*5, giving 0 to 9. The world shop uses x from 0 to
    * 2 only, and its touch grid has a single row, so touches there give y = 0.
    */
   int iShopSelectorX;
   int iShopSelectorY;
   int iImagePosY;
   private int iBackWidth;
   private int iBackHeight;
   /**
    * Price text for the item under the cursor: empty (birdies) or a single space (worlds) when
    * already owned, otherwise the decimal cost. Its length drives the centering of the digits.
    */
   String strNumbers;
   int quadW;
   int quadH;
   /**
    * Fade state. Alpha climbs by _iTransitionAlphaInc each tick, the increment flips sign at 255,
    * and _iTransitionMode is the screen applied at the peak.
    */
   private boolean bTransitionInProgress;
   private int _iTransitionMode;
   private int _iTransitionAlpha;
   private int _iTransitionAlphaInc = 50;
   /**
    * Set by shop touches and cleared on release. It is public static so other classes can read it.
    */
   public static boolean bPointerIsDown = false;
   /**
    * Asks the main-menu branch of executeTransition to rebuild the game for a newly chosen world.
    */
   private boolean bPreInitGame = false;

   /**
    * Key state is cleared so a press still held from the previous screen is not seen here. Mode
    * starts at loading, so the first update loads saved data and then builds the menu.
    */
   ScreenMenu(Canvas c, boolean bDidChangeGraphics) {
      canvas = c;
      mode = MODE_LOADING_RES;
      Keys.gameKey = 9999;
      Keys.keyStates = 0;
      Keys.lastKeyStates = 0;
      Keys.keyDown = false;
      strOwn = XX.texts.getHashedString("SELECT_ITEM");
      Resources.setText(strOwn, 20);
      XX.soundManager.SetSoundOn(Settings.bMusic);
      XX.soundManager.Play(XX.MUSIC_MENU_ID, -1);
   }
   
   /**
    * Restarts menu music under the stored music setting, as the constructor does.
    */
   public void resume()
   {
      XX.soundManager.SetSoundOn(Settings.bMusic);
      XX.soundManager.Play(XX.MUSIC_MENU_ID, -1);
   }

   public int getActualMode() {
      return mode;
   }

   public String getActualModeName() {
      return "Screen menu";
   }

   /**
    * Loading runs only once, because updateLoading ends in prepareMenu, which leaves loading mode.
    * Shake and the fade advance on every tick, whatever the mode.
    */
   public void update(long tick)
    {   
        switch( mode )
        {
            case MODE_LOADING_RES:
                updateLoading();
                break;                
            case MODE_PLAYING:
                game.updateBirdyGame((int)tick);
                break;
            case MODE_BIRD_SELECTION:
                Resources.updateShopCart();
                break;
            case MODE_WORLD_SELECTION:
                Resources.updateShopCart();
                break;
        }
        game.updateShake((int)tick);
        updateTransition();
    }

   /**
    * Paints in layers: the current screen first, then the money counter over it, then the white
    * fade on top of everything.
    */
   public void paint(Graphics g) {
      switch (mode) {
        case MODE_INSTRUCTIONS:
               paintInstructions(g);
               break;
        case MODE_MAIN_MENU:
               paintMenu(g);
               break;
         case MODE_PLAYING:
               game.paintBirdyGame(g);
               break;
         case MODE_BIRD_SELECTION:
               paintBirdySelection(g);
               break;
         case MODE_WORLD_SELECTION:
               paintWorldSelection(g);
               break;
         case MODE_CONFIRM_QUIT:
               paintConfirmation(g);
               break;
        default:
               break;
      }
      game.paintActualMoney(g);
      paintTranstion(g);
   }


   /**
    * The handlers read Keys flags, not keyCode, so callers such as pointerPressed set the flags
    * before calling. In the main menu every raised flag is handled in order, so fire and an arrow
    * in one call both act.
    */
   public void keyPressed(int keyCode) {
      switch (mode) {
         case MODE_LOADING_RES:
            break;
         case MODE_MAIN_MENU:
            if (Keys.key_fire) {
               executeSelected();
            }

            if (Keys.key_left) {
               pressL();
            }
            if (Keys.key_right) {
               pressR();
            }
            if (Keys.key_up) {
               pressUp();
            }
            if (Keys.key_down) {
               pressDn();
            }
            if (Keys.key_fn2) {
               XX.singleton.clickButton();
               // Opens the quit confirmation through a fade. prepareQuit lays it out at full
               // white.
               startTranstion(MODE_CONFIRM_QUIT);
            }            
            break;
         case MODE_CONFIRM_QUIT:
            if (Keys.key_fn1) {
               XX.singleton.clickButton();
               exitApp();
               
            }
            if (Keys.key_fn2) {
               XX.singleton.clickButton();
               startTranstion(MODE_MAIN_MENU);
            }
         break;
         case MODE_INSTRUCTIONS:
               if (Keys.key_up) {
                  Resources.scrollTextUp();
               }
               if (Keys.key_down) {
                  Resources.scrollTextDown();
               }
            if (Keys.key_fn2) {
               XX.singleton.clickButton();
               startTranstion(MODE_MAIN_MENU);
            }
            break;
      case MODE_BIRD_SELECTION:
               if (Keys.key_left) {
                  scrollShopLeft();
               }
               if (Keys.key_right) {
                  scrollShopRight();
               }
               if (Keys.key_up) {
                  scrollShopUp();
               }
               if (Keys.key_down) {
                  scrollShopDn();
               }
          // The cursor's cell refreshes the cart flag and the buttons, as a touch on it would.
          updatePointer(iMenuTouchX1 + iShopSelectorX * _iSelectionW + 1, iMenuTouchY1 + iShopSelectorY * _iSelectionH + 1);
          if (Keys.key_fn1) {
             XX.singleton.clickButton();
             buyBirdy();
          }
          if (Keys.key_fn2) {
             XX.singleton.clickButton();
             chooseBirdy();
          }
            // Runs after the fn keys so the text reflects a purchase made in this call. buyBirdy
            // sets the cost below 15, which turns the text empty.
            strNumbers = Globals.iBirdyCosts[iShopSelectorX+iShopSelectorY*5]<15?"":Integer.toString(Globals.iBirdyCosts[iShopSelectorX+iShopSelectorY*5]);
         break;
      case MODE_WORLD_SELECTION:
         if (Keys.key_left) {
            selectorL();
         }
         if (Keys.key_right) {
            selectorR();
         }
         // The cursor's cell refreshes the cart flag and the buttons, as a touch on it would.
         updatePointer(iMenuTouchX1 + iShopSelectorX * _iSelectionW + 1, iMenuTouchY1 + 1);

         if (Keys.key_fn1) {
            XX.singleton.clickButton();
            buyGraphic();
         }
         if (Keys.key_fn2) {
            XX.singleton.clickButton();
            chooseWorld();
         }
            // Refreshed after the fn keys for the same reason. After buyGraphic the cost is 0,
            // giving a single space.
            strNumbers = Globals.graphicsCost[iShopSelectorX]<=0?" ":Integer.toString(Globals.graphicsCost[iShopSelectorX]);          
            break;
         case MODE_PLAYING:
            // updateKeys returning true leaves play. Menu music resumes and the menu is laid out
            // directly, with no fade.
            if(game.updateKeys()) {
               XX.singleton.clickButton();
               playMenuMusic();
               prepareMenu();
            }
            break;
         default:
            break;

      }
   }

   /**
    * Saves globals before quitting so purchases and selections made this session are kept.
    */
   public void exitApp()
   {
       state.saveGlobals();
       XX.quitApp();
   }

   public void keyReleased(int keyCode) {
    switch (mode) {
         case MODE_PLAYING:
              game.resetMove();
              break;
         default:
              break;
    }
   }

   /**
    * Switches straight to the quit screen with no fade and without the prepareQuit layout.
    */
   void callQuitConfirm() {
      Resources.createWindow2();
      mode = MODE_CONFIRM_QUIT;
      
   }

   /**
    * prepareMenu must come last, since it sets mode to the main menu and so ends the loading
    * state.
    */
   void updateLoading() {
      state.loadGlobals();
      game.loadGame();
      prepareMenu();
   }

   /**
    * Quits only when item 0 is selected. Any other selection changes nothing.
    */
   void executeQuit() {
      if (Resources.getSelectedItm() == 0) {
         XX.quitApp();
      } else {
         Resources.getSelectedItm();
         
      }
   }

   /**
    * The quit image x is (WIDTH - image width) >> 1, since in Java the shift binds more loosely
    * than the minus. The image is centered, and the cost strip sits one gap below it.
    */
   private void paintConfirmation(Graphics g) {
      paintBackground(g);
      Resources.paintWindow1(g, iBackgroundWinPosY);
      // paint image
      g.drawImage(Resources.imgQuit, Defines.WIDTH - Resources.imgQuit.getWidth() >> 1, iImagePosY, 0);
      // text
      Resources.paintCost(g,iImagePosY + Resources.imgQuit.getHeight() + iGapBetweenItems);
      Resources.paintFnButtons(g);
   }

   /**
    * Returns iBH when pos minus iBH is at or below a quarter of the counter height plus the money
    * table height, and 0 otherwise.
    */
   private int adjustWinPos(int pos) {
      int i = pos - Resources.iBH;
      return ((Resources.iCounterH >> 2) + Resources.iMoneyTableH) >= i ? Resources.iBH : 0;
   }

    /**
     * Only acts during play that has not ended. It stops any movement and lays out the main menu
     * directly.
     */
    public void invokeGameMenu()
    {
       if (mode == MODE_PLAYING) {
          if(!game.isGameOver()) {
             game.resetMove();
             prepareMenu();
          }
       }
    }

    /**
     * Soft-button hits take priority over every mode. They raise exactly one of fn1/fn2 and reuse
     * keyPressed, so touch and keys share one code path.
     */
    public void pointerPressed(int x, int y)
    {
        if (Resources.isLeft(x, y)) {
            Keys.key_fn1 = true;
            Keys.key_fn2 = false;
            keyPressed(Keys.iLeftKey);
        } else if (Resources.isRight(x, y)) {
            Keys.key_fn1 = false;
            Keys.key_fn2 = true;
            keyPressed(Keys.iRightKey);
        } else {        
            switch( mode )
            {
                case MODE_MAIN_MENU:
                    if (x > iMenuTouchX1 && x < iMenuTouchX2 && y > iMenuTouchY1 && y < iMenuTouchY2) {
                        // The touch area is split into halves by height. For example, with a
                        // height of 100 the half is 50, so an offset of 60 gives row 1, the button
                        // row.
                        iSelectedY = (y - iMenuTouchY1) / ((iMenuTouchY2 - iMenuTouchY1)>>1);
                        if (iSelectedY == 1) {
                            // The column comes from quarters of the width. With the width 224 from
                            // the prepareMenu example, a quarter is 56, so an offset of 120 gives
                            // column 2, instructions.
                            iSelectedX = (x - iMenuTouchX1) / ((iMenuTouchX2 - iMenuTouchX1)>>2);
                        }
                        executeSelected();
                    }
                    break;
                case MODE_INSTRUCTIONS:
                    // Passes only y, since the instruction text moves vertically.
                    Resources.pickText(y);
                    break;
                case MODE_BIRD_SELECTION:
                {
                    updatePointer(x, y);
                    bPointerIsDown = true;
                    break;
                }
                case MODE_WORLD_SELECTION:
                {
                    updatePointer(x, y);
                    bPointerIsDown = true;
                    // Keeps the world price text in step with the cell updatePointer just picked.
                    strNumbers = Globals.graphicsCost[iShopSelectorX]<=0?" ":Integer.toString(Globals.graphicsCost[iShopSelectorX]);
                    break;
                }
                case MODE_PLAYING:
                    // In MODE_GAME_OVER only a tap inside the window band restarts the game, and
                    // the tap is not used for steering.
                    if (Game.mode == Game.MODE_GAME_OVER) {
                        if( y > Resources.iBackgroundWinPosY &&
                            y < Resources.iWin2H + Resources.iBackgroundWinPosY )
                        {
                            game.initGame();
                        }
                        break;
                    }
                    else {
                        // Outside MODE_GAME_OVER, a tap left of backStep (half the screen width)
                        // steers left and any other tap steers right. The two flags are kept
                        // mutually exclusive.
                        if (x < backStep) {
                            Keys.key_left = true;
                            Keys.key_right = false;
                        } else {
                            Keys.key_right = true;
                            Keys.key_left = false;
                        }
                    }
                    break;
                default:
                    break;
            }        
        }
    }
    
    /**
     * In the shops dragging moves the cursor live, just as a press does, but without raising
     * bPointerIsDown.
     */
    public void pointerDragged(int x, int y)
    {        
        switch( mode )
        {
            case MODE_INSTRUCTIONS:
                {
                    Resources.dragText(y);
                    break;                    
                }
            case MODE_BIRD_SELECTION:
                {                    
                    updatePointer(x, y);                    
                    break;
                }
            case MODE_WORLD_SELECTION:
                {
                    updatePointer(x, y);
                    strNumbers = Globals.graphicsCost[iShopSelectorX]<=0?" ":Integer.toString(Globals.graphicsCost[iShopSelectorX]);
                    break;
                }
        }
        
    }


    /**
     * Shop releases only clear the pointer flag. In play both steering flags are dropped and
     * movement is reset, so the bird stops when the finger lifts.
     */
    public void pointerReleased(int x, int y) {
      switch (mode) {
            case MODE_BIRD_SELECTION:
            {
                if( ScreenMenu.bPointerIsDown ) {
                    ScreenMenu.bPointerIsDown = false;
                }
                break;
            }
            case MODE_WORLD_SELECTION:
            {
                if( ScreenMenu.bPointerIsDown ) {
                    ScreenMenu.bPointerIsDown = false;
                }
                break;
            }
            case MODE_PLAYING:
              Keys.key_left = false;
              Keys.key_right = false;
              game.resetMove();
              break;                
            default:
                    break;
       }
       
    }

   /**
    * Maps a touch to a grid cell and refreshes the price text and buttons. Returns false and
    * changes nothing when the point is outside the grid. The clamps keep the cell inside the 5 by
    * 2 birdy grid, or the row of three worlds, when integer division leaves spare pixels at the
    * edge. For example, a width of 103 gives cells of 20, and an offset of 101 would give column 5.
    */
   public boolean updatePointer(int x, int y) {
      boolean bInsideSelection = true;
      if (x > iMenuTouchX1 && x < iMenuTouchX2
              && y > iMenuTouchY1 && y < iMenuTouchY2) {
         // Offsets divide by the cell size, gaps included. For example, with cells of 41 pixels an
         // offset of 90 gives column 2.
         iShopSelectorX = (x - iMenuTouchX1) / _iSelectionW;
         iShopSelectorY = (y - iMenuTouchY1) / _iSelectionH;
         if (iShopSelectorX > (mode == MODE_WORLD_SELECTION ? 2 : 4)) {
            iShopSelectorX = mode == MODE_WORLD_SELECTION ? 2 : 4;
         }
         if (iShopSelectorY > 1) {
            iShopSelectorY = 1;
         }
         if (mode == MODE_BIRD_SELECTION) {
            // A birdy cost of 15 or more means not yet owned, so the cart and its buy button are
            // shown.
            bShowCartIcon = Globals.iBirdyCosts[iShopSelectorX + iShopSelectorY * 5] >= 15;
            strNumbers = Globals.iBirdyCosts[iShopSelectorX + iShopSelectorY * 5] < 15 ? ""
                    : Integer.toString(Globals.iBirdyCosts[iShopSelectorX + iShopSelectorY * 5]);

            // Two buttons side by side when the item can be bought, otherwise a single centered
            // one. -1 and a zero position are passed for the first button in that case.
            if (bShowCartIcon) {
               Resources.createButtons(
                       8, iTmpX, iTmpY,
                       3, iTmpX + iGapBetweenItems + Resources.iNewBtnW, iTmpY,
                       Resources.sprNewButton);
            } else {
               Resources.createButtons(-1, 0, 0,
                       3, (Defines.WIDTH - Resources.iNewBtnW) >> 1, iTmpY,
                       Resources.sprNewButton);
            }
         }



         if (mode == MODE_WORLD_SELECTION) {
            // Worlds use a different rule from birdies: any cost above 0 means not owned.
            bShowCartIcon = Globals.graphicsCost[iShopSelectorX + iShopSelectorY * 5] > 0;
            strNumbers = Globals.graphicsCost[iShopSelectorX] <= 0 ? " "
                    : Integer.toString(Globals.graphicsCost[iShopSelectorX]);

            if (bShowCartIcon) {
               Resources.createButtons(
                       8, iTmpX, iTmpY,
                       3, iTmpX + iGapBetweenItems + Resources.iNewBtnW, iTmpY,
                       Resources.sprNewButton);
            } else {
               Resources.createButtons(-1, 0, 0,
                       3, (Defines.WIDTH - Resources.iNewBtnW) >> 1, iTmpY,
                       Resources.sprNewButton);
            }
         }
      } else {
         bInsideSelection = false;
      }

      return bInsideSelection;

   }

   /**
    * Lays out the main menu and enters it directly. Steering flags are cleared so a finger held
    * when play ended does not carry over.
    */
   void prepareMenu() {
      Keys.key_left = false;
      Keys.key_right = false;
      iBackPositionX = Resources.getBackgroundX();
      iBackPositionY = Resources.getBackgroundY();
      backStep = Defines.WIDTH >> 1;
      iGapBetweenItems = Resources.iMenuW / 6;
      iBackgroundWinPosY = (game.getGroundY() - Resources.iWin2H) >> 1;
      // Centers four buttons with three gaps. For example, WIDTH 240 and iMenuW 48 give a gap of
      // 8, a row of 216 and menuPosX 12.
      menuPosX = (Defines.WIDTH - Resources.iMenuW * 4 - iGapBetweenItems * 3) >> 1;
      // The play button, two gaps and the button row are centered inside the window, and the
      // window itself is centered above the ground line.
      menuPosY = iBackgroundWinPosY + ((Resources.iWin2H - Resources.iPlayButtonH - (iGapBetweenItems * 2) - Resources.iMenuW) >> 1);


      iMenuTouchY1 = menuPosY;
      // The touch height covers the play button, two gaps and the button row. The width covers
      // four button-plus-gap steps, so with the numbers above it spans 224 pixels, from 12 to 236.
      iMenuTouchY2 = iMenuTouchY1 + Resources.iPlayButtonH + iGapBetweenItems * 2 + Resources.iMenuW;
      iMenuTouchX1 = menuPosX;
      iMenuTouchX2 = iMenuTouchX1 + (Resources.iMenuW + iGapBetweenItems) * 4;

      // A single small button at the top-right corner, inset from the edges by an eighth of its
      // width.
      Resources.createButtons( -1, 0, 0, 4, (Defines.WIDTH - Resources.iNewBtnSmW - (Resources.iNewBtnSmW>>3)), (Resources.iNewBtnSmW>>3), Resources.sprNewButtonSm);
      mode = MODE_MAIN_MENU;
   }

   /**
    * Draws the play button centered and the four sprite buttons in one row below it. The sound
    * button's frame follows the current music setting.
    */
   void paintMenu(Graphics g) {
      paintBackground(g);
      Resources.paintWindow2(g,iBackgroundWinPosY);
      // paint play
      g.drawImage(Resources.imgPlayButton, (Defines.WIDTH - Resources.iPlayButtonW) >> 1, menuPosY, 0);

      // birdy selection
      Resources.sprMenuButton.setFrame(0);
      Resources.sprMenuButton.setPosition(menuPosX, menuPosY + Resources.iPlayButtonH + (iGapBetweenItems * 2));
      Resources.sprMenuButton.paint(g);

      // world selection
      Resources.sprMenuButton.setFrame(4);
      Resources.sprMenuButton.setPosition(menuPosX + Resources.iMenuW + iGapBetweenItems, menuPosY + Resources.iPlayButtonH + (iGapBetweenItems * 2));
      Resources.sprMenuButton.paint(g);

      // instructions
      Resources.sprMenuButton.setFrame(1);
      Resources.sprMenuButton.setPosition(menuPosX + ((Resources.iMenuW + iGapBetweenItems) * 2), menuPosY + Resources.iPlayButtonH + (iGapBetweenItems * 2));
      Resources.sprMenuButton.paint(g);

      // sound
      Resources.sprMenuButton.setFrame(Settings.bMusic ? 2 : 3);
      Resources.sprMenuButton.setPosition(menuPosX + ((Resources.iMenuW + iGapBetweenItems) * 3), menuPosY + Resources.iPlayButtonH + (iGapBetweenItems * 2));
      Resources.sprMenuButton.paint(g);

      Resources.paintFnButtons(g);
   }

   /**
    * Row moves are clamped to 0 and 1.
    */
   void pressUp() {
      iSelectedY--;
      if (iSelectedY < 0) {
         iSelectedY = 0;
      }
   }

   void pressDn() {
      iSelectedY++;
      if (iSelectedY > 1) {
         iSelectedY = 1;
      }
   }

   /**
    * Left and right from the play row only drop to the button row and keep the column. Inside the
    * row, columns are clamped to 0 to 3.
    */
   void pressL() {
      if (iSelectedY == 1) {
         iSelectedX--;
         if (iSelectedX < 0) {
            iSelectedX = 0;
         }
      }
      iSelectedY = 1;
   }

   void pressR() {
      if (iSelectedY == 1) {
         iSelectedX++;
         if (iSelectedX > 3) {
            iSelectedX = 3;
         }
      }
      iSelectedY = 1;
   }

   /**
    * Row 0 starts play at once, without a fade, and switches to the game music. Row 1 dispatches
    * by column: the shops and instructions open through a fade, while sound toggles in place.
    */
   void executeSelected() {
      XX.singleton.clickButton();
      if(iSelectedY == 0) {
         if(game.isPaused()) {
            game.returnFromPause();
         }
         Resources.createButtons( -1, 0, 0, 0, (Defines.WIDTH - Resources.iNewBtnSmW - (Resources.iNewBtnSmW>>3)), (Resources.iNewBtnSmW>>3), Resources.sprNewButtonSm);
          XX.soundManager.Stop();
          XX.soundManager.SetSoundOn(Settings.bMusic);
          XX.soundManager.Play(XX.MUSIC_GAME_ID, -1);
          mode = MODE_PLAYING;
       }
       else {
         if(iSelectedX == 0 ) {
            startTranstion(MODE_BIRD_SELECTION);
         }
         if(iSelectedX == 1 ) {
            startTranstion(MODE_WORLD_SELECTION);
         }
         if(iSelectedX == 2 ) {
            startTranstion(MODE_INSTRUCTIONS);
         }
         if( iSelectedX == 3) {
            swapSound();
         }
      }
   }

   /**
    * Lays out the world shop: a large preview of the cursor's world, a row of three thumbnails,
    * the price strip and the buttons. The cursor starts on the world already in use.
    */
   void callWorldSelection() {
      iShopSelectorX = Globals.iSelectedGraphics;
      iShopSelectorY = 0;
      // Offsets that center the lock icon on a thumbnail.
      iLockDiffX = ((Resources.iLvlSel2W - Resources.iLockW) >> 1);
      iLockDiffY = ((Resources.iLvlSel2H - Resources.iLockH) >> 1);

      // The gap is a quarter of a thumbnail. For example, a thumbnail width of 40 gives a gap of
      // 10 and a window of 4 gaps plus 3 thumbnails, 160 wide.
      iGapBetweenItems = Resources.iLvlSel2W>>2;
      iWindowW = (iGapBetweenItems * 4 + Resources.iLvlSel2W * 3);
      iWindowH = iGapBetweenItems * 2 + Resources.iLvlSel2H;
      iWindowPosX = (Defines.WIDTH - iWindowW) >> 1;
      iWindowsHeight = (iGapBetweenItems * 9 + iWindowH + Resources.iCost2H + Resources.iNewBtnH + Resources.iLvlSelH);

      Resources.calculateWin(iWindowsHeight);
      iBackgroundWinPosY = (game.getGroundY() - iWindowsHeight) >> 1;
      iMainPicPosY = iBackgroundWinPosY + iGapBetweenItems * 3;
      iMainPicPosX = (Defines.WIDTH - Resources.iLvlSelW)>>1;
      strNumbers = Globals.graphicsCost[iShopSelectorX]<=0?" ":Integer.toString(Globals.graphicsCost[iShopSelectorX]);

      iMenuTouchX1 = iWindowPosX;
      iMenuTouchX2 = iWindowPosX + iWindowW;
      // The touch grid starts one gap below the large preview and covers the thumbnail box.
      iMenuTouchY1 = iMainPicPosY + Resources.iLvlSelH+iGapBetweenItems;
      iMenuTouchY2 = iMenuTouchY1 + iWindowH;

      // Three cells across one row. With the 160 example each cell is 53 wide, and the clamp in
      // updatePointer absorbs the leftover pixel.
      _iSelectionW = iWindowW / 3;
      _iSelectionH = iWindowH / 1;

      iOwnTxtX = (Defines.WIDTH - Fonts.stringWidth(strOwn, 0))>>1;
      bShowCartIcon = Globals.graphicsCost[iShopSelectorX]>0;
      Resources.setText(strOwn, 20);

      Resources.resetBounce();
      // Centers two buttons separated by one gap.
      iTmpX = (Defines.WIDTH - iGapBetweenItems - Resources.iNewBtnW * 2) >> 1;
      iTmpY = iMainPicPosY + iGapBetweenItems * 3 + iWindowH + Resources.iLvlSelH + Resources.iCost2H;

      // Starts with the single centered button whatever bShowCartIcon holds. The next key press or
      // touch in this mode runs updatePointer, which sets the pair when the world is for sale.
      Resources.createButtons(-1, 0, 0,
              3, (Defines.WIDTH - Resources.iNewBtnW) >> 1, iTmpY,
              Resources.sprNewButton);
   }

   /**
    * Draws the preview of the cursor's world, then the thumbnail box with a selector on the cursor
    * cell and a lock on every world still priced. Below that comes a tick or the price.
    */
   void paintWorldSelection(Graphics g) {
      
      paintBackground(g);

      Resources.paintCalculatedWindow(g, iBackgroundWinPosY);
      
      int iActualPosY = iMainPicPosY;

      Resources.sprLvlSel.setFrame(iShopSelectorX);
      Resources.sprLvlSel.setPosition(iMainPicPosX, iActualPosY);
      Resources.sprLvlSel.paint(g);

      iActualPosY += Resources.iLvlSelH+iGapBetweenItems;

      g.setColor(38317);
      g.fillRect(iWindowPosX, iActualPosY, iWindowW,iWindowH);
      

      for (int i = 0; i < 3; i++) {
         Resources.sprLvlSel2.setFrame(i);
         // Thumbnail i sits at one leading gap plus i steps of thumbnail width plus gap. With the
         // numbers above, i = 2 is at window x plus 10 plus 100.
         Resources.sprLvlSel2.setPosition(iWindowPosX + iGapBetweenItems+(Resources.iLvlSel2W+iGapBetweenItems)*i,iGapBetweenItems+iActualPosY);
         Resources.sprLvlSel2.paint(g);
            if (i == iShopSelectorX) {
               g.drawImage(Resources.imgSelector, iWindowPosX + iGapBetweenItems+(Resources.iLvlSel2W+iGapBetweenItems)*i,iGapBetweenItems+iActualPosY, 0);
            }

            if( Globals.graphicsCost[i] > 0 )
            {
               g.drawImage(Resources.imgLock, iWindowPosX + iGapBetweenItems+(Resources.iLvlSel2W+iGapBetweenItems)*i+iLockDiffX,iGapBetweenItems+iActualPosY+iLockDiffY, 0);
            }

      }
      iActualPosY += iWindowH+iGapBetweenItems;

      Resources.paintCost2(g,iActualPosY,false);

      // Owned worlds show a centered tick. Priced ones show the digits with a triangle placed left
      // of them.
      if( Globals.graphicsCost[iShopSelectorX] <= 0)
      {
         int dif = (Resources.iCost2H - Resources.tickH)>>1;
         g.drawImage(Resources.imgTick, (Defines.WIDTH - Resources.tickW)>>1,iActualPosY+dif, 0);
      }
      else
      if( Globals.graphicsCost[iShopSelectorY*5+iShopSelectorX] >= 15)
      {
         int iFontPosY = (Resources.iCostW-Resources.iFontSizes[Resources.NUMBER_MONEY][1])>>1;
         int iFontPosX = (Defines.WIDTH-strNumbers.length()*Resources.iFontSizes[Resources.NUMBER_MONEY][0])>>1;
         Resources.drawNumbers(g, strNumbers, iFontPosX, iActualPosY+iFontPosY, Resources.NUMBER_MONEY, 0);
         g.drawImage(Resources.imgTriangle, iFontPosX-Resources.iTriangleW-(Resources.iTriangleW>>1), iActualPosY+ iFontPosY+Resources.iFontSizes[Resources.NUMBER_MONEY][1]-Resources.iTriangleH, 0);
      }
      Resources.paintFnButtons(g);
   }

   /**
    * Toggles music, stops or restarts the menu track to match, and saves the setting at once.
    */
   void swapSound() {
      Settings.bMusic = !Settings.bMusic;
      iMenu[1][2] = Settings.bMusic ? 4 : 5;
      if (!Settings.bMusic) {
          XX.soundManager.SetSoundOn(Settings.bMusic);
          XX.soundManager.Stop();
      }
      else {
          XX.soundManager.SetSoundOn(Settings.bMusic);
          XX.soundManager.Play(XX.MUSIC_MENU_ID, -1);
      }
      Settings.saveSettings();
   }

   /**
    * Black clear, then the game scene, so every menu window appears over the game.
    */
   void paintBackground(Graphics g) {
      // draw background
      g.setColor(0x000000);
      g.fillRect(0, 0, Defines.WIDTH, Defines.HEIGHT);
      
      game.paintBirdyGame(g);
   }

   void initShop() {
   }

   /**
    * Lays out the birdy shop as a 5 by 2 grid. The cursor starts on the selected birdy: for
    * example, index 7 gives column 2, row 1.
    */
   void callBirdSelection() {
      iShopSelectorX = Globals.iSelectedBirdy % 5;
      iShopSelectorY = Globals.iSelectedBirdy / 5;
      iLockDiffX = ((Resources.iBirdySelectW - Resources.iLockW) >> 1);
      iLockDiffY = ((Resources.iBirdySelectH - Resources.iLockH) >> 1);

      iGapBetweenItems = Resources.iBirdySelectW>>2;
      // With a cell width of 32 the gap is 8, so the box is 6 gaps plus 5 cells, 208 wide, and 3
      // gaps plus 2 cells high.
      iWindowW = (iGapBetweenItems * 6 + Resources.iBirdySelectW * 5);
      iWindowH = iGapBetweenItems * 3 + Resources.iBirdySelectH * 2;
      iWindowPosX = (Defines.WIDTH - iWindowW) >> 1;
      iWindowsHeight = iGapBetweenItems * 9 + Resources.iBirdySelH + iWindowH + Resources.iCost2H + Resources.iNewBtnH;
      Resources.calculateWin(iWindowsHeight);
      // Centers the window above the bottom bar. If the window is taller than that space,
      // centering gives a negative top, so it is pinned to 0 and its top stays on screen.
      iBackgroundWinPosY = (Defines.HEIGHT - Resources.iBottomBarH - iWindowsHeight) >> 1;
      if( iBackgroundWinPosY + iWindowsHeight > Defines.HEIGHT - Resources.iBottomBarH)
      {
          iBackgroundWinPosY = 0;
      }
      
      

      iMainPicPosY = iBackgroundWinPosY + iGapBetweenItems * 3;
      iMainPicPosX = (Defines.WIDTH - Resources.iBirdySelW)>>1;

      strNumbers = Globals.iBirdyCosts[iShopSelectorX+iShopSelectorY*5]<15?"":Integer.toString(Globals.iBirdyCosts[iShopSelectorX+iShopSelectorY*5]);

      iMenuTouchX1 = iWindowPosX;
      iMenuTouchX2 = iMenuTouchX1 + iWindowW;
      iMenuTouchY1 = iMainPicPosY + Resources.iBirdySelH+iGapBetweenItems;
      iMenuTouchY2 = iMenuTouchY1 + iWindowH;

      // Cells split the box into 5 by 2. With the 208 example each cell is 41 pixels wide.
      _iSelectionW = iWindowW / 5;
      _iSelectionH = iWindowH / 2;

      iOwnTxtX = (Defines.WIDTH - Fonts.stringWidth(strOwn, 0))>>1;
      bShowCartIcon = Globals.iBirdyCosts[iShopSelectorX+iShopSelectorY*5]>=15;

      Resources.resetBounce();
      iTmpX = (Defines.WIDTH - iGapBetweenItems - Resources.iNewBtnW * 2) >> 1;
      iTmpY = iMainPicPosY + iGapBetweenItems * 3 + iWindowH + Resources.iBirdySelH + Resources.iCost2H;

      if (bShowCartIcon) {
          Resources.createButtons(
                  8, iTmpX, iTmpY,
                  3, iTmpX + iGapBetweenItems + Resources.iNewBtnW, iTmpY,
                  Resources.sprNewButton);
      } else {
          Resources.createButtons(-1, 0, 0,
                  3, (Defines.WIDTH - Resources.iNewBtnW) >> 1, iTmpY,
                  Resources.sprNewButton);
      }

   }

   /**
    * Draws the preview of the cursor's birdy, the 10 small birdies with a selector on the cursor
    * cell and a lock on any costing 15 or more, then a tick or the price.
    */
   void paintBirdySelection(Graphics g) {
      paintBackground(g);

      Resources.paintCalculatedWindow(g, iBackgroundWinPosY);

      int iActualPosY = iMainPicPosY;

      Resources.sprBirdySel.setFrame(iShopSelectorX+iShopSelectorY*5);
      Resources.sprBirdySel.setPosition(iMainPicPosX,iActualPosY);
      Resources.sprBirdySel.paint(g);

      iActualPosY += Resources.iBirdySelH+iGapBetweenItems;

      g.setColor(38317);
      g.fillRect(iWindowPosX, iActualPosY, iWindowW, iWindowH);
      iActualPosY += iGapBetweenItems;
      for (int i = 0; i < 10; i++) {
         Resources.sprSmallBirdySelection.setFrame(i);
         // Birdy i sits in column i%5 and row i/5. For example, i = 7 is placed two cell-plus-gap
         // steps right and one down from the first cell.
         Resources.sprSmallBirdySelection.setPosition(iWindowPosX + iGapBetweenItems+(i%5)*(Resources.iBirdySelectW+iGapBetweenItems),(i/5)*(Resources.iBirdySelectH+iGapBetweenItems)+iActualPosY);
         Resources.sprSmallBirdySelection.paint(g);
            if (iShopSelectorX == i%5 && iShopSelectorY == i/5) {
               g.drawImage(Resources.imgSelector, iWindowPosX + iGapBetweenItems+(i%5)*(Resources.iBirdySelectW+iGapBetweenItems),(i/5)*(Resources.iBirdySelectH+iGapBetweenItems)+iActualPosY, 0);
            }

            if( Globals.iBirdyCosts[i] >= 15 )
            {
               g.drawImage(Resources.imgLock, iWindowPosX + iGapBetweenItems+(i%5)*(Resources.iBirdySelectW+iGapBetweenItems)+iLockDiffX,(i/5)*(Resources.iBirdySelectH+iGapBetweenItems)+iActualPosY+iLockDiffY, 0);
            }

      }
      iActualPosY += iWindowH;

      Resources.paintCost2(g,iActualPosY,false);
      if( Globals.iBirdyCosts[iShopSelectorY*5+iShopSelectorX] < 15)
      {
         int dif = (Resources.iCost2H - Resources.tickH)>>1;
         g.drawImage(Resources.imgTick, (Defines.WIDTH - Resources.tickW)>>1,iActualPosY+dif, 0);

      }
      else
      if( Globals.iBirdyCosts[iShopSelectorY*5+iShopSelectorX] >= 15)
      {
         int iFontPosY = (Resources.iCostW-Resources.iFontSizes[Resources.NUMBER_MONEY][1])>>1;
         // The triangle width is added before halving, which moves the digits right by half of it.
         // For example, WIDTH 240, three digits of 10 and a triangle of 12 give x 111, with the
         // triangle at 93.
         int iFontPosX = (Defines.WIDTH-strNumbers.length()*Resources.iFontSizes[Resources.NUMBER_MONEY][0]+Resources.iTriangleW)>>1;
         Resources.drawNumbers(g, strNumbers, iFontPosX, iActualPosY+iFontPosY, Resources.NUMBER_MONEY, 0);
         g.drawImage(Resources.imgTriangle, iFontPosX-Resources.iTriangleW-(Resources.iTriangleW>>1), iActualPosY+ iFontPosY+Resources.iFontSizes[Resources.NUMBER_MONEY][1]-Resources.iTriangleH, 0);
      }
      Resources.paintFnButtons(g);
   }

       /**
        * Birdy columns are clamped to 0 to 4.
        */
       void scrollShopLeft() {
      iShopSelectorX--;
      if (iShopSelectorX < 0) {
         iShopSelectorX = 0;
      }
   }

    void scrollShopRight() {
         iShopSelectorX++;
         if (iShopSelectorX > 4) {
            iShopSelectorX = 4;
         }
      }

      /**
       * Birdy rows are clamped to 0 and 1.
       */
      void scrollShopUp() {
         iShopSelectorY--;
         if (iShopSelectorY < 0) {
            iShopSelectorY = 0;
         }
      }

      void scrollShopDn() {
         iShopSelectorY++;
         if (iShopSelectorY > 1) {
            iShopSelectorY = 1;
         }
      }

      /**
       * Buys the cursor's world only while it is priced and the money covers it. A cost of 0 marks
       * it owned, which hides the lock. The money display is refreshed and shaken, and the globals
       * are saved before the single button replaces the pair.
       */
      void buyGraphic() {
         if(bShowCartIcon) {
            XX.singleton.clickButton();
            if(Globals.iGlobalMoney >= Globals.graphicsCost[iShopSelectorX+iShopSelectorY*5] )
         {
            Globals.iGlobalMoney -= Globals.graphicsCost[iShopSelectorX+iShopSelectorY*5];
            Globals.graphicsCost[iShopSelectorX+iShopSelectorY*5] = 0;
            game.updatMoney();
            game.shakeMoney();
            state.saveGlobals();
            bShowCartIcon = false;
            Resources.createButtons(-1, 0, 0,
                    3, (Defines.WIDTH - Resources.iNewBtnW) >> 1, iTmpY,
                    Resources.sprNewButton);
         }
         }
      }


         /**
          * Buys only when money is strictly greater than the cost. The cost becomes the birdy's
          * own index, 0 to 9, which is below 15 and so marks it owned. The new birdy is also
          * selected.
          */
         void buyBirdy() {
            if(bShowCartIcon) {
               if(Globals.iGlobalMoney > Globals.iBirdyCosts[iShopSelectorX+iShopSelectorY*5]) {
                  Globals.iGlobalMoney -= Globals.iBirdyCosts[iShopSelectorX+iShopSelectorY*5];
                  // a cost below 15 marks the birdy as owned
                  Globals.iBirdyCosts[iShopSelectorX+iShopSelectorY*5] = iShopSelectorX+iShopSelectorY*5;
                  Globals.iSelectedBirdy = iShopSelectorX+iShopSelectorY*5;
                  game.updatMoney();
                  game.shakeMoney();
                  state.saveGlobals();
                  bShowCartIcon = false;
                  Resources.createButtons(-1, 0, 0,
                          3, (Defines.WIDTH - Resources.iNewBtnW) >> 1, iTmpY,
                          Resources.sprNewButton);
               }
            }
         }

         /**
          * Only an owned birdy (cost below 15) becomes the selection. The screen fades back to the
          * menu either way.
          */
         void chooseBirdy() {
            if(Globals.iBirdyCosts[iShopSelectorX+iShopSelectorY*5] < 15) {
               Globals.iSelectedBirdy = iShopSelectorX+iShopSelectorY*5;
               bShowCartIcon = false;
               state.saveGlobals();
            }
            startTranstion(MODE_MAIN_MENU);
         }

            /**
             * Only an owned world, with cost 0, becomes the selection. The screen returns to the
             * menu either way.
             */
            void chooseWorld() {
               if(Globals.graphicsCost[iShopSelectorX] == 0) {
                  // Has to be computed before iSelectedGraphics is overwritten on the next line,
                  // or the comparison could never see a change. A second choice during the fade
                  // keeps a rebuild that the first one asked for.
                  bPreInitGame = bPreInitGame || Globals.iSelectedGraphics!=iShopSelectorX;
                  Globals.iSelectedGraphics = iShopSelectorX+iShopSelectorY*5;
                  bShowCartIcon = false;
                  state.saveGlobals();
               }
               startTranstion(MODE_MAIN_MENU);
            }

            void executeBuying() {
         }

         /**
          * Centers a stack of three items with two gaps between them. The gap is a fraction of the
          * item height that depends on screen width, and quadH is one third of the stack height.
          */
         void initShopWorld() {
            iShopSelectorX = 0;
            if (Defines.WIDTH == 220) {
               iShopGap = 2;
               iShopPosX = (Defines.WIDTH - Resources.iWSelW) >> 1;
               iShopPosY = 2;
               iShopW = Resources.iWSelW;
               iShopH = (Resources.iWSelH * 3) + iShopGap * 2;
            }
            if (Defines.WIDTH == 176) {
               iShopGap = Resources.iWSelH / 6;
               iShopPosX = (Defines.WIDTH - Resources.iWSelW) >> 1;
               iShopPosY = (Defines.HEIGHT - Resources.iWSelH * 3 - iShopGap * 2) >> 1;
               iShopW = Resources.iWSelW;
               iShopH = (Resources.iWSelH * 3) + iShopGap * 2;
               if(Defines.HEIGHT <= 210 ) {
                  iShopPosY = (Resources.getBackgroundY() - Resources.iWSelH * 3 - iShopGap * 2) >> 1;
               }
            } else {
               iShopGap = Resources.iWSelH / 5;
               iShopPosX = (Defines.WIDTH - Resources.iWSelW) >> 1;
               iShopPosY = (Defines.HEIGHT - Resources.iWSelH * 3 - iShopGap * 2) >> 1;
               iShopW = Resources.iWSelW;
               iShopH = (Resources.iWSelH * 3) + iShopGap * 2;
            }
            quadH = iShopH / 3;
         }


         /**
          * Draws a strip from a left cap, 15 middle tiles and a right cap, centered, with the
          * price digits centered over it. For example, WIDTH 240, tile 8 and cap 12 give a
          * 144-wide strip starting at x 48.
          */
         void paintCost(Graphics g, int y)
         {
         int iCostFrameCnt = 15;
         int iActX = ((Defines.WIDTH - Resources.iCost2W*iCostFrameCnt - Resources.iCostW*2)>>1);

         Resources.sprCost.setFrame(0);
                 Resources.sprCost.setPosition(iActX,y);
                 Resources.sprCost.paint(g);
         iActX += Resources.iCostW;
         for( int i = 0; i < iCostFrameCnt; i++)
         {
            g.drawImage(Resources.imgCost, iActX, y, 0);
            iActX += Resources.iCost2W;

         }
         Resources.sprCost.setFrame(1);
         Resources.sprCost.setPosition(iActX,y);
         Resources.sprCost.paint(g);

         int iFontPosY = (Resources.iCostW-Resources.iFontSizes[Resources.NUMBER_MONEY][1])>>1;
         int iFontPosX = (Defines.WIDTH-strNumbers.length()*Resources.iFontSizes[Resources.NUMBER_MONEY][0])>>1;
         Resources.drawNumbers(g, strNumbers, iFontPosX, y+iFontPosY, Resources.NUMBER_MONEY, 0);
      }
      
      /**
       * Draws the window sized at the instructions transition, the wrapped text two gaps below its
       * top, and the soft buttons.
       */
      void paintInstructions(Graphics g)
      {
          paintBackground(g);

       Resources.paintCalculatedWindow(g, iBackgroundWinPosY);

       
       Resources.paintText(g, 0, iBackgroundWinPosY + iGapBetweenItems*2);
       Resources.paintFnButtons(g);
      }

/**
 * Rows are clamped to 0 to 2.
 */
void selectorUp() {
   iShopSelectorY--;
   if (iShopSelectorY < 0) {
      iShopSelectorY = 0;
   }
}

void selectorDn() {
   iShopSelectorY++;
   if (iShopSelectorY > 2) {
      iShopSelectorY = 2;
   }
}

/**
 * World columns are clamped to 0 to 2 for the three worlds.
 */
void selectorL() {
   iShopSelectorX--;
   if (iShopSelectorX < 0) {
      iShopSelectorX = 0;
   }
}

void selectorR() {
   iShopSelectorX++;
   if (iShopSelectorX > 2) {
      iShopSelectorX = 2;
   }
}

/**
 * Centers the quit image, the cost strip and the button row vertically inside the first window,
 * with gaps of half the strip height between them. Two buttons are placed side by side under the
 * strip.
 */
public void prepareQuit() {
   iGapBetweenItems = Resources.iCost2H>>1;
   iBackgroundWinPosY = (game.getGroundY() - Resources.iWin1H) >> 1;
   iImagePosY = iBackgroundWinPosY + ((Resources.iWin1H - Resources.imgQuit.getHeight() - Resources.iCost2H - iGapBetweenItems*2 - Resources.iNewBtnH)>>1);

   Resources.setText("QUIT ?", 20);

   iTmpX = (Defines.WIDTH - iGapBetweenItems - Resources.iNewBtnW * 2) >> 1;
   iTmpY = iImagePosY + Resources.imgQuit.getHeight() + iGapBetweenItems*2 + Resources.iCost2H;

   Resources.createButtons(
           0, iTmpX, iTmpY,
           2, iTmpX + iGapBetweenItems + Resources.iNewBtnW, iTmpY,
           Resources.sprNewButton);
}

/**
 * Only sets the mode value. Nothing else is laid out here.
 */
public void prepareBuy() {
   mode = MODE_CONFIRM_BUY;
}

    /**
     * Draws the header text centered horizontally on the stored header position.
     */
    public void paintTextBackground(Graphics g)
    {
        Fonts.drawString(g, strHeader, iHeaderPosX, iHeaderPosY, Graphics.HCENTER);
    }
    
    /**
     * Stops the current track before starting the menu track, so the two never overlap.
     */
    public void playMenuMusic()
    {
       XX.soundManager.Stop();
       XX.soundManager.SetSoundOn(Settings.bMusic);
       XX.soundManager.Play(XX.MUSIC_MENU_ID, -1);
    }
    
    /**
     * Covers the whole screen in white at the current fade alpha, painted last so it sits over
     * everything.
     */
    private void paintTranstion(Graphics g)
    {
        if(bTransitionInProgress)
        {
            g.setColor(0xFFFFFF);
            g.setAlpha(_iTransitionAlpha);
            g.fillRect(0, 0, Defines.WIDTH, Defines.HEIGHT);
        }
    }

    /**
     * Starting from alpha 0 with a step of 40, alpha rises 40, 80 ... 240, then 280 is clamped to
     * 255 on the seventh tick, when the step flips and the new screen is laid out. It then falls
     * 215 ... 15, and -25 is clamped to 0, which ends the fade.
     */
    private void updateTransition()
    {
        if(bTransitionInProgress)
        {
            _iTransitionAlpha += _iTransitionAlphaInc;
            
            if( _iTransitionAlpha >= 255 )
            {
                _iTransitionAlpha = 255;
                _iTransitionAlphaInc *= -1;
                executeTransition(_iTransitionMode);
            }
            
            if( _iTransitionAlpha <= 0 )
            {              
                _iTransitionAlpha = 0;
                bTransitionInProgress = false;
            }
        }
    }
    
    /**
     * A new call replaces the target and restarts from alpha 0, even in the middle of a fade.
     * Input still reaches the old mode until the peak.
     */
    private void startTranstion( int nextMode )
    {
        _iTransitionAlphaInc = 40;
        _iTransitionAlpha = 0;
        bTransitionInProgress = true;
        _iTransitionMode = nextMode;
    }
    
    /**
     * Runs at full white, so the layout change is hidden. Each branch builds the fields and
     * buttons its screen needs.
     */
    private void executeTransition(int nextMode)
    {   
       if (nextMode == MODE_INSTRUCTIONS) {
            sbTxt.setLength(0);
            sbTxt.append("RUN MONSTER RUN\n");
            sbTxt.append("V " + XX.singleton.getAppProperty("MIDlet-Version"));
            sbTxt.append("\n EXAMPLE STUDIO \n \n");
            sbTxt.append(XX.texts.getHashedString("INSTRUCTIONS_TOUCH"));
            if(Defines.WIDTH == 240)
            {
                // The wrap width takes 100/480 of the screen off. For example, WIDTH 240 gives 190
                // pixels.
                Resources.prepareText(sbTxt.toString(), Defines.WIDTH-Defines.WIDTH*100/480, 170, 1);
            }
            else
            {
                Resources.prepareText(sbTxt.toString(), Defines.WIDTH-Defines.WIDTH*100/480, Defines.HEIGHT, 1);
            }

            iGapBetweenItems = Resources.iLvlSel2W>>2;
            // The window holds the text, five gaps and the small button, and is centered above the
            // bottom bar on width 240 and above the ground line otherwise.
            iWindowsHeight = (Resources.getTextHeight() + iGapBetweenItems * 5 + Resources.iNewBtnSmH);

            Resources.calculateWin(iWindowsHeight);
            if(Defines.WIDTH == 240)
            {
                iBackgroundWinPosY = (Defines.HEIGHT - Resources.iBottomBarH - iWindowsHeight) >> 1;
            }
            else
            {
                iBackgroundWinPosY = (game.getGroundY() - iWindowsHeight) >> 1;
            }

            // The small button is centered, three gaps from the window top plus the text height
            // below it.
            int btnX = (Defines.WIDTH - Resources.iNewBtnSmW) >> 1;
            int btnY = iBackgroundWinPosY + iGapBetweenItems*3;
            Resources.createButtons( -1, 0, 0,1, btnX,
                                    Resources.getTextHeight() + btnY,
                                    Resources.sprNewButtonSm);
        }
        else
        if( nextMode == MODE_MAIN_MENU )
        {
            // Repeats the prepareMenu layout, except for the mode change, which the common last
            // line makes.
            Keys.key_left = false;
            Keys.key_right = false;
            iBackPositionX = Resources.getBackgroundX();
            iBackPositionY = Resources.getBackgroundY();
            backStep = Defines.WIDTH >> 1;
            iGapBetweenItems = Resources.iMenuW / 6;
            iBackgroundWinPosY = (game.getGroundY() - Resources.iWin2H) >> 1;
            menuPosX = (Defines.WIDTH - Resources.iMenuW * 4 - iGapBetweenItems * 3) >> 1;
            menuPosY = iBackgroundWinPosY + ((Resources.iWin2H - Resources.iPlayButtonH - (iGapBetweenItems * 2) - Resources.iMenuW) >> 1);


            iMenuTouchY1 = menuPosY;
            iMenuTouchY2 = iMenuTouchY1 + Resources.iPlayButtonH + iGapBetweenItems * 2 + Resources.iMenuW;
            iMenuTouchX1 = menuPosX;
            iMenuTouchX2 = iMenuTouchX1 + (Resources.iMenuW + iGapBetweenItems) * 4;
            // Set by chooseWorld when a different world was picked. The game is rebuilt on the new
            // world's background while the screen is still white, and the flag is cleared so this
            // happens once. The cursor goes back to the chosen world, since keys and touches move
            // it during the fade.
            if( bPreInitGame )
            {
                // Reads the cursor from the saved selection so the game is built for the world
                // just chosen.
                iShopSelectorX = Globals.iSelectedGraphics;
                game.setWorldIdx(iShopSelectorX);
                Resources.loadSkySprites(iShopSelectorX);                
                game.initGame();
                game.initLineAfterSelection();
                bPreInitGame = false;
            }
            Resources.createButtons( -1, 0, 0, 4, (Defines.WIDTH - Resources.iNewBtnSmW - (Resources.iNewBtnSmW>>3)), (Resources.iNewBtnSmW>>3), Resources.sprNewButtonSm);
        }
        else
        if( nextMode == MODE_WORLD_SELECTION )
        {            
            callWorldSelection();
        }
        else
        if( nextMode == MODE_BIRD_SELECTION )
        {            
            callBirdSelection();
        }
        else
        if( nextMode == MODE_CONFIRM_QUIT)
        {
            prepareQuit();
        }
        // Set last so the new screen's layout is complete before its first paint or input. It
        // reads the field, which matches nextMode when updateTransition makes the call.
        mode = _iTransitionMode;
    }

}
