/*
 * Holds the game's images, sprites, measured sizes and layout coordinates as static fields. It
 * loads them in groups from PNG resources and paints shared interface pieces from them. Each load
 * method creates assets through Common and caches their widths and heights, so painting code can
 * lay out without measuring again; the release methods null references and call System.gc().
 * Several steps depend on call order: loadTower reads the first background layer that
 * loadGameBackground sets, paintCalculatedWindow needs calculateWin, and paintCost needs setText.
 * The class also keeps shared state for text wrapping and scrolling, menu and button hit tests, a
 * bouncing cart zoom, a confirmation window animation and bitmap digit drawing.
 */
package sk.minotra.tower;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Resources {

	/**
	 * Size of sprBackground, iBackgroundAtt and iDecorPositions; loadAllBackgrounds fills indices
	 * 0 to 16, so adding a decoration means raising this count too.
	 */
	static final int ALL_DECOR_CNT = 17;

	static final int ENEMY_MAGIC 	= 0;
	static final int ENEMY_MEELE 	= 1;
	static final int ENEMY_HITER 	= 2;
	static final int ENEMY_MAGIC2 	= 3;
	static final int ENEMY_BITTER 	= 4;

	static final int HEADER_EMPTY	= -1;
	static final int HEADER_MUSIC	= 0;
	static final int HEADER_MENU	= 1;
	static final int HEADER_TOWER	= 2;
	static final int HEADER_INSTR	= 3;
	static final int HEADER_ABOUT	= 4;
	static final int HEADER_OPTIONS	= 5;
	static final int HEADER_QUIT	= 6;
	static final int HEADER_UNLOCK	= 7;
	static final int HEADER_RESET	= 8;
	static final int HEADER_TO_MENU	= 9;
	static final int HEADER_BONUS	= 10;
	static final int HEADER_PAUSE	= 11;

	static final int ICON_MENU		= 0;
	static final int ICON_OK		= 1;
	static final int ICON_SND_ON	= 2;
	static final int ICON_SND_OFF	= 3;
	static final int ICON_BACK		= 4;
	static final int ICON_OFF		= 5;
	static final int ICON_PLAY		= 6;
	static final int ICON_PAUSE		= 7;
	static final int ICON_SHOP		= 8;
	static final int ICON_BIN		= 9;
	static final int ICON_REFRESH	= 10;
	static final int ICON_NO		= 11;
	static final int ICON_INVENTAR	= 12;

	/* Draw Numbers */
	static final String NUMBERS = "0123456789";
	/**
	 * Slots in imgfonts and iFontSizes; loadNumberFonts fills only the first three, so
	 * NUMBER_GREEN stays null and drawNumbers draws nothing for it.
	 */
	static final int NUMBER_COUNT = 0;
	static final int NUMBER_MONEY = 1;
	static final int NUMBER_SMALL = 2;
	static final int NUMBER_GREEN = 3;

	/* texbox */
	static final int POSITION_TOP	= 0;
	static final int POSITION_MID	= 1;
	static final int POSITION_DWN	= 2;

	public static final int itmFrames1 = 4;
	public static final int itmFrames2 = 4;
	public static final int itmFrames3 = 4;
	public static final int itmFrames4 = 4;
	public static final int itmFrames5 = 4;
	public static final int itmFrames6 = 4;

	/* loading */
	public static Sprite sprLoading = null;
	public static int iLoadingW = 0, iLoadingH = 0;

	static Image imgUpBar = null, imgDnBar = null, imgOrnamentL = null, imgOrnamentR = null;
	static int	 iRasterCntW = 0, iRasterCntH = 0, iTableH = 0;

	/* splash screen */
	public static Image imgBackground, imgCover, imgCost;
	public static Sprite sprSnd, sprFlags;
	public static int iCostW, iCostH, iCost2W, iCost2H, iSelectorW, iSelectorH, iSndW, iSndH;
	public static Image imgSelector, imgWin1, imgWin2, imgWin3;
	public static Sprite sprWin;
	public static int iWin1W, iWin1H, iWin2W, iWin2H, iWin3W, iWin3H, iSprWinW, iSprWinH;
	public static Sprite sprCost;

	/* menu */
	public static Image imgPlayButton, imgTmp, imgMenuSel1, imgMenuSel2, imgMenuSelect;
	public static Sprite sprMenuButton, sprButtons, sprMenuIcons, sprSelect;
	public static int iPlayButtonW, iPlayButtonH, iMenuW, iMenuH, iButtnW, iButtnH;
	public static int iBW, iBH, iMenuIconsW, iMenuIconsH;
	public static int iBtnX, iBtnY;

	public static int iBirdySelW, iBirdySelH;
	public static Sprite sprBirdySel;

	static int iMenuItmCnt, iMenuSize, iMenuGap, iMenuItmX, iMenuItmY;
	static String[] strMenuItem;

	/* inventory */
	public static int iCartW, iCartH;
	public static Sprite sprShopCart;
	static int iCartX, iCartY;

	/* main menu */
	public static Sprite sprNewButton;
	public static int iNewBtnW, iNewBtnH;
	public static Sprite sprNewButtonSm;
	public static int iNewBtnSmW, iNewBtnSmH;
	static int iActualPosY, iActualPosX, iActTextPosY;

	/* levels */
	public static int iCounterW, iCounterH;
	public static Image imgCoinsBg, imgCounter;
	public static Image[] levels = new Image[6];
	public static int iLevelsW, iLevelsH;

	/* menudefines base* */
	public static Sprite sprBoardSelector, sprNameArrows, sprNameArrowsUD, sprLeftOrnt, sprRightOrnt;
	public static int iWSelW, iWSelH, iNameArrW, iNameArrH, iOrnW;
	/**
	 * Starts at 30 and keeps that value if loadGameResources gets no right ornament image.
	 */
	public static int iOrnH = 30;
	public static int iNameArrUDW, iNameArrUDH, iNameW, iBoardSelectorW, iBoardSelectorH;
	public static Image imgName;

	public static int iPlayerW, iPlayerH;
	public static int iGameOver1W, iGameOver1H, iGameOver2W, iGameOver2H, iMoneyTableW, iMoneyTableH, iMoneyBackW, iMoneyBackH, isprBackW, isprBackH;

	public static Image imgMoneyTable, imgMoneyBack;
	public static int iWindowW, iWindowH;
	static int iWindowPosX, iWindowPosY;

	private static int iMenuPosX, iMenuPosY;
	public static int iMenuWidth, iMenuHeight;
	public static int iMenuPosXx, iMenuPosYy;

	public static Image imgLockItem, imgIco1, imgIco2;
	public static Sprite sprMoneyBack, sprGameOver1, sprGameOver2, sprUpBack, sprSelector, sprDnBack, sprMoney;
	public static int iUpBW, iUpBH, iDnBW, iDnBH;

	/* game */
	public static Sprite sprBirdy, sprSmallBirdies, sprBigBirdies, sprEnemy, sprItem, sprEnemyShield;
	public static Sprite sprShield, sprEnemyTest, sprExplosion, sprEyes, sprShpClubs, sprShpBonuses;
	public static Sprite sprBox, sprHole, sprRun, sprItem1, sprItem2, sprItem3, sprItem4, sprItem5, sprItem6, sprSmallBirdySelection;
	public static Sprite sprPlayer, sprPlayer1, sprPlayer2, sprPlayer3, sprPlayerPreview, sprWeaponPreview, sprSphere;
	public static Sprite sprBlood1, sprBlood2, sprGraphicsSelector;
	public static int iSmallBirdyW, iSmallBirdyH, iBigBirdyW, iBigBirdyH, iBirdyW, iBirdyH, iBirdySelectW, iBirdySelectH;
	public static int iBloodW, iBloodH;
	public static int iBarsH;
	public static Image imgTriangle, imgCollumn, imgCollumnShdw, imgCollumnTop;
	public static Image imgBar, imgShieldBar, imgBoostBar;
	public static Image imgGameBoard, imgGameWood;
	public static int iTriangleW, iTriangleH, iBoxW, iBoxH;
	public static int iCollumnW, iCollumnH, iCollumnTopH;
	public static int iGameBoardW, iGameBoardH;
	public static int iSW, iSH;
	public static int iRunH, iRunW, iTimeBarW, iTimeBarH;
	public static Sprite sprAttackOfEnemy, sprAttackOfEnemy1, sprShieldBar, sprTimeBar;
	public static Sprite sprAura, sprAura2, sprButton, sprButtonBg, sprStatusBar;
	public static int iAuraW, iAuraH, iAura2W, iAura2H;
	public static Image imgMouth, imgOrnamentLeft, imgOrnamentRight;
	public static int iMouthW, iMouthH, iMouthDiffY;
	static int iColPosY;
	public static int iEyesW, iEyesH;
	public static int iFoodX, iFoodY, iFoodW, iFoodH;
	public static int iShieldBarW, iShieldBarH;
	public static int iStatusBarW, iStatusBarH;
	public static int iMoneyBarW, iMoneyBarH, iMoneyW, iMoneyH;
	public static Image imgMoneydBar, imgFood;
	public static Image imgRotation;
	public static int iRotationW, iRotationH;
	public static int iButtonW, iButtonH, iButtonBgW, iButtonBgH;
	public static int iEnemyTestW, iEnemyTestH;
	public static int iExplosionW, iExplosionH;
	public static int iFlagW, iFlagH;
	public static int iClubW, iClubH, iCoinsW, iCoinsH, iCloudsH;
	public static int iChainW, iChainH, iChainLongW, iChainLongH, iChain3H;
	public static Image imgChain, imgChainLong, imgClubSelect, imgCoins;
	public static int iIronLRW, iIronLRH;
	public static Image imgIronL, imgIronR;
	public static int iBestX, iBestY;
	public static Image imgBest1, imgBest2;

	/* weather */
	public static Sprite sprRain, sprStars, sprSnow;
	public static int iRainW, iRainH;

	/* bonus */
	public static Image imgFlyingObject;

	/* gameplay */
	public static Image imgCloud, imgBottomBar, imgRight, imgLeft, imgLeftBg, imgRightBg, img_bg_lvl_1, img_bg_lvl_2, img_bg_lvl_3, img_tower_base, img_tower_base2, img_tower_base3;
	public static int bg1H, bg2H, bg3H, bg4H, bg_lvl_1_x, bg_lvl_1_y, towerBase2H;
	public static int tower_base_x, tower_base_y, tower_base2_x, tower_base2_y, tower_base3_x, tower_base3_y;
	public static int iClW, iClH, iSideW, iBottomBarW, iBottomBarH;
	public static Sprite sprMoveArrows, sprSky1, sprSky2, sprSky3;
	public static int iMoveArrW, iMoveArrH, iBgLRW;
	public static int LEFT_SIDE, RIGHT_SIDE;
	public static int iBackgroundWinPosY = 0;
	public static int iImagePosY = 0;
	public static Image[] imgWorldImg = new Image[3];
	public static int iBgStepY = 0;
	public static int iSkySize = 0;

	public static int iStartingPos, iRocketW;
	public static int iRocketInc;
	public static Image imgRocket;

	/* game over */
	public static Image imgGameOver, imgQuit;
	public static int iGameOverW, iGameOverH;
	static int goNumY;

	/* bonus */
	public static Image[] imgBonus = new Image[3];
	public static Image[] imgText = new Image[3];
	public static Sprite sprBonus, sprBonusSelector;
	public static int iBonWinW, iBonWinH, iBonusW, iBonusH, iBonSelW;
	public static Image imgCoin, imgTick;
	public static int tickW, tickH;
	public static Image imgBonus1, imgBonus2;

	/* tower */
	public static Image[] imgBlocks = new Image[4];

	public static int DEFAULT_BLOCK_WIDTH = 0;

	/* trader */
	public static Image imgTrader;

	/* purchases */
	static Sprite sprUsedButton;
	static int iUsedBtnW, iUsedBtnH;

	/* graphics */
	public static Image imgWorldSelectionActive, imgWorldSelectionInActive;
	public static Sprite sprWoodWin, sprShopItmOn, sprShopItmOff;
	public static int iWorldImgW, iWorldImgH, iWoodWinW, iWoodWinH, iShopItmW, iShopItmH;

	/* resources */
	public static int iIContTypeW, iIContTypeh;
	public static Image imgLifeBg, imgLife;
	public static int iLvlSelW, iLvlSelH, iLvlSel2W, iLvlSel2H, iLifeW, iLifeH;
	public static Sprite sprLvlSel, sprLvlSel2;
	public static int iLifeBgPosX, iLifeBgPosY, iLifePosX, iLifePosY;
	public static Sprite sprIcon1, sprIcon2, sprIcon3, sprIconType;
	public static int iIcon1W, iIcon1H, iIcon2W, iIcon2H, iIcon3W, iIcon3H, iIconsPosX;

	/* shoping weapon */
	public static Image imgBulb, imgHitPointLeft, imgHitPointRight, imgPlus;
	public static int iPlusW, iPlusH, iBulbW, iBulbH;
	public static int iItemW, iItemH;
	static int iItemSize;
	private static int iItemWidth;

	/* map */
	public static Image imgMap;
	public static Sprite sprMapHole, sprMapPoints, sprMapSelector;

	/* locked elements */
	public static Image imgLock;
	public static int iLockW, iLockH;
	static int iLastLinePosY = 0;

	/* purchased elements */
	static int[] stringPosX = new int[10];
	static int stringPosY;

	/* shop */
	public static int iShpIconsW, iShpIconsH;
	public static int iShpBackW, iShpBackH, iShpBonusW, iShpBonusH, iShpClubW, iShpClubH;
	public static int iShopArrowsW, iShopArrowsH, iShopButtonW, iShopButtonH;
	public static Image imgShpBack;
	public static Sprite sprShpIcons;
	public static Sprite sprShopArrows, sprShopButton;

	/* mega */
	public static Image img_water;
	public static int iWaterPosX, iWaterPosY;

	/* raster */
	public static Image imgRaster;
	public static int iRasterW, iRasterH;

	/* decorations */
	public static int MAX_DECOR_CNT = 7;

	/**
	 * Sized by MAX_DECOR_CNT, and iSpriteDecorAtt below matches it row for row.
	 */
	public static Sprite[] sprDecor = new Sprite[MAX_DECOR_CNT];

	public static int[][] iSpriteDecorAtt = new int[MAX_DECOR_CNT][2];

	/**
	 * Filled by loadAllBackgrounds; each entry of iBackgroundAtt holds {width, height} of the
	 * sprite at the same index, or stays 0 when that sprite is null.
	 */
	public static Sprite[] sprBackground = new Sprite[ALL_DECOR_CNT];
	public static int[][] iBackgroundAtt = new int[ALL_DECOR_CNT][2];
	public static int[][] iDecorPositions = new int[ALL_DECOR_CNT][2];

	/* window */
	static int iWindowFrame = 0;

	static int iWinPosX = 0;
	static int iWinPosY = 0;

	static int iButtonXDiff = 0;

	/**
	 * Zoom of the shop cart, moved between 1.0 and 1.4 by updateShopCart in steps of dScaleInc;
	 * the sign of dScaleInc gives the direction.
	 */
	public static double dScale 	= 1.0;
	public static double dScaleInc 	= 0.02;

	/** width of window */
	static int iWinW = 12;
	/** height of window */
	static int iWinH = 9;

	static int iWinSizeW, iWinSizeH;

	/* text */
	public static Vector textVec 	= null;
	public static int iTextStartLine= 0;

	public static Vector textVec2 	= null;

	public static int iBubleWidth = 0;
	public static int iBubleHeight = 0;

	public static int iEnemyPosX = 0;
	public static int iEnemyPosY = 0;

	public static int iEnemyType = 0;

	/**
	 * -1 means no item has been tapped yet, so the next enterMenuItem call counts as a first tap.
	 */
	public static int iPreviousSelectedItem = -1;

	/* number fonts */
	public static Image[] imgfonts = new Image[4];
	/**
	 * Per number font: {cell width, height}; the width is a tenth of the strip width because a
	 * strip holds ten digits.
	 */
	public static int[][] iFontSizes = new int[4][2];

	/**
	 * Scratch values for drawNumbers: the digit's cell index and the pixel shift of the strip.
	 */
	private static int idx, clip;

	/* cars */
	public static Image[] imgCar = new Image[2];

	public static int[] carPosY = new int[2];
	public static int[] carPosX = new int[2];
	public static int[] carW = new int[2];

	/**
	 * Per car in level index 2: column 0 starts at 0, column 1 holds a y derived from the screen
	 * height and the car height, column 2 the car image width.
	 */
	public static int[][] carVar = new int[2][3];

	public static String strText1 = null;
	public static String strText2 = null;

	/* confirmation */
	static boolean bAnimateConfirmation = false;

	/**
	 * Pixels the confirmation window moves per updateConfirmation call; its sign flips at each end
	 * of the bounce and it halves on each rebound.
	 */
	static int iWindowInc = 30;

	static int iTextDiffY = 0;

	static int[] iInc = {30, 20, 30};
	static int iMinH = 0;

	static int iImagesY = 0;
	static int iImagesX = 0;
	/**
	 * Up to eight queued picture ids for confirmImages; Game.INT_NULL marks a free slot.
	 */
	static int[] iImages = new int[8];
	static int iImagesIdx = 0;

	/**
	 * Starts at the right screen edge and slides left once bTraderAnim is set.
	 */
	static int iTraderPosX = Defines.WIDTH;

	static boolean bTraderAnim = false;

	/* hint */
	static int iHintWidth = 0;

	static boolean bShowContinue = false;
	static boolean bShowHint = false;

	static int iClockFrame = 0;
	static int iLoadingWindowH = 0;

	static int iHintNumber = 0;

	public static Sprite[] hintImg = new Sprite[2];

	/* messages */
	static int iWindowsRealHeight = 0;

	static int iWinCalculatedH = 0;

	/* menu selection */
	static int iSelectedItm = 0;

	private static int iOptionItem;

	private static int iPointerRegionY1;
	private static int iPointerRegionY2;

	/* text in game */
	static Vector vecText = new Vector();
	/**
	 * Centred x of each wrapped line from prepareText, indexed like vecText.
	 */
	static int[] iTextPosX = new int[175];

	static int iActualLine;
	static int iTextPosY;
	static int iTextType;
	static int iTextHeight;
	static int iTextLines;
	static int iLinesOnSite;
	static int iTxtWidth;
	static int iTextBestX, iTextBestY;

	static int iPickPointY;

	public static int iTextBgX;
	public static int iTextBgY;

	/* header */
	static int iHeaderFrames;
	/**
	 * setText first stores the text width here and then replaces it with the number of middle
	 * tiles that paintCost draws.
	 */
	static int iHeaderIndex;
	static int[] iHeaderPosX;
	static int iHeaderPosY;
	static int iHeaderTextX, iHeaderTextY;

	/* left and right buttons */
	static int iButtonFrameL, iButtonFrameR;
	static int iButtonLX, iButtonLY, iButtonRX, iButtonRY;

	/* calculated window */
	private static int _iWinCnt;
	private static int _iWinH;
	private static int _iWinCntH;

	/* game over table */
	static int tablePosX, tablePosY, numPosX, numPosY, textPosX, textPosY;
	/**
	 * red and green are tile counts of the two parts of the game-over table; redW, greenW and
	 * tableW are their pixel widths.
	 */
	static int red, redW, green, greenW, tableW;

	/* texts */
	static String[] strOptions;
	static String strTopScore;
	static String[] strOnOff;
	static String[] strMainMenu;
	static String[] strInagameMenu;
	public static String strCont;
	static String[] strQuestionAnswer;
	static String strText;
	static String[] strBonuses;
	static String[] strHeaders;

	int iIco1X;
	int iIco2X;

	/**
	 * Loads splash and frame assets and measures them, then prepares fonts last. win2.png is
	 * loaded twice, as a whole image for paintWindow2 and as a three-frame sprite that
	 * calculateWin and paintCalculatedWindow use.
	 */
	public static void loadSplashScreen() {
		
		imgBackground	= Common.createImage("/inl.png");
		sprCost 		= Common.createSprite("/menu-rohy-spr.png",2,1);
		iCostW 			= sprCost.getWidth();
		iCostH 			= sprCost.getHeight();
		
		imgCost 		= Common.createImage("/menu-rohy-vnutro.png");
		iCost2W			= imgCost.getWidth();
		iCost2H 		= imgCost.getHeight();
		
		imgSelector = Common.createImage("/menu-selector.png");
		iSelectorW	= imgSelector.getWidth();
		iSelectorH	= imgSelector.getHeight();
		
		sprSnd		= Common.createSprite("/snd.png",2,1);
		iSndW		= sprSnd.getWidth();
		iSndH 		= sprSnd.getHeight();
		
		imgWin1 = Common.createImage("/win1.png");
		imgWin2 = Common.createImage("/win2.png");
		imgWin3	= Common.createImage("/win3.png");
		
		iWin1W		= imgWin1.getWidth();
		iWin1H		= imgWin1.getHeight();
		iWin2W		= imgWin2.getWidth();
		iWin2H		= imgWin2.getHeight();
		iWin3W		= imgWin3.getWidth();
		iWin3H		= imgWin3.getHeight();
		
		sprWin		= Common.createSprite("/win2.png",1,3);
		iSprWinW	= sprWin.getWidth();
		iSprWinH	= sprWin.getHeight();
		imgCover	= Common.createImage("/pr.png");
		
		Fonts.prepareFonts();
		
	}
	
	/**
	 * Drops only the sound, flag and background references; once imgBackground is null,
	 * paintBackground fills the screen black and draws nothing else.
	 */
	public static void releaseSplashScreen() {
		
		sprSnd = null;
		sprFlags = null;
		imgBackground = null;
		System.gc();
		
	}
	
	/**
	 * Loads menu buttons and characters and places the corner buttons from the icon height.
	 */
	public static void loadMenuScreen() {
		
		imgMenuSel1			= Common.createImage("/menuSelB.png");
		imgMenuSel2			= Common.createImage("/menuSelS.png");
		
		imgPlayButton 		= Common.createImage("/menu-play.png");
		iPlayButtonW 		= imgPlayButton.getWidth();
		iPlayButtonH 		= imgPlayButton.getHeight();
		
		sprMenuButton		= Common.createSprite("/menu-butt.png",5,1);
		iMenuW				= sprMenuButton.getWidth();
		iMenuH				= sprMenuButton.getHeight();
		
		sprButtons			= Common.createSprite("/ikonky.png",11,1);
		iButtnW 			= sprButtons.getWidth();
		iButtnH				= sprButtons.getHeight();
		
		sprBirdySel			= Common.createSprite("/menu-char-big.png",10,1);
		iBirdySelW			= sprBirdySel.getWidth();
		iBirdySelH 			= sprBirdySel.getHeight();		
		
		sprShopCart			= Common.createSprite("/kosik.png",1,1);
		iCartW				= sprShopCart.getWidth();
		iCartH				= sprShopCart.getHeight();
		
		sprNewButton		= Common.createSprite("/b-big.png",9,1);
		iNewBtnW			= sprNewButton.getWidth();
		iNewBtnH			= sprNewButton.getHeight();
		
		sprNewButtonSm		= Common.createSprite("/b-small.png",5,1);
		iNewBtnSmW			= sprNewButtonSm.getWidth();
		iNewBtnSmH			= sprNewButtonSm.getHeight();
		
		// Corner buttons sit one eighth of a button height above the bottom edge and the same
		// distance in from the side; for a 40 px button that is 5 px, so y is HEIGHT - 45.
		iBtnY = Defines.HEIGHT - iButtnH - (iButtnH >> 3);
		iBtnX = iButtnH >> 3;
		
	}
	
	/**
	 * Loads sprites and images shared by several screens and picks a mouth offset for the screen
	 * width.
	 */
	public static void loadInitialResources() {
		
		imgMoneyBack		= Common.createImage("/gameplay-score.png");
		iMoneyBackW			= imgMoneyBack.getWidth();
		iMoneyBackH			= imgMoneyBack.getHeight();
		
		// The same score image is also cut into a three-frame sprite, so iMoneyBackW is the full
		// width and isprBackW the width of one frame.
		sprMoneyBack		= Common.createSprite("/gameplay-score.png",3,1);
		isprBackW			= sprMoneyBack.getWidth();
		isprBackH			= sprMoneyBack.getHeight();
		
		sprSmallBirdies		= Common.createSprite("/characters-small.png",10,1);
		iSmallBirdyW		= sprSmallBirdies.getWidth();
		iSmallBirdyH		= sprSmallBirdies.getHeight();
		
		sprBigBirdies		= Common.createSprite("/characters-big.png",10,1);
		iBigBirdyW			= sprBigBirdies.getWidth();
		iBigBirdyH			= sprBigBirdies.getHeight();
		
		imgBottomBar		= Common.createImage("/bar.png");
		iBottomBarW			= imgBottomBar.getWidth();
		iBottomBarH			= imgBottomBar.getHeight();

		imgMouth			= Common.createImage("/usta.png");		
		iMouthW				= imgMouth.getWidth();
		iMouthH				= imgMouth.getHeight();
		
		sprEyes				= Common.createSprite("/eyes-spr.png",1,2);
		iEyesW				= sprEyes.getWidth();
		iEyesH				= sprEyes.getHeight();

		sprRain				= Common.createSprite("/dazd-spr4x.png",4,1);
		iRainW				= sprRain.getWidth();
		iRainH				= sprRain.getHeight();
		
		sprLvlSel			= Common.createSprite("/menu-level-big.png",3,1);
		iLvlSelW			= sprLvlSel.getWidth();
		iLvlSelH			= sprLvlSel.getHeight();
		
		sprLvlSel2			= Common.createSprite("/menu-level-small.png",3,1);
		iLvlSel2W			= sprLvlSel2.getWidth();
		iLvlSel2H			= sprLvlSel2.getHeight();
		
		imgLock				= Common.createImage("/kladka.png");
		iLockW				= imgLock.getWidth();
		iLockH				= imgLock.getHeight();
		
		sprSmallBirdySelection	= Common.createSprite("/menu-char-small.png",10,1);
		iBirdySelectW			= sprSmallBirdySelection.getWidth();
		iBirdySelectH			= sprSmallBirdySelection.getHeight();
		
		imgTick			= Common.createImage("/selected.png");
		tickW			= imgTick.getWidth();
		tickH			= imgTick.getHeight();
		
		imgQuit = Common.createImage("/quit.png");
		
		imgGameOver			= Common.createImage("/go.png");
		iGameOverW			= imgGameOver.getWidth();
		iGameOverH			= imgGameOver.getHeight();
		
		sprBlood1			= Common.createSprite("/stek1.png",7,1);
		sprBlood2			= Common.createSprite("/stek2.png",7,1);
		// The blood size is read from the first sheet only.
		iBloodW				= sprBlood1.getWidth();
		iBloodH				= sprBlood1.getHeight();
		
		imgCollumn			= Common.createImage("/stlpik1.png");
		
		sprRun				= Common.createSprite("/bird-odraz.png",1,1);
		
		iRunW 				= sprRun.getWidth();
		iRunH 				= sprRun.getHeight();
		
		// The shadow and top pieces are loaded and measured only when the column body loaded, and
		// paintColumn checks the same reference before drawing.
		if (imgCollumn != null) {
			
			imgCollumnShdw	= Common.createImage("/stlpik2.png");
			imgCollumnTop	= Common.createImage("/stlpik3.png");
			iCollumnW		= imgCollumn.getWidth();
			iCollumnH		= imgCollumn.getHeight();
			iCollumnTopH	= imgCollumnTop.getHeight();
			
		}
		
		imgTriangle			= Common.createImage("/triangle.png");
		iTriangleW			= imgTriangle.getWidth();
		iTriangleH			= imgTriangle.getHeight();
		
		sprMoney			= Common.createSprite("/back-skore.png",3,1);
		iMoneyW				= sprMoney.getWidth();
		iMoneyH				= sprMoney.getHeight();
		
		sprAura				= Common.createSprite("/ziara.png",1,1);
		iAuraW				= sprAura.getWidth();
		iAuraH				= sprAura.getHeight();

		sprAura2			= Common.createSprite("/ziara2.png",1,1);
		iAura2W				= sprAura2.getWidth();
		iAura2H				= sprAura2.getHeight();

		// Widths not listed here leave iMouthDiffY at its previous value, which is 0 if nothing
		// set it before.
		if (Defines.WIDTH == 240)
			iMouthDiffY = 20;
		else if (Defines.WIDTH == 320)
			iMouthDiffY = 30;
		else if (Defines.WIDTH == 360)
			iMouthDiffY = 30;
		else if (Defines.WIDTH == 480)
			iMouthDiffY = 40;
		else if (Defines.WIDTH == 720)
			iMouthDiffY = 60;
		else if (Defines.WIDTH == 768)
			iMouthDiffY = 64;
		else if (Defines.WIDTH == 1080)
			iMouthDiffY = 90;

	}
	
	/**
	 * Draws a column of two stacked body images with a cap. Anchor 0 means top-left, so iy is the
	 * top of the lowest segment, and each higher piece is placed above the one before it.
	 */
	public static void paintColumn(Graphics g, int ix, int iy) {

		if (imgCollumn != null) {

			iColPosY = iy;
			
			g.drawImage(imgCollumn,  ix, iColPosY, 0);
			// The shadow is drawn over the lowest segment only.
			g.drawImage(imgCollumnShdw,  ix, iColPosY, 0);

			iColPosY -= iCollumnH;
			g.drawImage(imgCollumn,  ix, iColPosY, 0);
			
			iColPosY -= iCollumnTopH;
			g.drawImage(imgCollumnTop,  ix, iColPosY, 0);

		}

	}
	
	/**
	 * Loads the per-level playfield sprites, publishes the box size through Defines and ends by
	 * loading the sky sprites for the same level index.
	 */
	public static void loadLevel(int iLevelStartIndex) {
		
		System.out.println("load level 1");
		
		sprBox				= Common.createSprite("/box.png",4,1);
		iBoxW				= sprBox.getWidth();
		iBoxH				= sprBox.getHeight();

		System.out.println("load level 2");
		
		imgFood				= Common.createImage("/triang.png");
		iFoodW				= imgFood.getWidth();
		iFoodH				= imgFood.getHeight();

		System.out.println("load level 3");
		
		// Centres the food image in a box; with a 40 px box and 24 px food the offset is 8.
		iFoodX				= (iBoxW - iFoodW) >> 1;
		iFoodY				= (iBoxH - iFoodH) >> 1;

		imgCloud	= Common.createImage("/cloud1.png");
		iClW		= imgCloud.getWidth();
		iClH		= imgCloud.getHeight();

		System.out.println("load level 6");
		
		sprMoveArrows	= Common.createSprite("/arrows.png",2,1);
		iMoveArrW		= sprMoveArrows.getWidth();
		iMoveArrH		= sprMoveArrows.getHeight();

		System.out.println("load level 7");
		
		sprExplosion	= Common.createSprite("/vybuch-2.png",4,1);
		// Only half the explosion frame size is stored here, whereas loadGameResources later
		// stores the full size of its own explosion sheet; whichever runs last decides both the
		// sprite and the stored size.
		iExplosionW		= sprExplosion.getWidth() >> 1;
		iExplosionH		= sprExplosion.getHeight() >> 1;
		
		System.out.println("load level 8");
		
		sprSnow			= Common.createSprite("/sneh-lvl2.png",2,1);
		
		System.out.println("load level 9");
		
		// Defines.BOX_W and BOX_H are copied from the measured box so code outside this class
		// reads the same size.
		Defines.BOX_W	= iBoxW;
		Defines.BOX_H	= iBoxH;
		
		System.out.println("load level 10");
		
		loadSkySprites(iLevelStartIndex);
		
		System.out.println("load level 11");
		
	}
	
	/**
	 * Loads the decorations of all three levels into one array (indices 0 to 3 for level 1, 4 to
	 * 10 for level 2, 11 to 16 for level 3) and caches each size.
	 */
	public static void loadAllBackgrounds() {
		
		/* level 1 */
		sprBackground[0] = Common.createSprite("/deco2-lvl1.png",1,1);
		sprBackground[1] = Common.createSprite("/deco3-lvl1.png",5,1);
		sprBackground[2] = Common.createSprite("/deco1-lvl1.png",1,1);
		sprBackground[3] = Common.createSprite("/deco1b-lvl1.png",1,1);
		
		/* level 2 */
		sprBackground[4] = Common.createSprite("/deco2-lvl2.png",1,1);
		sprBackground[5] = Common.createSprite("/deco1d-lvl2.png",1,1);
		sprBackground[6] = Common.createSprite("/deco1b-lvl2.png",1,1);
		sprBackground[7] = Common.createSprite("/deco1e-lvl2.png",1,1);
		sprBackground[8] = Common.createSprite("/deco1c-lvl2.png",1,1);
		sprBackground[9] = Common.createSprite("/deco1-lvl2.png",1,1);
		sprBackground[10] = Common.createSprite("/cloud2.png",1,1);
		
		/* level 3 */
		sprBackground[11] = Common.createSprite("/deco1-lvl3.png",1,1);
		sprBackground[12] = Common.createSprite("/deco1c-lvl3.png",1,1);
		sprBackground[13] = Common.createSprite("/deco1d-lvl3.png",1,1);
		sprBackground[14] = Common.createSprite("/deco1b-lvl3.png",1,1);
		sprBackground[15] = Common.createSprite("/deco1e-lvl3.png",1,1);
		sprBackground[16] = Common.createSprite("/deco1f-lvl3.png",1,1);
		
		
		for (int i = 0; i < ALL_DECOR_CNT; i++) {
			
			// A null sprite is skipped, so its size stays at the previous value, 0 unless set
			// before.
			if (sprBackground[i] != null) {
				
				iBackgroundAtt[i][0] = sprBackground[i].getWidth();
				iBackgroundAtt[i][1] = sprBackground[i].getHeight();
				
			}
			
		}
		
	}
	
	/**
	 * The level index counts from 0 but file names count from 1, so index 1 loads deco4-lvl2.png,
	 * deco5-lvl2.png and deco6-lvl2.png.
	 */
	public static void loadSkySprites(int iLevelStartIndex) {
		
		sprSky1 = Common.createSprite("/deco4-lvl"+(iLevelStartIndex + 1)+".png",1,1);
		sprSky2 = Common.createSprite("/deco5-lvl"+(iLevelStartIndex + 1)+".png",1,1);
		sprSky3 = Common.createSprite("/deco6-lvl"+(iLevelStartIndex + 1)+".png",1,1);

	}
	
	static void paintWindow1(Graphics g, int iy) {
		
		int ix = 0;
		
		// One tile more than fits is drawn so a partial tile covers the right edge; a 240 px
		// screen with 50 px tiles draws 5 tiles over 250 px.
		int iTot = (Defines.WIDTH / iWin1W + 1);
		
		for (ix = 0; ix < iTot; ix++) {
			
			g.drawImage(imgWin1, iWin1W * ix, iy, 0);
			
		}

	}
	
	static void paintWindow2(Graphics g, int iy) {
		
		int ix = 0;
		
		int iTot = (Defines.WIDTH / iWin2W + 1);
		
		for (ix = 0; ix < iTot; ix++) {
			
			g.drawImage(imgWin2, iWin2W * ix, iy, 0);
			
		}

	}
	
	static void paintWindow3(Graphics g, int iy) {
		
		int ix = 0;
		
		int iTot = (Defines.WIDTH / iWin3W + 1);
		
		for (ix = 0; ix < iTot; ix++) {
			
			g.drawImage(imgWin3, iWin3W * ix, iy, 0);
			
		}

	}
	
	
	/**
	 * Loads the plus image and the number fonts that drawNumbers needs.
	 */
	public static void loadBirdyGame(int iLevelStartIndex) {
		
		imgPlus		= Common.createImage("/plus.png");
		iPlusW		= imgPlus.getWidth();
		iPlusH		= imgPlus.getHeight();
		
		loadNumberFonts();

	}

	/**
	 * 128 px screens get 10 by 10 tiles, 220 px screens 11 by 11, and every other width 15 by 15.
	 */
	static void initSizeOfWindow() {
		
		if (Defines.WIDTH == 128) {
			
			iWinSizeW = 10;
			iWinSizeH = 10;
			
		} else if (Defines.WIDTH == 220) {
			
			iWinSizeW = 11;
			iWinSizeH = 11;
			
		} else {
			
			iWinSizeW = 15;
			iWinSizeH = 15;
			
		}
		
	}
	
	
	public static void createWindow() {
		
		initSizeOfWindow();
		
		// Centres the grid of iWinSizeW by iWinSizeH tiles of size iWindowW by iWindowH on the
		// screen.
		iWinPosX = (Defines.WIDTH  - iWinSizeW * iWindowW) >> 1;
		iWinPosY = (Defines.HEIGHT - iWinSizeH * iWindowH) >> 1;	
		
	}
	
	public static void createWindow2() {
		
		initSizeOfWindow();
		
		iWinPosX = (Defines.WIDTH  - iWinSizeW * iWindowW) >> 1;
		// Same as createWindow, except vertical centring is within the band above
		// getBackgroundY(), the text background's y.
		iWinPosY = (getBackgroundY() - iWinSizeH * iWindowH) >> 1;	
		
	}
	
	/* frame of the window tile: 0-2 top row, 3-5 middle rows, 6-8 bottom row */
	private static int getCurrentFrame(int ix, int iy, int iMaxX, int iMaxY) {
		
		// The row picks the base frame: the first row starts at 0, the last row at 6, any other
		// row at 3.
		if (iy == 0) {
			
			iWindowFrame = 0;
			
		} else if (iy == (iMaxY - 1)) {
			
			iWindowFrame = 6;
			
		} else {
			
			iWindowFrame = 3;
			
		}
		
		// The column adds 0 for the first, 2 for the last and 1 otherwise; the bottom-left tile,
		// for example, is 6 + 0 = 6.
		return ( ( ix == 0 ) ? (iWindowFrame + 0) : ((ix == (iMaxX - 1)) ? (iWindowFrame + 2) : (iWindowFrame + 1)) );

	}
	
	/**
	 * Paints sprButtons frame iFrame at the left corner, shifted right by iButtonXDiff.
	 */
	public static void paintLeftButton(int iFrame, Graphics g) {
		
		sprButtons.setFrame(iFrame);
		sprButtons.setPosition(iButtonXDiff + iBtnX,iBtnY);
		sprButtons.paint(g);
		
	}
	
	public static void resetBounce() {
		
		dScale 		= 1.0;
		// Makes the increment positive whatever its sign, so after a reset the cart grows again
		// from 1.0.
		dScaleInc  *= +1 * ((dScaleInc < 0) ? -1:1);
		
	}
	
	/**
	 * Advances the cart zoom one step and reverses at 1.4 and at 1.0; with a step of 0.02 it takes
	 * about 20 calls to go from one end to the other.
	 */
	public static void updateShopCart() {
		
		dScale += dScaleInc; 
		
		if (dScale >= 1.4)
			dScaleInc *= -1;
		
		if (dScale <= 1.0)
			dScaleInc *= -1;
		
	}
	
	public static void paintShopCart(Graphics g) {
		 
		sprShopCart.setZoomRatio(dScale);
		
		// The offset is half the gap between the stored cart size and the sprite size read after
		// zooming; when the zoomed sprite is larger the offset is negative, so the cart grows
		// around its centre.
		iCartX = (iCartW - sprShopCart.getWidth())  >> 1;
		iCartY = (iCartH - sprShopCart.getHeight()) >> 1;
		
		sprShopCart.setFrame(0);
		sprShopCart.setPosition(iButtonXDiff + iBtnX + iCartX,iBtnY + iCartY);
		sprShopCart.paint(g);
		
		// The zoom goes back to 1.0 so later reads of the cart size are unscaled.
		sprShopCart.setZoomRatio(1.0);
		
	}
	
	/**
	 * Mirrors paintLeftButton: the right edge of the button sits iBtnX plus iButtonXDiff from the
	 * right side of the screen.
	 */
	public static void paintRightButton(int iFrame, Graphics g) {
		
		sprButtons.setFrame(iFrame);
		sprButtons.setPosition(Defines.WIDTH - iButtnW - iButtonXDiff - iBtnX,iBtnY);
		sprButtons.paint(g);		
	}
	
	/**
	 * Hit area is the right 1.25 button widths of the screen at or below iBtnY; with a 40 px
	 * button that is x >= WIDTH - 50. It does not check iButtonXDiff.
	 */
	public static boolean isInRightButton(int ix, int iy) {
		
		return ( ( ix >= (Defines.WIDTH - iButtnW - (iButtnW >> 2)) )
			  && ( iy >= iBtnY ) );
		
	}
	
	/**
	 * Hit area is x up to 1.25 button widths from the left edge, at or below iBtnY; with a 40 px
	 * button that is x <= 50.
	 */
	public static boolean isInLeftButton(int ix, int iy) {
		
		return ( ( ix <= (iButtnW + (iButtnW >> 2) ) )
			  && ( iy >= iBtnY ) );
		
	}
	
	/**
	 * Loads the side images and takes the side width from the right image only when it loaded.
	 */
	public static void loadWideScreen() {
		
		imgLeft 	= null;
		imgRight 	= null;
		
		imgLeft 	= Common.createImage("/left.png");
		imgRight 	= Common.createImage("/right.png");
		
		if (imgRight != null) {
			
			iSideW	= imgRight.getWidth();
			
		}
		
	}
	
	/* game background */
	public static void loadGameBackground(int iLevelStartIndex) {
		
		// LEFT_SIDE and RIGHT_SIDE start as the plain screen edges.
		LEFT_SIDE = 0;
		RIGHT_SIDE = Defines.WIDTH;
		
		// Background layer file names use the 1-based level number; the first layer is centred
		// horizontally and aligned to the screen bottom.
		img_bg_lvl_1 	= Common.createImage("/l"+(iLevelStartIndex+1)+"-pozadie1.png");
		bg_lvl_1_x 		= (Defines.WIDTH  - img_bg_lvl_1.getWidth()) >> 1;
		bg_lvl_1_y 		= (Defines.HEIGHT - img_bg_lvl_1.getHeight());
		
		img_bg_lvl_2 	= Common.createImage("/l"+(iLevelStartIndex+1)+"-pozadie2.png");
		img_bg_lvl_3 	= Common.createImage("/l"+(iLevelStartIndex+1)+"-pozadie3.png");
		
		bg1H 		= img_bg_lvl_1.getHeight();
		bg2H 		= img_bg_lvl_2.getHeight();
		bg3H 		= img_bg_lvl_3.getHeight();
		
		// iBgStepY starts as the height of the first layer.
		iBgStepY	= img_bg_lvl_1.getHeight();

		
		imgIco1 = Common.createImage("/button-bonus.png");
		imgIco2 = Common.createImage("/button-bonus2.png");
		
		imgFlyingObject	= Common.createImage("/l"+(iLevelStartIndex+1)+"-obloha1.png");
		
		// Level indices 0 and 1 load their own star sheet; index 2 reuses the first level's sheet.
		if (iLevelStartIndex != 2)
			sprStars		= Common.createSprite("/hviezdy-spr"+(iLevelStartIndex+1)+".png",2,1);

		if (iLevelStartIndex == 2)
			sprStars		= Common.createSprite("/hviezdy-spr1.png",2,1);
		
		if (iLevelStartIndex == 2) {
			
			imgCar[0]			= Common.createImage("/l3-auto1.png");
			imgCar[1]			= Common.createImage("/l3-auto2.png");
			
			carVar[0][0] 		= 0;
			// Car 0's y is the screen height minus a quarter of the first layer height minus five
			// quarters of the car height; with HEIGHT 320, a 200 px layer and a 40 px car that
			// gives 320 - 50 - 50 = 220.
			carVar[0][1] 		= (Defines.HEIGHT - (img_bg_lvl_1.getHeight() >> 2)) - (imgCar[0].getHeight() >> 2)  * 5;
			carVar[0][2] 		= imgCar[0].getWidth();
			
			carVar[1][0] 		= 0;
			carVar[1][1] 		= Defines.HEIGHT - (imgCar[1].getHeight() >> 2) * 5;
			carVar[1][2] 		= imgCar[1].getWidth();
			
		}
		
		// The rocket moves a thirtieth of the screen width per step; 240 px gives 8.
		int iStep = Defines.WIDTH / 30;
		
		imgRocket = Common.createImage("/o-"+((iLevelStartIndex == 1) ? "purple" : "blue")+"3.png");
		iRocketW = imgRocket.getWidth();
		
		// At level index 1 the rocket starts just off the left edge and moves right; at any other
		// index it starts at the right edge and moves left, which is why the step is negated
		// below.
		iStartingPos = ( ( (iLevelStartIndex == 1)) ? (-iRocketW) : Defines.WIDTH);
		
		if (iLevelStartIndex != 1) {
			
			iStep = -iStep;
			
		}
		
		iRocketInc = iStep;
		
	}
	
	/**
	 * Chooses the block width from the screen width; widths not listed get 10.
	 */
	public static void setDefaultBlockSize() {
		
		if (Defines.WIDTH == 480) {
			
			DEFAULT_BLOCK_WIDTH = 264;
			
		} else if (Defines.WIDTH == 360) {
			
			DEFAULT_BLOCK_WIDTH = 197;
			
		} else if (Defines.WIDTH == 320) {
			
			DEFAULT_BLOCK_WIDTH = 176;
			
		} else if (Defines.WIDTH == 240) {
			
			DEFAULT_BLOCK_WIDTH = 132;
			
		} else if (Defines.WIDTH == 176) {
			
			DEFAULT_BLOCK_WIDTH = 96;
			
		} else if (Defines.WIDTH == 128) {
			
			DEFAULT_BLOCK_WIDTH = 70;
			
		} else {
			
			DEFAULT_BLOCK_WIDTH = 10;
			
		}
		
	}
	
	/**
	 * Builds four block images by tiling each level tile across DEFAULT_BLOCK_WIDTH, then loads
	 * and places the tower base. At level index 2 it reads img_bg_lvl_1, so loadGameBackground
	 * must run first.
	 */
	public static void loadTower(int iLevelStartIndex) {
		
		setDefaultBlockSize();
		
		int l = iLevelStartIndex + 1;
		
		for (int i = 0 ; i < 4 ; i ++) {
			
			imgTmp = Common.createImage("/l"+l+"-dlazdica"+(i)+".png");
			
			/* tile the block image across the default block width */
			imgBlocks[i] = Image.createImage(DEFAULT_BLOCK_WIDTH, imgTmp.getHeight());
			Graphics gr = imgBlocks[i].getGraphics();
			
			// One extra copy covers the remainder; a 264 px block with a 50 px tile gets 6 copies
			// over 300 px, and the mutable image clips the excess.
			int cnt = (DEFAULT_BLOCK_WIDTH / imgTmp.getWidth()) + 1;
			
			for (int j = 0; j < cnt; j++) {
				
				gr.drawImage(imgTmp, imgTmp.getWidth() * j, 0, 0);
				
			}

		}
		
		img_tower_base = Common.createImage("/l"+(l)+"-budova.png");
		
		tower_base_x = (Defines.WIDTH  - img_tower_base.getWidth()) >> 1;
		tower_base_y = (Defines.HEIGHT - img_tower_base.getHeight());
		
		towerBase2H	= img_tower_base.getHeight();
		
		// At level index 1 a second base sits at the screen bottom and the main base is stacked
		// directly on top of it; the water image is placed from the base heights, and the third
		// image's y is its own height.
		if (iLevelStartIndex == 1) {
			
			img_tower_base2 = Common.createImage("/l"+(2)+"-p1.png");
			
			tower_base2_x = (Defines.WIDTH  - img_tower_base2.getWidth()) >> 1;
			tower_base2_y = (Defines.HEIGHT - img_tower_base2.getHeight());
			
			img_tower_base3 = Common.createImage("/l"+(2)+"-pozadie4.png");
			
			tower_base3_x = (Defines.WIDTH  - img_tower_base3.getWidth()) >> 1;
			tower_base3_y = (img_tower_base3.getHeight());
			
			img_water	= Common.createImage("/l"+(2)+"-p2.png");
			
			iWaterPosX	= (Defines.WIDTH  - img_water.getWidth()) >> 1;
			iWaterPosY	= towerBase2H + img_tower_base2.getHeight() - img_water.getHeight();
			
			tower_base_y = tower_base2_y - img_tower_base.getHeight();
			
		} else {
			
			// At other levels these references are nulled so the images of level index 1 can be
			// freed.
			img_tower_base2 = null;
			img_tower_base3 = null;
			
			img_water		= null;
			
			System.gc();
			
		}
		
		if (iLevelStartIndex == 2) {
			
			// At level index 2 the base is lifted by half the first background layer's height.
			tower_base_y -= img_bg_lvl_1.getHeight() >> 1;
			
		}
		
		imgTmp = null;
		
		System.gc();
		
	}
	
	/**
	 * Loads the three bonus images, the bonus window and selector sprites and the life bar, and
	 * places the bar at the screen bottom.
	 */
	public static void loadBonusScreen() {
		
		for (int i = 0; i < 3; i++) {
			
			imgBonus[i]			= Common.createImage("/bonus" + (i+1) + ".png");
			
		}
		
		// The bonus size is taken from the first image only.
		iBonusW					= imgBonus[0].getWidth();
		iBonusH					= imgBonus[0].getHeight();
		
		sprBonus				= Common.createSprite("/poolozkaBig-3x1.png",3,1);
		iBonWinW				= sprBonus.getWidth();
		iBonWinH				= sprBonus.getHeight();
		
		sprBonusSelector		= Common.createSprite("/selectorBig-2x1.png",2,1);
		iBonSelW				= sprBonusSelector.getWidth();
		
		sprButton 				= Common.createSprite("/fajka-menu.png",2,1);
		iButtonW				= sprButton.getWidth();
		iButtonH				= sprButton.getHeight();
		
		imgCoin					= Common.createImage("/minca-menu.png");
		
		imgLifeBg				= Common.createImage("/live1.png");
		imgLife					= Common.createImage("/live2.png");
		
		iLifeBgPosX				= (Defines.WIDTH  - imgLifeBg.getWidth()) >> 1;
		iLifeBgPosY				= (Defines.HEIGHT - imgLifeBg.getHeight());
		
		iLifePosX				= (Defines.WIDTH  - imgLife.getWidth()) >> 1;
		// The life fill is centred vertically in its background and pushed down 1 px.
		iLifePosY				= iLifeBgPosY + ((imgLifeBg.getHeight() - imgLife.getHeight()) >> 1) + 1;

		// The life image width is split into three cells.
		iLifeW					= imgLife.getWidth() / 3;
		iLifeH					= imgLife.getHeight();

		imgBonus1 = Common.createImage("/bonus-selector1.png");
		imgBonus2 = Common.createImage("/bonus-selector2.png");
		
	}
	
	public static void loadRotation() {
		
		imgRotation = Common.createImage("/rot.png");
		
		if (imgRotation != null) {
			
			iRotationW = imgRotation.getWidth();
			iRotationH = imgRotation.getHeight();
			
		}
		
	}
	
	/**
	 * Drops only the three player sprites and requests garbage collection.
	 */
	public static void releaseShopResources() {
		
		Debug.traceIn("> Resources.releaseShopResources()");
		
		sprPlayer1 		= null;
		sprPlayer2 		= null;
		sprPlayer3 		= null;
		
		System.gc();
		
		Debug.traceOut("< Resources.releaseShopResources()");
		
	}
	
	
	/**
	 * Loads the in-game item, shield, status bar and ornament assets and sets bShowContinue.
	 */
	public static void loadGameResources() {
		
		Debug.traceIn("> Resources.loadGameResources()");
		
		sprExplosion	= Common.createSprite("/anim_explosion.png",4,1);
		iExplosionW		= sprExplosion.getWidth();
		iExplosionH		= sprExplosion.getHeight();
		
		imgLockItem		= Common.createImage("/lock_item.png");

		sprItem1		= Common.createSprite("/anim_live.png"		,4,1);
		sprItem2		= Common.createSprite("/anim_shield.png"	,4,1);
		sprItem3		= Common.createSprite("/anim_attack.png"	,4,1);
		sprItem4		= Common.createSprite("/anim_mana.png"		,4,1);
		sprItem5		= Common.createSprite("/anim_money.png" 	,4,1);
		sprItem6		= Common.createSprite("/anim_bust.png"		,4,1);
		
		// The item size comes from the first item sheet and is also used by drawIconImage for
		// spacing.
		iItemW			= sprItem1.getWidth();
		iItemH			= sprItem1.getHeight();
		
		sprShield		= Common.createSprite("/shield.png",6,1);
		sprEnemyShield	= Common.createSprite("/enemy_shield.png",6,1);
		
		sprSelector		= Common.createSprite("/hracia_selektor.png",4,1);
		
		imgBar			= Common.createImage("/bar.png");
		sprShieldBar	= Common.createSprite("/status_shield.png",2,1);
		iShieldBarW		= sprShieldBar.getWidth();
		iShieldBarH		= sprShieldBar.getHeight();
		
		sprStatusBar	= Common.createSprite("/status_level.png",2,1);
		iStatusBarW		= sprStatusBar.getWidth();
		iStatusBarH		= sprStatusBar.getHeight();
		
		imgMoneydBar	= Common.createImage("/status_money.png");
		iMoneyBarW		= imgMoneydBar.getWidth();
		iMoneyBarH		= imgMoneydBar.getHeight();

		imgGameBoard	= Common.createOther("/game_board.png");
		iGameBoardW		= imgGameBoard.getWidth();
		iGameBoardH		= imgGameBoard.getHeight();

		imgBulb		= Common.createImage("/life_mana.png");
		iBulbW			= imgBulb.getWidth();
		iBulbH			= imgBulb.getHeight();
		
		sprTimeBar		= Common.createSprite("/status_time.png",3,1);
		iTimeBarW		= sprTimeBar.getWidth();
		iTimeBarH		= sprTimeBar.getHeight();


		imgOrnamentLeft	= Common.createImage("/ornament_left.png");
		imgOrnamentRight	= Common.createImage("/ornament_right.png");
		
		// The ornament size is read only when the right ornament loaded; otherwise iOrnW and iOrnH
		// keep their previous values.
		if (imgOrnamentRight != null) {
			
			iOrnW			= imgOrnamentRight.getWidth();
			iOrnH			= imgOrnamentRight.getHeight();
			
		}
		
		imgShieldBar	= Common.createImage("/shield_bar.png");
		imgBoostBar		= Common.createImage("/boost_bar.png");
		iBarsH			= imgShieldBar.getHeight();

		sprLeftOrnt		= Common.createSprite("/vlajkaY.png",2,1);
		sprRightOrnt	= Common.createSprite("/vlajkaR.png",2,1);
		
		bShowContinue	= true;
		
		Debug.traceOut("< Resources.loadGameResources()");
		
	}
	 
	/**
	 * Nulls a subset of what loadGameResources created; the bars, ornaments and board stay loaded.
	 */
	public static void releaseGameResources() {
		
		Debug.traceIn("> Resources.releaseGameResources()");
		
		imgLockItem		= null;
		
		sprExplosion	= null;

		sprItem1		= null;
		sprItem2		= null;
		sprItem3		= null;
		sprItem4		= null;
		sprItem5		= null;
		sprItem6		= null;
		
		sprShield		= null;
		
		sprEnemyShield	= null;
		
		System.gc();
		
		Debug.traceOut("< Resources.releaseGameResources()");
		
	}
	
	public static void loadMapResources() {
		
		imgMap			= Common.createOther("/map.png");
		
		sprMapHole		= Common.createOtherSprite("/map_hole.png",3,1);
		sprMapPoints	= Common.createSprite("/map_points.png",9,1);
		sprMapSelector	= Common.createSprite("/map_selector.png",4,1);

	}
	
	/**
	 * Clears every reference that loadMenuResources's map counterpart, loadMapResources, sets.
	 */
	public static void releaseMapResources() {
		
		imgMap			= null;
		sprMapHole		= null;
		sprMapPoints	= null;
		sprMapSelector	= null;
		
		System.gc();
		
	}

	
	/**
	 * Resets the clip to the full screen, fills it black, then centres the splash background if it
	 * is still loaded.
	 */
	public static void paintBackground(Graphics g) {
		
		g.setClip(0, 0, Defines.WIDTH, Defines.HEIGHT);
		
		g.setColor(0x00000000);
		g.fillRect(0,0,Defines.WIDTH, Defines.HEIGHT);
		
		if (imgBackground != null) {

			int iLeft 	= (Defines.WIDTH  - imgBackground.getWidth()) >> 1;
			int iTop	= (Defines.HEIGHT - imgBackground.getHeight()) >> 1;
			
			g.drawImage(imgBackground, iLeft, iTop, Graphics.LEFT | Graphics.TOP);
			
		}
		
	}
	
	public static void paintGameName(Graphics g) {
		
		g.drawImage(imgName,  (Defines.WIDTH - iNameW) >> 1, 5, 0);
		
	}
	
	/**
	 * Loads menu counter, buttons, score table and level images, then prepares the game-over
	 * sprites.
	 */
	public static void loadMenuResources() {
		
		imgCounter			= Common.createImage("/gp-pocitadlo.png");
		iCounterW			= imgCounter.getWidth();
		iCounterH			= imgCounter.getHeight();
		
		// This replaces the button sheet loaded by loadMenuScreen and its stored size, so any code
		// using the earlier frame numbers sees the new sheet after this call.
		sprButtons			= Common.createSprite("/buttons-all.png",16,2);
		iButtnW 			= sprButtons.getWidth();
		iButtnH				= sprButtons.getHeight();
		
		imgMoneyTable		= Common.createImage("/gp-score.png");
		iMoneyTableW		= imgMoneyTable.getWidth();
		iMoneyTableH		= imgMoneyTable.getHeight();

		for (int i = 0; i < 6; i++) {
			
			// Two images per level: i = 0 gives lvl1-1, i = 1 lvl1-2, i = 3 lvl2-2 and i = 5
			// lvl3-2.
			levels[i] = Common.createImage("/lvl"+(i/2+1)+"-"+((i % 2)+ 1)+".png");
			
		}

		sprGraphicsSelector	= Common.createSprite("/selectorBig-2x1.png",2,1);
		// iSelectorW and iSelectorH are overwritten with the selector sprite's size, replacing the
		// splash selector size.
		iSelectorW			= sprGraphicsSelector.getWidth();
		iSelectorH			= sprGraphicsSelector.getHeight();
		
		iLevelsW			= levels[0].getWidth();
		iLevelsH			= levels[0].getHeight();
		
		imgCoinsBg			= Common.createImage("/unlock.png");
		
		prepareGameOverWindow();
		
	}
	
	public static void prepareGameOverWindow() {
		
		sprGameOver1	= Common.createSprite("/gp-best.png",3,1);
		iGameOver1W		= sprGameOver1.getWidth();
		iGameOver1H		= sprGameOver1.getHeight();

		sprGameOver2	= Common.createSprite("/gp-best2.png",3,1);
		iGameOver2W		= sprGameOver2.getWidth();
		iGameOver2H		= sprGameOver2.getHeight();

		
	}
	
	/**
	 * Lays out the game-over table: a red part wide enough for the top-score text and a green part
	 * of four tiles for the number str. Example: text 100 px and red tiles 20 px give 100 / 20 + 2
	 * = 7 tiles; with 20 px green tiles greenW is 80, tableW 220 and redW 140.
	 */
	public static void createGameOver(String str) {
		
		red = (Fonts.stringWidth(strTopScore,0) / iGameOver2W) + 2;
		// The red part is at least three tiles wide.
		red = ((red >= 3) ? (red):3);
		green = 4;

		tableW = (red * iGameOver2W) + (green * iGameOver1W);
		greenW = green * iGameOver1W;
		redW = (tableW - greenW);
		
		tablePosX = (Defines.WIDTH - tableW) >> 1;
		// The table's top is one and a half counter heights below the screen top.
		tablePosY = (iCounterH * 3) / 2;
		
		// The number is centred in the green part and the title in the red part, each centred
		// vertically in its row, the number nudged 1 px left and 1 px down.
		numPosX = tablePosX + tableW - greenW + ((greenW - Fonts.stringWidth(str,0)) >> 1) - 1;
		numPosY = tablePosY + ((iGameOver1H - Fonts.getGraphicsFontH(0)) >> 1) + 1;

		textPosX = tablePosX + ((redW - Fonts.stringWidth(strTopScore,0)) >> 1);
		textPosY = tablePosY + ((iGameOver2H - Fonts.getGraphicsFontH(0)) >> 1);

	}

	/**
	 * Tiles the raster image iRasterCntW columns by iRasterCntH rows from the top-left corner.
	 */
	public static void paintRaster(Graphics g) {
		
		g.setClip(0, 0, Defines.WIDTH, Defines.HEIGHT);
		
		if (imgRaster != null) {
			
			for (int i = 0; i < iRasterCntW; i++) {
				
				for (int j = 0; j < iRasterCntH; j++) {
					
					g.drawImage(imgRaster,  iRasterW * i, iRasterH * j, 0);
					
				}
				
			}
			
		}

		
	}
	
	/* DRAWING FRAMEWORK */
	public static void paintWoodBlock(int ix, int iy, int iw, int ih, Graphics g) {

		// Paints a nine-part frame from sprWoodWin frames: corners 0, 1, 9 and 10, top 2, bottom
		// 3, left 5, centre 4 and right 7. The right and bottom edges are placed exactly at iw and
		// ih, so the last inner tiles may be overlapped.
		if (sprWoodWin != null) {
			
			// With 10 px tiles and iw 35: iWinDiffW is 15, giving 2 inner columns at ix+10 and
			// ix+20, and the right edge at ix+25, ending at ix+35. Below 20 px the difference is
			// 0, one inner column is drawn and the block is 20 px wide.
			int iWinDiffW = ( (iw < (iWoodWinW << 1)) ? 0 : iw - (iWoodWinW << 1) );
			int iWinDiffH = ( (ih < (iWoodWinH << 1)) ? 0 : ih - (iWoodWinH << 1) );
	
			int iWinCntW = (iWinDiffW / iWoodWinW ) + 1;
			int iWinCntH = (iWinDiffH / iWoodWinH ) + 1;
	
			// leftTopFrame
			sprWoodWin.setFrame(0);
			sprWoodWin.setPosition(ix, iy );
			sprWoodWin.paint(g);
			
			for (int i = 0; i < iWinCntW; i++) {
	
				// top
				sprWoodWin.setFrame(2);
				sprWoodWin.setPosition(iWoodWinW * (i + 1) + ix, iy );
				sprWoodWin.paint(g);
	
				for (int j = 0; j < iWinCntH; j++) {
	
					// The left and right edges are painted once per row, inside the first and last
					// column passes.
					if (i == 0) {
						// left
						sprWoodWin.setFrame(5);
						sprWoodWin.setPosition(ix, iWoodWinH * (j + 1)+ iy );
						sprWoodWin.paint(g);
					}
					
					// center
					sprWoodWin.setFrame(4);
					sprWoodWin.setPosition(iWoodWinW * (i + 1) + ix, iWoodWinH * (j + 1) + iy );
					sprWoodWin.paint(g);
	
					if (i == iWinCntW - 1) {
						// right
						sprWoodWin.setFrame(7);
						sprWoodWin.setPosition(iWoodWinW + ix + iWinDiffW, iWoodWinH * (j + 1) + iy);
						sprWoodWin.paint(g);
					}
				}
	
				// bottom
				sprWoodWin.setFrame(3);
				sprWoodWin.setPosition(iWoodWinW * (i + 1) + ix, iWoodWinH + iy + iWinDiffH);
				sprWoodWin.paint(g);
			}
			
			// leftBottomFrame
			sprWoodWin.setFrame(9);
			sprWoodWin.setPosition(ix, iWoodWinH + iy + iWinDiffH);
			sprWoodWin.paint(g);
			// rightTopFrame
			sprWoodWin.setFrame(1);
			sprWoodWin.setPosition(iWoodWinW + ix + iWinDiffW, iy);
			sprWoodWin.paint(g);
			// rightBottomFrame
			sprWoodWin.setFrame(10);
			sprWoodWin.setPosition(iWoodWinW + ix + iWinDiffW, iWoodWinH + iy + iWinDiffH);
			sprWoodWin.paint(g);

		}
	}
	
	/**
	 * Paints one row of sprShopItmOff: left cap, middle tiles and a right cap that ends at ix +
	 * iw. The local iWinW hides the static field of the same name.
	 */
	public static void paintBlackWin(int ix, int iy, int iw, int ih, Graphics g) {
		
		// With 10 px tiles and iw 45: (45 - 20) / 10 + 1 = 3 middle tiles at ix+10, +20 and +30,
		// and the right cap at ix+35.
		int iWinW = ( ( iw - (iShopItmW << 1)	) / iShopItmW ) + 1;

		// left
		sprShopItmOff.setFrame(0);
		sprShopItmOff.setPosition(ix, iy );
		sprShopItmOff.paint(g);

		for (int i = 0; i < iWinW; i++) {
			// center
			sprShopItmOff.setFrame(1);
			sprShopItmOff.setPosition((i+1) * iShopItmW + ix, iy );
			sprShopItmOff.paint(g);
		}

		// right
		sprShopItmOff.setFrame(2);
		sprShopItmOff.setPosition(ix + iw - iShopItmW, iy);
		sprShopItmOff.paint(g);

	}
	
	/**
	 * Same layout as paintBlackWin, using sprShopItmOn.
	 */
	public static void paintBlueWin(int ix, int iy, int iw, int ih, Graphics g) {
		
		int iWinW = ( ( iw - (iShopItmW << 1)	) / iShopItmW ) + 1;

		// left
		sprShopItmOn.setFrame(0);
		sprShopItmOn.setPosition(ix, iy );
		sprShopItmOn.paint(g);

		for (int i = 0; i < iWinW; i++) {
			// center
			sprShopItmOn.setFrame(1);
			sprShopItmOn.setPosition((i+1) * iShopItmW + ix, iy );
			sprShopItmOn.paint(g);
		}

		// right
		sprShopItmOn.setFrame(2);
		sprShopItmOn.setPosition(ix + iw - iShopItmW, iy);
		sprShopItmOn.paint(g);

	}
	
	/**
	 * The number of lines in textVec, less two; scrollDown uses it as the text length.
	 */
	public static int returnTextHeight() {
		
		return (textVec.size() - 2);
		
	}

	public static void scrollUp() { 
		
		iTextStartLine--;
		
		if ( iTextStartLine < 0 )
			iTextStartLine = 0;
		
	}
	
	/**
	 * Lines shown are the table height less two font heights, divided by the font height. Example:
	 * a 200 px table and 20 px font give 8 lines; with returnTextHeight 12 the start line stops at
	 * 4, and at 0 when all the text fits.
	 */
	public static void scrollDown() { 
		
		int lnScreen = ( ( (iTableH - (Fonts.iFontHeight << 1)) / Fonts.iFontHeight) );
		int lineTexts = returnTextHeight() - lnScreen;
		
		if (lineTexts < 0) 
			lineTexts = 0;
		
		iTextStartLine++;
		
		if (iTextStartLine > lineTexts)
			iTextStartLine = lineTexts;
			
	}
	
	/**
	 * Records the table height used by scrollDown, but only when textVec holds at least one line;
	 * textVec must not be null.
	 */
	public static void drawLoadedString(Graphics g, int x, int y, int h) {
		
		if (textVec.size() >= 1) {
			
			iTableH = h;
			
		}
		
	}
	
	public static void restartPointer() {
		
		iPreviousSelectedItem = -1;
		
	}
	
	/**
	 * Strict bounds test against the menu rectangle; points on the border do not count.
	 */
	public static boolean isInMenu(int ix, int iy) {
		
		return ( 	( ix > Resources.iMenuPosXx 						) 
				&&	( ix < (Resources.iMenuPosXx + Resources.iMenuWidth	) )
				&&	( iy > Resources.iMenuPosYy							)
				&&	( iy < (Resources.iMenuPosYy + Resources.iMenuHeight) ));
		
	}
	
	/**
	 * The first tap on an item only records it and returns false; another tap on the same index
	 * returns true, and so does every later tap until restartPointer or a different item resets
	 * the record.
	 */
	public static boolean enterMenuItem(int iSelected) {
		
		boolean bRet = false;
		
		if (iPreviousSelectedItem == iSelected) {
			
			/* second click on the same item */
			bRet = true;
			
		} else {
			
			iPreviousSelectedItem = iSelected;
			
		}
		
		return bRet;
		
	}
	
	/**
	 * Game.INT_NULL marks an empty slot. confirmImages skips such slots.
	 */
	public static void releaseConfImages() {
		
		// Clears all eight slots and restarts filling at slot 0.
		for (int i = 0; i < 8; i++) {
			
			iImages[i] = Game.INT_NULL;
			
		}
		
		iImagesIdx = 0;
		
	}
	
	public static void addImageToConf(int iSource) {

		iImages[iImagesIdx] = iSource;
		iImagesIdx++;
		
		// The index stops at 7, so a ninth or later call keeps overwriting the last slot.
		if (iImagesIdx > 7)
			iImagesIdx = 7;
		
	}
	
	/**
	 * Sums the picture widths of the filled slots and centres the row; the pictures go below the
	 * text, (size - 2) font heights from its top.
	 */
	public static void confirmImages() {
		
		int iPicW = 0;
		
		iImagesY = ((textVec.size() - 2) * Fonts.iFontHeight);

		for (int i = 0; i < 8; i++) {
			
			if (iImages[i] != Game.INT_NULL) {
				
				// Ids above 50 take the club width and all others the bonus width.
				if (iImages[i] > 50) {
				
					iPicW += iShpClubW;
					
				} else {
					
					iPicW += iShpBonusW;
					
				}
				
			}
			
		}
		
		iImagesX = ((Defines.WIDTH - iPicW) >> 1);
		
	}
	
	public static void resetConfirmation() { 
		
	}
	
	public static void prepareConfirmation(String str) { 
		
	}
	
	/**
	 * Each call moves the window by iWindowInc. Past the lower limit it records that y as iMinH,
	 * reverses and starts the trader slide. While rising it reverses and halves the step once
	 * above iMinH + 4 * |step|, so a step of 30 rebounds as 15, then 7, and so on.
	 */
	public static void updateConfirmation() { 
		
		if (bAnimateConfirmation) {
			
			iWindowPosY += iWindowInc; 
			
			if (iWindowInc < 0) {
				
				if (iWindowPosY < (iMinH - (iWindowInc << 2))) {
					
					iWindowInc *= -1;
					iWindowInc >>= 1;
					
				}

			} 
			
			if (iWindowPosY > (iChainLongH - iChain3H - iWindowInc)) {
				
				iMinH = iWindowPosY;

				iWindowInc *= -1;
				bTraderAnim = true;
				
			}
			
			if (bTraderAnim) {
				
				// The trader moves 20 px per update until it reaches the screen middle; from x 240
				// on a 240 px screen it stops at 120.
				if (iTraderPosX > (Defines.WIDTH >> 1)) {
					
					iTraderPosX -= 20;
					
				}
				
			}
			
		}

		
	} 
	
	public static void paintConfirm(Graphics g) {
		
		if (bAnimateConfirmation) {
			
			paintRaster(g);
			paintConfirmationTable(g, iWindowPosY);
			// The clip is reset to the full screen so later painting is not limited to the table.
			g.setClip(0, 0, Defines.WIDTH, Defines.HEIGHT);
			
		}

	}
	
	public static void paintConfirmationTable(Graphics g, int y) {
		
	}
	
	public static void paintConfirmationText(Graphics g, int x, int y) {
		
	}
	
	public static void prepareHint(boolean bBuy, int iNumber) {
		
	}
	
	public static void paintLoading(Graphics g) {
		
	}

	/**
	 * Draws frame 0 of the sprite three times in a row, iItemW apart; a null sprite draws nothing.
	 */
	static void drawIconImage(Sprite s, int ix, int y, Graphics g)
	{
		if (s != null) {
			
			int x = ix;
			
			for (int j = 0; j < 3; j++) {
				
				s.setFrame(0);
				s.setPosition(x, y);
				s.paint(g);
				
				x += iItemW;
				
			}
			
		}
		
	}

	public static int getWindowW() {

		return (iWinSizeW * iWindowW);
		
	}
	
	public static int getWindowH() {
		
		return (iWinSizeH * iWindowH);
		
	}
	
	public static int getMenuHeaderH() {
		
		return iBH;
		
	}
	
	/**
	 * Paints one row of sprDnBack tiles: a first tile, iWinW - 2 middle tiles and a last tile, so
	 * the default iWinW of 12 gives 12 tiles. iActualPosX is left just past the last tile.
	 */
	public static void drawLine(Graphics g, int iItem, int ax, int ay) {
		
		int iImage = 0;
		int iPosY = 0;
		
		/* first */
		iActualPosX = ax;

		// returnIndex takes the column kind first (0 first, 1 middle, 2 last) and the row's item
		// second, so the frame is the column kind.
		iImage = returnIndex(0, iItem);
		iPosY	= ay;
		
		sprDnBack.setFrame(iImage);
		sprDnBack.setPosition(iActualPosX, iPosY);
		sprDnBack.paint(g);
		
		iActualPosX += iDnBW;
		
		for (int i = (iWinW - 1); i > 1; i--) {
		
			iImage = returnIndex(1, iItem);
			iPosY	= ay;
				
			sprDnBack.setFrame(iImage);
			sprDnBack.setPosition(iActualPosX, iPosY);
			sprDnBack.paint(g);	
			
			iActualPosX += iDnBW;

		}
		
		/* last */
		iImage = returnIndex(2, iItem);
		iPosY	= ay;

		sprDnBack.setFrame(iImage);
		sprDnBack.setPosition(iActualPosX, iPosY);
		sprDnBack.paint(g);
		
	}

	/**
	 * Returns iItem, plus 3 when iPosition is 2; for drawLine's last tile on item 2 that is frame
	 * 2 + 3 = 5, while items 0 and 1 use frames 0 to 2.
	 */
	static int returnIndex(int iItem, int iPosition) {
		
		int iImage = iItem;
		
		if ( iPosition == 1) {
		} else if (iPosition == 2) {
			iImage += 3;
		}
		
		return iImage;
		
	}
	
	public static int getWindowPosX() {
		
		return iWindowPosX;
		
	}
	
	public static int getWindowPosY() {
		
		return iWindowPosY; 
		
	}

	public static int getSelectedItm() {
		
		return iSelectedItm;
		
	}
	
	/**
	 * Clamps the selection at 0.
	 */
	public static void scrollMenuUp() {
		
		iSelectedItm--;
		
		if (iSelectedItm <= 0)
			iSelectedItm = 0;
		
	}
	
	public static void scrollMenuDn() {
		
		iSelectedItm++;
		
		// Clamps the selection at the last item; if iMenuSize is 0 this leaves iSelectedItm at -1.
		if (iSelectedItm > (iMenuSize - 1))
			iSelectedItm = iMenuSize - 1;

	}
	
	/**
	 * Wraps text at spaces and newlines into lines narrower than iWidth. A newline ends a line
	 * when the text before it fits; when it doesn't, the line breaks at the last space that
	 * fitted. Example with one unit per character and iWidth 6: "aa bb cc" records spaces at 2 and
	 * 5, and the remainder step then splits it into "aa bb" and " cc".
	 */
	public static final Vector separateText(String strText, int iWidth, int iFontType) {
		
		char[] acText = strText.toCharArray();
		Vector vecResult = new Vector();
		
		int iLen = acText.length;
		
		int iStartIndex = 0;
		int iLastOkIndex = 0;
		
		for (int i = 0; i < iLen; i++) {

			if ((acText[i] == ' ') || (acText[i] == '\n')) {
				
				// The width of the candidate line from iStartIndex up to this separator decides
				// whether it still fits.
				if (getCharsWidth(acText, iStartIndex, (i - iStartIndex), iFontType) < iWidth ) {
					
					if (acText[i] == '\n') {
						
						vecResult.addElement(new String(acText, iStartIndex, (i - iStartIndex)));
						
						iStartIndex = i+1;
						iLastOkIndex = iStartIndex;
						
					} else {
						
						iLastOkIndex = i;
						
					}
					
				} else {
				
					if (iLastOkIndex != 0) {
						// break at the last space that still fitted
						vecResult.addElement(new String(acText, iStartIndex, (iLastOkIndex - iStartIndex)));
	
						if (acText[i] == '\n') {
							// Stepping back makes the loop handle the same newline again against
							// the shorter line.
							i--;
						}
	
						iStartIndex = iLastOkIndex;
						iLastOkIndex = i + 1;
					} else {
						// the word alone is too wide
						vecResult.addElement(new String(acText, iStartIndex, (i - iStartIndex)));
						iStartIndex = i+1;
						iLastOkIndex = iStartIndex;
					}
				}
				
			} 
			
		} 
			
        // The remainder after the last separator is added whole if it fits. Otherwise it is cut at
        // the last fitting space, which may start the second part; prepareText trims it away.
        if (iStartIndex < iLen) {
        
	        	if (getCharsWidth(acText, iStartIndex, (acText.length - iStartIndex), iFontType) < iWidth) {
	        		
		        	vecResult.addElement(new String(acText, iStartIndex, (iLen - iStartIndex)));
	        		
	        	} else {
	        		vecResult.addElement(new String(acText, iStartIndex, (iLastOkIndex - iStartIndex)));
	        		vecResult.addElement(new String(acText, iLastOkIndex, acText.length - iLastOkIndex));
	        		
	        	}

	        }

		System.gc();
		
		return vecResult;

	}
	
	/**
	 * Font type 0 uses the system font when Fonts.font is set; every other case measures with the
	 * graphic font of that type.
	 */
	public static final int getCharsWidth(char[] chars, int iOffset, int iLength, int ifntType) {
		
		if ( ifntType == 0 && Fonts.font != null ) {
			
			return Fonts.font.charsWidth( chars, iOffset, iLength );
			
		} else {
			
			return Fonts.getGrFont( ifntType ).getCharsWidth( chars, iOffset, iLength );
			
		}
		
	}
	
	/**
	 * Wraps str to width w, trims each line and centres it across the whole screen. The number of
	 * lines shown is the height less one font height, divided by the line height and capped at the
	 * line count; drawing starts at offset 0 until updateText recentres it.
	 */
	public static final void prepareText(String str, int w, int h, int type) {
		
		int i 	= 0;
		int iLen 	= h - Fonts.getGraphicsFontH(type);
		
		vecText 	= separateText(str, w, type);
		iTextLines = vecText.size();
		iTextType  	= type;
		
		
		iTextHeight = Fonts.getGraphicsFontH(iTextType);

		iLinesOnSite = (iLen / iTextHeight);
		
		iLinesOnSite = (iLinesOnSite > iTextLines) ? iTextLines : iLinesOnSite;
		
		iActualLine = 0;
		
		iTextPosY = (iLen - (iLinesOnSite * iTextHeight)) >> 1;
		
		iTextPosY = 0;
		iPickPointY = 0;
		
		
		for (i = 0; i < iTextLines; i++ ) {
		
			// Each line is replaced in place by its trimmed copy, which drops the leading space a
			// wrap can leave.
			vecText.add(i,vecText.remove(i).toString().trim());
			
			iTextPosX[i] = (Defines.WIDTH - Fonts.stringWidth(vecText.elementAt(i).toString(), iTextType)) >> 1;
			
		}	

	}
	
	/**
	 * Recomputes how many lines fit in h and centres them; with 20 px lines and h 100, seven lines
	 * show 5 at offset 0, three lines show 3 at offset 20.
	 */
	public static final void updateText(int h) {
		
		iLinesOnSite = (h / iTextHeight);
		
		iLinesOnSite = (iLinesOnSite > iTextLines) ? iTextLines : iLinesOnSite;
		
		iTextPosY = (h - (iLinesOnSite * iTextHeight)) >> 1;
		
	}
	
	public static int getTextHeight() {
		
		return iLinesOnSite * iTextHeight;
		
	}
	
	public static int getStartPoint() {
		
		return iTextPosY;
		
	}

	/**
	 * Draws iLinesOnSite lines starting at iActualLine, one line height apart, from iTextPosY
	 * below y.
	 */
	public static final void paintText(Graphics g, int x, int y) {
		
		if (iTextLines != 0) {
		
			iActTextPosY = iTextPosY + y;
			
			for (int i = 0; i < iLinesOnSite; i++) {
				
				Fonts.drawString(g, vecText.elementAt(iActualLine + i).toString(), iTextPosX[iActualLine + i], iActTextPosY, iTextType);
		
				iActTextPosY += iTextHeight;
				
			}
		
		}
		
	}
	
	public static void scrollTextDown() {
		
		iActualLine++;
		
		// The last start line keeps the final screen full; with 10 lines and 4 shown it is 6, and
		// 0 when all lines fit.
		if (iActualLine > iTextLines - iLinesOnSite)
			iActualLine = iTextLines - iLinesOnSite;
		
	}
	
	public static void scrollTextUp() {
		
		iActualLine--;
		
		if ( iActualLine < 0 )
			iActualLine = 0;
		
	}
	
	public static boolean canScrollD() {
		
		return iActualLine < (iTextLines - iLinesOnSite);
		
	}
	
	public static boolean canScrollU() {
		
		return iActualLine != 0;
		
	}
	
	public static void pickText(int iy) {
		
		iPickPointY = iy;
		
	}
	
	/**
	 * A drag scrolls one line once the pointer has moved at least one type-1 font height from the
	 * pick point; moving down scrolls up and moving up scrolls down. The pick point then moves to
	 * iy, so a long drag scrolls one line per call. Returns whether a line was scrolled.
	 */
	public static boolean dragText(int iy) {
		
		boolean bRet = true;
		
		int iScroll = iPickPointY - iy;
		
		if (Math.abs(iScroll) >= Fonts.getGraphicsFontH(1)) {
			
			if (iScroll < 0) {
				
				scrollTextUp();
				
			}
			
			if (iScroll > 0) {
				
				scrollTextDown();
				
			}
			
			iPickPointY = iy;
			
		} else {
			
			bRet = false;
			
		}
		
		return bRet;
	        
	}
	
	public static void paintArrows(Graphics g) {
		
		// The arrows straddle the bottom edge of the window, half a button below it.
		int y = getWindowPosY() + getWindowH() - (iButtnH >> 1);
		
		// At the top only frame 14 is shown, which also happens when all text fits; at the last
		// start line only frame 15; in between both are drawn side by side with a 4 px gap,
		// centred as a pair.
		if (iActualLine == 0) {
			
			sprButtons.setFrame(14);
			sprButtons.setPosition((Defines.WIDTH - iButtnW) >> 1,y);
			sprButtons.paint(g);			
			
		} else if (iActualLine == (iTextLines - iLinesOnSite)) {
			
			sprButtons.setFrame(15);
			sprButtons.setPosition((Defines.WIDTH - iButtnW) >> 1,y);
			sprButtons.paint(g);			
			
		} else {
			
			sprButtons.setFrame(15);
			sprButtons.setPosition(((Defines.WIDTH - (iButtnW << 1) - 4) >> 1),y);
			sprButtons.paint(g);			

			sprButtons.setFrame(14);
			sprButtons.setPosition(((Defines.WIDTH - (iButtnW << 1) - 4) >> 1) + iButtnW + 4,y);
			sprButtons.paint(g);			
			
		}
		
	}
	
	public static int getBackgroundX() {
		
		return iTextBgX;
		
	}

	public static int getBackgroundY() {
		
		return iTextBgY;
		
	}
	
	public static void paintUPDNArr(int ix, int iy, boolean bUp, Graphics g) {
		
		// Frame 11 when bUp is true, otherwise frame 12.
		sprButtons.setFrame(( (bUp ) ? 11 : 12));
		sprButtons.setPosition(ix,iy);
		sprButtons.paint(g);			
		
	}
	
	/* COST */
	static final void setText( String str, int size ) {

		// Sets the header text and its layout: x centred on the screen, y centred in the corner
		// sprite's height, and the tile count from the text width.
		strText 		= str;
		iHeaderFrames 	= Fonts.stringWidth( strText, 0 );
		
		iHeaderTextX 	= (Defines.WIDTH  - iHeaderFrames ) >> 1;
		iHeaderTextY 	= (iCostH - Fonts.getGraphicsFontH(0)) >> 1;
		
		// One more tile than the text width divides into, but never fewer than size; a 70 px text
		// on 16 px tiles gives 5 tiles, raised to 6 when size is 6.
		int tmp = (iHeaderFrames / iCost2W + 1);

		if ( tmp <= size ) tmp = size;
		
		iHeaderFrames 	= tmp; 

		
	}
	
	/**
	 * Centres left corner, iHeaderFrames middle tiles and right corner across the screen, then
	 * draws the text; setText must run first. Example: WIDTH 240, six 16 px tiles and 12 px
	 * corners start at (240 - 96 - 24) / 2 = 60.
	 */
	static final void paintCost( Graphics g, int y)
	{
		int actX = (((Defines.WIDTH - (iCost2W * iHeaderFrames)) - (iCostW * 2)) >> 1 );
		
		sprCost.setFrame(0);
		sprCost.setPosition( actX, y );
		sprCost.paint( g );

		actX += iCostW;

		for ( int i = 0; i < iHeaderFrames; i ++ ) {
			g.drawImage(imgCost, actX, y, 0);
			actX += iCost2W;
		}

		sprCost.setFrame( 1 );
		sprCost.setPosition( actX, y);
		sprCost.paint( g );

		if (strText != null) {
			
			Fonts.drawString(g, strText, iHeaderTextX, iHeaderTextY + y, 0);
			
		}
		
	}
	
	/**
	 * Same as paintCost, but the text is drawn only when bShowTxt is true.
	 */
	static final void paintCost2(Graphics g, int y, boolean bShowTxt) {
		
		int actX = (((Defines.WIDTH - (iCost2W * iHeaderFrames)) - (iCostW * 2)) >> 1 );
		
		sprCost.setFrame(0);
		sprCost.setPosition( actX, y );
		sprCost.paint( g );

		actX += iCostW;

		for ( int i = 0; i < iHeaderFrames; i ++ ) {
			g.drawImage(imgCost, actX, y, 0);
			actX += iCost2W;
		}

		sprCost.setFrame( 1 );
		sprCost.setPosition( actX, y);
		sprCost.paint( g );

		if ((strText != null) && (bShowTxt == true)) {
			 
			Fonts.drawString(g, strText, iHeaderTextX, iHeaderTextY + y, 0);
			
		}
		
	}
	
	/**
	 * Loads three digit strips and derives each cell width as a tenth of the strip width; the
	 * NUMBER_GREEN slot is not loaded.
	 */
	public static final void loadNumberFonts() {

		imgfonts[NUMBER_COUNT] = Common.createImage("/num1.png");
		iFontSizes[NUMBER_COUNT][0] = ((imgfonts[NUMBER_COUNT].getWidth()) / 10);
		iFontSizes[NUMBER_COUNT][1] = imgfonts[NUMBER_COUNT].getHeight();

		imgfonts[NUMBER_MONEY] = Common.createImage("/num2.png");
		iFontSizes[NUMBER_MONEY][0] = ((imgfonts[NUMBER_MONEY].getWidth()) / 10);
		iFontSizes[NUMBER_MONEY][1] = imgfonts[NUMBER_MONEY].getHeight();

		imgfonts[NUMBER_SMALL] = Common.createImage("/num3.png");
		iFontSizes[NUMBER_SMALL][0] = ((imgfonts[NUMBER_SMALL].getWidth()) / 10);
		iFontSizes[NUMBER_SMALL][1] = imgfonts[NUMBER_SMALL].getHeight();

	}

	/**
	 * Each image is a strip of ten equal digit cells. The clip exposes one cell and the strip is
	 * shifted left by digit * cell width. For example, digit 7 with 12 px cells is drawn at x -
	 * 84.
	 */
	static final void drawNumbers(Graphics g, String str, int x, int y, int index, int space){
		
		if (imgfonts[index] != null) {
			
			for(int loop = 0; loop < str.length(); loop++){
				
				// A character that is not a digit gives -1, so the strip is drawn one cell to the
				// right of the clip and the cell stays blank while x still advances.
				idx = NUMBERS.indexOf(str.charAt(loop));
				
				/* clip to one digit cell and shift the strip so the digit lands in it */
				g.setClip(x, y, iFontSizes[index][0], iFontSizes[index][1]);
				clip = (iFontSizes[index][0] * idx);
				
				g.drawImage(imgfonts[index], x - clip, y, Graphics.TOP | Graphics.LEFT);
				x = x + iFontSizes[index][0] + space;
			}
			
			// The full-screen clip is restored only when the font image exists; a null font leaves
			// the clip unchanged.
			g.setClip(0, 0, Defines.WIDTH, Defines.HEIGHT);
			
		}
		
	}
	
	/* left and right buttons*/
	static void createButtons(int iLFrame, int iLX, int iLY, int iRFrame, int iRX, int iRY, Sprite s) {
		
		// Records the sprite and its frame size for both buttons; a frame of -1 disables that
		// side.
		sprUsedButton = s;
		iUsedBtnW = s.getWidth();
		iUsedBtnH = s.getHeight();
		
		
		iButtonFrameL = -1;
		iButtonFrameR = -1;

		iButtonFrameL = iLFrame;
		iButtonLX = iLX;
		iButtonLY = iLY;
		
		iButtonFrameR = iRFrame;
		iButtonRX = iRX;
		iButtonRY = iRY;

	}
	
	/**
	 * The right button is painted before the left, using the same sprite with different frames.
	 */
	static void paintFnButtons(Graphics g) {

		if (iButtonFrameR != -1) {
			sprUsedButton.setFrame(iButtonFrameR);
			sprUsedButton.setPosition(iButtonRX, iButtonRY);
			sprUsedButton.paint(g);
		}
		
		if (iButtonFrameL != -1) {
			sprUsedButton.setFrame(iButtonFrameL);
			sprUsedButton.setPosition(iButtonLX, iButtonLY);
			sprUsedButton.paint(g);
		}

	}

	/**
	 * Strictly inside the right button's rectangle and the button enabled; the edges do not count.
	 */
	static boolean isRight(int ix, int iy) {
		
		return ( ( iButtonFrameR != -1 )
			   && ( ix > iButtonRX) 
			   && ( ix < iButtonRX + iUsedBtnW) 
			   && ( iy > iButtonRY)
			   && ( iy < iButtonRY + iUsedBtnH) );
		
	}
	
	/**
	 * Strictly inside the left button's rectangle and the button enabled; the edges do not count.
	 */
	static boolean isLeft(int ix, int iy) {
		
		return ( ( iButtonFrameL != -1 )
			   && ( ix > iButtonLX ) 
			   && ( ix < iButtonLX + iUsedBtnW ) 
			   && ( iy > iButtonLY )
			   && ( iy < iButtonLY + iUsedBtnH ) );
		
	}
	
	/**
	 * Sizes a full-width window h pixels tall from sprWin rows: one column more than fits the
	 * width, and enough middle rows that top, middle and bottom reach h. Example: h 100 and 30 px
	 * rows give 100 / 30 - 2 = 1 middle row; 3 rows cover only 90, so a second is added.
	 */
	static void calculateWin(int h)
	{
		_iWinCnt = (Defines.WIDTH / iSprWinW) + 1;
		_iWinH = h;
		_iWinCntH = (h / iSprWinH) - 2;

		_iWinCntH = (_iWinCntH < 0) ? 0 : _iWinCntH;

		int iCalcH = (_iWinCntH + 2) * iSprWinH;

		_iWinCntH = (iCalcH < h) ? _iWinCntH + 1 : _iWinCntH;
		
	}
	
	/**
	 * For each column draws top frame 0, the middle rows with frame 1, and bottom frame 2 aligned
	 * so it ends at iy + h, overlapping the last middle row when h is not a multiple of the row
	 * height. calculateWin must run first.
	 */
	static void paintCalculatedWindow(Graphics g, int iy) {
		
		for (int i = 0; i < _iWinCnt; i++) {
					
			sprWin.setFrame(0);
			sprWin.setPosition(i * iSprWinW, iy);
			sprWin.paint(g);

			for (int j = 0; j < _iWinCntH; j++) {

				sprWin.setFrame(1);
				sprWin.setPosition(i * iSprWinW, (j + 1) * iSprWinH + iy);
				sprWin.paint(g);

			}
			
			sprWin.setFrame(2);
			sprWin.setPosition(i * iSprWinW, (_iWinH + iy) - iSprWinH);
			sprWin.paint(g);
			
		}
		
	}
	
}
