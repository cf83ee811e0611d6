/*
 * Stores glyph metrics for two fonts at five screen widths and picks one width's set at run time.
 * Each font has a character table that fixes glyph order. For each width it also has a short table
 * of offsets and a byte table of widths, both indexed by a character's position in that character
 * table. The static initializer fills every width's tables once, when the class is first
 * initialized. setFontAttributes then points the four unsuffixed fields at one group according to
 * Defines.WIDTH, so code reading font1X, font1W, font2X or font2W needs that call to have matched
 * a width first, or those fields are still null.
 */
package sk.minotra.tower;

/**
 * Every member is static, so one copy of each table is shared by all callers. The active fields
 * hold references to the suffixed arrays, not copies. A write through font1X[i] therefore also
 * changes the matching font1X_* table, and that change is still there after any later switch back
 * to that width.
 */
public class Fnt {

    /**
     * Offsets for the first font at the chosen width, indexed by position in font1Chars. It stays
     * null until setFontAttributes matches Defines.WIDTH; after that it is one of the 75-slot
     * font1X_* arrays.
     */
    public static short[] font1X;
    /**
     * Widths for the first font at the chosen width. It is assigned in the same branch as font1X,
     * so slot i in both describes the same character. At width 240, for example, slot 0 ('A') is 8
     * and slot 21 ('W') is 11.
     */
    public static byte[] font1W;
    /**
     * Offsets for the second font, indexed by position in font2Chars and 166 slots long in every
     * group. Each branch of setFontAttributes sets it together with font1X from the same width
     * group, so the two fonts never come from different widths.
     */
    public static short[] font2X;
    /**
     * Widths for the second font, paired slot by slot with font2X. At width 240, slot 10 ('I') is
     * 1, the same gap as between font2X_240[10] (57) and font2X_240[11] (58).
     */
    public static byte[] font2W;
    
    /**
     * The characters of the first font, in table order. Position i here pairs with position i in
     * every font1X_* and font1W_* table. The order is by position, not by alphabet ('W' comes
     * before 'V'). So inserting, removing or moving an entry needs the same change at the same
     * position in all five resolutions' offset and width tables. There are 74 characters, while
     * each offset and width table holds 75 slots. Non-ASCII entries are written as numeric code
     * points, and all of them fit in short's positive range.
     */
    public static short[] font1Chars = {
'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K',
       'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
       'W', 'V', 'X', 'Y', 'Z', 198, 199,
       193, 192, 196, 197, 194, 195,
       199, 201, 200, 203, 202, 205, 204, 207, 206,
       209, 211, 210, 214, 212, 213,
       217, 218, 220, 219, 221,
 '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
 223, '.', ',', '?', '!', 191, 161, '-', ':', ' '
        };
    /**
     * The characters of the second font, in table order: the upper-case run in slots 0 to 64, the
     * lower-case run from 'a' at slot 65, then digits from slot 131, then punctuation and symbols,
     * with the space last at slot 163. Numeric code points are mixed into both letter runs. The
     * 164 entries sit against 166 slots in every font2X_* table, so slots 164 and 165 belong to no
     * character. Slot i pairs with slot i of all ten font2X_* and font2W_* arrays, so any edit
     * here needs the same edit in each of them. The largest code point, 382, fits in a short.
     */
    public static short[] font2Chars = {
'A', 198, 'B', 'C', 'D', 272, 'E',
       'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 216, 'P',
       222, 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
       193, 192, 196,
       197, 194, 195, 199, 268, 270, 201, 200, 203,
       202, 205, 204, 207, 206, 317, 209, 327,
       211, 210, 214, 212, 213, 344, 352, 356, 366,
       218, 217, 220, 221, 376, 381,
'a', 230, 'b', 'c', 'd', 273, 'e',
       'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 248, 'p',
       254, 'q', 'r', 's', 223, 't', 'u', 'v', 'w', 'x', 'y', 'z',
       225, 224, 228,
       229, 226, 227, 231, 269, 271, 233, 232, 235,
       234, 237, 236, 239, 238, 318, 241, 328,
       243, 242, 246, 244, 245, 345, 353, 357, 367,
       250, 249, 252, 253, 255, 382,
 '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
 '#', '&', '*', '@', '\\', '(', ')', '<', '>', '+',
 177, '=', '~', '-', ',', '.', ':', ';', '!', '?',
 161, 191, ' '
        };
    
    /**
     * Tables for a screen 240 wide. In each pair, an offset is the running total of the widths
     * before it, as the first entries show: font1W_240 starts 8, 6, 6, so font1X_240 starts 0, 8,
     * 14, 20. Offsets are shorts and widths are bytes. The largest offset in any group is 2042 and
     * the largest width is 45, both well inside those types' ranges.
     */
    public static short[] font1X_240;
    public static byte[] font1W_240;
    public static short[] font2X_240;
    public static byte[] font2W_240;
    
    /**
     * Tables for width 360. setFontAttributes also picks them when Defines.WIDTH is 320, so both
     * widths get exactly the same metrics. In the first font, 'A' starts at 0 with width 11, so
     * 'B' starts at 11.
     */
    public static short[] font1X_360;
    public static byte[] font1W_360;
    public static short[] font2X_360;
    public static byte[] font2W_360;

    /**
     * Tables for width 480, chosen only when Defines.WIDTH is exactly 480. Here the first font's
     * 'I' is 4 wide and its 'W' is 20.
     */
    public static short[] font1X_480;
    public static byte[] font1W_480;
    public static short[] font2X_480;
    public static byte[] font2W_480;
    
    /**
     * Tables for width 720. setFontAttributes also uses them when Defines.WIDTH is 768, so both
     * widths share every offset and width value.
     */
    public static short[] font1X_720;
    public static byte[] font1W_720;
    public static short[] font2X_720;
    public static byte[] font2W_720;
    
    /**
     * Tables for width 1080. The second-font pair holds the same values as the 720 pair, so the
     * second font measures the same at 720, 768 and 1080. The first font still grows: its 'M' is
     * 26 wide at 720 and 41 at 1080.
     */
    public static short[] font1X_1080;
    public static byte[] font1W_1080;
    public static short[] font2X_1080;
    public static byte[] font2W_1080;
    
