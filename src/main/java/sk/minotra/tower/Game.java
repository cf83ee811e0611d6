/*
 * Runs one birdy game on a 9x9 box board; updateBirdyGame advances one step and paintBirdyGame
 * draws it, both switching on the static mode between play, game over and pause. Each round,
 * initLine picks columns for a line of boxes, and sometimes a grain, which all fall on one shared
 * 1/16-pixel position. updateBoxes lands them in iGameBoard and crushes or feeds the birdy; when
 * none are left it either starts a new line or, if the checked row is full, sets off a one-row
 * scroll. The birdy walks on key flags, climbs boxes and falls under gravity, while small birdies
 * move toward its column and die under boxes. Most state is static and shared, so initGame must
 * run after the resources load and before any update or paint.
 */
package sk.minotra.tower;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Game {

    /**
     * Shared game mode: MODE_BIRDY_GAME while playing, MODE_GAME_OVER after a crush and
     * STATE_PAUSE while paused. Update, paint and key handling all branch on it. As a static int
     * it starts at 0, which equals MODE_GAME_OVER.
     */
    static int mode;
    static final int MODE_GAME_OVER = 0;
    static final int MODE_BIRDY_GAME = 1;
    /**
     * Marks an empty board cell and an empty falling slot. Values below OCCUPIED_BOX count as
     * boxes and GRAIN_FOOD is a pickup; isOccupied treats both EMPTY_BOX and GRAIN_FOOD as free.
     */
    static final int EMPTY_BOX = 999;
    static final int GRAIN_FOOD = 6;
    static final int OCCUPIED_BOX = 5;
    /**
     * Sentinel for unused entries: snow and star coordinates, small birdy frames, blood counters
     * and the no-slot result of getFreeSlot.
     */
    static final int INT_NULL = -9999;

    static int BOX_W;
    static int BOX_H;
    /**
     * Birdy step in 1/16 pixels per update. initBirdy resets it to BOX_W * 2 on every screen
     * width, so a 32-pixel box gives 64: 4 pixels sideways per update, and 16 pixels when falling,
     * because birdyFallDown shifts it left by 2 more.
     */
    static int BIRDY_SPEED = 40;
    /**
     * Left pixel edge of the board. initGame centres the nine columns and sets RIGHT_SIDE nine
     * boxes further right.
     */
    private static int LEFT_SIDE = 0;
    private static int RIGHT_SIDE = 0;
    /**
     * Fall speed of the current line in 1/16 pixels per update, added to iBoxRelativePos and
     * iFoodRelativePos each update. initGame starts it at getDefaultSpeed and caps it at three
     * times that; each new line adds 2 until the cap.
     */
    static int BOX_SPEED;
    static int MAX_BOX_SPEED;

    /**
     * Range of Resources decor entries for the selected graphics, START inclusive and END
     * exclusive: 0 to 4, 4 to 10 or 10 to 17, as set by initBackground.
     */
    static int START_READ_FROM_IDX;
    static int END_READ_TO_IDX;

    static final int STATE_PAUSE = 2;

    /**
     * Y where each new line of falling items starts, five box rows above TOP_SIDE. It can be
     * negative, so paintFallingBoxes clamps the cloud anchor at 0. It moves down a row on each
     * scroll while the board still fits on screen.
     */
    private static int BOX_GENERATOR_Y;

    /**
     * Size of the circular blood stain buffer.
     */
    private static int BLOOD_CNT = 20;
    /**
     * One slot per column: [0] x, [1] y, [2] box type, GRAIN_FOOD or EMPTY_BOX. Only [2] tells
     * whether the slot is in use.
     */
    private static int[][] iFallingBoxes = new int[9][3];
    /**
     * Indexed [column][row], with row 0 at TOP_SIDE and row 8 at the bottom. Each cell holds a box
     * type, GRAIN_FOOD or EMPTY_BOX.
     */
    private static int[][] iGameBoard = new int[9][9];
    /**
     * Blood stains: [0] is the animation counter, or INT_NULL when the slot is free; [1] is x and
     * [2] is y in board pixels before the scroll offset.
     */
    private static int[][] iBlood2 = new int[BLOOD_CNT][4];
    /**
     * Next blood slot to write. It wraps to 0 after BLOOD_CNT - 1, so the oldest stain is
     * overwritten.
     */
    private static int iArrayIdx = 0;
    /**
     * Per column, [weight, column index]. initLine sorts these by weight, highest first, and takes
     * columns from the front.
     */
    private static int[][] iGenerate = new int[9][2];
    /**
     * Right pixel edge of each column, used to push the birdy out to the right of a box;
     * iBoxesPosXL holds the left edges.
     */
    private static int[] iBoxesPosXR = new int[9];
    private static int[] iBoxesPosXL = new int[9];
    /**
     * Top of each row relative to TOP_SIDE, BOX_H * row.
     */
    private static int[] iBoxesPosY = new int[9];

    private static int iBoxGridPosX;
    private static int iBoxGridPosY;
    /**
     * Boxes landed this game, which is the score shown in strActualScore. Grains that land are not
     * counted.
     */
    private static int iBoxesCount;
    /**
     * Items of the current line still falling. putBoxInWorld and the grain pickup in updateBoxes
     * lower it; at 0 or below, updateBoxes ends the line.
     */
    private int iGeneratedBoxCount;
    /**
     * Row that canRemoveLine tests when a line ends. It starts at 8 and drops by one per scroll
     * while TOP_SIDE still moves, so each full row is followed by a check of the row above it.
     */
    private int iLineForCheck;
    int index;

    static final int MAX_STARS = 12;
    /**
     * Star positions as [x, y]; both are INT_NULL outside world 2.
     */
    private static int[][] iStarsPos = new int[MAX_STARS][2];

    static final int MAX_SNOW = 15;
    /**
     * Snow flakes: [0] sprite frame or INT_NULL, [1] x in pixels, [2] y in half pixels, [3] fall
     * speed in half pixels per update.
     */
    private static int[][] iSnowPos = new int[MAX_SNOW][5];

    static final int MAX_CLOUDS = 3;
    /**
     * Cloud data. updateCloudsY moves column 2 of each entry by three quarters of each scroll
     * step.
     */
    private static int[][] iClouds = new int[MAX_CLOUDS][4];

    /**
     * Decor rotation: _iAngleRel steps by _iAngleInc and is halved into _iSunAngle in world 1 or
     * _iHandAngle in world 2, so the angle changes by one degree every two updates.
     */
    private static int _iSunAngle = 0;
    private static int _iAngleInc = 1;
    private static int _iAngleRel = 0;
    private static int _iHandAngle = 0;

    // Birdy data
    int iBirdyRelativePosX;
    /**
     * Birdy positions come in two scales. Relative and NextStep values are in 1/16 pixels;
     * Absolute and Tmp values are in pixels, which is the 1/16 value shifted right by 4. The point
     * is the sprite centre, since paintBirdy subtracts half the sprite size.
     */
    int iBirdyRelativePosY;
    int iBirdyAbsolutePosX;
    int iBirdyAbsolutePosY;
    int iTmpBirdyPosX;
    int iTmpBirdyPosY;
    int iBirdyNextStepX;
    int iBirdyNextStepY;
    /**
     * Column of the birdy centre from the last updateBirdy. initLine gives this column extra
     * weight, and small birdies head for its centre.
     */
    int iBirdyGridX;
    int iBirdyGridY;
    int iBirdyNextGridX;
    int iNextStepX;
    int iNextStepY;
    /**
     * iBirdyW is half the sprite width and iBirdyW2 a quarter of it, the half-width used in
     * collisions. iBirdyH is the full sprite height and iBirdyH2 half of it.
     */
    int iBirdyW;
    int iBirdyH;
    int iBirdyW2;
    int iBirdyH2;
    int iBirdySpriteW;
    int iBirdySpriteH;
    /**
     * A tenth of the sprite width, trimmed from each side of the birdy's hit area in updateBoxes.
     */
    int iBirdyPerc;
    int iBirdyFrame;
    int iBirdyTiming;
    /**
     * Sprite transform: TRANS_NONE when moving left, TRANS_MIRROR when moving right.
     */
    int iBirdFlip;
    /**
     * Counter from 0 to 10, stepped on each paint while moving. The run effect is drawn only while
     * it is above 5, which is 5 of every 11 paints.
     */
    int iBlink;
    /**
     * Drawn rotation in degrees. updateBirdyAngle moves it 15 degrees per update toward
     * iTargetAngle, which is 90 while climbing and 0 otherwise.
     */
    int iBirdyAngle = 0;
    int iTargetAngle = 0;
    /**
     * Recomputed for each falling item in updateBoxes. The value left by the last non-empty column
     * decides whether iBoxEndingPos moves down a row.
     */
    boolean bCheckIsNeeded = false;
    boolean bBirdMoveL = false;
    boolean bBirdMoveR = false;
    /**
     * Set by birdyRaiseUp. birdyFallDown then skips one fall and clears the flag, so climbing wins
     * over gravity for that update.
     */
    boolean bBirdRising = false;
    boolean bBirdyDead = false;
    /**
     * Set when a box reaches the birdy. callGameOver runs when any box of the line lands while
     * this flag is set.
     */
    boolean bCallGameOver = false;
    /**
     * Score text, always at least two digits. callGameOver parses it back to compare with the top
     * score.
     */
    String strActualScore = "00";
    int iTextX;
    int iTextY;
    int iSelectedWorld = 0;
    /**
     * Three floating reward numbers as [x, y, value, alpha]. A y of -99 marks a free slot.
     */
    int[][] iFloatingNumbers = new int[3][4];
    boolean bShakeMoney;
    int rainFrame;
    private int iCloudCnt;
    int iTimer = 0;
    int showRestart = 0;

    int iTopPosY;
    int iTopSpd = 1;
    int iTopGap = 4;
    int iBloodFrame = 0;

    /**
     * Sky decor. initBackground fills indexes 1 to 18, and painting and updating skip null
     * entries.
     */
    AnimatedDecor[] decor = new AnimatedDecor[20];
    boolean bShowWindows = false;
    int iGameOverTimer = 0;
    boolean bCanBump = false;
    /**
     * Zoom for paintTest, which bounces it between 1 and 2 in steps of dScaleInc.
     */
    double dScale = 1;
    double dScaleInc = 0.1;
    /**
     * Pixel y of the ground base under the board, half a box above the bottom bar at start. It
     * moves down one row per scroll while the board fits on screen.
     */
    public int absoluteBackgroundPosY = 0;
    /**
     * Pixels a floating number rises per update; initGame sets it to HEIGHT / 80.
     */
    public int floatNumberInc = 1;
    int iCoinDiff;
    String strScore;

    int iMarkDiff;
    String strMoney;
    int iMoneyCnt;

    int iShakeX;
    int iShakeY;
    int iWinSize;
    int iMoneyY;
    int iShakeTime;

    int SMALL_BIRDY_W = 10;
    int SMALL_BIRDY_H = 15;
    int SMALL_BIRDY_W2 = SMALL_BIRDY_W >> 1;
    int SMALL_BIRDY_H2 = SMALL_BIRDY_H >> 1;
    int SMALL_BIRDY_CNT = 5;
    /**
     * Columns 10 and 11 hold x and y shifted left by iShift, so they are in 1/16 pixels; columns 0
     * and 1 are the pixel values taken from them. Column 9 accumulates the hop, and column 8 is
     * column 9 shifted right by 3.
     */
    int[][] iSmallBirdy = new int[SMALL_BIRDY_CNT][14];
    // 0- x,
    // 1- y,
    // 2- left right step,
    // 3- up down step,
    // 4- jump inc,
    // 5- birdy side, 0=left, 1=right
    // 6- frame, INT_NULL is not created
    // 7- jump step
    // 8- jump position
    // 9- jump relative pos
    // 10- relative x
    // 11- relative y
    // 12- physics falling on/off
    // 13- no careness shield

    int iBirdCount = 0;
    /**
     * Small birdies alive. addBirdy raises it and killBirdy lowers it; eatGrain pays iBirdCount +
     * 1 per grain.
     */
    int iTimeCnt = 0;
    boolean bStop = false;
    boolean bClimb = false;
    /**
     * Fixed-point shift for small birdy positions. At 4, columns 10 and 11 hold 16 times the pixel
     * value.
     */
    int iShift = 4;
    int eyesFrame = 0;
    int iMouthAnim;
    int iBottomPosY;

    /**
     * Height of the game-over window, which callGameOver builds from the gap iEmptySpaceH and the
     * image sizes.
     */
    int iWindowsHeight;
    int iEmptySpaceH;
    int iActualPosY;
    int iRainCount;

    /**
     * Number of sky decor pieces; initBackground sets it to 18.
     */
    int BACKGROUND_COUNT = 20;

    /**
     * World-0 decor drift in half pixels per update. initBackground picks plus or minus 1, or plus
     * or minus 4 on 720-wide screens, and updateBackground flips the sign at the screen edges.
     */
    int iDecorInc = -2;
    int iRelativeDecorPos = 0;
    int iAbsoluteDecorPos = 0;
    int iDecorFrame = 0;
    int iDecorTime = 0;
    int iDecorFrameInc = 1;

    // Scrolling
    private int iCanScroll;
    /**
     * Scroll offset in pixels, added to board painting while iCanScroll is set. updateScroll adds
     * iScrollStep (BOX_H / 5) until the offset reaches BOX_H; with BOX_H 24 the step is 4, so a
     * scroll takes 6 updates.
     */
    private int iScrollY;
    private int iScrollStep;

    // Gameover signals
    int iExplosionTiming;
    /**
     * Non-zero while the death explosion plays; updateExplosion clears it after frame 3.
     */
    int iExplosionAction;
    int iExplosionFrame;

    // Other
    int iSelectedSpeed;
    /**
     * Rotation of the game-over aura, from 0 to 359 degrees.
     */
    int iAuraAngle;
    int iActualBackgroundPos;
    int iBloodX;
    int iBloodY;
    int iDefaultH;
    int iStopPosX;
    int iNextGridX;
    int iNextGridY;

    // Birdy
    int iBirdyCollisionGridX;
    /**
     * Columns under the birdy's left edge, right edge and centre, as computed by updateBoxes.
     */
    int iBirdyCollisionGridXL;
    int iBirdyCollisionGridXR;
    int iSmBirdyGridX;
    int iSmBirdyGridXL;
    int iSmBirdyGridXR;
    int iSmBirdyGridY;
    int iZZZFrame;
    int iZZZTiming;

    // Boxes
    int iBoxRelativePos;
    /**
     * Food and box positions are kept separately, but both start at the value set by setBoxPosY
     * and both gain BOX_SPEED each update.
     */
    int iFoodRelativePos;
    int iBoxAbsolutePos;
    int iFoodAbsolutePos;
    int iBoxPosY;
    int iBoxGridY;
    /**
     * Column chosen for the grain of the current line.
     */
    int iArrIdx;

    // Boxes
    int iBoxEndingPos;
    /**
     * Paint cursor used by paintBoxes.
     */
    int iActualBoxX;
    int iActualBoxY;

    // Jumping
    int iJumpY;
    /**
     * Bounce offset in half pixels. iJumpY is the pixel value added to the drawn y.
     */
    int iJumpRelativeY;
    int iJumpInc;
    int iMaxPosY;

    /**
     * Sky decor placement grid of iQuadCntX by iQuadCntY cells, with one taken flag per cell in
     * iOcupied.
     */
    int iQuadCntX = 5;
    int iQuadCntY = 5;

    int iOcupied[] = new int[iQuadCntX * iQuadCntY];

    /**
     * Draws back to front, so the order decides what covers what: background, boxes, blood, birdy,
     * falling items, snow, side strips, then buttons and status. When bNeedRecalculateArray is
     * true, the background and falling items are drawn without iScrollY, while boxes and the birdy
     * still slide by it. Game over adds the explosion, score and window; pause draws floating
     * numbers itself. In every mode the money bar is drawn last.
     */
    void paintBirdyGame(Graphics g) {
        if (mode == MODE_BIRDY_GAME) {
            paintBackground(g, bNeedRecalculateArray() ? 0 : iScrollY);
            paintSmallBirdy(g, iScrollY);

            paintBoxes(g, iScrollY);
            paintBlood(g, iScrollY);
            paintBirdy(g, iBirdyAbsolutePosX, iBirdyAbsolutePosY + iScrollY);
            paintFallingBoxes(g, bNeedRecalculateArray() ? 0 : iScrollY);
            paintSnow(g);
            paintUpperSky(g, !bNeedRecalculateArray() ? iScrollY : 0);
            paintWideSide(g);
            Resources.paintFnButtons(g);
            paintBottomStatusBar(g);
        } else if (mode == MODE_GAME_OVER) {
            paintBackground(g, iScrollY);
            paintBoxes(g, iScrollY);
            paintBlood(g, iScrollY);
            paintBirdy(g, iBirdyAbsolutePosX, iBirdyAbsolutePosY + iScrollY);
            paintFallingBoxes(g, bNeedRecalculateArray() ? 0 : iScrollY);
            paintSnow(g);
            paintUpperSky(g, !bNeedRecalculateArray() ? iScrollY : 0);
            paintWideSide(g);
            paintExplosion(g);
            paintNumbers(g);
            paintBottomStatusBar(g);
            paintGameOver(g);
        } else if (mode == STATE_PAUSE) {
            paintBackground(g, iScrollY);
            paintBoxes(g, iScrollY);
            paintBirdy(g, iBirdyAbsolutePosX, iBirdyAbsolutePosY + iScrollY);
            paintFallingBoxes(g, bNeedRecalculateArray() ? 0 : iScrollY);
            paintSnow(g);
            paintUpperSky(g, !bNeedRecalculateArray() ? iScrollY : 0);
            paintFloatingNumbers(g);
            paintWideSide(g);
            paintBottomStatusBar(g);
        }
        paintActualMoney(g);
    }

    /**
     * Acts only while playing, so when several landings in one update call it, the mode changes
     * only once. The window top is (ground - height) >> 1, because the shift binds after the
     * subtraction: ground 400 and height 300 give 50. For the top-score bar, a 150-pixel text with
     * 20-pixel segments gives iGoCnt = 150 / 20 + 2 = 9. Eleven segments are then 220 wide, so
     * iGoX on a 480 screen is 130.
     */
    void callGameOver() {
        if (mode == MODE_BIRDY_GAME) {

            SoundManager.playSfx("character_dead.wav");

            iTimer = 0;
            showRestart = 0;
            bBirdyDead = true;
            iExplosionAction = 1;
            iGameOverTimer = 0;
            bShowWindows = false;

            // Check new top score
            int iCandidateScore = Integer.parseInt(strActualScore);
            if (Globals.iMaxScore < iCandidateScore) {
                Globals.iMaxScore = iCandidateScore;
            }

            Resources.setText(XX.texts.getHashedString("GAME_OVER").toUpperCase(), 22);
            iEmptySpaceH = Resources.iBirdySelectW >> 2;
            iWindowsHeight = iEmptySpaceH * 9 + Resources.iCost2H * 2 + Resources.iNewBtnH + Resources.iBirdySelH;
            Resources.calculateWin(iWindowsHeight);
            Resources.iBackgroundWinPosY = (getGroundY()) - iWindowsHeight >> 1;
            Resources.iImagePosY = Resources.iBackgroundWinPosY + (Resources.iWin2H - Resources.iBirdySelH - Resources.iCost2H >> 1);
            int iTmpX = Defines.WIDTH - iEmptySpaceH - (Resources.iNewBtnW * 2) >> 1;
            int iTmpY = Resources.iBackgroundWinPosY + iEmptySpaceH * 6 + Resources.iCost2H * 2 + Resources.iBirdySelH;
            Resources.createButtons(6, iTmpX, iTmpY, 1, iTmpX + iEmptySpaceH + Resources.iNewBtnW, iTmpY, Resources.sprNewButton);
            strGOText = XX.texts.getHashedString("TOP_SCORE").toUpperCase() + ": " + Globals.iMaxScore;
            strScore = "SCORE";
            iGoCnt = (Fonts.stringWidth(strGOText, 0) / Resources.iMoneyW + 2);

            iGoX = Defines.WIDTH - ((iGoCnt + 2) * Resources.iMoneyW) >> 1;
            mode = MODE_GAME_OVER;
        }
    }

    /**
     * Waits until the explosion is over and updateExplosion has set bShowWindows. Starting three
     * gaps below the window top, it stacks the cost panel, a gap, the selected birdy image, a gap
     * and the top-score bar, then draws the buttons made in callGameOver.
     */
    void paintGameOver(Graphics g) {
        if (iExplosionAction == 0 && bShowWindows) {
            Resources.paintCalculatedWindow(g, Resources.iBackgroundWinPosY);
            iActualPosY = Resources.iBackgroundWinPosY + iEmptySpaceH * 3;
            Resources.paintCost(g, iActualPosY);
            iActualPosY += Resources.iCost2H + iEmptySpaceH;
            Resources.sprBirdySel.setFrame(Globals.iSelectedBirdy);
            Resources.sprBirdySel.setPosition(Defines.WIDTH - Resources.iBirdySelW >> 1, iActualPosY);
            Resources.sprBirdySel.paint(g);
            iActualPosY += Resources.iBirdySelH + iEmptySpaceH;
            drawTopScore(g, iActualPosY);
            Resources.paintFnButtons(g);
        }
    }

    //
    // Draw top score
    //
    int iGoCnt, iGoX;
    String strGOText;

    /**
     * Draws a left cap (frame 0), iGoCnt middle pieces (frame 1) and a right cap (frame 2) from
     * iGoX. strGOText is then centred across the screen and vertically within isprBackH.
     */
    void drawTopScore(Graphics g, int iPosY) {
        int iActX = iGoX;
        Resources.sprMoney.setFrame(0);
        Resources.sprMoney.setPosition(iActX, iPosY);
        Resources.sprMoney.paint(g);
        iActX += Resources.iMoneyW;

        for (int i = 0; i < iGoCnt; i++) {
            Resources.sprMoney.setFrame(1);
            Resources.sprMoney.setPosition(iActX, iPosY);
            Resources.sprMoney.paint(g);
            iActX += Resources.iMoneyW;
        }

        Resources.sprMoney.setFrame(2);
        Resources.sprMoney.setPosition(iActX, iPosY);
        Resources.sprMoney.paint(g);

        // Text
        Fonts.drawString(g, strGOText, Defines.WIDTH - Fonts.stringWidth(strGOText, 0) >> 1, iPosY + (Resources.isprBackH - Fonts.getGraphicsFontH(0) >> 1), 0);
    }

    /**
     * Explosion frames advance every 100 ms, carrying the remainder, and after frame 3 the
     * explosion ends, roughly 400 ms in. Only then does iGameOverTimer count. After 250 ms more
     * the window appears and the game-over sound plays once, because bShowWindows then blocks the
     * check.
     */
    void updateExplosion(int iTiming) {
        if (iExplosionAction == 0) {
            iGameOverTimer += iTiming;
            if (iGameOverTimer > 250 && !bShowWindows) {
                bShowWindows = true;
                SoundManager.playSfx("RMR_game-over.wav");
            }
        }

        if (iExplosionAction != 0) {
            iExplosionTiming += iTiming;
            if (iExplosionTiming > 100) {
                iExplosionTiming -= 100;
                ++iExplosionFrame;
                if (iExplosionFrame > 3) {
                    iExplosionAction = 0;
                    iExplosionFrame = 0;
                }
            }
        }
    }

    /**
     * Drawn with its top-left at the birdy position minus the explosion width and height, using
     * the current iExplosionFrame.
     */
    void paintExplosion(Graphics g) {
        if (iExplosionAction != 0) {
            Resources.sprExplosion.setFrame(iExplosionFrame);
            Resources.sprExplosion.setPosition(iBirdyAbsolutePosX - Resources.iExplosionW, iBirdyAbsolutePosY - Resources.iExplosionH);
            Resources.sprExplosion.paint(g);
        }
    }

    int iSnowLeftPos;
    int iSnowDiff;

    /**
     * Snow exists only in world 2. Other worlds mark every flake INT_NULL, and updateSnow and
     * paintSnow stop at the first such entry. Y is kept in half pixels and starts below HEIGHT
     * half pixels, i.e. in the top half of the screen. Frame 0 flakes get a base speed of 3,
     * others 1, plus a random part. Flakes stay between the side images when those are loaded.
     */
    private void initSnow(int iWorld) {
        iSnowLeftPos = 0;
        iSnowDiff = Defines.WIDTH;
        if (Resources.imgRight != null) {
            // Narrows the spawn band to the space between the side images. For WIDTH 480 and
            // iSideW 60, flakes start from x 60 with a random bound of 360.
            iSnowLeftPos = Resources.iSideW;
            iSnowDiff -= (Resources.iSideW << 1);
        }
        for (int i = 0; i < MAX_SNOW; i++) {
            if (iWorld == 2) {
                iSnowPos[i][0] = Common.getRandomUInt(2);
                iSnowPos[i][1] = iSnowLeftPos + Common.getRandomUInt(iSnowDiff);
                iSnowPos[i][2] = Common.getRandomUInt(Defines.HEIGHT);
                iSnowPos[i][3] = Common.getRandomUInt(2) + (iSnowPos[i][0] == 0 ? 3 : 1);
            } else {
                iSnowPos[i][0] = INT_NULL;
            }

        }
    }

    /**
     * Each flake falls [3] half pixels per update. Once its y in pixels reaches HEIGHT, it
     * respawns at y 0 with a new frame, x and speed. initSnow marks either every flake or none as
     * INT_NULL, so returning at the first INT_NULL skips the whole array outside world 2.
     */
    private void updateSnow() {

        for (int i = 0; i < MAX_SNOW; i++) {
            if (iSnowPos[i][0] != INT_NULL) {
                iSnowPos[i][2] += iSnowPos[i][3];
                if ((iSnowPos[i][2] >> 1) >= Defines.HEIGHT) {
                    iSnowPos[i][0] = Common.getRandomUInt(2);
                    iSnowPos[i][1] = iSnowLeftPos + Common.getRandomUInt(iSnowDiff);
                    iSnowPos[i][2] = 0;
                    iSnowPos[i][3] = Common.getRandomUInt(2) + (iSnowPos[i][0] == 0 ? 3 : 1);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Flake y is halved to pixels, and snow ignores iScrollY.
     */
    private void paintSnow(Graphics g) {

        for (int i = 0; i < MAX_SNOW; i++) {
            if (iSnowPos[i][0] != INT_NULL) {
                Resources.sprSnow.setFrame(iSnowPos[i][0]);
                Resources.sprSnow.setPosition(iSnowPos[i][1], iSnowPos[i][2] >> 1);
                Resources.sprSnow.paint(g);
            } else {
                return;
            }
        }

    }

    /**
     * The columns are drawn just outside the board on both sides, with their tops one box above
     * the ground base, and they follow the scroll offset.
     */
    private void paintBackground(Graphics g, int iScroll) {
        paintSky(g, iScroll);
        paintGround(g, iScroll);
        paintLevelDecor(g, iScroll);

        // Columns
        Resources.paintColumn(g, LEFT_SIDE - Resources.iCollumnW, absoluteBackgroundPosY - BOX_H + iScroll);
        Resources.paintColumn(g, LEFT_SIDE + BOX_W * 9, absoluteBackgroundPosY - BOX_H + iScroll);
    }

    /**
     * Drawn after the play area, so both strips cover anything drawn at the screen sides. This
     * happens only when imgLeft is loaded.
     */
    private void paintWideSide(Graphics g) {
        if (Resources.imgLeft != null) {
            g.drawImage(Resources.imgLeft, 0, 0, 0);
            g.drawImage(Resources.imgRight, Defines.WIDTH - Resources.iSideW, 0, 0);
        }
    }

    /**
     * Fills the whole screen. Worlds 0 and 1 use the same colour; any other world index keeps the
     * colour set before.
     */
    private void paintSkyBackground(Graphics g) {

        if (iSelectedWorld == 0) {
            g.setColor(0x71E3E5);
        } else if (iSelectedWorld == 1) {
            g.setColor(0x71E3E5);
        } else if (iSelectedWorld == 2) {
            g.setColor(0x62D2D2);
        }
        g.fillRect(0, 0, Defines.WIDTH, Defines.HEIGHT);
    }

    /**
     * Paints the sky colour first, then each existing decor entry in index order.
     */
    private void paintSky(Graphics g, int iScroll) {

        paintSkyBackground(g);

        for (int i = 0; i < 20; i++) {
            if (decor[i] != null) {
                decor[i].paint(g);
            }
        }
    }

    /**
     * A band of bottom-bar height that starts at getGroundY. It is shifted by the scroll unless
     * bNeedRecalculateArray is true.
     */
    private void paintGround(Graphics g, int iScroll) {
        int i = bNeedRecalculateArray() ? 0 : iScroll;
        g.setColor(0x29AAB9);
        g.fillRect(0, absoluteBackgroundPosY + i - (Resources.iBoxH >> 2), Defines.WIDTH, Resources.iBottomBarH);
    }

    /**
     * A quarter box above absoluteBackgroundPosY: with iBoxH 32 and a base of 535 it returns 527.
     */
    public int getGroundY() {
        return (absoluteBackgroundPosY - (Resources.iBoxH >> 2));
    }

    /**
     * A grain is drawn as an image with its own offsets. Any other non-empty value is used
     * directly as the box sprite frame.
     */
    private void paintBox(Graphics g, int iBoxX, int iBoxY, int iValue) {
        if (iValue != EMPTY_BOX) {
            if (iValue == GRAIN_FOOD) {
                g.drawImage(Resources.imgFood, Resources.iFoodX + iBoxX, Resources.iFoodY + iBoxY, 0);
            } else {
                Resources.sprBox.setFrame(iValue);
                Resources.sprBox.setPosition(iBoxX, iBoxY);
                Resources.sprBox.paint(g);
            }
        }
    }

    /**
     * True once TOP_SIDE plus nine rows reaches the screen height. HEIGHT 640, a bottom bar of 80
     * and BOX_H 50 give TOP_SIDE 85 and 535, which is false. Each scroll adds 50 to TOP_SIDE, so
     * after three scrolls 235 + 450 = 685 and it turns true. From then on, updateScroll shifts the
     * board array instead of moving TOP_SIDE and the background.
     */
    boolean bNeedRecalculateArray() {
        // 9 - number of rows
        return ((Defines.TOP_SIDE + BOX_H * 9) >= Defines.HEIGHT);
    }

    /**
     * Paints row by row from TOP_SIDE plus the scroll offset, reading iGameBoard as [column][row].
     */
    private void paintBoxes(Graphics g, int iScroll) {

        // 9 - number of rows
        // 9 - number of columns

        iActualBoxX = LEFT_SIDE;
        iActualBoxY = Defines.TOP_SIDE + iScroll;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                paintBox(g, iActualBoxX, iActualBoxY, iGameBoard[j][i]);
                iActualBoxX += BOX_W;
            }
            iActualBoxX = LEFT_SIDE;
            iActualBoxY += BOX_H;
        }
    }

    /**
     * Falling items use their own y; only the cloud follows the scroll. The white fill above the
     * anchor and the cloud image come after the items, so the fill hides any part of an item above
     * the anchor and the cloud is drawn over them. Floating numbers are drawn before the cloud.
     */
    private void paintFallingBoxes(Graphics g, int iScroll) {

        int iRainPosY = BOX_GENERATOR_Y + iScroll;
        if (iRainPosY < 0) {
            iRainPosY = 0;
        }

        // 9 - number of columns
        for (int i = 0; i < 9; i++) {
            if (iFallingBoxes[i][2] != EMPTY_BOX) {
                paintBox(g, iFallingBoxes[i][0], iFallingBoxes[i][1], iFallingBoxes[i][2]);
                // Warning, except it's a grain
                if (iFallingBoxes[i][2] != GRAIN_FOOD) {
                    paintWarning(g, iFallingBoxes[i][0], iFallingBoxes[i][1], iRainPosY - (Resources.iRainH >> 2));
                }
            }
        }
        // Draw floating number
        paintFloatingNumbers(g);

        // Draw clouds
        // mask
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, Defines.WIDTH, iRainPosY);
        g.drawImage(Resources.imgCloud, iCloudsX, iRainPosY, 0);
    }

    private int iCloudsX;

    /**
     * Rain is drawn only when ScreenMenu.mode is MODE_PLAYING, and only while the box is still
     * above the rain's bottom plus the cloud height.
     */
    private void paintWarning(Graphics g, int iBoxX, int iBoxY, int RainPosY) {

        if (ScreenMenu.mode == ScreenMenu.MODE_PLAYING) {
            if (iBoxY < (RainPosY + Resources.iRainH) + Resources.iClH) {
                paintRain(g, iBoxX, RainPosY);
            }
        }
    }

    void paintUpperSky(Graphics g, int iScroll) {
    }

    /**
     * A y of -99 frees all three slots.
     */
    void initFloatingNumber() {
        for (int i = 2; i >= 0; i--) {
            iFloatingNumbers[i][1] = -99;
        }
    }

    /**
     * Only slots with y at or above 0 are drawn, faded by their alpha. Alpha is then reset to 255
     * so later drawing is opaque.
     */
    void paintFloatingNumbers(Graphics g) {
        for (int i = 2; i >= 0; i--) {
            if (iFloatingNumbers[i][1] >= 0) {
                g.setAlpha(iFloatingNumbers[i][3]);
                Resources.drawNumbers(g, Integer.toString(iFloatingNumbers[i][2]), iFloatingNumbers[i][0], iFloatingNumbers[i][1], Resources.NUMBER_SMALL, 1);
                g.drawImage(Resources.imgPlus, iFloatingNumbers[i][0] - Resources.iPlusW, iFloatingNumbers[i][1] + 2, 0);
            }
        }
        g.setAlpha(255);
    }

    /**
     * Each update, a live number rises floatNumberInc pixels and loses 10 alpha, clamped at 0.
     * With HEIGHT 640 the rise is 8 pixels: a number starting at y 300 reaches -4 after 38 updates
     * and is freed on the next, though it is fully faded after 26.
     */
    void updateFloatingNumbers(int iTimeInc) {
        for (int i = 2; i >= 0; i--) {
            if (iFloatingNumbers[i][1] > 0) {
                iFloatingNumbers[i][1] -= floatNumberInc;
                if (iFloatingNumbers[i][3] > 0) {
                    iFloatingNumbers[i][3] -= 10;
                }

                if (iFloatingNumbers[i][3] <= 0) {
                    iFloatingNumbers[i][3] = 0;
                }
            } else {
                iFloatingNumbers[i][1] = -99;
            }
        }
    }

    /**
     * Takes the highest-numbered free slot. If all three are busy, the number is dropped.
     */
    void addFloatNumber(int iX, int iY, int iNumber) {
        for (int i = 2; i >= 0; i--) {
            if (iFloatingNumbers[i][1] < 0) {
                iFloatingNumbers[i][0] = iX;
                iFloatingNumbers[i][1] = iY;
                iFloatingNumbers[i][2] = iNumber;
                iFloatingNumbers[i][3] = 0xFF;
                return;
            }
        }
    }

    /**
     * Draws the score in the count font at the position worked out by updateScore.
     */
    void paintNumbers(Graphics g) {
        Resources.drawNumbers(g, strActualScore, iTextX, iTextY, Resources.NUMBER_COUNT, 0);
    }

    /**
     * With iBirdySpriteH 40 the increment is 8 half pixels, which is 4 pixels per update, and the
     * bounce runs between -8 and 10 pixels.
     */
    void initJumping() {

        iJumpInc = iBirdySpriteH / 5;

        iMaxPosY = iBirdySpriteH / 5;
        iJumpY = 0;
        iJumpRelativeY = iJumpY << 1;
        bCanBump = false;
    }

    void canBounce() {
        bCanBump = true;
    }

    void stopBounce() {
        bCanBump = false;
    }

    /**
     * Steps only while bCanBump is set. At the lower limit, a quarter of the sprite height, it
     * reverses upward; at -iMaxPosY it reverses downward. A positive iJumpY draws the birdy lower.
     */
    void updateBirdyBounce() {
        if (bCanBump) {
            // Jump
            iJumpRelativeY += iJumpInc;
            iJumpY = iJumpRelativeY >> 1;

            if (iJumpY >= (iBirdySpriteH >> 2)) {
                iJumpY = iBirdySpriteH >> 2;
                iJumpRelativeY = iJumpY << 1;
                iJumpInc = -iJumpInc;
            }

            if (iJumpY <= (-iMaxPosY)) {
                iJumpInc = -iJumpInc;
                iJumpY = -iMaxPosY;
                iJumpRelativeY = iJumpY << 1;
            }
        }
    }

    /**
     * Bounces the zoom between 1 and 2 by 0.1 per call and draws frame 0 at a fixed spot. It then
     * resets the zoom to 1, so later uses of the shared sprite draw unscaled.
     */
    void paintTest(Graphics g) {
        dScale += dScaleInc;
        if (dScale >= 2) {
            dScaleInc *= -1;
        } else if (dScale <= 1.0) {
            dScaleInc *= -1;
        }

        Resources.sprBigBirdies.setRefPixelPosition(1, 1);

        Resources.sprBigBirdies.setZoomRatio(dScale);
        Resources.sprBigBirdies.setZoomRatio(1.0, dScale);

        Resources.sprBigBirdies.setFrame(0);
        Resources.sprBigBirdies.setPosition(100, Resources.iBigBirdyH - Resources.sprBigBirdies.getHeight() + 100);
        Resources.sprBigBirdies.paint(g);

        Resources.sprBigBirdies.setZoomRatio(1.0, 1.0);
    }

    //'
    // Set target birdy angle
    //
    //'
    void setTargetAngle(int iNewAngle) {
        iTargetAngle = iNewAngle;
    }

    //'
    // Change active bidy angle
    //'
    void updateBirdyAngle() {
        // Moves 15 degrees per call and clamps at the target, so going from 0 to 90 takes six
        // updates.
        if (iTargetAngle != iBirdyAngle) {
            if (iBirdyAngle > iTargetAngle) {
                iBirdyAngle -= 15;
                if (iBirdyAngle < iTargetAngle) {
                    iBirdyAngle = iTargetAngle;
                }
            } else {
                iBirdyAngle += 15;
                if (iBirdyAngle > iTargetAngle) {
                    iBirdyAngle = iTargetAngle;
                }
            }
        }
    }

    //
    // Paint birdy
    //
    void paintBirdy(Graphics g, int iXpos, int iYPos) {
        // Nothing is drawn once bBirdyDead is set. The flip is applied to both sprites, and the
        // big sprite's transform is reset after painting because the sprite is shared. The run
        // effect trails the birdy: on its left when mirrored (moving right), on its right
        // otherwise.
        if (bBirdyDead == false) {

            Resources.sprBigBirdies.setTransform(iBirdFlip);
            Resources.sprBigBirdies.setAngle(iBirdyAngle);
            Resources.sprRun.setTransform(iBirdFlip);
            Resources.sprBigBirdies.setFrame(Globals.iSelectedBirdy);
            Resources.sprBigBirdies.setPosition(iXpos - iBirdySpriteW, iYPos - iBirdySpriteH + iJumpY);
            Resources.sprBigBirdies.paint(g);
            Resources.sprBigBirdies.setTransform(Sprite.TRANS_NONE);

            if (bBirdMoveL || bBirdMoveR) {
                Resources.sprRun.setFrame(0);
                if (iBirdFlip == Sprite.TRANS_MIRROR) {
                    Resources.sprRun.setPosition(iXpos - iBirdySpriteW - Resources.iRunW, iYPos - Resources.iRunH + iJumpY);
                } else {
                    Resources.sprRun.setPosition(iBirdySpriteW + iXpos, iYPos - Resources.iRunH + iJumpY);
                }

                iBlink++;
                if (iBlink > 10) {
                    iBlink = 0;
                }

                if (iBlink > 5) {
                    Resources.sprRun.paint(g);
                }
            }
        }
    }

    /**
     * BIRDY_SPEED comes out as BOX_W * 2 on every width. The start point is the horizontal centre
     * of the screen, a quarter of the height down, stored in 1/16 pixels. iZZZTiming starts at
     * -500, so the first sleep frame change takes 750 ms.
     */
    void initBirdy() {

        if (Defines.WIDTH == 128) {
            BIRDY_SPEED = BOX_W * 6 / 3;
        } else if (Defines.WIDTH == 176) {
            BIRDY_SPEED = BOX_W * 6 / 3;
        } else if (Defines.WIDTH == 220) {
            BIRDY_SPEED = BOX_W * 6 / 3;
        } else if (Defines.WIDTH == 240) {
            BIRDY_SPEED = BOX_W * 6 / 3;
        } else if (Defines.WIDTH == 320) {
            BIRDY_SPEED = BOX_W * 6 / 3;
        } else if (Defines.WIDTH == 360) {
            BIRDY_SPEED = BOX_W * 6 / 3;
        } else if (Defines.WIDTH == 480) {
            BIRDY_SPEED = BOX_W * 6 / 3;
        } else if (Defines.WIDTH == 720) {
            BIRDY_SPEED = BOX_W * 6 / 3;
        } else {
            BIRDY_SPEED = BOX_W * 6 / 3;
        }

        Resources.iBirdyW = Resources.iBigBirdyW;
        Resources.iBirdyH = Resources.iBigBirdyH;

        iBirdySpriteW = Resources.iBirdyW >> 1;
        iBirdySpriteH = Resources.iBirdyH >> 1;

        iBirdyPerc = Resources.iBirdyW / 10;
        iBirdyW = Resources.iBirdyW >> 1;
        iBirdyH = Resources.iBirdyH;

        iBirdyW2 = iBirdyW >> 1;
        iBirdyH2 = iBirdyH >> 1;

        if (Defines.WIDTH == 128) {
            Resources.iBirdyW = Resources.iBirdyW;
        }
        if (Defines.WIDTH == 220) {
            Resources.iBirdyW = Resources.iBirdyW;
        }

        // Birdy will be in the center of the screen
        iBirdyNextStepX = (Defines.WIDTH >> 1) << 4;

        // Birdy will be on 1/4 of the screen
        iBirdyNextStepY = (Defines.HEIGHT >> 2) << 4;

        iBirdyRelativePosX = iBirdyNextStepX;
        iBirdyRelativePosY = iBirdyNextStepY;
        iBirdyAbsolutePosX = iBirdyNextStepX >> 4;
        iBirdyAbsolutePosY = iBirdyNextStepY >> 4;

        iZZZTiming = -500;
        bBirdRising = false;
        bBirdyDead = false;
        bCallGameOver = false;
        iBirdyAngle = 0;
        iTargetAngle = 0;
    }

    /**
     * Resources must load first, because initGame reads sprite and layout sizes from them.
     */
    void loadGame() {
        iSelectedWorld = Globals.iSelectedGraphics;
        Resources.loadBirdyGame(iSelectedWorld);
        Resources.loadLevel(iSelectedWorld);
        initGame();
    }

    /**
     * Resets the board, layout, speeds, birdies, blood, snow, stars, decor and money bar. It runs
     * for a fresh game and for every restart from updateKeys.
     */
    void initGame() {

        // Force mouth position
        iMouthAnim = Resources.iMouthDiffY;

        // Select Level
        iSelectedWorld = Globals.iSelectedGraphics;

        // Define size of the boxes
        BOX_W = Defines.BOX_W;
        BOX_H = Defines.BOX_H;

        // Leaves half a box between the board bottom and the bottom bar: HEIGHT 640, a bar of 80
        // and BOX_H 50 give 640 - (80 + 450 + 25) = 85.
        Defines.TOP_SIDE = Defines.HEIGHT - (Resources.iBottomBarH + (BOX_H * 9) + (BOX_H >> 1));

        // Bottom of the board. With the same numbers it is 535, which equals TOP_SIDE + 9 * BOX_H.
        absoluteBackgroundPosY = Defines.HEIGHT - (Resources.iBottomBarH + (BOX_H >> 1));

        // The shift binds after the subtraction: WIDTH 480 and BOX_W 50 give (480 - 450) >> 1 =
        // 15, and RIGHT_SIDE 465.
        LEFT_SIDE = Defines.WIDTH - BOX_W * 9 >> 1;
        RIGHT_SIDE = LEFT_SIDE + BOX_W * 9;

        // Empty all values in game board
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                iGameBoard[j][i] = EMPTY_BOX;
            }
        }
        // Calculate boxes position
        for (int i = 0; i < 9; i++) {
            iBoxesPosXL[i] = BOX_W * i + LEFT_SIDE;
            iBoxesPosXR[i] = BOX_W * i + BOX_W + LEFT_SIDE;
        }

        initBlood();

        // Initialize all definitions
        for (int i = 0; i < 9; i++) {
            iBoxesPosY[i] = BOX_H * i;
        }

        iLineForCheck = 8;
        iGeneratedBoxCount = 0;
        iCanScroll = 0;
        iScrollY = 0;
        iBoxesCount = 0;

        // Five rows above the board top; with TOP_SIDE 85 and BOX_H 50 it is -165.
        BOX_GENERATOR_Y = Defines.TOP_SIDE - (BOX_H * 5);

        // Integer division, so a BOX_H not divisible by 5 needs an extra scroll update.
        iScrollStep = BOX_H / 5;

        iTotalBackgroundPosY = (((BOX_H * 9) + Defines.TOP_SIDE));

        // initLine only acts while mode is MODE_BIRDY_GAME, which initGame sets further down. When
        // initLine does nothing here, the zero iGeneratedBoxCount makes the first updateBoxes
        // start a line.
        initLine();

        // Fill last line
        for (int i = 0; i < 9; i++) {
            // Put box to the line
            iGameBoard[i][8] = Common.getRandomUInt(100) < 50 ? generateBox(iSelectedWorld) : EMPTY_BOX;
        }

        initFloatingNumber();
        updateScore();
        initBirdy();
        // BOX_W 30 gives a start speed of 70 and a cap of 210. At 2 per line, the cap is reached
        // after 70 lines.
        BOX_SPEED = getDefaultSpeed();
        MAX_BOX_SPEED = BOX_SPEED * 6 / 2;
        mode = MODE_BIRDY_GAME;

        initStars(iSelectedWorld);
        initSnow(iSelectedWorld);

        // Position of text
        iTextY = Defines.HEIGHT - Resources.iMouthH + (Resources.iMouthH - Resources.iFontSizes[Resources.NUMBER_COUNT][1] >> 1);

        // HEIGHT 640 gives 8 pixels per update.
        floatNumberInc = Defines.HEIGHT / 80;
        // Centres the cloud image horizontally.
        iCloudsX = Defines.WIDTH - Resources.iClW >> 1;
        Resources.createButtons(-1, 0, 0, 0, (Defines.WIDTH - Resources.iNewBtnSmW - (Resources.iNewBtnSmW >> 3)), (Resources.iNewBtnSmW >> 3), Resources.sprNewButtonSm);

        // initMoneyBar reads the current total from Globals, so the money bar carries over between
        // games.
        initMoneyBar();
        initJumping();
        initSmallBirdy();
        initBackground();
    }

    /**
     * Speed in 1/16 pixels per update: BOX_W 48 gives 112, which is seven pixels.
     */
    private int getDefaultSpeed() {
        return (BOX_W * 7) / 3;
    }

    /**
     * Pads to two digits, so 7 becomes "07" while 123 keeps three. The text is centred using the
     * glyph width of the count font.
     */
    private void updateScore() {
        // Update text
        strActualScore = (iBoxesCount < 10 ? "0" : "") + iBoxesCount;
        iTextX = (Defines.WIDTH - (strActualScore.length() * Resources.iFontSizes[Resources.NUMBER_COUNT][0])) >> 1;
    }

    /**
     * Picks columns the same way as initLine, except that a box in row 1 weighs -5 instead of -6.
     * It does not check the mode and adds no small birdy.
     */
    void initLineAfterSelection() {
        // Generate falling boxes
        iGeneratedBoxCount = 0;
        int iCount = 0;
        int iGenerateCount = Common.getRandomUInt(4) + 2;

        for (int i = 0; i < 9; i++) {
            iFallingBoxes[i][2] = EMPTY_BOX;

            // Default value
            iGenerate[i][0] = isOccupied(i, 1) ? -5 : 0;

            // Save the index
            iGenerate[i][1] = i;

            if (iGenerate[i][0] > -1) {
                iCount++;
            }

            if (!isOccupied(i, iLineForCheck)) {
                iGenerate[i][0] += Common.getRandomUInt(100) < 50 ? 1 : 2;
            } else {
                iGenerate[i][0] += Common.getRandomUInt(100) < 35 ? 1 : -1;
            }
        }

        if (iBirdyGridX >= 0) {
            iGenerate[iBirdyGridX][0] += Common.getRandomUInt(100) < 75 ? 2 : 0;
        }

        if (iGenerateCount > iCount) {
            iGenerateCount = iCount;
        }

        bubbleSort(iGenerate);

        for (int i = 0; i < iGenerateCount; i++) {
            int iArrayPos = iGenerate[i][1];
            iFallingBoxes[iArrayPos][0] = LEFT_SIDE + BOX_W * iArrayPos;
            iFallingBoxes[iArrayPos][1] = BOX_GENERATOR_Y;
            iFallingBoxes[iArrayPos][2] = generateBox(iSelectedWorld);
            iGeneratedBoxCount++;
        }

        // Sometimes add a grain
        if (iGenerateCount < 5 && Common.getRandomUInt(100) < 25) {
            // Find a random free spot
            iArrIdx = Common.getRandomUInt(9);
            while (iFallingBoxes[iArrIdx][2] != EMPTY_BOX) {
                iArrIdx = Common.getRandomUInt(9);
            }

            iFallingBoxes[iArrIdx][0] = LEFT_SIDE + (iArrIdx * BOX_W);
            iFallingBoxes[iArrIdx][1] = BOX_GENERATOR_Y;
            iFallingBoxes[iArrIdx][2] = GRAIN_FOOD;
            iGeneratedBoxCount++;
        }

        updateBoxFallingSpeed();

        setBoxPosY(BOX_GENERATOR_Y);
        iBoxEndingPos = Defines.TOP_SIDE;
        iBoxGridY = 0;
    }

    /**
     * Picks this line's columns by weight. A box in row 1 starts a column at -6 and keeps it out
     * of iCount. A free cell in the checked row adds 1 or 2, an occupied one adds 1 or subtracts
     * 1, and the birdy's column may get 2 more. Free columns end between -1 and 4 and blocked ones
     * at -2 or less. Since the count is capped at iCount, the descending sort never reaches a
     * blocked column.
     */
    private void initLine() {

        if (mode == MODE_BIRDY_GAME) {
            // Generate falling boxes
            iGeneratedBoxCount = 0;
            int iCount = 0;
            int iGenerateCount = Common.getRandomUInt(4) + 2;

            for (int i = 0; i < 9; i++) {
                iFallingBoxes[i][2] = EMPTY_BOX;

                // Default value
                iGenerate[i][0] = isOccupied(i, 1) ? -6 : 0;

                // Save the index
                iGenerate[i][1] = i;

                if (iGenerate[i][0] > -1) {
                    iCount++;
                }

                if (!isOccupied(i, iLineForCheck)) {
                    iGenerate[i][0] += Common.getRandomUInt(100) < 50 ? 1 : 2;
                } else {
                    iGenerate[i][0] += Common.getRandomUInt(100) < 35 ? 1 : -1;
                }
            }

            if (iBirdyGridX >= 0) {
                iGenerate[iBirdyGridX][0] += Common.getRandomUInt(100) < 75 ? 2 : 0;
            }

            // Fewer free columns than wanted shrinks the line. A row 1 with a box in every column
            // gives a line with no boxes.
            if (iGenerateCount > iCount) {
                iGenerateCount = iCount;
            }

            bubbleSort(iGenerate);

            for (int i = 0; i < iGenerateCount; i++) {
                int iArrayPos = iGenerate[i][1];
                iFallingBoxes[iArrayPos][0] = LEFT_SIDE + BOX_W * iArrayPos;
                iFallingBoxes[iArrayPos][1] = BOX_GENERATOR_Y;
                iFallingBoxes[iArrayPos][2] = generateBox(iSelectedWorld);
                iGeneratedBoxCount++;
            }

            // Sometimes add a grain
            if (iGenerateCount < 5 && Common.getRandomUInt(100) < 25) {
                // Find a random free spot
                iArrIdx = Common.getRandomUInt(9);
                // Retries random columns until it finds an empty slot. At most four slots are
                // taken, so a free one exists.
                while (iFallingBoxes[iArrIdx][2] != EMPTY_BOX) {
                    iArrIdx = Common.getRandomUInt(9);
                }

                iFallingBoxes[iArrIdx][0] = LEFT_SIDE + (iArrIdx * BOX_W);
                iFallingBoxes[iArrIdx][1] = BOX_GENERATOR_Y;
                iFallingBoxes[iArrIdx][2] = GRAIN_FOOD;
                iGeneratedBoxCount++;
            }

            // Speeds up before the positions are reset, so the new line falls 2 faster than the
            // last.
            updateBoxFallingSpeed();

            // Both shared positions restart at the generator row.
            setBoxPosY(BOX_GENERATOR_Y);
            // May spawn one small birdy with each new line.
            addBirdy();

            // Landing checks begin once items come near the board top.
            iBoxEndingPos = Defines.TOP_SIDE;
            iBoxGridY = 0;
        }
    }

    /**
     * World 0 draws with bound 2, world 1 adds 2 to a bound-2 draw and other worlds use bound 4.
     * The result is used as the box sprite frame.
     */
    private int generateBox(int iGameLevel) {
        if (iGameLevel == 0) {
            return Common.getRandomUInt(2);
        } else if (iGameLevel == 1) {
            return Common.getRandomUInt(2) + 2;
        } else {
            return Common.getRandomUInt(4);
        }
    }

    private void updateBoxFallingSpeed() {
        if (BOX_SPEED < MAX_BOX_SPEED) {
            BOX_SPEED += 2;
        }
    }

    /**
     * Cells outside the 9x9 board count as free, and so do EMPTY_BOX and GRAIN_FOOD. The
     * conditional applies to the whole || chain, so the result is true only for in-range cells
     * holding a box value.
     */
    private boolean isOccupied(int x, int y) {
        return x < 0 || y < 0 || y >= 9 || x >= 9 || (iGameBoard[x][y] == EMPTY_BOX || iGameBoard[x][y] == GRAIN_FOOD) ? false : true;
    }

    /**
     * Sorts rows by [0], highest first, moving [1] along with it. It swaps only on strict
     * less-than, so equal weights keep column order, and a pass with no swap ends the sort early.
     * Weights 2, 4, 4 for columns 0, 1, 2 become 4, 4, 2 with columns 1, 2, 0.
     */
    static void bubbleSort(int[][] iArray) {
        int length = iArray.length;
        boolean anyCellSorted;

        for (int i = length; --i >= 0;) {
            anyCellSorted = false;

            for (int j = 0; j < i; j++) {

                if (iArray[j][0] < iArray[j + 1][0]) {
                    // Swap
                    int tmp1 = iArray[j][0];
                    int tmp2 = iArray[j][1];

                    iArray[j][0] = iArray[j + 1][0];
                    iArray[j][1] = iArray[j + 1][1];

                    iArray[j + 1][0] = tmp1;
                    iArray[j + 1][1] = tmp2;

                    anyCellSorted = true;
                }
            }

            if (!anyCellSorted) {
                return;
            }
        }
    }

    /**
     * Converts a pixel y into the shared 1/16-pixel positions for boxes and food.
     */
    private void setBoxPosY(int iValue) {
        iBoxRelativePos = iValue << 4;
        iBoxAbsolutePos = iBoxRelativePos >> 4;

        iFoodRelativePos = iValue << 4;
        iFoodAbsolutePos = iFoodRelativePos >> 4;
    }

    /**
     * Boxes move first, using the birdy position from the previous update; then come the birdy,
     * its angle and bounce, the scroll and the effects. After game over the boxes still fall and
     * the birdy still drops, while the explosion and mouth animate.
     */
    void updateBirdyGame(int iTiming) {
        if (mode == MODE_BIRDY_GAME) {
            updateBoxes();
            updateBirdy(iTiming);

            updateBirdyAngle();
            updateBirdyBounce();

            updateScroll();

            updateFloatingNumbers(iTiming);
            updateSnow();
            updateBackground(iTiming);

            updateSmallBirdies();

        } else if (mode == MODE_GAME_OVER) {
            updateBoxes();
            birdyFallDown();
            updateExplosion(iTiming);
            updateGameOverAnimation(iTiming);
            updateMouth();
        }

        updateAura();
    }

    /**
     * After the explosion, the top slides toward iTopGap. Once 500 ms of game over have passed and
     * the top sits at iTopGap, state.saveGlobals runs once, guarded by showRestart.
     */
    private void updateGameOverAnimation(int iTiming) {

        if (iExplosionAction == 0) {

            if ((iTopPosY += iTopSpd) >= iTopGap) {
                iTopPosY = iTopGap;
            }
        }

        if (showRestart == 0) {
            if ((iTimer += iTiming) >= 500 && iTopPosY == iTopGap) {
                state.saveGlobals();
                showRestart = 1;
            }
        }
    }

    /**
     * Moves every falling item, tests it against the birdy and lands it on the board. When the
     * line's count reaches zero it scrolls or starts a new line.
     */
    private void updateBoxes() {

        // With LEFT_SIDE 20, BOX_W 40, birdy x 100, iBirdyW2 20 and iBirdyPerc 8: left is (100 -
        // 20 - 12) / 40 = 1, right is 92 / 40 = 2, and the centre column is 2.
        iBirdyCollisionGridXL = (iBirdyAbsolutePosX - LEFT_SIDE - (iBirdyW2 - iBirdyPerc)) / BOX_W;
        iBirdyCollisionGridXR = (iBirdyAbsolutePosX - LEFT_SIDE + (iBirdyW2 - iBirdyPerc)) / BOX_W;
        iBirdyCollisionGridX = (iBirdyAbsolutePosX - LEFT_SIDE) / BOX_W;

        // One shared position for all boxes and one for grains, so a whole line falls in step.
        iBoxRelativePos += BOX_SPEED;
        iFoodRelativePos += BOX_SPEED;

        // 9 - number of columns
        for (int i = 0; i < 9; i++) {
            if (iFallingBoxes[i][2] != EMPTY_BOX) {

                // Picks the food or box position. bCheckIsNeeded then turns true once that top
                // plus BOX_W reaches iBoxEndingPos.
                iSelectedSpeed = iFallingBoxes[i][2] == GRAIN_FOOD ? iFoodRelativePos : iBoxRelativePos;

                // Check box ending with scroll threshold
                bCheckIsNeeded = ((iSelectedSpeed >> 4) + BOX_W) >= iBoxEndingPos;

                // Birdy check
                if ((i == iBirdyCollisionGridX || i == iBirdyCollisionGridXL || i == iBirdyCollisionGridXR)) {
                    // Uses the y stored on the previous update, since item y is refreshed just
                    // after this test. The item spans y to y + BOX_H and is compared with the
                    // birdy centre plus or minus iBirdyH2.
                    if ((iFallingBoxes[i][1] + BOX_H >= iBirdyAbsolutePosY - iBirdyH2) && (iFallingBoxes[i][1] < iBirdyAbsolutePosY + iBirdyH2)) {
                        // A real box snaps the birdy to the column centre and sets the game-over
                        // flag, which fires when a box lands. A grain is eaten instead.
                        if (iFallingBoxes[i][2] < OCCUPIED_BOX) {
                            updatePositionX(LEFT_SIDE + BOX_W * i + (BOX_W >> 1));

                            bCallGameOver = true;
                        } else {
                            iGeneratedBoxCount--;
                            // Passing 2 as the row index makes eatGrain clear iFallingBoxes[i][2],
                            // the type slot, so the falling grain disappears. The counter is
                            // lowered here because that grain will never reach putBoxInWorld: the
                            // landing check below skips the emptied slot.
                            eatGrain(iFallingBoxes, i, 2);
                        }
                    }
                }

                // Absolute positions are recomputed only after the loop, so each item's y lags its
                // 1/16 position by one update.
                if (iFallingBoxes[i][2] == GRAIN_FOOD) {
                    iFallingBoxes[i][1] = iFoodAbsolutePos;
                } else {
                    iFallingBoxes[i][1] = iBoxAbsolutePos;
                }

                if (bCheckIsNeeded && iFallingBoxes[i][2] != EMPTY_BOX) {

                    iBoxGridPosX = i;
                    // Row of the item's bottom edge. With TOP_SIDE 85, BOX_H 50 and y 330, (330 +
                    // 50 - 85) / 50 = 5, so the item lands in row 5 when row 6 holds a box.
                    iBoxGridPosY = (iFallingBoxes[i][1] + BOX_H - Defines.TOP_SIDE) / BOX_H;

                    // Ready to drop
                    if ((iBoxGridPosY >= 0)) {
                        // Row 8 or lower is the board floor. Game over runs before putBoxInWorld,
                        // so bBirdyDead is already set and the score is not updated.
                        if (iBoxGridPosY >= 8) {

                            if (bCallGameOver) {
                                callGameOver();
                            }

                            putBoxInWorld(iBoxGridPosX, iBoxGridPosY, iFallingBoxes[i][2]);
                            iFallingBoxes[i][2] = EMPTY_BOX;

                        } else if (isOccupied(iBoxGridPosX, iBoxGridPosY + 1)) {

                            if (bCallGameOver) {
                                callGameOver();
                            }

                            putBoxInWorld(iBoxGridPosX, iBoxGridPosY, iFallingBoxes[i][2]);
                            iFallingBoxes[i][2] = EMPTY_BOX;
                        }
                    }
                }
            }
        }

        iBoxAbsolutePos = iBoxRelativePos >> 4;
        iFoodAbsolutePos = iFoodRelativePos >> 4;

        // The threshold moves down a row after any update in which the last item tested was near
        // it, so landing checks follow the falling line.
        if (bCheckIsNeeded) {
            iBoxEndingPos += BOX_H;
        }

        // Zero means every item has landed or been eaten, and canRemoveLine asks whether the
        // checked row is full. While a scroll runs the count stays zero, so scrollWorld only sets
        // its flag again; updateScroll starts the next line when the scroll ends.
        if (iGeneratedBoxCount <= 0) {

            if (canRemoveLine(iLineForCheck)) {
                scrollWorld();
            } else {
                initLine();
            }
        }
    }

    // For one line only
    void updateStars(int iStep) {
        // Moves every star down by iStep when the board scrolls.
        for (int i = 0; i < MAX_STARS; i++) {
            iStarsPos[i][1] += iStep;
        }
    }

    /**
     * In world 2, stars are scattered across the width, with y drawn using bound HEIGHT / 2 and
     * then shifted up by HEIGHT / 4. Other worlds mark them INT_NULL.
     */
    void initStars(int iWorld) {
        for (int i = 0; i < MAX_STARS; i++) {
            if (iWorld == 2) {
                iStarsPos[i][0] = Common.getRandomUInt(Defines.WIDTH);
                iStarsPos[i][1] = Common.getRandomUInt(Defines.HEIGHT >> 1) - (Defines.HEIGHT >> 2);
            } else {
                iStarsPos[i][0] = INT_NULL;
                iStarsPos[i][1] = INT_NULL;
            }
        }
    }

    /**
     * Key flags only set the move flags, which resetMove clears. Gravity runs first, then the
     * sideways step. With both flags set the whole step is skipped, and the birdy does not move
     * sideways. On any block the method returns before the grain check.
     */
    void updateBirdy(int iTiming) {

        if (Keys.key_left) {
            leftMove();
        }

        if (Keys.key_right) {
            rightMove();
        }

        birdyFallDown();

        if (!bBirdMoveL || !bBirdMoveR) {

            setTargetAngle(0);

            // Left Right move
            if (bBirdMoveL) {
                // Moving left leaves the sprite unflipped; moving right mirrors it.
                iBirdyNextStepX -= BIRDY_SPEED;
                iBirdFlip = Sprite.TRANS_NONE;
            }

            if (bBirdMoveR) {
                iBirdyNextStepX += BIRDY_SPEED;
                iBirdFlip = Sprite.TRANS_MIRROR;
            }

            // Candidate position in pixels. It becomes the real x only if nothing blocks the move.
            iTmpBirdyPosX = iBirdyNextStepX >> 4;
            iTmpBirdyPosY = iBirdyNextStepY >> 4;

            iBirdyGridX = (iTmpBirdyPosX - LEFT_SIDE) / BOX_W;
            // While rising, the row is taken iBirdyW2 pixels below the centre.
            iBirdyGridY = ((bBirdRising ? iBirdyW2 : 0) + iTmpBirdyPosY - Defines.TOP_SIDE) / BOX_H;

            // Check left right move
            if (bBirdMoveL || bBirdMoveR) {
                // Next column in the direction of travel; it can be -1 or 9 at the board edges.
                iBirdyNextGridX = iBirdyGridX + (bBirdMoveL ? -1 : 1);

                // Check kury
                if (bIsFalingBoxNext(iBirdyNextGridX)) {
                    // A falling box beside the birdy blocks it like a wall but cannot be climbed.
                    // The birdy is placed flush against the box's side.
                    if (bBirdMoveR) {
                        if (iTmpBirdyPosX + iBirdyW2 > iBoxesPosXL[iBirdyNextGridX]) {
                            updatePositionX(iBoxesPosXL[iBirdyNextGridX] - iBirdyW2);

                            return;
                        }
                    } else {
                        if (iTmpBirdyPosX - iBirdyW2 < iBoxesPosXR[iBirdyNextGridX]) {
                            updatePositionX(iBoxesPosXR[iBirdyNextGridX] + iBirdyW2);

                            return;
                        }
                    }
                }

                // A landed box in the next column stops the birdy flush against it and makes it
                // climb one step.
                if (iBirdyNextGridX > -1 && iBirdyNextGridX < 9) {
                    if (iGameBoard[iBirdyNextGridX][iBirdyGridY] != EMPTY_BOX && iGameBoard[iBirdyNextGridX][iBirdyGridY] != GRAIN_FOOD) {
                        if (bBirdMoveR) {
                            if (iTmpBirdyPosX + iBirdyW2 > iBoxesPosXL[iBirdyNextGridX]) {
                                updatePositionX(iBoxesPosXL[iBirdyNextGridX] - iBirdyW2);

                                birdyRaiseUp();

                                return;
                            }
                        } else {
                            if (iTmpBirdyPosX - iBirdyW2 < iBoxesPosXR[iBirdyNextGridX]) {
                                updatePositionX(iBoxesPosXR[iBirdyNextGridX] + iBirdyW2);

                                birdyRaiseUp();

                                return;
                            }
                        }
                    }
                } else {
                    // Outside the board the birdy is clamped to the board edges. With LEFT_SIDE 15
                    // and iBirdyW2 12, its centre stays at x 27 or more.
                    if (iTmpBirdyPosX - iBirdyW2 < LEFT_SIDE) {
                        updatePositionX(LEFT_SIDE + iBirdyW2);
                        return;
                    }

                    if (iTmpBirdyPosX + iBirdyW2 > RIGHT_SIDE) {
                        updatePositionX(RIGHT_SIDE - iBirdyW2);
                        return;
                    }
                }
            }

            // A grain in the birdy's own cell is eaten.
            if ((iBirdyGridX >= 0 && iBirdyGridY >= 0) && iGameBoard[iBirdyGridX][iBirdyGridY] == GRAIN_FOOD) {
                eatGrain(iGameBoard, iBirdyGridX, iBirdyGridY);
            }

            // Reached only when nothing blocked the move, so the candidate x becomes the birdy
            // position.
            iBirdyRelativePosX = iBirdyNextStepX;
            iBirdyAbsolutePosX = iBirdyRelativePosX >> 4;
        }
    }

    /**
     * The scroll ends once the offset reaches a full row. While the board fits on screen,
     * TOP_SIDE, the generator, the ground, decor, clouds and stars move down a row, and
     * iLineForCheck moves up one; once it no longer fits, the array rows shift down instead.
     * Either way the birdy, blood and standing small birdies move down a row, and a new line
     * starts.
     */
    void updateScroll() {
        if (iCanScroll != 0) {
            iScrollY += iScrollStep;

            if (iScrollY >= BOX_H) {
                iScrollY = 0;
                iCanScroll = 0;

                iTotalBackgroundPosY += bNeedRecalculateArray() ? 0 : BOX_H;
                absoluteBackgroundPosY += bNeedRecalculateArray() ? 0 : BOX_H;
                updateScrollBackground();

                updateStars(!bNeedRecalculateArray() ? BOX_H : 0);

                // initLine runs before TOP_SIDE and the generator move, so it reads their values
                // from before this row.
                initLine();

                updatePositionY(iBirdyAbsolutePosY + BOX_H);

                updateBloodScroll(BOX_H);

                if (!bNeedRecalculateArray()) {
                    Defines.TOP_SIDE += BOX_H;
                    BOX_GENERATOR_Y += BOX_H;
                    updateCloudsY(BOX_H);
                    iLineForCheck--;
                } else {
                    scrollDownArr();
                }
                updateSmallBirdScroll(BOX_H);
            }

        }
    }

    /**
     * Keeps the pixel and 1/16 positions in step. Any direct move of the birdy must set both, as
     * this and updatePositionY do.
     */
    void updatePositionX(int iNewPos) {
        iBirdyAbsolutePosX = iNewPos;
        iBirdyNextStepX = iNewPos << 4;
    }

    void updatePositionY(int iNewPos) {
        iBirdyAbsolutePosY = iNewPos;
        iBirdyNextStepY = iNewPos << 4;
    }

    /**
     * Works on any [x][y] array: the board with a real row, or iFallingBoxes with index 2 for the
     * type slot. It pays iBirdCount + 1, so with two small birdies alive a grain is worth 3. The
     * reward is shown at the birdy and the money text is refreshed.
     */
    void eatGrain(int[][] iArray, int iGridX, int iGridY) {

        int iMoneyAdd = iBirdCount + 1;
        addFloatNumber(iBirdyAbsolutePosX, iBirdyAbsolutePosY, iMoneyAdd);

        iArray[iGridX][iGridY] = EMPTY_BOX;
        Globals.iGlobalMoney += iMoneyAdd;
        updatMoney();
        SoundManager.playSfx("golden_triangle1.wav");
    }

    /**
     * Only box values below OCCUPIED_BOX add to the score. A landed grain stays on the board as a
     * pickup.
     */
    private void putBoxInWorld(int iGridX, int iGridY, int iBoxIdx) {

        // This is for the score
        iBoxesCount += iBoxIdx < OCCUPIED_BOX ? 1 : 0;

        // How many boxes generated ?
        iGeneratedBoxCount--;

        // Put box to game board
        iGameBoard[iGridX][iGridY] = iBoxIdx;

        // Do not update score if player is already dead
        if (!bBirdyDead) {
            updateScore();
        }
    }

    /**
     * Empties one row in every column.
     */
    public static void removeLine(int iLineIdx) {
        for (int i = 0; i < 9; i++) {
            iGameBoard[i][iLineIdx] = EMPTY_BOX;
        }
    }

    /**
     * Copies from the bottom up, so each row is read before it is overwritten. Row 8 is lost and
     * row 0 is cleared.
     */
    public static void scrollDownArr() {
        for (int i = 8; i > 0; i--) {
            for (int j = 0; j < 9; j++) {
                iGameBoard[j][i] = iGameBoard[j][i - 1];
            }
        }
        removeLine(0);
    }

    /**
     * Only requests the scroll; updateScroll carries it out over several updates.
     */
    void scrollWorld() {
        iCanScroll = 1;
    }

    /**
     * Moves clouds three quarters as far as the board: BOX_H 40 gives 30.
     */
    void updateCloudsY(int iStep) {
        for (int i = 0; i < MAX_CLOUDS; i++) {
            iClouds[i][2] += (iStep * 3) >> 2;
        }
    }

    /**
     * Cycles three sleep frames, one every 250 ms, carrying the remainder.
     */
    void updateBirdySleep(int iTiming) {
        iZZZTiming += iTiming;
        if (iZZZTiming > 250) {
            iZZZTiming -= 250;
            iZZZFrame++;
            if (iZZZFrame > 2) {
                iZZZFrame = 0;
            }
        }
    }

    /**
     * Climbs BIRDY_SPEED per update, a quarter of the fall speed, and turns the birdy to 90
     * degrees. If its top (the centre minus iBirdyW2) reaches TOP_SIDE, the birdy is held at
     * TOP_SIDE + iBirdyH2 and starts bouncing.
     */
    void birdyRaiseUp() {

        stopBounce();
        bBirdRising = true;

        iJumpY = 0;
        setTargetAngle(90);

        iBirdyNextStepY -= (BIRDY_SPEED);

        if (((iBirdyNextStepY >> 4) - iBirdyW2) <= Defines.TOP_SIDE) {
            iBirdyAbsolutePosY = Defines.TOP_SIDE + iBirdyH2;
            iBirdyNextStepY = iBirdyAbsolutePosY << 4;
            canBounce();
        } else {
            iBirdyRelativePosY = iBirdyNextStepY;
            iBirdyAbsolutePosY = iBirdyRelativePosY >> 4;
        }
    }

    /**
     * Skipped for one update after a climb. Support is looked up under the current centre and both
     * edges, before the fall is applied. If any of those three cells below holds a box, the birdy
     * is placed on that row and the method returns false. Next come the board floor and a real
     * falling box below the birdy. Otherwise the fall is kept and the method returns true.
     */
    boolean birdyFallDown() {
        if (bBirdRising == false) {

            stopBounce();

            int iTmpGridX = ((iBirdyNextStepX >> 4) - LEFT_SIDE) / BOX_W;
            int iTmpGridY = ((iBirdyNextStepY >> 4) - Defines.TOP_SIDE) / BOX_H;

            int iTmpGridXL = ((iBirdyNextStepX >> 4) - LEFT_SIDE - iBirdyW2) / BOX_W;
            int iTmpGridXR = ((iBirdyNextStepX >> 4) - LEFT_SIDE + iBirdyW2 - 2) / BOX_W;

            iBirdyNextStepY += (BIRDY_SPEED << 2);

            if (isOccupied(iTmpGridX, iTmpGridY + 1) || isOccupied(iTmpGridXL, iTmpGridY + 1) || isOccupied(iTmpGridXR, iTmpGridY + 1)) {
                // isOccupied is false for row 9, so the row table is read only for rows 1 to 8.
                // With TOP_SIDE 85 and BOX_H 50, resting on row 6 puts the centre at 300 + 85 -
                // iBirdyH2.
                updatePositionY((iBoxesPosY[iTmpGridY + 1] + Defines.TOP_SIDE) - iBirdyH2);

                canBounce();
                return false;
            } else {
                // The board floor stops the fall when the birdy is in row 8 or lower.
                if (iTmpGridY >= 8 && (iBirdyNextStepY >> 4) >= (((BOX_H * 9) + Defines.TOP_SIDE - iBirdyH2))) {
                    updatePositionY(((BOX_H * 9) + Defines.TOP_SIDE - iBirdyH2));

                    canBounce();
                    return false;
                }
            }

            // Check if there's a moving kura under birdy
            if (iFallingBoxes[iTmpGridX][2] < OCCUPIED_BOX && (iBirdyAbsolutePosY + iBirdyH2 < iFallingBoxes[iTmpGridX][1])) {
                // Stands one pixel above a real box that is still falling below it. EMPTY_BOX and
                // GRAIN_FOOD are both above OCCUPIED_BOX, so neither counts.
                updatePositionY(iFallingBoxes[iTmpGridX][1] - iBirdyH2 - 1);

                canBounce();
                return false;
            } else {
                iBirdyRelativePosY = iBirdyNextStepY;
                iBirdyAbsolutePosY = iBirdyRelativePosY >> 4;
            }
        }

        // Cleared on every call, including when the fall was skipped.
        bBirdRising = false;
        return true;
    }

    // Is a falling box in the next column at the birdy's height
    boolean bIsFalingBoxNext(int iNextCol) {
        // Grains never block a sideways move. The vertical test is a strict overlap of the box
        // span with the birdy centre plus or minus iBirdyH2.
        return iNextCol >= 0 && iNextCol <= 8 && iFallingBoxes[iNextCol][2] != EMPTY_BOX && iFallingBoxes[iNextCol][2] != GRAIN_FOOD
                && iFallingBoxes[iNextCol][1] < iBirdyAbsolutePosY + iBirdyH2
                && iFallingBoxes[iNextCol][1] + BOX_H > iBirdyAbsolutePosY - iBirdyH2;
    }

    void updateBirdyFrame(int iTiming) {
    }

    //'
    // Moving
    //
    //'
    void leftMove() {
        // The flag stays set until resetMove clears both flags.
        bBirdMoveL = true;
    }

    void rightMove() {
        bBirdMoveR = true;
    }

    void resetMove() {
        bBirdMoveL = false;
        bBirdMoveR = false;
    }

    //
    // Helper function
    //
    public static boolean canRemoveLine(int iLineIdx) {
        // True when no cell of the row is empty or holds a grain; grains count as holes here.
        for (int i = 0; i < 9; i++) {
            if (iGameBoard[i][iLineIdx] > OCCUPIED_BOX) {
                return false;
            }
        }
        return true;
    }

    /**
     * In game over, fn2 restarts in play mode and fn1 restarts and pauses. In play, fn2 swaps the
     * button set and pauses. Returns true only when it enters pause.
     */
    boolean updateKeys() {

        if (mode == MODE_GAME_OVER) {
            if (Keys.key_fn2) {
                XX.singleton.clickButton();
                initGame();
            }
            if (Keys.key_fn1) {
                initGame();
                XX.singleton.clickButton();
                mode = STATE_PAUSE;
                return true;
            }
        } else if (mode == MODE_BIRDY_GAME) {
            if (Keys.key_fn2) {
                Resources.createButtons(-1, 0, 0, 4, (Defines.WIDTH - Resources.iNewBtnSmW - (Resources.iNewBtnSmW >> 3)), (Resources.iNewBtnSmW >> 3), Resources.sprNewButtonSm);
                mode = STATE_PAUSE;
                return true;
            }
        }
        return false;
    }

    boolean isPaused() {
        return mode == STATE_PAUSE;
    }

    void returnFromPause() {
        mode = MODE_BIRDY_GAME;
    }

    /**
     * True only after the explosion has finished, so callers see game over once the animation
     * ends.
     */
    boolean isGameOver() {
        return (mode == MODE_GAME_OVER && iExplosionAction == 0);
    }

    /**
     * Loads the world's resources without resetting the board. initGame reads the world from
     * Globals, not from this index.
     */
    void setWorldIdx(int iIndex) {
        iSelectedWorld = iIndex;
        Resources.loadBirdyGame(iSelectedWorld);
    }

    /**
     * A frame of INT_NULL frees every slot.
     */
    void initSmallBirdy() {
        SMALL_BIRDY_W = Resources.iSmallBirdyW;
        SMALL_BIRDY_H = Resources.iSmallBirdyH;
        SMALL_BIRDY_W2 = SMALL_BIRDY_W >> 1;
        SMALL_BIRDY_H2 = SMALL_BIRDY_H >> 1;
        iTimeCnt = 0;
        iBirdCount = 0;

        for (int i = 0; i < SMALL_BIRDY_CNT; i++) {
            iSmallBirdy[i][6] = INT_NULL;
        }
    }

    // Return free spot if any otherwise return INT_NULL
    int getFreeSlot() {
        for (int i = 0; i < SMALL_BIRDY_CNT; i++) {
            if (iSmallBirdy[i][6] == INT_NULL) {
                return i;
            }
        }

        return INT_NULL;
    }

    /**
     * Needs a free slot, then a random draw with bound 100 of at most 25. The new birdy starts
     * above the generator at the big birdy's x and falls at the line's speed. Its hop range [4] is
     * raised to at least 3 pixels.
     */
    void addBirdy() {
        if (((index = getFreeSlot()) != INT_NULL)) {
            // Minimalize the chances of adding bidy
            if (Common.getRandomUInt(100) <= 25) {
                // Find first free spot and add birdy there
                iSmallBirdy[index][0] = iBirdyAbsolutePosX;                 //'X Position
                // Starts one small birdy height above the generator row.
                iSmallBirdy[index][1] = BOX_GENERATOR_Y - SMALL_BIRDY_H;    //'Y Position

                iSmallBirdy[index][2] = ((BOX_W * 5) / 6) + Common.getRandomUInt(BOX_W >> 1);         //'Left Right Step
                iSmallBirdy[index][3] = BOX_SPEED;           //'UpDown Step
                iSmallBirdy[index][4] = Common.getRandomUInt((BOX_W - SMALL_BIRDY_W) >> 1);           //'Jump pos
                iSmallBirdy[index][5] = 2;                                  //'Side of Bidy, 0 -left, 1 - right
                iSmallBirdy[index][6] = Common.getRandomUInt(10);           //'Frame
                iSmallBirdy[index][7] = (Common.getRandomUInt(100) < 50 ? ((SMALL_BIRDY_H * 3) / 6) : ((SMALL_BIRDY_H * 4) / 6));              //'Jump step

                iSmallBirdy[index][8] = 0;                                  //'Current pos in box
                iSmallBirdy[index][9] = 0;                                  //'Absolute pos within box *8
                iSmallBirdy[index][10] = iSmallBirdy[index][0] << iShift;    //'Relative X
                iSmallBirdy[index][11] = iSmallBirdy[index][1] << iShift;    //'Relative Y
                iSmallBirdy[index][12] = 1;                                 //'Falling on/off
                iSmallBirdy[index][13] = 0;                                 //'On or off shield

                // minimum length
                if (iSmallBirdy[index][4] < 3) {
                    iSmallBirdy[index][4] = 3;
                }
                iBirdCount++;
            }
        }
    }

    /**
     * Column 8 lifts the sprite for the hop.
     */
    void paintSmallBirdy(Graphics g, int iScroll) {
        for (int i = 0; i < SMALL_BIRDY_CNT; i++) {
            if (iSmallBirdy[i][6] != INT_NULL) {
                Resources.sprSmallBirdies.setFrame(iSmallBirdy[i][6]);
                Resources.sprSmallBirdies.setPosition(iSmallBirdy[i][0] - SMALL_BIRDY_W2, iSmallBirdy[i][1] - iSmallBirdy[i][8] - SMALL_BIRDY_H2 + iScroll);
                Resources.sprSmallBirdies.paint(g);
            }
        }
    }

    /**
     * Only birdies standing on ground ([12] 0) move with the board; falling ones keep their
     * coordinates.
     */
    void updateSmallBirdScroll(int iScrollStep) {
        for (int i = 0; i < SMALL_BIRDY_CNT; i++) {
            if (iSmallBirdy[i][6] != INT_NULL && iSmallBirdy[i][12] == 0) {
                iSmallBirdy[i][1] += iScrollStep;
                iSmallBirdy[i][11] = iSmallBirdy[i][1] << iShift;
            }
        }
    }

    void updateSmallBirdies() {
        for (int i = 0; i < SMALL_BIRDY_CNT; i++) {
            updateSmallBirdy(i);
        }
    }

    /**
     * Also refreshes iBottomPosY. The && binds first, so the result is true when a cell below
     * holds a box and iy2 has reached that row's top minus half a small birdy, or when iy2 reaches
     * the floor.
     */
    boolean isGroundUnder(int ix, int ixl, int ixr, int iy, int iy2) {
        iBottomPosY = BOX_H * 9 - SMALL_BIRDY_H2 + Defines.TOP_SIDE;
        return (isOccupied(ix, iy + 1) || isOccupied(ixl, iy + 1) || isOccupied(ixr, iy + 1)) && iy2 >= iBoxesPosY[iy + 1] + Defines.TOP_SIDE - SMALL_BIRDY_H2 || (iy2 >= iBottomPosY);
    }

    /**
     * True when the next cell is free, or while x is still half a small birdy clear of that cell's
     * near edge.
     */
    boolean canBirdMove(int iNextX, int iY, int iStep, int iX, int iY2) {
        boolean bMoveR = iStep > 0;
        return !isOccupied(iNextX, iY) || (bMoveR ? iX < iBoxesPosXL[iNextX] - SMALL_BIRDY_W2 : iX > iBoxesPosXR[iNextX] + SMALL_BIRDY_W2);
    }

    /**
     * Column 9 accumulates the jump step and column 8 is column 9 shifted right by 3. The
     * direction flips once column 8 passes a quarter of the height or goes below 0; with
     * SMALL_BIRDY_H 16 the hop turns back above 4 pixels.
     */
    void updateJumping(int i) {
        iSmallBirdy[i][9] += iSmallBirdy[i][7];
        iSmallBirdy[i][8] = iSmallBirdy[i][9] >> 3;

        if (iSmallBirdy[i][8] > (SMALL_BIRDY_H >> 2)) {
            iSmallBirdy[i][7] *= -1;
        } else if (iSmallBirdy[i][8] < 0) {
            iSmallBirdy[i][7] *= -1;
        }
    }

    int iMidPosOfBoxX, iStepX, iStepY, iActualGridX;

    /**
     * Each update, a live small birdy heads for the centre of the big birdy's column. If a falling
     * box is over it, it becomes shielded ([13] 1), falls with the box and dies where it stops.
     * Otherwise it falls until it lands, hops in place near the target and walks toward it. When a
     * box blocks the way, it climbs by turning its vertical step negative.
     */
    void updateSmallBirdy(int i) {
        // Active
        if (iSmallBirdy[i][6] != INT_NULL) {
            // Determine which side the bigger birdy is in to return small birdy there
            iMidPosOfBoxX = LEFT_SIDE + iBirdyGridX * BOX_W + (BOX_W >> 1);

            // Steps toward the target from whichever side the birdy is on.
            iStepX = iSmallBirdy[i][0] > iMidPosOfBoxX ? -iSmallBirdy[i][2] : iSmallBirdy[i][2];
            iStepY = iSmallBirdy[i][3];

            // Candidate pixel position, taken from the 1/16 values plus this update's steps.
            iNextStepX = ((iSmallBirdy[i][10] + iStepX) >> iShift);
            iNextStepY = ((iSmallBirdy[i][11] + iStepY) >> iShift);

            iSmBirdyGridX = (iNextStepX - LEFT_SIDE) / BOX_W;
            iSmBirdyGridY = (iNextStepY - Defines.TOP_SIDE) / BOX_H;

            iSmBirdyGridXL = (iNextStepX - LEFT_SIDE - SMALL_BIRDY_W2) / BOX_W;
            iSmBirdyGridXR = (iNextStepX - LEFT_SIDE + SMALL_BIRDY_W2) / BOX_W;

            // Check digging
            iActualGridX = (iSmallBirdy[i][0] - LEFT_SIDE) / BOX_W;

            // Destroyed box
            if (iSmallBirdy[i][13] == 0) {
                // Tested only until it succeeds. Once the birdy is shielded, its vertical step
                // becomes BOX_SPEED, and the candidate y and row are recomputed with it.
                iSmallBirdy[i][13] = destroySmallBirdy(i, iActualGridX) ? 1 : 0;

                if (iSmallBirdy[i][13] == 1) {

                    iSmallBirdy[i][3] = BOX_SPEED;

                    iStepY = iSmallBirdy[i][3];

                    iNextStepY = ((iSmallBirdy[i][11] + iStepY) >> iShift);
                    iSmBirdyGridY = (iNextStepY - Defines.TOP_SIDE) / BOX_H;
                }
            }

            // Is Falling down
            if (iSmallBirdy[i][3] > 0) {
                // Landing on the floor or on a box stops the fall. Column 12 becomes 0, and column
                // 3 gets a new speed of 4/3 box width plus a random part, used for later climbs.
                iBottomPosY = BOX_H * 9 - SMALL_BIRDY_H2 + Defines.TOP_SIDE;
                if (iNextStepY >= iBottomPosY) {
                    iStepY = 0;
                    iNextStepY = iBottomPosY;
                    iSmallBirdy[i][12] = 0;
                    iSmallBirdy[i][3] = ((BOX_W * 4) / 3) + Common.getRandomUInt(BOX_W >> 1);
                } else if ((isOccupied(iSmBirdyGridX, iSmBirdyGridY + 1) || isOccupied(iSmBirdyGridXL, iSmBirdyGridY + 1) || isOccupied(iSmBirdyGridXR, iSmBirdyGridY + 1)) && (iNextStepY > iBoxesPosY[iSmBirdyGridY + 1] + Defines.TOP_SIDE - SMALL_BIRDY_H2)) {
                    iStepY = 0;
                    iNextStepY = iBoxesPosY[iSmBirdyGridY + 1] + Defines.TOP_SIDE - SMALL_BIRDY_H2;
                    iSmallBirdy[i][12] = 0;
                    iSmallBirdy[i][3] = ((BOX_W * 4) / 3) + Common.getRandomUInt(BOX_W >> 1);
                }
            }

            // Digging down
            if (iSmallBirdy[i][13] == 1) {
                // While digging, the birdy follows the box until the fall stops, then dies with
                // blood on the cell below.
                iSmallBirdy[i][11] += iStepY;
                iSmallBirdy[i][1] = iNextStepY;
                if (iStepY == 0) {
                    killBirdy(i, iActualGridX, iSmBirdyGridY);
                }
            } else if (Math.abs(iNextStepX - iMidPosOfBoxX) < iSmallBirdy[i][4]) {
                // Near the target, column 3 is made positive so the birdy falls if unsupported,
                // and it hops while standing still.
                iSmallBirdy[i][3] *= (iSmallBirdy[i][3] < 0 ? -1 : 1);
                iSmallBirdy[i][11] += iStepY;
                iSmallBirdy[i][1] = iNextStepY;

                if (iStepY == 0) {
                    updateJumping(i);
                } else {
                    iSmallBirdy[i][9] = 0;
                }
            } else {
                // Moves sideways only when not falling. A box in the next column stops it flush
                // against the box edge.
                if (iStepY <= 0) {
                    iStepX = iSmallBirdy[i][0] > iMidPosOfBoxX ? -iSmallBirdy[i][2] : iSmallBirdy[i][2];

                    if (iStepX > 0) {
                        if (isOccupied(iSmBirdyGridX + 1, iSmBirdyGridY) && iNextStepX >= iBoxesPosXL[iSmBirdyGridX + 1] - SMALL_BIRDY_W2) {
                            iStepX = 0;
                            iNextStepX = iBoxesPosXL[iSmBirdyGridX + 1] - SMALL_BIRDY_W2;
                        }
                    } else if (iStepX < 0) {
                        if (isOccupied(iSmBirdyGridX - 1, iSmBirdyGridY) && iNextStepX <= iBoxesPosXR[iSmBirdyGridX - 1] + SMALL_BIRDY_W2) {
                            iStepX = 0;
                            iNextStepX = iBoxesPosXR[iSmBirdyGridX - 1] + SMALL_BIRDY_W2;
                        }
                    }

                    // While climbing, it does not move sideways until its bottom is no lower than
                    // its row's bottom edge. At that point climbing stops and column 3 turns
                    // positive again.
                    if (iStepX != 0 && iStepY < 0) {
                        if (iNextStepY + SMALL_BIRDY_H2 > (iSmBirdyGridY + 1) * BOX_H + Defines.TOP_SIDE) {
                            iStepX = 0;
                        } else {
                            if (iSmallBirdy[i][3] < 0) {
                                iSmallBirdy[i][3] *= -1;
                            }
                            iStepY = 0;
                        }
                    }
                } else {
                    iStepX = 0;
                }

                // When blocked both ways, the vertical step flips, so a standing birdy starts
                // climbing.
                if (iStepX == 0 && iStepY == 0) {
                    if (iSmallBirdy[i][13] == 0) {
                        iSmallBirdy[i][3] *= -1;
                        iStepY = iSmallBirdy[i][3];
                    }
                }

                if (iStepY == 0) {
                    updateJumping(i);
                } else {
                    iSmallBirdy[i][9] = 0;
                }

                // Commits the step to both the 1/16 and the pixel positions.
                iSmallBirdy[i][10] += iStepX;
                iSmallBirdy[i][11] += iStepY;

                iSmallBirdy[i][0] = iNextStepX;
                iSmallBirdy[i][1] = iNextStepY;
            }
        }
    }

    /**
     * A real falling box in the column whose span covers the birdy's top edge shields it, and the
     * birdy's x snaps to the column's left edge.
     */
    boolean destroySmallBirdy(int i, int iGridX) {
        if (iFallingBoxes[iGridX][2] != EMPTY_BOX
                && iFallingBoxes[iGridX][2] != GRAIN_FOOD
                && (iFallingBoxes[iGridX][1] + BOX_H >= iSmallBirdy[i][1] - SMALL_BIRDY_H2)
                && (iFallingBoxes[iGridX][1] <= iSmallBirdy[i][1] - SMALL_BIRDY_H2)) {
            iSmallBirdy[i][0] = BOX_W * iGridX + LEFT_SIDE;
            return true;
        }

        return false;
    }

    /**
     * Frees the slot and lowers the count that raises grain rewards. It then plays one of two
     * sounds and adds blood under the cell.
     */
    void killBirdy(int i, int iGridX, int iGridY) {
        iSmallBirdy[i][6] = INT_NULL;
        iBirdCount--;
        SoundManager.playSfx(Common.getRandomUInt(100) < 50 ? "minion_dead1.wav" : "minion_dead2.wav");
        addBlood(iGridX, iGridY);
    }

    /**
     * The eyes keep the last pressed direction. Score and mouth are both offset by iMouthAnim, so
     * they slide together; the aura is drawn before the mouth, so it appears behind it. strScore
     * is drawn only once callGameOver has set it.
     */
    void paintBottomStatusBar(Graphics g) {
        g.drawImage(Resources.imgBottomBar, (Defines.WIDTH - Resources.iBottomBarW) >> 1, Defines.HEIGHT - Resources.iBottomBarH, 0);

        if (Keys.key_left) {
            eyesFrame = 1;
        }

        if (Keys.key_right) {
            eyesFrame = 0;
        }

        Resources.sprEyes.setFrame(eyesFrame);
        Resources.sprEyes.setPosition(Defines.WIDTH - Resources.iEyesW >> 1, Defines.HEIGHT - Resources.iMouthH + Resources.iMouthDiffY);
        Resources.sprEyes.paint(g);

        paintMovementArrows(g);

        paintAura(g);

        g.drawImage(Resources.imgMouth, Defines.WIDTH - Resources.iMouthW >> 1, Defines.HEIGHT - Resources.iMouthH + iMouthAnim, 0);

        Resources.drawNumbers(g, strActualScore, iTextX, iTextY + iMouthAnim, Resources.NUMBER_COUNT, 0);

        if (strScore != null) {

            Fonts.drawString(g, strScore, Defines.WIDTH - Fonts.stringWidth(strScore, 0) >> 1, Defines.HEIGHT - Resources.iMouthDiffY + iMouthAnim, 0);
        }
    }

    /**
     * Lowers iMouthAnim by a quarter of iMouthDiffY per call, down to 0. With iMouthDiffY 20 this
     * takes four calls.
     */
    void updateMouth() {
        int iInc = Resources.iMouthDiffY >> 2;
        iMouthAnim -= iInc;

        if (iMouthAnim <= 0) {
            iMouthAnim = 0;
        }
    }

    /**
     * Turns the aura one degree per update while in game over, wrapping at 360.
     */
    void updateAura() {
        if (mode == MODE_GAME_OVER) {
            iAuraAngle++;
            if (iAuraAngle >= 360) {
                iAuraAngle = 0;
            }
        }
    }

    /**
     * Two layers turned in opposite directions, both centred horizontally and straddling the
     * screen bottom. They are shown only after the mouth has reached 0.
     */
    void paintAura(Graphics g) {
        if (mode == MODE_GAME_OVER && iMouthAnim == 0) {
            int iX = Defines.WIDTH - Resources.iAuraW >> 1;
            int iY = Defines.HEIGHT - (Resources.iAuraH >> 1);
            Resources.sprAura.setAngle(iAuraAngle);
            Resources.sprAura.setFrame(0);
            Resources.sprAura.setPosition(iX, iY);
            Resources.sprAura.paint(g);
            Resources.sprAura2.setAngle(360 - iAuraAngle);
            Resources.sprAura2.setFrame(0);
            Resources.sprAura2.setPosition(Defines.WIDTH - Resources.iAura2W >> 1, Defines.HEIGHT - (Resources.iAura2H >> 1));
            Resources.sprAura2.paint(g);
        }
    }

    /**
     * Offsets are per screen width, and widths not listed use 0. An arrow is hidden while the
     * birdy moves that way. Covers are drawn unless ScreenMenu.mode is MODE_PLAYING, with 240-wide
     * screens using their own offsets.
     */
    void paintMovementArrows(Graphics g) {
        int iXOffset = 0;
        int iYOffset = 0;

        if (Defines.WIDTH == 240) {
            iXOffset = 0;
            iYOffset = 0;
        } else if (Defines.WIDTH == 320) {
            iXOffset = 26;
            iYOffset = 28;
        } else if (Defines.WIDTH == 360) {
            iXOffset = 46;
            iYOffset = 27;
        } else if (Defines.WIDTH == 480) {
            iXOffset = 62;
            iYOffset = 37;
        } else if (Defines.WIDTH == 720) {
            iXOffset = 92;
            iYOffset = 56;
        } else if (Defines.WIDTH == 768) {
            iXOffset = 98;
            iYOffset = 61;
        } else if (Defines.WIDTH == 1080) {
            iXOffset = 138;
            iYOffset = 84;
        }

        if (!bBirdMoveL) {
            Resources.sprMoveArrows.setFrame(0);
            Resources.sprMoveArrows.setPosition(iXOffset, Defines.HEIGHT - Resources.iMoveArrH - iYOffset);
            Resources.sprMoveArrows.paint(g);
        }

        if (!bBirdMoveR) {
            Resources.sprMoveArrows.setFrame(1);
            Resources.sprMoveArrows.setPosition(Defines.WIDTH - Resources.iMoveArrW - iXOffset, Defines.HEIGHT - Resources.iMoveArrH - iYOffset);
            Resources.sprMoveArrows.paint(g);
        }

        if (ScreenMenu.mode != ScreenMenu.MODE_PLAYING) {
            if (Defines.WIDTH != 240) {
                g.drawImage(Resources.imgCover, iXOffset, Defines.HEIGHT - Resources.iMoveArrH - iYOffset, 0);
                g.drawImage(Resources.imgCover, Defines.WIDTH - Resources.iMoveArrW - iXOffset - 5, Defines.HEIGHT - Resources.iMoveArrH - iYOffset, 0);
            } else {
                g.drawImage(Resources.imgCover, iXOffset + 30, Defines.HEIGHT - Resources.iMoveArrH - iYOffset + 17, 0);
                g.drawImage(Resources.imgCover, Defines.WIDTH - Resources.iMoveArrW - iXOffset - 2, Defines.HEIGHT - Resources.iMoveArrH - iYOffset + 17, 0);
            }
        }
    }

    /**
     * Starts a 500 ms shake of the money bar.
     */
    void shakeMoney() {
        iShakeTime = 0;
        bShakeMoney = true;
    }

    /**
     * Gives random offsets while shaking. Once the time passes 500 ms the offsets are zeroed, and
     * the method stops changing them.
     */
    void updateShake(int iStep) {
        if (iShakeTime <= 500) {
            iShakeTime += iStep;
            if (iShakeTime > 500) {
                bShakeMoney = false;
            }

            if (bShakeMoney) {
                iShakeX = Common.getRandomInt(4);
                iShakeY = Common.getRandomInt(4);
            } else {
                iShakeX = 0;
                iShakeY = 0;
            }
        }
    }

    //
    // Draw actual Money
    //
    void initMoneyBar() {

        // The bar is seven segments wide. The triangle sits 6/5 of a segment from the left, and
        // the number is centred vertically in the bar.
        iMoneyCnt = 7;
        iMarkDiff = (Resources.iMoneyW * 6) / 5;
        iWinSize = iMoneyCnt * Resources.iMoneyW;
        iMoneyY = (Resources.iMoneyH - Resources.iFontSizes[Resources.NUMBER_MONEY][1]) >> 1;
        updatMoney();
    }

    void updatMoney() {
        strMoney = Integer.toString(Globals.iGlobalMoney);
        // The shift binds after the subtraction. With 20-pixel segments the bar is 140 wide, and
        // "125" in 10-pixel glyphs gives (140 - 30) >> 1 = 55, plus half of a 16-pixel triangle,
        // 63.
        iCoinDiff = (iWinSize - strMoney.length() * Resources.iFontSizes[Resources.NUMBER_MONEY][0] >> 1) + (Resources.iTriangleW >> 1);
    }

    /**
     * The bar is inset by a quarter of iMoneyBackH plus the shake, and the first and last segments
     * use cap frames. The text is drawn only when the money font image is loaded.
     */
    void paintActualMoney(Graphics g) {
        int iBarX = (Resources.iMoneyBackH >> 2) + iShakeX;
        int iBarY = (Resources.iMoneyBackH >> 2) + iShakeY;
        if (Resources.sprMoney != null) {
            for (int i = 0; i < iMoneyCnt; i++) {
                if (i == 0) {
                    Resources.sprMoney.setFrame(0);
                } else if (i == iMoneyCnt - 1) {
                    Resources.sprMoney.setFrame(2);
                } else {
                    Resources.sprMoney.setFrame(1);
                }
                Resources.sprMoney.setPosition(Resources.iMoneyW * i + iBarX, iBarY);
                Resources.sprMoney.paint(g);
            }
        }
        if (Resources.imgfonts[Resources.NUMBER_MONEY] != null) {
            g.drawImage(Resources.imgTriangle, iMarkDiff + iBarX, iMoneyY + iBarY, 0);
            Resources.drawNumbers(g, strMoney, iBarX + iCoinDiff, iBarY + iMoneyY, Resources.NUMBER_MONEY, 0);
        }
    }

    /**
     * The frame steps once every nine calls. The counter is shared by all warnings, so more
     * warnings on screen make the rain animate faster.
     */
    void paintRain(Graphics g, int iX, int iY) {

        iRainCount++;
        if (iRainCount > 8) {
            iRainCount = 0;
            rainFrame++;
            if (rainFrame > 3) {
                rainFrame = 0;
            }
        }

        Resources.sprRain.setFrame(rainFrame);
        Resources.sprRain.setPosition(iX, Resources.iClH + iY);
        Resources.sprRain.paint(g);
    }

    int iQuadW, iQuadH;

    /**
     * Places 18 decor pieces in distinct cells of the 5x5 grid, retrying random cells until a free
     * one comes up. Cell height is HEIGHT / 9, which keeps the cells in the upper five ninths of
     * the screen. It then positions each world's scenery from the ground line and resets that
     * world's motion.
     */
    void initBackground() {
        iQuadW = (Defines.WIDTH / iQuadCntX);
        iQuadH = (Defines.HEIGHT / (iQuadCntY + 4));
        BACKGROUND_COUNT = (18);

        for (int i = 0; i < iOcupied.length; i++) {
            iOcupied[i] = 0;
        }

        int b = BACKGROUND_COUNT;

        int iSkyPosX = (Defines.WIDTH / iQuadCntX - Resources.sprSky2.getWidth()) >> 1;
        int iSkyPosY = (Defines.HEIGHT / iQuadCntY - Resources.sprSky2.getHeight()) >> 1;

        while (b > 0) {
            int iPointX = Common.getRandomUInt(iQuadCntX);
            int iPointY = Common.getRandomUInt(iQuadCntY);

            if (iOcupied[iPointY * iQuadCntX + iPointX] == 0) {
                iOcupied[iPointY * iQuadCntX + iPointX] = 1;

                // The decor index b runs from 18 down to 1.
                decor[b] = new AnimatedDecor(returnSprite(), iSkyPosX + (Defines.WIDTH / iQuadCntX) * iPointX + Common.getRandomInt(iQuadW >> 1), iSkyPosY + (Defines.HEIGHT / (iQuadCntY + 4)) * iPointY + Common.getRandomInt(iQuadH >> 1), Globals.iSelectedGraphics);
                b--;
            }
        }

        if (Globals.iSelectedGraphics == 0) {
            START_READ_FROM_IDX = 0;
            END_READ_TO_IDX = 4;

            Resources.iDecorPositions[START_READ_FROM_IDX + 2][0] = ((Defines.WIDTH - Resources.iBackgroundAtt[START_READ_FROM_IDX + 2][0]) >> 1);
            Resources.iDecorPositions[START_READ_FROM_IDX + 2][1] = (absoluteBackgroundPosY - (Resources.iBoxH >> 2) - Resources.iBackgroundAtt[START_READ_FROM_IDX + 2][1]);

            Resources.iDecorPositions[START_READ_FROM_IDX + 3][0] = ((Defines.WIDTH - Resources.iBackgroundAtt[START_READ_FROM_IDX + 3][0]) >> 1);
            Resources.iDecorPositions[START_READ_FROM_IDX + 3][1] = (absoluteBackgroundPosY - (Resources.iBoxH >> 2) - Resources.iBackgroundAtt[START_READ_FROM_IDX + 3][1]);

            Resources.iDecorPositions[START_READ_FROM_IDX + 0][0] = ((Defines.WIDTH - Resources.iBackgroundAtt[START_READ_FROM_IDX + 0][0]) >> 1);
            // World 0 stacks entry 0 on entry 2, overlapping it by a third of entry 0's height.
            // Entry 1 ends half its own height above entry 0's bottom.
            Resources.iDecorPositions[START_READ_FROM_IDX + 0][1] = (absoluteBackgroundPosY - (Resources.iBoxH >> 2) - Resources.iBackgroundAtt[START_READ_FROM_IDX + 2][1] - Resources.iBackgroundAtt[START_READ_FROM_IDX + 0][1] * 2 / 3);

            Resources.iDecorPositions[START_READ_FROM_IDX + 1][0] = (Defines.WIDTH - Resources.iBackgroundAtt[1][0] >> 1);
            Resources.iDecorPositions[START_READ_FROM_IDX + 1][1] = Resources.iDecorPositions[START_READ_FROM_IDX + 0][1] + Resources.iBackgroundAtt[START_READ_FROM_IDX + 0][1] - (Resources.iBackgroundAtt[START_READ_FROM_IDX + 1][1] * 3) / 2;

            iRelativeDecorPos = (0);
            iAbsoluteDecorPos = (0);

            if (Defines.WIDTH == 720) {
                iDecorInc = Common.getRandomUInt(100) < 50 ? 4 : -4;
            } else {
                iDecorInc = Common.getRandomUInt(100) < 50 ? 1 : -1;
            }
        }
        if (Globals.iSelectedGraphics == 1) {
            START_READ_FROM_IDX = 4;
            END_READ_TO_IDX = 10;
            _dDecorScale = 1.0;

            Resources.iDecorPositions[START_READ_FROM_IDX + 0][0] = 0;
            Resources.iDecorPositions[START_READ_FROM_IDX + 0][1] = absoluteBackgroundPosY - (Resources.iBoxH >> 2) - (Resources.iBackgroundAtt[START_READ_FROM_IDX + 1][1] * 3) / 2 - Resources.iBackgroundAtt[START_READ_FROM_IDX + 0][1] / 4;

            Resources.iDecorPositions[START_READ_FROM_IDX + 1][0] = (Defines.WIDTH - Resources.iBackgroundAtt[START_READ_FROM_IDX + 1][0]) >> 1;
            Resources.iDecorPositions[START_READ_FROM_IDX + 1][1] = (absoluteBackgroundPosY - (Resources.iBoxH >> 2) - Resources.iBackgroundAtt[START_READ_FROM_IDX + 1][1] * 3 / 2);

            Resources.iDecorPositions[START_READ_FROM_IDX + 2][0] = (Defines.WIDTH - Resources.iBackgroundAtt[START_READ_FROM_IDX + 2][0]) >> 1;
            Resources.iDecorPositions[START_READ_FROM_IDX + 2][1] = (absoluteBackgroundPosY - (Resources.iBoxH >> 2) - (Resources.iBackgroundAtt[START_READ_FROM_IDX + 2][1] * 12) / 11);

            Resources.iDecorPositions[START_READ_FROM_IDX + 3][0] = (Defines.WIDTH - Resources.iBackgroundAtt[START_READ_FROM_IDX + 3][0]) >> 1;
            Resources.iDecorPositions[START_READ_FROM_IDX + 3][1] = (absoluteBackgroundPosY - (Resources.iBoxH >> 2) - (Resources.iBackgroundAtt[START_READ_FROM_IDX + 3][1] * 8) / 7);

            Resources.iDecorPositions[START_READ_FROM_IDX + 4][0] = (Defines.WIDTH - Resources.iBackgroundAtt[START_READ_FROM_IDX + 4][0]) >> 1;
            Resources.iDecorPositions[START_READ_FROM_IDX + 4][1] = (absoluteBackgroundPosY - (Resources.iBoxH >> 2) - (Resources.iBackgroundAtt[START_READ_FROM_IDX + 4][1]));

            Resources.iDecorPositions[START_READ_FROM_IDX + 5][0] = (Defines.WIDTH - Resources.iBackgroundAtt[START_READ_FROM_IDX + 5][0]) >> 1;
            Resources.iDecorPositions[START_READ_FROM_IDX + 5][1] = (absoluteBackgroundPosY - (Resources.iBoxH >> 2) - (Resources.iBackgroundAtt[START_READ_FROM_IDX + 5][1]));
        }
        if (Globals.iSelectedGraphics == 2) {
            START_READ_FROM_IDX = 10;
            END_READ_TO_IDX = 17;
            _iHandAngle = 0;
            _iAngleRel = 0;

            Resources.iDecorPositions[START_READ_FROM_IDX + 0][0] = (Defines.WIDTH - Resources.iBackgroundAtt[START_READ_FROM_IDX + 0][0]) >> 1;
            Resources.iDecorPositions[START_READ_FROM_IDX + 0][1] = (absoluteBackgroundPosY - (Resources.iBoxH >> 2) - (Resources.iBackgroundAtt[START_READ_FROM_IDX + 0][1] * 26) / 5);

            Resources.iDecorPositions[START_READ_FROM_IDX + 1][0] = (Defines.WIDTH - Resources.iBackgroundAtt[START_READ_FROM_IDX + 1][0]) >> 1;
            Resources.iDecorPositions[START_READ_FROM_IDX + 1][1] = (absoluteBackgroundPosY - (Resources.iBoxH >> 2) - Resources.iBackgroundAtt[START_READ_FROM_IDX + 1][1]);

            Resources.iDecorPositions[START_READ_FROM_IDX + 5][0] = (Defines.WIDTH - Resources.iBackgroundAtt[START_READ_FROM_IDX + 5][0]) >> 1;
            Resources.iDecorPositions[START_READ_FROM_IDX + 5][1] = (absoluteBackgroundPosY - (Resources.iBoxH >> 2) - (Resources.iBackgroundAtt[START_READ_FROM_IDX + 5][1]));

            // In world 2, entry 4 is placed first, and entries 2 and 3 are positioned from its
            // corners.
            Resources.iDecorPositions[START_READ_FROM_IDX + 4][0] = ((Defines.WIDTH - Resources.iBackgroundAtt[START_READ_FROM_IDX + 3][0]) >> 1) - (Resources.iBackgroundAtt[START_READ_FROM_IDX + 3][0]) / 4;
            Resources.iDecorPositions[START_READ_FROM_IDX + 4][1] = (absoluteBackgroundPosY - (Resources.iBoxH >> 2) - (Resources.iBackgroundAtt[START_READ_FROM_IDX + 4][1] * 10) / 6);

            Resources.iDecorPositions[START_READ_FROM_IDX + 2][0] = Resources.iDecorPositions[START_READ_FROM_IDX + 4][0] - Resources.iBackgroundAtt[START_READ_FROM_IDX + 2][0] / 4;
            Resources.iDecorPositions[START_READ_FROM_IDX + 2][1] = Resources.iDecorPositions[START_READ_FROM_IDX + 4][1] + Resources.iBackgroundAtt[START_READ_FROM_IDX + 4][1] - Resources.iBackgroundAtt[START_READ_FROM_IDX + 2][1] + Resources.iBackgroundAtt[START_READ_FROM_IDX + 2][1] / 2;

            Resources.iDecorPositions[START_READ_FROM_IDX + 3][0] = Resources.iDecorPositions[START_READ_FROM_IDX + 4][0] + Resources.iBackgroundAtt[START_READ_FROM_IDX + 4][0] - Resources.iBackgroundAtt[START_READ_FROM_IDX + 3][0] / 2;
            Resources.iDecorPositions[START_READ_FROM_IDX + 3][1] = Resources.iDecorPositions[START_READ_FROM_IDX + 4][1] + Resources.iBackgroundAtt[START_READ_FROM_IDX + 4][1] - (Resources.iBackgroundAtt[START_READ_FROM_IDX + 3][1] * 8) / 7 + Resources.iBackgroundAtt[START_READ_FROM_IDX + 3][1] / 2;

            Resources.iDecorPositions[START_READ_FROM_IDX + 6][0] = (Defines.WIDTH - Resources.iBackgroundAtt[START_READ_FROM_IDX + 6][0]) >> 1;
            Resources.iDecorPositions[START_READ_FROM_IDX + 6][1] = (absoluteBackgroundPosY - (Resources.iBoxH >> 2) - (Resources.iBackgroundAtt[START_READ_FROM_IDX + 6][1]));

        }
    }

    /**
     * Draws a value with bound 3 in world 0 and bound 2 otherwise. 0 selects sky1, 1 selects sky2
     * and anything else sky3.
     */
    Sprite returnSprite() {

        int iValue = Common.getRandomUInt(Globals.iSelectedGraphics == 0 ? 3 : 2);
        return (iValue == 0 ? Resources.sprSky1 : iValue == 1 ? Resources.sprSky2 : Resources.sprSky3);
    }
    /**
     * Vertical scale of world-1 decor, bouncing between 0.9 and 1.1 in steps of 0.005 per update.
     */
    private double _dDecorScale, _dDecorScaleInc = 0.005;

    /**
     * In world 0, decor 0 and 1 drift and bounce at the screen edges, decor 1's frame runs 0 to 4
     * and back at one step per 250 ms, and every 500 ms a random sky piece animates. In world 1
     * the sun swings and two pieces pulse. In world 2 the hands swing.
     */
    void updateBackground(int iTiming) {

        for (int i = 0; i < 20; i++) {
            if (decor[i] != null) {
                decor[i].update();
            }
        }

        // Moving decor and clouds
        if (iSelectedWorld == 0) {
            // Reverses the drift when decor 0 would leave the screen on either side.
            if (Resources.iDecorPositions[START_READ_FROM_IDX + 0][0] + (iAbsoluteDecorPos) < 0) {
                iDecorInc *= -1;
            }

            if (Resources.iDecorPositions[START_READ_FROM_IDX + 0][0] + (iAbsoluteDecorPos) > Defines.WIDTH - Resources.iBackgroundAtt[START_READ_FROM_IDX + 0][0]) {
                iDecorInc *= -1;
            }

            iRelativeDecorPos += iDecorInc;
            iAbsoluteDecorPos = iRelativeDecorPos >> 1;

            iDecorTime += iTiming;
            if (iDecorTime >= 250) {
                iDecorTime -= 250;

                iDecorFrame += iDecorFrameInc;

                if (iDecorFrame >= 4) {
                    iDecorFrameInc *= -1;
                }
                if (iDecorFrame <= 0) {
                    iDecorFrameInc *= -1;
                }
            }

            iCloudCnt += iTiming;
            if (iCloudCnt > 500) {
                iCloudCnt = 0;

                // Indexes without a piece are skipped.
                int ri = Common.getRandomUInt(20);
                if (decor[ri] != null) {
                    decor[ri].animate();
                }
            }

        } // Sun
        else if (iSelectedWorld == 1) {
            _iAngleRel += _iAngleInc;
            _iSunAngle = _iAngleRel >> 1;

            // The angle reverses once it passes 45 or drops below -35, so the sun swings between
            // about those values at one degree per two updates.
            if (_iSunAngle > 45) {
                _iAngleInc *= -1;
            }
            if (_iSunAngle < -35) {
                _iAngleInc *= -1;
            }

            _dDecorScale += _dDecorScaleInc;
            if (_dDecorScale > 1.1) {
                _dDecorScaleInc *= -1.0;
            } else if (_dDecorScale < 0.9) {
                _dDecorScaleInc *= -1.0;
            }

        } else if (iSelectedWorld == 2) {
            _iAngleRel += _iAngleInc;
            _iHandAngle = _iAngleRel >> 1;

            if (_iHandAngle > 5) {
                _iAngleInc *= -1;
            }
            if (_iHandAngle < -10) {
                _iAngleInc *= -1;
            }
        }
    }
    /**
     * Bottom of the board in pixels, moved down a row per scroll while the board fits on screen.
     */
    int iTotalBackgroundPosY;

    /**
     * Moves the world's decor down one row per scroll, unless the board no longer fits.
     */
    void updateScrollBackground() {
        for (int i = START_READ_FROM_IDX; i < END_READ_TO_IDX; i++) {
            Resources.iDecorPositions[i][1] += bNeedRecalculateArray() ? 0 : BOX_H;
        }
    }

    /**
     * The scroll offset applies only while the board fits on screen. World 0 animates entry 1 and
     * shifts entries 0 and 1 by the drift. World 1 rotates its first entry and scales the next two
     * in opposite phase (2 - scale). World 2 fills the space between its first entry and the
     * ground, and rotates entries 12 and 13, the second by half the angle.
     */
    void paintLevelDecor(Graphics g, int iScroll) {
        int iAdd = 0;
        if (!bNeedRecalculateArray()) {
            iAdd = iScroll;
        }

        if (iSelectedWorld == 0) {

            for (int i = START_READ_FROM_IDX; i < END_READ_TO_IDX; i++) {
                if (Resources.sprBackground[i] != null) {
                    if (i == 1) {
                        Resources.sprBackground[i].setFrame(iDecorFrame);
                    } else {
                        Resources.sprBackground[i].setFrame(0);
                    }

                    if (i == 1 || i == 0) {
                        Resources.sprBackground[i].setPosition(Resources.iDecorPositions[i][0] + (iAbsoluteDecorPos), Resources.iDecorPositions[i][1] + iAdd);
                    } else {
                        Resources.sprBackground[i].setPosition(Resources.iDecorPositions[i][0], Resources.iDecorPositions[i][1] + iAdd);
                    }

                    Resources.sprBackground[i].paint(g);
                }
            }
        } else if (iSelectedWorld == 1) {
            for (int i = START_READ_FROM_IDX; i < END_READ_TO_IDX; i++) {
                if (Resources.sprBackground[i] != null) {
                    if (i == START_READ_FROM_IDX) {
                        Resources.sprBackground[i].setAngle(_iSunAngle);
                    }
                    if (i == START_READ_FROM_IDX + 1) {
                        Resources.sprBackground[i].setZoomRatio(1.0, _dDecorScale);
                    }
                    if (i == START_READ_FROM_IDX + 2) {
                        Resources.sprBackground[i].setZoomRatio(1.0, (2.0 - _dDecorScale));
                    }

                    Resources.sprBackground[i].setFrame(0);
                    Resources.sprBackground[i].setPosition(Resources.iDecorPositions[i][0], Resources.iDecorPositions[i][1] + iAdd);
                    Resources.sprBackground[i].paint(g);

                }
            }

        } else if (iSelectedWorld == 2) {
            for (int i = START_READ_FROM_IDX; i < END_READ_TO_IDX; i++) {
                if (Resources.sprBackground[i] != null) {
                    if (i == START_READ_FROM_IDX) {
                        g.setColor(0x70E3E6);
                        // The fill is drawn once, with the first entry, before any world-2
                        // sprites.
                        g.fillRect(0, Resources.iDecorPositions[i][1] + Resources.iBackgroundAtt[i][1], Defines.WIDTH, absoluteBackgroundPosY - (Resources.iDecorPositions[i][1] + Resources.iBackgroundAtt[i][1]) - (Resources.iBoxH >> 2));
                    }

                    if (i == 12) {
                        Resources.sprBackground[i].setAngle(_iHandAngle);
                    }
                    if (i == 13) {
                        Resources.sprBackground[i].setAngle((_iHandAngle / 2));
                    }

                    Resources.sprBackground[i].setFrame(0);
                    Resources.sprBackground[i].setPosition(Resources.iDecorPositions[i][0], Resources.iDecorPositions[i][1] + iAdd);
                    Resources.sprBackground[i].paint(g);
                }
            }
        }
    }

    //
    //
    // Add blood
    //
    //
    void addBlood(int gx, int gy) {
        // Blood is shown only on a box under the killed birdy
        if (gy + 1 < 9 && iGameBoard[gx][gy + 1] != EMPTY_BOX) {
            // A stain appears only when the cell below is on the board and not empty, and it sits
            // at that cell's top-left. The buffer wraps, overwriting the oldest stain.
            iBlood2[iArrayIdx][0] = 0;
            iBlood2[iArrayIdx][1] = LEFT_SIDE + BOX_W * gx; // i Position
            iBlood2[iArrayIdx][2] = Defines.TOP_SIDE + (gy + 1) * BOX_H; // j position

            iArrayIdx++;

            if (iArrayIdx > BLOOD_CNT - 1) { // recycling
                iArrayIdx = 0;
            }
        }
    }

    /**
     * Each paint advances a stain's counter up to 27, giving frames 0 to 6 at about four paints
     * each; the stain then stays on the last frame.
     */
    void paintBlood(Graphics g, int iScroll) {
        for (int i = 0; i < BLOOD_CNT; i++) {
            if (iBlood2[i][0] != INT_NULL) {
                iBlood2[i][0] += 1;

                if (iBlood2[i][0] > 27) {
                    iBlood2[i][0] = 27;
                }

                Resources.sprBlood1.setFrame(iBlood2[i][0] >> 2);
                Resources.sprBlood1.setPosition(iBlood2[i][1], iBlood2[i][2] + iScroll);
                Resources.sprBlood1.paint(g);
            }
        }
    }

    //
    //
    // init blood array
    //
    //
    void initBlood() {
        // Marks every stain free and restarts writing at slot 0.
        iArrayIdx = 0;

        for (int i = 0; i < BLOOD_CNT; i++) {
            iBlood2[i][0] = INT_NULL;
        }
    }

    /**
     * Moves stains down with a scroll and frees any that pass below HEIGHT.
     */
    void updateBloodScroll(int iStep) {
        for (int i = 0; i < BLOOD_CNT; i++) {
            if (iBlood2[i][0] != INT_NULL) {
                iBlood2[i][2] += iStep;

                if (iBlood2[i][2] > Defines.HEIGHT) {
                    iBlood2[i][0] = INT_NULL;
                }
            }
        }
    }
}