    static{
        // Runs once, when the class is first initialized, and builds every width's tables whatever
        // the device is, so setFontAttributes only has to choose references. Each first-font
        // offset table is created with 75 slots. Java zero-fills a new array, and slot 0 relies on
        // that.
        font1X_240 = new short[75];
        // Slot 0 is never written and stays 0, so 'A' starts at 0. Slot 1 is 0 plus the width of
        // 'A', which is 8.
        font1X_240[ 1]=8;
        font1X_240[ 2]=14;
        font1X_240[ 3]=20;
        font1X_240[ 4]=27;
        font1X_240[ 5]=33;
        font1X_240[ 6]=39;
        font1X_240[ 7]=45;
        font1X_240[ 8]=51;
        font1X_240[ 9]=53;
        font1X_240[10]=57;
        font1X_240[11]=64;
        font1X_240[12]=70;
        font1X_240[13]=80;
        font1X_240[14]=87;
        font1X_240[15]=95;
        font1X_240[16]=101;
        font1X_240[17]=109;
        font1X_240[18]=116;
        font1X_240[19]=123;
        font1X_240[20]=130;
        // Index 21 is 'W', which font1Chars puts before 'V'. It starts at 136 and is 11 wide, so
        // 'V' at index 22 starts at 147.
        font1X_240[21]=136;
        font1X_240[22]=147;
        font1X_240[23]=155;
        font1X_240[24]=163;
        font1X_240[25]=171;
        font1X_240[26]=177;
        font1X_240[27]=188;
        font1X_240[28]=195;
        font1X_240[29]=203;
        font1X_240[30]=211;
        font1X_240[31]=219;
        font1X_240[32]=228;
        font1X_240[33]=236;
        font1X_240[34]=244;
        font1X_240[35]=250;
        font1X_240[36]=256;
        font1X_240[37]=262;
        font1X_240[38]=268;
        font1X_240[39]=274;
        font1X_240[40]=278;
        font1X_240[41]=282;
        font1X_240[42]=286;
        font1X_240[43]=292;
        font1X_240[44]=299;
        font1X_240[45]=306;
        font1X_240[46]=315;
        font1X_240[47]=323;
        font1X_240[48]=331;
        font1X_240[49]=339;
        font1X_240[50]=346;
        font1X_240[51]=352;
        font1X_240[52]=358;
        font1X_240[53]=365;
        // Index 54 is '0', the first digit. It is 6 wide, so '1' starts at 379; '1' is only 4
        // wide, so '2' starts at 383. The digits do not share one width.
        font1X_240[54]=373;
        font1X_240[55]=379;
        font1X_240[56]=383;
        font1X_240[57]=390;
        font1X_240[58]=397;
        font1X_240[59]=404;
        font1X_240[60]=410;
        font1X_240[61]=416;
        font1X_240[62]=422;
        font1X_240[63]=428;
        font1X_240[64]=434;
        font1X_240[65]=442;
        font1X_240[66]=444;
        font1X_240[67]=446;
        font1X_240[68]=452;
        font1X_240[69]=454;
        font1X_240[70]=460;
        font1X_240[71]=462;
        font1X_240[72]=466;
        // Index 73 is the space, the last of the 74 characters. Its offset of 468 is 466 plus 2,
        // the width of ':' at index 72.
        font1X_240[73]=468;
        // Slot 74 has no character in font1Chars and repeats slot 73 (468) instead of adding the
        // space's width of 5. The first-font offset tables at all five widths end the same way,
        // with their last two slots equal.
        font1X_240[74]=468;
        // Widths in the same order as font1Chars, with 75 values to match the 75 offset slots.
        // A width above 127 would not fit in a byte. The largest width here is 11.
        font1W_240 = new byte[] {
        8, 6, 6, 7, 6, 6, 6, 6, 2, 4, 7, 6, 10, 7, 8, 6, 8, 7, 7, 7, 6, 11,
 8, 8, 8, 6, 11, 7, 8, 8, 8, 9, 8, 8, 6, 6, 6, 6, 6, 4, 4, 4, 6, 7, 7, 9,
 8, 8, 8, 7, 6, 6, 7, 8, 6, 4, 7, 7, 7, 6, 6, 6, 6, 6, 8, 2, 2, 6, 2, 6, 
 2, 4, 2, 5, 8
        };
        
        // The second font's offset table has 166 slots for its 164 characters. As in the first
        // font, slot 0 is left at 0 and the values are running totals of font2W_240, e.g. slot 2
        // is 7 + 9 = 16.
        font2X_240 = new short[166];
        font2X_240[ 1]=7;
        font2X_240[ 2]=16;
        font2X_240[ 3]=21;
        font2X_240[ 4]=26;
        font2X_240[ 5]=31;
        font2X_240[ 6]=37;
        font2X_240[ 7]=42;
        font2X_240[ 8]=46;
        font2X_240[ 9]=52;
        font2X_240[10]=57;
        font2X_240[11]=58;
        font2X_240[12]=62;
        font2X_240[13]=68;
        font2X_240[14]=73;
        font2X_240[15]=80;
        font2X_240[16]=85;
        font2X_240[17]=91;
        font2X_240[18]=97;
        font2X_240[19]=102;
        font2X_240[20]=107;
        font2X_240[21]=113;
        font2X_240[22]=118;
        font2X_240[23]=123;
        font2X_240[24]=128;
        font2X_240[25]=133;
        font2X_240[26]=140;
        font2X_240[27]=149;
        font2X_240[28]=156;
        font2X_240[29]=163;
        font2X_240[30]=169;
        font2X_240[31]=176;
        font2X_240[32]=183;
        font2X_240[33]=190;
        font2X_240[34]=197;
        font2X_240[35]=204;
        font2X_240[36]=211;
        font2X_240[37]=216;
        font2X_240[38]=221;
        font2X_240[39]=226;
        font2X_240[40]=231;
        font2X_240[41]=236;
        font2X_240[42]=241;
        font2X_240[43]=246;
        font2X_240[44]=248;
        font2X_240[45]=250;
        font2X_240[46]=253;
        font2X_240[47]=256;
        font2X_240[48]=260;
        font2X_240[49]=265;
        font2X_240[50]=270;
        font2X_240[51]=276;
        font2X_240[52]=282;
        font2X_240[53]=288;
        font2X_240[54]=294;
        font2X_240[55]=300;
        font2X_240[56]=305;
        font2X_240[57]=310;
        font2X_240[58]=315;
        font2X_240[59]=320;
        font2X_240[60]=325;
        font2X_240[61]=330;
        font2X_240[62]=335;
        font2X_240[63]=342;
        font2X_240[64]=349;
        // Index 65 is 'a', the first slot of the lower-case run; slots 0 to 64 cover the
        // upper-case run. It starts at 355, and the next glyph starts at 359.
        font2X_240[65]=355;
        font2X_240[66]=359;
        font2X_240[67]=366;
        font2X_240[68]=370;
        font2X_240[69]=374;
        font2X_240[70]=378;
        font2X_240[71]=383;
        font2X_240[72]=387;
        font2X_240[73]=390;
        font2X_240[74]=394;
        font2X_240[75]=398;
        font2X_240[76]=399;
        font2X_240[77]=401;
        font2X_240[78]=405;
        font2X_240[79]=406;
        font2X_240[80]=413;
        font2X_240[81]=417;
        font2X_240[82]=421;
        font2X_240[83]=425;
        font2X_240[84]=429;
        font2X_240[85]=433;
        font2X_240[86]=437;
        font2X_240[87]=439;
        font2X_240[88]=443;
        font2X_240[89]=448;
        font2X_240[90]=451;
        font2X_240[91]=455;
        font2X_240[92]=460;
        font2X_240[93]=467;
        font2X_240[94]=472;
        font2X_240[95]=477;
        font2X_240[96]=482;
        font2X_240[97]=486;
        font2X_240[98]=490;
        font2X_240[99]=494;
        font2X_240[100]=498;
        font2X_240[101]=502;
        font2X_240[102]=506;
        font2X_240[103]=510;
        font2X_240[104]=514;
        font2X_240[105]=520;
        font2X_240[106]=524;
        font2X_240[107]=528;
        font2X_240[108]=532;
        font2X_240[109]=536;
        font2X_240[110]=538;
        font2X_240[111]=540;
        font2X_240[112]=543;
        font2X_240[113]=546;
        font2X_240[114]=549;
        font2X_240[115]=553;
        font2X_240[116]=557;
        font2X_240[117]=561;
        font2X_240[118]=565;
        font2X_240[119]=569;
        font2X_240[120]=573;
        font2X_240[121]=577;
        font2X_240[122]=580;
        font2X_240[123]=584;
        font2X_240[124]=588;
        font2X_240[125]=592;
        font2X_240[126]=596;
        font2X_240[127]=600;
        font2X_240[128]=604;
        font2X_240[129]=609;
        font2X_240[130]=614;
        // Index 131 is '0', the first digit of the second font. It starts at 619, '1' starts at
        // 624 and '2' at 627, so '0' spans 5 and '1' spans 3.
        font2X_240[131]=619;
        font2X_240[132]=624;
        font2X_240[133]=627;
        font2X_240[134]=632;
        font2X_240[135]=637;
        font2X_240[136]=643;
        font2X_240[137]=648;
        font2X_240[138]=653;
        font2X_240[139]=658;
        font2X_240[140]=663;
        font2X_240[141]=668;
        font2X_240[142]=673;
        font2X_240[143]=680;
        font2X_240[144]=683;
        font2X_240[145]=692;
        font2X_240[146]=695;
        font2X_240[147]=698;
        font2X_240[148]=701;
        font2X_240[149]=705;
        font2X_240[150]=709;
        font2X_240[151]=714;
        font2X_240[152]=719;
        font2X_240[153]=724;
        font2X_240[154]=729;
        font2X_240[155]=731;
        font2X_240[156]=732;
        font2X_240[157]=733;
        font2X_240[158]=734;
        font2X_240[159]=735;
        font2X_240[160]=736;
        font2X_240[161]=742;
        font2X_240[162]=743;
        // Index 163 is the space, the last entry of font2Chars. It starts at 747, and the next
        // slot starts at 748.
        font2X_240[163]=747;
        font2X_240[164]=748;
        // Slot 165 repeats slot 164 (748). font2W_240 gives slot 164 a width of 0, so the two
        // slots with no character share one offset.
        font2X_240[165]=748;
        // Widths for the second font at 240, in font2Chars order and with one value per offset
        // slot. For example, the first character is 7 wide and the second 9, so offsets run 0, 7,
        // 16, matching font2X_240[1] and [2].
        font2W_240 = new byte[] {
        7, 9, 5, 5, 5, 6, 5, 4, 6, 5, 1, 4, 6, 5, 7, 5, 6, 6, 5, 5, 6, 5,
 5, 5, 5, 7, 9, 7, 7, 6, 7, 7, 7, 7, 7, 7, 5, 5, 5, 5, 5, 5, 5, 2, 2, 3, 3, 4, 5, 5, 
 6, 6, 6, 6, 6, 5, 5, 5, 5, 5, 5, 5, 7, 7, 6, 4, 7, 4, 4, 4, 5, 4, 3, 4, 4, 1, 2, 4, 1, 7,
 4, 4, 4, 4, 4, 4, 2, 4, 5, 3, 4, 5, 7, 5, 5, 5, 4, 4, 4, 4, 4, 4, 4, 4, 6, 4, 4, 4, 4, 2, 
 2, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 3, 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 3, 5, 5, 6, 5, 5, 5, 5,
 5, 5, 7, 3, 9, 3, 3, 3, 4, 4, 5, 5, 5, 5, 2, 1, 1, 1, 1, 1, 6, 1, 4, 1, 0, 7
        };
        
        // First-font offsets at 360, also used for width 320. Because 'A' is 11 wide here against
        // 8 at 240, 'B' starts at 11 and 'C' at 11 + 9 = 20. Every later offset shifts by the
        // wider glyphs.
        font1X_360 = new short[75];
        font1X_360[ 1]=11;
        font1X_360[ 2]=20;
        font1X_360[ 3]=29;
        font1X_360[ 4]=38;
        font1X_360[ 5]=46;
        font1X_360[ 6]=54;
        font1X_360[ 7]=63;
        font1X_360[ 8]=73;
        font1X_360[ 9]=76;
        font1X_360[10]=82;
        font1X_360[11]=92;
        font1X_360[12]=101;
        font1X_360[13]=113;
        font1X_360[14]=123;
        font1X_360[15]=133;
        font1X_360[16]=142;
        font1X_360[17]=152;
        font1X_360[18]=161;
        font1X_360[19]=170;
        font1X_360[20]=179;
        // At this width 'W' is the widest first-font glyph at 16. It starts at 188, so 'V' starts
        // at 204.
        font1X_360[21]=188;
        font1X_360[22]=204;
        font1X_360[23]=215;
        font1X_360[24]=226;
        font1X_360[25]=236;
        font1X_360[26]=245;
        font1X_360[27]=260;
        font1X_360[28]=269;
        font1X_360[29]=280;
        font1X_360[30]=291;
        font1X_360[31]=302;
        font1X_360[32]=313;
        font1X_360[33]=324;
        font1X_360[34]=335;
        font1X_360[35]=344;
        font1X_360[36]=352;
        font1X_360[37]=360;
        font1X_360[38]=368;
        font1X_360[39]=376;
        font1X_360[40]=381;
        font1X_360[41]=387;
        font1X_360[42]=393;
        font1X_360[43]=399;
        font1X_360[44]=408;
        font1X_360[45]=418;
        font1X_360[46]=428;
        font1X_360[47]=438;
        font1X_360[48]=448;
        font1X_360[49]=458;
        font1X_360[50]=467;
        font1X_360[51]=476;
        font1X_360[52]=485;
        font1X_360[53]=494;
        font1X_360[54]=504;
        font1X_360[55]=513;
        font1X_360[56]=519;
        font1X_360[57]=527;
        font1X_360[58]=536;
        font1X_360[59]=546;
        font1X_360[60]=554;
        font1X_360[61]=563;
        font1X_360[62]=571;
        font1X_360[63]=580;
        font1X_360[64]=589;
        font1X_360[65]=600;
        font1X_360[66]=603;
        font1X_360[67]=606;
        font1X_360[68]=614;
        font1X_360[69]=617;
        font1X_360[70]=625;
        font1X_360[71]=628;
        font1X_360[72]=634;
        font1X_360[73]=637;
        font1X_360[74]=637;
        // First-font widths at 360, in font1Chars order with 75 values. Each value is the gap
        // between neighbouring offsets in font1X_360, e.g. 'I' at index 8 is 3, from 73 to 76.
        font1W_360 = new byte[] {
        11, 9, 9, 9, 8, 8, 9, 10, 3, 6, 10, 9, 12, 10, 10, 9, 10, 9, 9, 9, 9, 16,
 11, 11, 10, 9, 15, 9, 11, 11, 11, 11, 11, 11, 9, 8, 8, 8, 8, 5, 6, 6, 6, 9, 10, 10,
 10, 10, 10, 9, 9, 9, 9, 10, 9, 6, 8, 9, 10, 8, 9, 8, 9, 9, 11, 3, 3, 8, 3, 8,
 3, 6, 3, 9, 11
        };
        
        
        // Second-font offsets at 360. The second entry of font2Chars is 12 wide here, so it spans
        // 9 to 21, and 'B' at index 2 starts at 21.
        font2X_360 = new short[166];
        font2X_360[ 1]=9;
        font2X_360[ 2]=21;
        font2X_360[ 3]=29;
        font2X_360[ 4]=38;
        font2X_360[ 5]=45;
        font2X_360[ 6]=53;
        font2X_360[ 7]=60;
        font2X_360[ 8]=66;
        font2X_360[ 9]=74;
        font2X_360[10]=81;
        font2X_360[11]=83;
        font2X_360[12]=89;
        font2X_360[13]=97;
        font2X_360[14]=103;
        font2X_360[15]=112;
        font2X_360[16]=119;
        font2X_360[17]=128;
        font2X_360[18]=137;
        font2X_360[19]=144;
        font2X_360[20]=151;
        font2X_360[21]=160;
        font2X_360[22]=168;
        font2X_360[23]=176;
        font2X_360[24]=184;
        font2X_360[25]=192;
        font2X_360[26]=200;
        font2X_360[27]=212;
        font2X_360[28]=220;
        font2X_360[29]=229;
        font2X_360[30]=237;
        font2X_360[31]=246;
        font2X_360[32]=255;
        font2X_360[33]=264;
        font2X_360[34]=273;
        font2X_360[35]=282;
        font2X_360[36]=291;
        font2X_360[37]=300;
        font2X_360[38]=309;
        font2X_360[39]=316;
        font2X_360[40]=323;
        font2X_360[41]=330;
        font2X_360[42]=336;
        font2X_360[43]=343;
        font2X_360[44]=346;
        font2X_360[45]=350;
        font2X_360[46]=354;
        font2X_360[47]=359;
        font2X_360[48]=365;
        font2X_360[49]=373;
        font2X_360[50]=381;
        font2X_360[51]=390;
        font2X_360[52]=399;
        font2X_360[53]=408;
        font2X_360[54]=417;
        font2X_360[55]=426;
        font2X_360[56]=434;
        font2X_360[57]=442;
        font2X_360[58]=450;
        font2X_360[59]=457;
        font2X_360[60]=464;
        font2X_360[61]=471;
        font2X_360[62]=478;
        font2X_360[63]=487;
        font2X_360[64]=496;
        font2X_360[65]=504;
        font2X_360[66]=511;
        font2X_360[67]=522;
        font2X_360[68]=529;
        font2X_360[69]=536;
        font2X_360[70]=543;
        font2X_360[71]=551;
        font2X_360[72]=558;
        font2X_360[73]=563;
        font2X_360[74]=569;
        font2X_360[75]=575;
        font2X_360[76]=577;
        font2X_360[77]=580;
        font2X_360[78]=587;
        font2X_360[79]=589;
        font2X_360[80]=598;
        font2X_360[81]=604;
        font2X_360[82]=611;
        font2X_360[83]=618;
        font2X_360[84]=625;
        font2X_360[85]=633;
        font2X_360[86]=639;
        font2X_360[87]=643;
        font2X_360[88]=649;
        font2X_360[89]=655;
        font2X_360[90]=659;
        font2X_360[91]=665;
        font2X_360[92]=671;
        font2X_360[93]=680;
        font2X_360[94]=687;
        font2X_360[95]=693;
        font2X_360[96]=699;
        font2X_360[97]=706;
        font2X_360[98]=713;
        font2X_360[99]=720;
        font2X_360[100]=727;
        font2X_360[101]=733;
        font2X_360[102]=740;
        font2X_360[103]=746;
        font2X_360[104]=752;
        font2X_360[105]=760;
        font2X_360[106]=767;
        font2X_360[107]=773;
        font2X_360[108]=780;
        font2X_360[109]=787;
        font2X_360[110]=791;
        font2X_360[111]=794;
        font2X_360[112]=798;
        font2X_360[113]=803;
        font2X_360[114]=808;
        font2X_360[115]=815;
        font2X_360[116]=820;
        font2X_360[117]=826;
        font2X_360[118]=833;
        font2X_360[119]=841;
        font2X_360[120]=848;
        font2X_360[121]=855;
        font2X_360[122]=860;
        font2X_360[123]=866;
        font2X_360[124]=872;
        font2X_360[125]=878;
        font2X_360[126]=884;
        font2X_360[127]=890;
        font2X_360[128]=896;
        font2X_360[129]=902;
        font2X_360[130]=908;
        font2X_360[131]=914;
        font2X_360[132]=921;
        font2X_360[133]=926;
        font2X_360[134]=932;
        font2X_360[135]=938;
        font2X_360[136]=946;
        font2X_360[137]=953;
        font2X_360[138]=960;
        font2X_360[139]=967;
        font2X_360[140]=974;
        font2X_360[141]=981;
        font2X_360[142]=988;
        font2X_360[143]=996;
        font2X_360[144]=1001;
        font2X_360[145]=1011;
        font2X_360[146]=1017;
        font2X_360[147]=1020;
        font2X_360[148]=1023;
        font2X_360[149]=1030;
        font2X_360[150]=1037;
        font2X_360[151]=1044;
        font2X_360[152]=1051;
        font2X_360[153]=1059;
        font2X_360[154]=1065;
        font2X_360[155]=1070;
        font2X_360[156]=1072;
        font2X_360[157]=1074;
        font2X_360[158]=1076;
        font2X_360[159]=1078;
        font2X_360[160]=1080;
        font2X_360[161]=1086;
        font2X_360[162]=1088;
        font2X_360[163]=1094;
        font2X_360[164]=1096;
        font2X_360[165]=1096;
        // Second-font widths at 360, paired with font2X_360. The last two values fall in slots 164
        // and 165, which have no character; the offsets for both slots are 1096.
        font2W_360 = new byte[] {
        9, 12, 8, 9, 7, 8, 7, 6, 8, 7, 2, 6, 8, 6, 9, 7, 9, 9, 7, 7, 9, 8,
 8, 8, 8, 8, 12, 8, 9, 8, 9, 9, 9, 9, 9, 9, 9, 9, 7, 7, 7, 6, 7, 3, 4, 4, 5, 6,
 8, 8, 9, 9, 9, 9, 9, 8, 8, 8, 7, 7, 7, 7, 9, 9, 8, 7, 11, 7, 7, 7, 8, 7, 5, 6,
 6, 2, 3, 7, 2, 9, 6, 7, 7, 7, 8, 6, 4, 6, 6, 4, 6, 6, 9, 7, 6, 6, 7, 7, 7, 7, 
 6, 7, 6, 6, 8, 7, 6, 7, 7, 4, 3, 4, 5, 5, 7, 5, 6, 7, 8, 7, 7, 5, 6, 6, 6, 6, 6, 6, 
 6, 6, 6, 7, 5, 6, 6, 8, 7, 7, 7, 7, 7, 7, 8, 5, 10, 6, 3, 3, 7, 7, 7, 7, 8, 6, 5, 2, 2, 2, 2, 2, 6, 2, 6, 2, 9, 9
        };
        
        // First-font offsets at 480, selected only when Defines.WIDTH is exactly 480. The first
        // three widths are 14, 12 and 12, so the offsets open 0, 14, 26, 38.
        font1X_480 = new short[75];
        font1X_480[ 1]=14;
        font1X_480[ 2]=26;
        font1X_480[ 3]=38;
        font1X_480[ 4]=51;
        font1X_480[ 5]=62;
        font1X_480[ 6]=73;
        font1X_480[ 7]=85;
        // Index 8 is 'I'. It starts at 97 and is 4 wide, so 'J' starts at 101.
        font1X_480[ 8]=97;
        font1X_480[ 9]=101;
        font1X_480[10]=108;
        font1X_480[11]=121;
        font1X_480[12]=132;
        font1X_480[13]=149;
        font1X_480[14]=162;
        font1X_480[15]=175;
        font1X_480[16]=186;
        font1X_480[17]=200;
        font1X_480[18]=213;
        font1X_480[19]=224;
        font1X_480[20]=237;
        font1X_480[21]=249;
        font1X_480[22]=269;
        font1X_480[23]=283;
        font1X_480[24]=297;
        font1X_480[25]=311;
        font1X_480[26]=323;
        font1X_480[27]=342;
        font1X_480[28]=354;
        font1X_480[29]=369;
        font1X_480[30]=384;
        font1X_480[31]=398;
        font1X_480[32]=413;
        font1X_480[33]=428;
        font1X_480[34]=443;
        font1X_480[35]=455;
        font1X_480[36]=465;
        font1X_480[37]=476;
        font1X_480[38]=487;
        font1X_480[39]=498;
        font1X_480[40]=505;
        font1X_480[41]=512;
        font1X_480[42]=519;
        font1X_480[43]=527;
        font1X_480[44]=540;
        font1X_480[45]=553;
        font1X_480[46]=567;
        font1X_480[47]=580;
        font1X_480[48]=593;
        font1X_480[49]=607;
        font1X_480[50]=620;
        font1X_480[51]=633;
        font1X_480[52]=645;
        font1X_480[53]=658;
        font1X_480[54]=672;
        font1X_480[55]=684;
        font1X_480[56]=692;
        font1X_480[57]=703;
        font1X_480[58]=714;
        font1X_480[59]=727;
        font1X_480[60]=738;
        font1X_480[61]=750;
        font1X_480[62]=761;
        font1X_480[63]=773;
        font1X_480[64]=785;
        font1X_480[65]=799;
        font1X_480[66]=803;
        font1X_480[67]=807;
        font1X_480[68]=817;
        font1X_480[69]=821;
        font1X_480[70]=832;
        font1X_480[71]=836;
        font1X_480[72]=844;
        font1X_480[73]=848;
        font1X_480[74]=848;
        // First-font widths at 480. 'W' at index 21 is the widest at 20, well under the byte limit
        // of 127.
        font1W_480 = new byte[] {
        14, 12, 12, 13, 11, 11, 12, 12, 4, 7, 13, 11, 17, 13, 13, 11, 14, 13, 11, 13, 12, 20,
 14, 14, 14, 12, 19, 12, 15, 15, 14, 15, 15, 15, 12, 10, 11, 11, 11, 7, 7, 7, 8, 13,
 13, 14, 13, 13, 14, 13, 13, 12, 13, 14, 12, 8, 11, 11, 13, 11, 12, 11, 12, 12, 14, 4, 4, 10, 4, 11,
 4, 8, 4, 11, 14
        };
        
        
        // Second-font offsets at 480. Totals here reach 1363 at slot 164, and slot 165 repeats
        // that value, as the other second-font tables do with their own last value.
        font2X_480 = new short[166];
        font2X_480[ 1]=11;
        font2X_480[ 2]=26;
        font2X_480[ 3]=36;
        font2X_480[ 4]=47;
        font2X_480[ 5]=56;
        font2X_480[ 6]=67;
        font2X_480[ 7]=76;
        font2X_480[ 8]=84;
        font2X_480[ 9]=95;
        font2X_480[10]=104;
        font2X_480[11]=106;
        font2X_480[12]=113;
        font2X_480[13]=123;
        font2X_480[14]=131;
        font2X_480[15]=143;
        font2X_480[16]=153;
        font2X_480[17]=164;
        font2X_480[18]=175;
        font2X_480[19]=184;
        font2X_480[20]=193;
        font2X_480[21]=204;
        font2X_480[22]=214;
        font2X_480[23]=224;
        font2X_480[24]=234;
        font2X_480[25]=244;
        font2X_480[26]=255;
        font2X_480[27]=269;
        font2X_480[28]=280;
        font2X_480[29]=291;
        font2X_480[30]=301;
        font2X_480[31]=313;
        font2X_480[32]=324;
        font2X_480[33]=335;
        font2X_480[34]=345;
        font2X_480[35]=357;
        font2X_480[36]=369;
        font2X_480[37]=380;
        font2X_480[38]=391;
        font2X_480[39]=400;
        font2X_480[40]=409;
        font2X_480[41]=417;
        font2X_480[42]=425;
        font2X_480[43]=434;
        font2X_480[44]=438;
        font2X_480[45]=442;
        font2X_480[46]=447;
        font2X_480[47]=453;
        font2X_480[48]=461;
        font2X_480[49]=470;
        font2X_480[50]=479;
        font2X_480[51]=490;
        font2X_480[52]=502;
        font2X_480[53]=514;
        font2X_480[54]=525;
        font2X_480[55]=536;
        font2X_480[56]=546;
        font2X_480[57]=555;
        font2X_480[58]=564;
        font2X_480[59]=573;
        font2X_480[60]=582;
        font2X_480[61]=591;
        font2X_480[62]=600;
        font2X_480[63]=611;
        font2X_480[64]=622;
        // Index 65 is 'a'. It starts at 632 and is 8 wide, so the lower-case code point at index
        // 66 starts at 640.
        font2X_480[65]=632;
        font2X_480[66]=640;
        font2X_480[67]=653;
        font2X_480[68]=661;
        font2X_480[69]=669;
        font2X_480[70]=678;
        font2X_480[71]=688;
        font2X_480[72]=696;
        font2X_480[73]=701;
        font2X_480[74]=709;
        font2X_480[75]=717;
        font2X_480[76]=719;
        font2X_480[77]=722;
        font2X_480[78]=730;
        font2X_480[79]=732;
        font2X_480[80]=744;
        font2X_480[81]=751;
        font2X_480[82]=759;
        font2X_480[83]=768;
        font2X_480[84]=777;
        font2X_480[85]=785;
        font2X_480[86]=794;
        font2X_480[87]=799;
        font2X_480[88]=807;
        font2X_480[89]=815;
        font2X_480[90]=820;
        font2X_480[91]=828;
        font2X_480[92]=836;
        font2X_480[93]=848;
        font2X_480[94]=856;
        font2X_480[95]=865;
        font2X_480[96]=873;
        font2X_480[97]=882;
        font2X_480[98]=891;
        font2X_480[99]=899;
        font2X_480[100]=907;
        font2X_480[101]=915;
        font2X_480[102]=923;
        font2X_480[103]=931;
        font2X_480[104]=939;
        font2X_480[105]=950;
        font2X_480[106]=958;
        font2X_480[107]=966;
        font2X_480[108]=974;
        font2X_480[109]=982;
        font2X_480[110]=986;
        font2X_480[111]=990;
        font2X_480[112]=995;
        font2X_480[113]=1000;
        font2X_480[114]=1005;
        font2X_480[115]=1012;
        font2X_480[116]=1020;
        font2X_480[117]=1029;
        font2X_480[118]=1037;
        font2X_480[119]=1046;
        font2X_480[120]=1055;
        font2X_480[121]=1063;
        font2X_480[122]=1068;
        font2X_480[123]=1076;
        font2X_480[124]=1084;
        font2X_480[125]=1092;
        font2X_480[126]=1099;
        font2X_480[127]=1106;
        font2X_480[128]=1114;
        font2X_480[129]=1123;
        font2X_480[130]=1131;
        font2X_480[131]=1139;
        font2X_480[132]=1148;
        font2X_480[133]=1153;
        font2X_480[134]=1161;
        font2X_480[135]=1169;
        font2X_480[136]=1177;
        font2X_480[137]=1185;
        font2X_480[138]=1194;
        font2X_480[139]=1202;
        font2X_480[140]=1210;
        font2X_480[141]=1218;
        font2X_480[142]=1226;
        font2X_480[143]=1236;
        font2X_480[144]=1242;
        font2X_480[145]=1254;
        font2X_480[146]=1262;
        font2X_480[147]=1266;
        font2X_480[148]=1270;
        font2X_480[149]=1279;
        font2X_480[150]=1288;
        font2X_480[151]=1297;
        font2X_480[152]=1306;
        font2X_480[153]=1315;
        font2X_480[154]=1324;
        font2X_480[155]=1330;
        font2X_480[156]=1333;
        font2X_480[157]=1336;
        font2X_480[158]=1339;
        font2X_480[159]=1342;
        font2X_480[160]=1344;
        font2X_480[161]=1352;
        font2X_480[162]=1354;
        font2X_480[163]=1361;
        font2X_480[164]=1363;
        font2X_480[165]=1363;
        // Second-font widths at 480. Index 26 is 'W' at 14, which matches font2X_480[26] = 255 and
        // font2X_480[27] = 269.
        font2W_480 = new byte[] {
        11, 15, 10, 11, 9, 11, 9, 8, 11, 9, 2, 7, 10, 8, 12, 10, 11, 11, 9, 9, 11, 10,
 10, 10, 10, 11, 14, 11, 11, 10, 12, 11, 11, 10, 12, 12, 11, 11, 9, 9, 8, 8, 9, 4, 4, 5, 6, 8,
 9, 9, 11, 12, 12, 11, 11, 10, 9, 9, 9, 9, 9, 9, 11, 11, 10, 8, 13, 8, 8, 9, 10, 8, 5, 8, 8, 2, 3, 8, 2, 12,
 7, 8, 9, 9, 8, 9, 5, 8, 8, 5, 8, 8, 12, 8, 9, 8, 9, 9, 8, 8, 8, 8, 8, 8, 11, 8, 8, 8, 8, 4,
 4, 5, 5, 5, 7, 8, 9, 8, 9, 9, 8, 5, 8, 8, 8, 7, 7, 8, 9, 8, 8, 9, 5, 8, 8, 8, 8, 9, 8, 8,
 8, 8, 10, 6, 12, 8, 4, 4, 9, 9, 9, 9, 9, 9, 6, 3, 3, 3, 3, 2, 8, 2, 7, 2, 9, 11
        };
        
        // First-font offsets at 720, also used for width 768. 'A' is 22 wide here, so 'B' starts
        // at 22 and 'C' at 22 + 17 = 39.
        font1X_720 = new short[75];
        font1X_720[ 1]=22;
        font1X_720[ 2]=39;
        font1X_720[ 3]=57;
        font1X_720[ 4]=76;
        font1X_720[ 5]=92;
        font1X_720[ 6]=107;
        font1X_720[ 7]=126;
        font1X_720[ 8]=144;
        font1X_720[ 9]=150;
        font1X_720[10]=159;
        font1X_720[11]=179;
        // Index 12 is 'M'. It starts at 195 and is 26 wide, so 'N' starts at 221.
        font1X_720[12]=195;
        font1X_720[13]=221;
        font1X_720[14]=240;
        font1X_720[15]=259;
        font1X_720[16]=276;
        font1X_720[17]=295;
        font1X_720[18]=313;
        font1X_720[19]=329;
        font1X_720[20]=347;
        font1X_720[21]=366;
        font1X_720[22]=396;
        font1X_720[23]=416;
        font1X_720[24]=437;
        font1X_720[25]=457;
        font1X_720[26]=473;
        font1X_720[27]=502;
        font1X_720[28]=518;
        font1X_720[29]=539;
        font1X_720[30]=560;
        font1X_720[31]=580;
        font1X_720[32]=601;
        font1X_720[33]=622;
        font1X_720[34]=643;
        font1X_720[35]=660;
        font1X_720[36]=675;
        font1X_720[37]=690;
        font1X_720[38]=705;
        font1X_720[39]=720;
        font1X_720[40]=728;
        font1X_720[41]=738;
        font1X_720[42]=748;
        font1X_720[43]=759;
        font1X_720[44]=778;
        font1X_720[45]=797;
        font1X_720[46]=815;
        font1X_720[47]=835;
        font1X_720[48]=855;
        font1X_720[49]=875;
        font1X_720[50]=894;
        font1X_720[51]=913;
        font1X_720[52]=932;
        font1X_720[53]=950;
        font1X_720[54]=971;
        font1X_720[55]=988;
        font1X_720[56]=1000;
        font1X_720[57]=1016;
        font1X_720[58]=1032;
        font1X_720[59]=1052;
        font1X_720[60]=1068;
        font1X_720[61]=1084;
        font1X_720[62]=1102;
        font1X_720[63]=1120;
        font1X_720[64]=1137;
        font1X_720[65]=1160;
        font1X_720[66]=1165;
        font1X_720[67]=1173;
        font1X_720[68]=1189;
        font1X_720[69]=1194;
        font1X_720[70]=1210;
        font1X_720[71]=1216;
        font1X_720[72]=1226;
        font1X_720[73]=1231;
        font1X_720[74]=1231;
        // First-font widths at 720, in font1Chars order. The widest is 'W' at 30 and the narrowest
        // are 5 wide.
        font1W_720 = new byte[] {
        22, 17, 18, 19, 16, 15, 19, 18, 6, 9, 20, 16, 26, 19, 19, 17, 19, 18, 16, 18, 19, 30,
 20, 21, 20, 16, 29, 16, 21, 21, 20, 21, 21, 21, 17, 15, 15, 15, 15, 8, 10, 10, 11, 19,
 19, 18, 20, 20, 20, 19, 19, 19, 18, 21, 17, 12, 16, 16, 20, 16, 16, 18, 18, 17, 23, 5, 8, 16, 5, 16,
 6, 10, 5, 22, 22
        };
        
        
        // Second-font offsets at 720. These values, ending at 2042, are the largest offsets in the
        // class and fit easily in a short. The font2X_1080 table repeats them value for value.
        font2X_720 = new short[166];
        font2X_720[ 1]=16;
        font2X_720[ 2]=38;
        font2X_720[ 3]=52;
        font2X_720[ 4]=68;
        font2X_720[ 5]=83;
        font2X_720[ 6]=99;
        font2X_720[ 7]=112;
        font2X_720[ 8]=124;
        font2X_720[ 9]=141;
        font2X_720[10]=155;
        font2X_720[11]=158;
        font2X_720[12]=169;
        font2X_720[13]=184;
        font2X_720[14]=196;
        font2X_720[15]=213;
        font2X_720[16]=227;
        font2X_720[17]=245;
        font2X_720[18]=262;
        font2X_720[19]=276;
        font2X_720[20]=290;
        font2X_720[21]=307;
        font2X_720[22]=322;
        font2X_720[23]=337;
        font2X_720[24]=352;
        font2X_720[25]=366;
        // Index 26 is 'W'. It starts at 381 and is 23 wide, so 'X' starts at 404.
        font2X_720[26]=381;
        font2X_720[27]=404;
        font2X_720[28]=419;
        font2X_720[29]=435;
        font2X_720[30]=450;
        font2X_720[31]=467;
        font2X_720[32]=484;
        font2X_720[33]=501;
        font2X_720[34]=518;
        font2X_720[35]=536;
        font2X_720[36]=552;
        font2X_720[37]=569;
        font2X_720[38]=585;
        font2X_720[39]=599;
        font2X_720[40]=612;
        font2X_720[41]=625;
        font2X_720[42]=638;
        font2X_720[43]=651;
        font2X_720[44]=656;
        font2X_720[45]=662;
        font2X_720[46]=669;
        font2X_720[47]=677;
        font2X_720[48]=690;
        font2X_720[49]=704;
        font2X_720[50]=718;
        font2X_720[51]=735;
        font2X_720[52]=752;
        font2X_720[53]=769;
        font2X_720[54]=786;
        font2X_720[55]=803;
        font2X_720[56]=817;
        font2X_720[57]=832;
        font2X_720[58]=847;
        font2X_720[59]=862;
        font2X_720[60]=877;
        font2X_720[61]=892;
        font2X_720[62]=907;
        font2X_720[63]=923;
        font2X_720[64]=939;
        font2X_720[65]=954;
        font2X_720[66]=967;
        font2X_720[67]=987;
        font2X_720[68]=1000;
        font2X_720[69]=1012;
        font2X_720[70]=1025;
        font2X_720[71]=1040;
        font2X_720[72]=1052;
        font2X_720[73]=1061;
        font2X_720[74]=1073;
        font2X_720[75]=1084;
        font2X_720[76]=1087;
        font2X_720[77]=1092;
        font2X_720[78]=1104;
        font2X_720[79]=1107;
        font2X_720[80]=1125;
        font2X_720[81]=1136;
        font2X_720[82]=1149;
        font2X_720[83]=1162;
        font2X_720[84]=1174;
        font2X_720[85]=1186;
        font2X_720[86]=1199;
        font2X_720[87]=1206;
        font2X_720[88]=1217;
        font2X_720[89]=1229;
        font2X_720[90]=1237;
        font2X_720[91]=1248;
        font2X_720[92]=1260;
        font2X_720[93]=1278;
        font2X_720[94]=1291;
        font2X_720[95]=1303;
        font2X_720[96]=1315;
        font2X_720[97]=1328;
        font2X_720[98]=1341;
        font2X_720[99]=1353;
        font2X_720[100]=1366;
        font2X_720[101]=1379;
        font2X_720[102]=1392;
        font2X_720[103]=1404;
        font2X_720[104]=1416;
        font2X_720[105]=1433;
        font2X_720[106]=1446;
        font2X_720[107]=1458;
        font2X_720[108]=1471;
        font2X_720[109]=1483;
        font2X_720[110]=1489;
        font2X_720[111]=1495;
        font2X_720[112]=1503;
        font2X_720[113]=1511;
        font2X_720[114]=1518;
        font2X_720[115]=1529;
        font2X_720[116]=1540;
        font2X_720[117]=1553;
        font2X_720[118]=1566;
        font2X_720[119]=1579;
        font2X_720[120]=1592;
        font2X_720[121]=1605;
        font2X_720[122]=1613;
        font2X_720[123]=1624;
        font2X_720[124]=1635;
        font2X_720[125]=1647;
        font2X_720[126]=1658;
        font2X_720[127]=1669;
        font2X_720[128]=1680;
        font2X_720[129]=1692;
        font2X_720[130]=1704;
        font2X_720[131]=1717;
        font2X_720[132]=1729;
        font2X_720[133]=1737;
        font2X_720[134]=1749;
        font2X_720[135]=1761;
        font2X_720[136]=1774;
        font2X_720[137]=1786;
        font2X_720[138]=1798;
        font2X_720[139]=1810;
        font2X_720[140]=1822;
        font2X_720[141]=1834;
        font2X_720[142]=1847;
        font2X_720[143]=1862;
        font2X_720[144]=1870;
        font2X_720[145]=1889;
        font2X_720[146]=1899;
        font2X_720[147]=1905;
        font2X_720[148]=1911;
        font2X_720[149]=1924;
        font2X_720[150]=1937;
        font2X_720[151]=1951;
        font2X_720[152]=1965;
        font2X_720[153]=1978;
        font2X_720[154]=1990;
        font2X_720[155]=1998;
        font2X_720[156]=2002;
        font2X_720[157]=2005;
        font2X_720[158]=2008;
        font2X_720[159]=2011;
        font2X_720[160]=2014;
        font2X_720[161]=2026;
        font2X_720[162]=2029;
        font2X_720[163]=2040;
        font2X_720[164]=2042;
        font2X_720[165]=2042;
        // Second-font widths at 720, paired with font2X_720. The same sequence appears again as
        // font2W_1080, so an edit to one does not reach the other; a change meant for both widths
        // must be made in both arrays.
        font2W_720 = new byte[] {
        16, 22, 14, 16, 15, 16, 13, 12, 17, 14, 3, 11, 15, 12, 17, 14, 18, 17, 14, 14, 17, 15,
 15, 15, 14, 15, 23, 15, 16, 15, 17, 17, 17, 17, 18, 16, 17, 16, 14, 13, 13, 13, 13, 5,
 6, 7, 8, 13, 14, 14, 17, 17, 17, 17, 17, 14, 15, 15, 15, 15, 15, 15, 16, 16, 15, 13, 20, 13, 12, 13, 15, 12,
 9, 12, 11, 3, 5, 12, 3, 18, 11, 13, 13, 12, 12, 13, 7, 11, 12, 8, 11, 12, 18, 13, 12, 12, 13, 13, 12, 13,
 13, 13, 12, 12, 17, 13, 12, 13, 12, 6, 6, 8, 8, 7, 11, 11, 13, 13, 13, 13, 13, 8, 11, 11, 12, 11, 11, 11,
 12, 12, 13, 12, 8, 12, 12, 13, 12, 12, 12, 12, 12, 13, 15, 8, 19, 10, 6, 6, 13, 13, 14, 14, 13, 12, 8, 4,
 3, 3, 3, 3, 12, 3, 11, 11, 22, 22
        };
        
        // First-font offsets at 1080. 'A' is 32 wide, so 'B' starts at 32 and 'C' at 32 + 26 = 58.
        font1X_1080 = new short[75];
        font1X_1080[ 1]=32;
        font1X_1080[ 2]=58;
        font1X_1080[ 3]=83;
        font1X_1080[ 4]=111;
        font1X_1080[ 5]=134;
        font1X_1080[ 6]=157;
        font1X_1080[ 7]=184;
        font1X_1080[ 8]=211;
        font1X_1080[ 9]=219;
        font1X_1080[10]=233;
        font1X_1080[11]=262;
        // Index 12 is 'M'. It starts at 284 and is 41 wide, so 'N' starts at 325.
        font1X_1080[12]=284;
        font1X_1080[13]=325;
        font1X_1080[14]=355;
        font1X_1080[15]=384;
        font1X_1080[16]=410;
        font1X_1080[17]=439;
        font1X_1080[18]=466;
        font1X_1080[19]=491;
        font1X_1080[20]=520;
        font1X_1080[21]=547;
        font1X_1080[22]=592;
        font1X_1080[23]=622;
        font1X_1080[24]=651;
        font1X_1080[25]=682;
        font1X_1080[26]=707;
        font1X_1080[27]=751;
        font1X_1080[28]=776;
        font1X_1080[29]=807;
        font1X_1080[30]=840;
        font1X_1080[31]=872;
        font1X_1080[32]=904;
        font1X_1080[33]=937;
        font1X_1080[34]=969;
        font1X_1080[35]=995;
        font1X_1080[36]=1019;
        font1X_1080[37]=1042;
        font1X_1080[38]=1066;
        font1X_1080[39]=1089;
        font1X_1080[40]=1103;
        font1X_1080[41]=1118;
        font1X_1080[42]=1133;
        font1X_1080[43]=1151;
        font1X_1080[44]=1181;
        font1X_1080[45]=1210;
        font1X_1080[46]=1239;
        font1X_1080[47]=1268;
        font1X_1080[48]=1297;
        font1X_1080[49]=1326;
        font1X_1080[50]=1353;
        font1X_1080[51]=1380;
        font1X_1080[52]=1406;
        font1X_1080[53]=1434;
        font1X_1080[54]=1463;
        font1X_1080[55]=1489;
        font1X_1080[56]=1506;
        font1X_1080[57]=1531;
        font1X_1080[58]=1554;
        font1X_1080[59]=1584;
        font1X_1080[60]=1608;
        font1X_1080[61]=1632;
        font1X_1080[62]=1656;
        font1X_1080[63]=1680;
        font1X_1080[64]=1705;
        font1X_1080[65]=1738;
        font1X_1080[66]=1747;
        font1X_1080[67]=1754;
        font1X_1080[68]=1777;
        font1X_1080[69]=1786;
        font1X_1080[70]=1808;
        font1X_1080[71]=1816;
        font1X_1080[72]=1831;
        font1X_1080[73]=1839;
        font1X_1080[74]=1839;
        // First-font widths at 1080. The widest is 'W' at 45, the largest width in any table and
        // still inside byte's range of up to 127.
        font1W_1080 = new byte[] {
        32, 26, 25, 28, 23, 23, 27, 27, 8, 14, 29, 22, 41, 30, 29, 26, 29, 27, 25, 29, 27, 45,
 30, 29, 31, 25, 44, 25, 31, 33, 32, 32, 33, 32, 26, 24, 23, 24, 23, 14, 15, 15, 18, 30,
 29, 29, 29, 29, 29, 27, 27, 26, 28, 29, 26, 17, 25, 23, 30, 24, 24, 24, 24, 25, 33, 9, 7, 23, 9, 22,
 8, 15, 8, 20, 32
        };
        
        
        // Second-font offsets at 1080. Every value equals the one at the same slot in font2X_720,
        // so at this width the second font keeps its 720 measurements.
        font2X_1080 = new short[166];
        font2X_1080[ 1]=16;
        font2X_1080[ 2]=38;
        font2X_1080[ 3]=52;
        font2X_1080[ 4]=68;
        font2X_1080[ 5]=83;
        font2X_1080[ 6]=99;
        font2X_1080[ 7]=112;
        font2X_1080[ 8]=124;
        font2X_1080[ 9]=141;
        font2X_1080[10]=155;
        font2X_1080[11]=158;
        font2X_1080[12]=169;
        font2X_1080[13]=184;
        font2X_1080[14]=196;
        font2X_1080[15]=213;
        font2X_1080[16]=227;
        font2X_1080[17]=245;
        font2X_1080[18]=262;
        font2X_1080[19]=276;
        font2X_1080[20]=290;
        font2X_1080[21]=307;
        font2X_1080[22]=322;
        font2X_1080[23]=337;
        font2X_1080[24]=352;
        font2X_1080[25]=366;
        font2X_1080[26]=381;
        font2X_1080[27]=404;
        font2X_1080[28]=419;
        font2X_1080[29]=435;
        font2X_1080[30]=450;
        font2X_1080[31]=467;
        font2X_1080[32]=484;
        font2X_1080[33]=501;
        font2X_1080[34]=518;
        font2X_1080[35]=536;
        font2X_1080[36]=552;
        font2X_1080[37]=569;
        font2X_1080[38]=585;
        font2X_1080[39]=599;
        font2X_1080[40]=612;
        font2X_1080[41]=625;
        font2X_1080[42]=638;
        font2X_1080[43]=651;
        font2X_1080[44]=656;
        font2X_1080[45]=662;
        font2X_1080[46]=669;
        font2X_1080[47]=677;
        font2X_1080[48]=690;
        font2X_1080[49]=704;
        font2X_1080[50]=718;
        font2X_1080[51]=735;
        font2X_1080[52]=752;
        font2X_1080[53]=769;
        font2X_1080[54]=786;
        font2X_1080[55]=803;
        font2X_1080[56]=817;
        font2X_1080[57]=832;
        font2X_1080[58]=847;
        font2X_1080[59]=862;
        font2X_1080[60]=877;
        font2X_1080[61]=892;
        font2X_1080[62]=907;
        font2X_1080[63]=923;
        font2X_1080[64]=939;
        font2X_1080[65]=954;
        font2X_1080[66]=967;
        font2X_1080[67]=987;
        font2X_1080[68]=1000;
        font2X_1080[69]=1012;
        font2X_1080[70]=1025;
        font2X_1080[71]=1040;
        font2X_1080[72]=1052;
        font2X_1080[73]=1061;
        font2X_1080[74]=1073;
        font2X_1080[75]=1084;
        font2X_1080[76]=1087;
        font2X_1080[77]=1092;
        font2X_1080[78]=1104;
        font2X_1080[79]=1107;
        font2X_1080[80]=1125;
        font2X_1080[81]=1136;
        font2X_1080[82]=1149;
        font2X_1080[83]=1162;
        font2X_1080[84]=1174;
        font2X_1080[85]=1186;
        font2X_1080[86]=1199;
        font2X_1080[87]=1206;
        font2X_1080[88]=1217;
        font2X_1080[89]=1229;
        font2X_1080[90]=1237;
        font2X_1080[91]=1248;
        font2X_1080[92]=1260;
        font2X_1080[93]=1278;
        font2X_1080[94]=1291;
        font2X_1080[95]=1303;
        font2X_1080[96]=1315;
        font2X_1080[97]=1328;
        font2X_1080[98]=1341;
        font2X_1080[99]=1353;
        font2X_1080[100]=1366;
        font2X_1080[101]=1379;
        font2X_1080[102]=1392;
        font2X_1080[103]=1404;
        font2X_1080[104]=1416;
        font2X_1080[105]=1433;
        font2X_1080[106]=1446;
        font2X_1080[107]=1458;
        font2X_1080[108]=1471;
        font2X_1080[109]=1483;
        font2X_1080[110]=1489;
        font2X_1080[111]=1495;
        font2X_1080[112]=1503;
        font2X_1080[113]=1511;
        font2X_1080[114]=1518;
        font2X_1080[115]=1529;
        font2X_1080[116]=1540;
        font2X_1080[117]=1553;
        font2X_1080[118]=1566;
        font2X_1080[119]=1579;
        font2X_1080[120]=1592;
        font2X_1080[121]=1605;
        font2X_1080[122]=1613;
        font2X_1080[123]=1624;
        font2X_1080[124]=1635;
        font2X_1080[125]=1647;
        font2X_1080[126]=1658;
        font2X_1080[127]=1669;
        font2X_1080[128]=1680;
        font2X_1080[129]=1692;
        font2X_1080[130]=1704;
        font2X_1080[131]=1717;
        font2X_1080[132]=1729;
        font2X_1080[133]=1737;
        font2X_1080[134]=1749;
        font2X_1080[135]=1761;
        font2X_1080[136]=1774;
        font2X_1080[137]=1786;
        font2X_1080[138]=1798;
        font2X_1080[139]=1810;
        font2X_1080[140]=1822;
        font2X_1080[141]=1834;
        font2X_1080[142]=1847;
        font2X_1080[143]=1862;
        font2X_1080[144]=1870;
        font2X_1080[145]=1889;
        font2X_1080[146]=1899;
        font2X_1080[147]=1905;
        font2X_1080[148]=1911;
        font2X_1080[149]=1924;
        font2X_1080[150]=1937;
        font2X_1080[151]=1951;
        font2X_1080[152]=1965;
        font2X_1080[153]=1978;
        font2X_1080[154]=1990;
        font2X_1080[155]=1998;
        font2X_1080[156]=2002;
        font2X_1080[157]=2005;
        font2X_1080[158]=2008;
        font2X_1080[159]=2011;
        font2X_1080[160]=2014;
        font2X_1080[161]=2026;
        font2X_1080[162]=2029;
        font2X_1080[163]=2040;
        font2X_1080[164]=2042;
        font2X_1080[165]=2042;
        // Second-font widths at 1080, the same sequence as font2W_720 with different line breaks.
        font2W_1080 = new byte[] {
        16, 22, 14, 16, 15, 16, 13, 12, 17, 14, 3, 11, 15, 12, 17, 14, 18, 17, 14, 14, 17, 15,
 15, 15, 14, 15, 23, 15, 16, 15, 17, 17, 17, 17, 18, 16, 17, 16, 14, 13, 13, 13, 13, 5, 6, 7, 8,
 13, 14, 14, 17, 17, 17, 17, 17, 14, 15, 15, 15, 15, 15, 15, 16, 16, 15, 13, 20, 13, 12, 13, 15, 12, 9, 12, 11, 3, 5,
 12, 3, 18, 11, 13, 13, 12, 12, 13, 7, 11, 12, 8, 11, 12, 18, 13, 12, 12, 13, 13, 12, 13, 13, 13, 12, 12, 17,
 13, 12, 13, 12, 6, 6, 8, 8, 7, 11, 11, 13, 13, 13, 13, 13, 8, 11, 11, 12, 11, 11, 11, 12, 12, 13, 12,
 8, 12, 12, 13, 12, 12, 12, 12, 12, 13, 15, 8, 19, 10, 6, 6, 13, 13, 14, 14, 13, 12, 8, 4,
 3, 3, 3, 3, 12, 3, 11, 11, 22, 22
        };
    }
    
    /**
     * Points font1X, font1W, font2X and font2W at one width group. It builds and copies nothing,
     * so calling it again, such as after Defines.WIDTH changes, only swaps references. Seven
     * widths map onto five groups: 320 and 360 share the 360 group, and 720 and 768 share the 720
     * group.
     */
    public static void setFontAttributes(){
        // Each test is exact equality on Defines.WIDTH. A width that is not listed, for example
        // 600, matches no branch, so the four fields keep whatever they held before, which is null
        // on the first call.
        if(Defines.WIDTH == 240){
            font1X = font1X_240;
            font1W = font1W_240;
            font2X = font2X_240;
            font2W = font2W_240;
        }else  if(Defines.WIDTH == 320){
            // Width 320 has no tables of its own and takes the 360 set, so every offset and width
            // it reads is the 360 value.
            font1X = font1X_360;
            font1W = font1W_360;
            font2X = font2X_360;
            font2W = font2W_360;
        }else  if(Defines.WIDTH == 360){
            // Same four assignments as the 320 branch, so the two branches end with the same
            // arrays.
            font1X = font1X_360;
            font1W = font1W_360;
            font2X = font2X_360;
            font2W = font2W_360;
        }else  if(Defines.WIDTH == 480){
            // Width 480 maps to its own group.
            font1X = font1X_480;
            font1W = font1W_480;
            font2X = font2X_480;
            font2W = font2W_480;
        }else  if(Defines.WIDTH == 720){
            // Width 720 maps to its own group, which the 768 branch below shares.
            font1X = font1X_720;
            font1W = font1W_720;
            font2X = font2X_720;
            font2W = font2W_720;
        }else  if(Defines.WIDTH == 768){
            // Width 768 has no tables of its own and takes the 720 set.
            font1X = font1X_720;
            font1W = font1W_720;
            font2X = font2X_720;
            font2W = font2W_720;
        }else  if(Defines.WIDTH == 1080){
            // Width 1080 gets its own first-font tables. Its second-font tables carry the same
            // values as the 720 ones.
            font1X = font1X_1080;
            font1W = font1W_1080;
            font2X = font2X_1080;
            font2W = font2W_1080;
        }
    }
}
