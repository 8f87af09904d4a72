/*
 * Runs the whole game on one full-screen canvas. A thread started by the constructor calls repaint
 * and serviceRepaints, aiming for one frame per 139 ms, and paint dispatches on gameState and then
 * subState to one screen method per frame, so game logic and drawing run together inside paint.
 * Input is a single pending key in keyCode, written by keyPressed and cleared by whichever screen
 * reads it. Player progress lives in playerStats and the hair, clothes and shoe tables, while
 * itemData and actionTable hold prices, item effects and per-action stat changes that the shops
 * rewrite before a day starts. A chosen action plays out in paintDay, which may fire one event
 * from eventList and applies the changed stats one by one; once totalDays have passed,
 * paintStageContest scores three rounds and picks an ending.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class SuperGirlCanvas extends FullCanvas implements Runnable {
    /**
     * Loop counter of most drawing and table loops. drawTiledFrame and findActionIndex also write
     * it, so neither may be called inside a loop that counts with index.
     */
    public int index;
    /**
     * Second counter: the inner loop of drawTiledFrame, the match count in indexOfValue, the
     * record loops of loadEvents and the changed-stat count in paintDay.
     */
    public int count;
    /**
     * Temporary with several uses: the scan position in indexOfValue, per-record list lengths in
     * loadEvents, and in paintDay first the number of random-event candidates and then the stat
     * being shown.
     */
    public int slot;
    /**
     * Temporary result holder: found table positions, the location-name color in paintLocationMap,
     * the face row in paintCharacter and the step size of the contest score count-up.
     */
    public int value;
    /**
     * Temporary: clip width in paintCharacter, one capped part of a contest score, and the matched
     * actionTable row in paintDay.
     */
    public int amount;
    /**
     * Temporary: clip height in paintCharacter, a text byte length in loadEvents, the random draw
     * in paintDay and a scene frame height.
     */
    public int randomValue;
    /**
     * Temporary: in paintLocationMap the x offset, 0 or 100, of the arrow that the slide ripple
     * circles; in paintDay the mood-based spread of a stat gain.
     */
    public int scrollOffset;
    /**
     * Action names per location. Row playerStats[0] - 1 is the current location and playerStats[1]
     * the highlighted entry. The last entry of each row leaves the menu instead of starting an
     * action; the other entries map to actionTable rows through findActionIndex.
     */
    public String[][] actionMenus = new String[][]{{"\u949f\u70b9\u5de5", "\u505a\u5bb6\u6559", "\u8857\u5934\u827a\u4eba", "\u5f53\u4e49\u5de5", "\u79bb\u5f00"},
                                                   {"\u53d1\u578b\u8bbe\u8ba1", "\u62a4\u80a4\u7f8e\u5bb9", "\u540d\u724c\u65f6\u88c5\u5e97", "\u7cbe\u54c1\u978b\u5e97", "\u7f8e\u98df\u57ce", "\u79bb\u5f00"},
                                                   {"\u4e2a\u4eba\u7f51\u7ad9", "\u4f20\u5355\u5e7f\u544a", "\u79bb\u5f00"},
                                                   {"\u4e0a\u8bfe", "\u6b4c\u5531\u7ec3\u4e60", "\u4e50\u5668\u6f14\u594f", "\u821e\u8e48\u6392\u7ec3",
                                                    "\u5065\u8eab\u4e2d\u5fc3", "\u79bb\u5f00"}, {"\u7761\u4e2a\u61d2\u89c9", "\u4e0a\u7f51", "\u7948\u7977", "\u79bb\u5f00"}};
    /**
     * Description per action, laid out exactly like actionMenus, so the same row and entry pick
     * the text drawn beside the menu.
     */
    public String[][] actionDescriptions = new String[][]{
        {"\u7ed9\u522b\u4eba\u5bb6\u91cc\u505a\u6742\u8d27\uff0c\u6536\u5165\u4e0e\u529b\u91cf\u6709\u5173", "\u6559\u5c0f\u5b69\u5b50\u8bfb\u4e66\uff0c\u6536\u5165\u4e0e\u667a\u529b\u6709\u5173",
         "\u5230\u516c\u56ed\u65c1\u8fb9\u7684\u8857\u5934\u6446\u644a\u5356\u827a\uff0c\u6536\u5165\u4e0e\u540d\u6c14\u548c\u624d\u827a\u76f8\u5173",
         "\u6ca1\u6709\u4ec0\u4e48\u6536\u5165\uff0c\u4f46\u53ef\u589e\u52a0\u60c5\u611f\u503c\u548c\u540d\u6c14", "\u8fd8\u662f\u5230\u8857\u4e0a\u901b\u901b"},
        {"\u4e13\u4e1a\u7684\u53d1\u578b\u8bbe\u8ba1\u5c4b\uff0c\u591a\u79cd\u53d1\u578b\u4efb\u4f60\u9009\u62e9\uff0c\u8003\u8651\u4e00\u4e0b\u54e6", "\u505a\u4e00\u6b21\u62a4\u80a4\u7f8e\u5bb9\u8981\u82b1\u8d39\u4e09\u767e\u5143\uff0c\u4f46\u6548\u679c\u7edd\u5bf9\u53ef\u4ee4\u4f60\u9b45\u529b\u5927\u589e",
         "\u7edf\u7edf\u90fd\u662f\u540d\u724c\uff0c\u6709\u94b1\u7684\u8bdd\u5012\u662f\u53ef\u4ee5\u8fdb\u53bb\u770b\u770b\uff0c\u8bf4\u4e0d\u5b9a\u4e70\u5230\u6781\u54c1",
         "\u5973\u5b69\u53ef\u662f\u4ece\u5934\u5230\u811a\u90fd\u9700\u8981\u6b66\u88c5\u8d77\u6765\u7684\uff0c\u6ca1\u94b1\u4e5f\u770b\u770b", "\u53ef\u4ee5\u589e\u52a0\u5fc3\u60c5\u548c\u4f53\u529b\uff0c\u4f46\u522b\u5fd8\u4e86\u51cf\u80a5\u554a\uff0c\u82b1\u8d39\u516b\u5341\u5143\u94b1",
         "\u8fd8\u662f\u5230\u8857\u4e0a\u901b\u901b"},
        {"\u60f3\u62e5\u6709\u5929\u4ed9\u59d0\u59d0\u822c\u7684\u540d\u6c14\u5417\uff1f\u5229\u7528\u706b\u7206\u7684\u9ad8\u79d1\u6280\u7684\u7f51\u7edc\u6280\u672f\u4e3a\u4f60\u5ba3\u4f20",
         "\u7ecf\u6d4e\u5b9e\u60e0\u7684\u5e7f\u544a\u5f62\u5f0f\uff0c\u4e0d\u8fc7\u8986\u76d6\u9762\u5c31\u8981\u4f4e\u4e00\u70b9\u4e86", "\u8fd8\u662f\u5230\u8857\u4e0a\u901b\u901b"},
        {"\u8fd8\u662f\u8001\u8001\u5b9e\u5b9e\u53bb\u4e0a\u8bfe\u5427\uff0c\u5c31\u7b97\u505a\u4e0d\u6210\u8d85\u5973\uff0c\u8d77\u7801\u8fd8\u80fd\u6bd5\u4e1a", "\u6b4c\u58f0\u589e\u957f\u6570\u503c\u4e0e\u9b45\u529b\u3001\u60c5\u611f\u6709\u5173",
         "\u4e50\u5668\u589e\u957f\u6570\u503c\u4e0e\u9b45\u529b\u3001\u667a\u529b\u6709\u5173", "\u821e\u8e48\u589e\u957f\u6570\u503c\u4e0e\u9b45\u529b\u3001\u529b\u91cf\u6709\u5173", "\u8fd0\u52a8\u53ef\u662f\u6700\u6709\u6548\u7684\u51cf\u80a5\u65b9\u5f0f\u5566",
         "\u8fd8\u662f\u5230\u8857\u4e0a\u901b\u901b"}, {"\u53ef\u4ee5\u6062\u590d\u4f53\u529b\uff0c\u4e0d\u8fc7\u7ecf\u5e38\u7761\u89c9\u4f1a\u53d8\u80d6\u54e6",
                                          "\u4e0a\u7f51\u53ef\u662f\u6211\u6700\u559c\u6b22\u7684\u5a31\u4e50\u65b9\u5f0f\u4e86\uff0c\u8bf4\u4e0d\u5b9a\u9047\u5230\u5e05\u54e5\uff0c\u9700\u8981\u5341\u4e94\u5143", "\u5c31\u662f\u4fdd\u5b58\u8fdb\u5ea6\u5566",
                                          "\u8fd8\u662f\u5230\u8857\u4e0a\u901b\u901b"}};
    /**
     * Set to 176 by the constructor, not read from the device; every layout coordinate in this
     * class assumes that width and a height of 208.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Keeps the run loop going; paintMenu clears it for its last entry, which ends the loop and
     * then calls destroyApp.
     */
    public static boolean running;
    /**
     * Holds the first and then the second splash logo; the reference is dropped once the title
     * images are loaded.
     */
    public Image logoImage;
    public Image titleBottomImage;
    public Image titleImage;
    /**
     * Strip with the five locations 100 pixels apart; paintLocationMap slides it by location and
     * slide step.
     */
    public Image mapImage;
    public Image laceImage;
    public Image bodyImage;
    public Image faceImage;
    public Image hairImage;
    public Image clothImage0;
    public Image clothImage1;
    public Image shoesImage0;
    public Image shoesImage1;
    /**
     * Menu board graphic. In the action menu a normal entry is drawn at x -8 and the highlighted
     * one at x 0, so the selected board sticks out.
     */
    public Image boardImage;
    /**
     * Sheet of bar pieces; callers pick a piece by setting a clip and drawing the whole sheet at a
     * shifted position.
     */
    public Image barImage;
    public Image cloudImage;
    public Image carImage;
    /**
     * Normal and pressed versions of the yes/no pair that paintChoiceArrows cuts into halves.
     */
    public Image choiceImage;
    public Image choicePressImage;
    public Image roundImage;
    /**
     * Strip of 15 by 14 frames: two animation frames side by side per variant, variants 30 pixels
     * apart, chosen by offsetting the draw position inside a 15 by 14 clip.
     */
    public Image heartImage;
    /**
     * Day animation sheets, indexed by the number in each resource entry name; actionTable column
     * 2 picks one for the action being played.
     */
    public Image[] sceneImages;
    public Image clothesImage;
    public Image barUpDownImage;
    /**
     * Row of 44 by 60 pictures; shops and showTextPage show one through a clip, and paintDialog
     * picks one by speaker number.
     */
    public Image npcImage;
    /**
     * Backdrop of the contest score panel.
     */
    public Image stageImage;
    public Image flower0Image;
    public Image flower1Image;
    public Image mImage;
    public Image queenImage;
    /**
     * 0 runs the splash and loading steps, 1 the main menu, 2 the game; subState then selects the
     * screen inside that state.
     */
    public int gameState = 0;
    public int subState = 0;
    /**
     * While true, paintScreen draws eventList[currentEvent] over the current screen every frame
     * and paintDay holds dayProgress still.
     */
    public boolean eventActive = false;
    /**
     * Set by showMessage and cleared by paintDialog once the text has been paged past; while set,
     * the key goes to the dialog instead of the screen below.
     */
    public boolean messageActive = false;
    // Last key pressed; 8888 means no key is pending
    public int keyCode = 0;
    /**
     * Days before the contest; playerStats[5] counts the days used, and the contest starts once it
     * reaches this value.
     */
    public int totalDays = 365;
    /**
     * Paged by showTextPage in mode 1 from both the main and the pause menu; a '\n' ends a line
     * and lines also wrap every 12 characters.
     */
    public String introText =
        "\u6e38\u620f\u7b80\u4ecb\n\u60a8\u6709\u8fc7\u8d85\u7ea7\u5973\u751f\u7684\u68a6\u60f3\u5417\uff1f\u60a8\u60f3\u81ea\u5df1\u521b\u9020\u51fa\u4e00\u4e2a\u5b8c\u5168\u4e2a\u6027\u5316\u7684\u8d85\u7ea7\u5973\u751f\u5417\uff1f\u4e00\u5e74\u4e00\u5ea6\u7684\u8d85\u7ea7\u5973\u751f\u5927\u8d5b\u53c8\u5f00\u59cb\u4e86\uff01\u5728\u8d85\u7ea7\u5973\u751f\u68a6\u5de5\u573a\u4e2d\u60a8\u5c06\u53ef\u4ee5\u6309\u81ea\u5df1\u7684\u65b9\u5f0f\u628a\u4e00\u4e2a\u6e05\u7eaf\u5973\u5b69\u4e00\u6b65\u6b65\u57f9\u517b\u6210\u4e00\u4e2a\u771f\u6b63\u6210\u719f\u7684\u8d85\u7ea7\u5973\u751f\n\n\u89c4\u5219\u4ecb\u7ecd\n\u8ddd\u79bb\u8d85\u7ea7\u5973\u751f\u6bd4\u8d5b\u7684\u65f6\u95f4\u4e3a\u4e00\u5e74\uff0c\u8fd9\u4e00\u5e74\u4e2d\u4f60\u5fc5\u987b\u52aa\u529b\u63d0\u9ad8\u5404\u9879\u6570\u503c\u53c2\u52a0\u6700\u540e\u6bd4\u8d5b\u3002\n\u4f53\u529b\uff1a\u505a\u6bcf\u4ef6\u4e8b\u60c5\u90fd\u9700\u8981\u4f53\u529b\uff0c\u4f53\u529b\u5f88\u4f4e\u7684\u8bdd\uff0c\u5bb9\u6613\u751f\u75c5\n\u5fc3\u60c5\uff1a\u53c2\u6570\u7684\u589e\u52a0\u4e0e\u5fc3\u60c5\u6709\u5173\uff0c\u5fc3\u60c5\u597d\uff0c\u589e\u52a0\u7684\u6570\u503c\u5c31\u591a\n\u6210\u7ee9\uff1a\u957f\u671f\u4e0d\u53bb\u4e0a\u8bfe\uff0c\u6210\u7ee9\u5c31\u4f1a\u4e0b\u964d\uff0c\u6210\u7ee9\u4e0d\u597d\u4f1a\u88ab\u62c9\u56de\u5b66\u6821\u5f3a\u884c\u8865\u8bfe\n\u4f53\u91cd\uff1a\u592a\u80d6\u6216\u592a\u7626\u90fd\u4f1a\u6d88\u8017\u989d\u5916\u7684\u4f53\u529b\n\u4e8b\u4ef6\uff1a\u6e38\u620f\u4e2d\u4f1a\u53d1\u751f\u5404\u79cd\u4e8b\u4ef6\uff0c\u4e0e\u4eba\u7269\u6570\u503c\u3001\u573a\u666f\u3001\u7269\u54c1\u548c\u6982\u7387\u6709\u5173\n\u63d0\u793a\uff1a\u8d85\u5973\u8bc4\u9009\u6709\u4e09\u5173\n\u7efc\u5408\u7d20\u8d28\uff1a\u9b45\u529b\u3001\u667a\u529b\u3001\u529b\u91cf\u3001\u60c5\u611f\n\u624d\u827a\u6280\u80fd\uff1a\u6b4c\u58f0\u3001\u4e50\u5668\u3001\u821e\u8e48\n\u62c9\u9009\u7968\uff1a\u540d\u6c14\n\n\u64cd\u4f5c\u8bf4\u660e\n\u65b9\u5411\u952e \u63a7\u5236\u83dc\u5355\u9009\u9879\n\u5de6\u8f6f\u952e \u7cfb\u7edf\u83dc\u5355\n\u53f3\u8f6f\u952e \u4eba\u7269\u72b6\u6001/\u8fd4\u56de\n\u6570\u5b57\u952e5 \u786e\u5b9a";
    /**
     * Paged from both menus like introText and also appended to every ending; its '&' characters
     * restart the per-line character count when drawn.
     */
    public String sponsorText =
        "\u793a\u4f8b\u53d1\u884c\u5546\n\u5ba2\u670d\u7535\u8bdd\uff1a\n000\uff0d00&000000\n\u5ba2\u670d\u4fe1\u7bb1\uff1a\nsupport@&vendor.&example\n\u516c\u53f8\u7f51\u5740\uff1a\nwww.&vendor.&example\n\u5185\u5bb9\u63d0\u4f9b\uff1a\n\u793a\u4f8b\u5de5\u4f5c\u5ba4";
    /**
     * Filled by loadEvents from a resource. saveGame and loadGame store each event's state and
     * chance in list order, so a save only fits an event list of the same length.
     */
    public GameEvent[] eventList = null;
    /**
     * Index into eventList of the event being shown; -1 until one fires.
     */
    public byte currentEvent = -1;
    /**
     * Player state by index: 0 location 1..5, 1 highlighted action entry, 2 hair style (8 while a
     * new style waits for the day to end), 3 worn clothes, 4 worn shoes or -1 for none, 5 days
     * used, 6..18 the stats labelled in statNames with 6, 7 and 8 kept within 0..100 by paintDay,
     * 9 money, 12 fame, 15 weight. Entries 19 and up are added from deltaStats at the end of a
     * day.
     */
    public int[] playerStats = new int[25];
    /**
     * Labels for stats 6..18, used by the status pages, the day read-outs and the item texts.
     * Entry 0 is the text that saveGame writes first and that the room and the ending show; entry
     * 1 gets the title chosen by the ending.
     */
    public String[] statNames = new String[20];
    /**
     * Per item: column 0 is the price and columns 1..6 hold up to three (stat index, amount)
     * pairs. Rows 0..7 are hair styles, 8..14 clothes (8 plus the outfit number), 15..20 shoes (15
     * plus the shoe number) and 21..23 websites.
     */
    public short[][] itemData = new short[30][7];
    /**
     * Column 0 is the item name, column 1 the effect text, built by buildItemEffectText or set
     * directly for the website rows.
     */
    public String[][] itemNames = new String[25][2];
    /**
     * One row per action: column 0 location (0-based), 1 entry in that location's menu, 2 scene
     * image or -1 to draw the character, 5 days used, and 6..24 the amounts added to the matching
     * playerStats entries. The shops overwrite column 9, and the website shop also column 12, of
     * their own row just before the day starts.
     */
    public short[][] actionTable = new short[20][25];
    /**
     * Copy of the chosen actionTable row, taken on the first frame of a day; paintDay reads the
     * changes from here.
     */
    public short[] deltaStats = new short[25];
    /**
     * State per hair style: 1 on sale in the shop, -1 worn, 0 never offered. A bought style goes
     * to -1 and the previous one back to 1.
     */
    public byte[] hairOwned = new byte[8];
    /**
     * State per outfit: 1 on sale, -2 owned and listed in the wardrobe, -1 worn, 0 never offered.
     */
    public byte[] clothesOwned = new byte[7];
    /**
     * Same states as clothesOwned, per pair of shoes; at the start no pair is worn and
     * playerStats[4] is -1.
     */
    public byte[] shoesOwned = new byte[6];
    /**
     * Time the last sleep ended; run measures the drawing time from here.
     */
    public long lastFrameTime;
    public long frameDelay = 0;
    /**
     * Key held back by paintScreen while a message box is open, or 8888 when there is none.
     */
    public int savedKey = 8888;
    /**
     * Start mark of the current splash step; each step waits until 3 seconds have passed since it.
     */
    public long timerStart;
    /**
     * Highlighted entry, 0..4, of both the main and the pause menu; both wrap around.
     */
    public byte menuCursor = 0;
    public String[] mainMenuItems = new String[] {"\u5f00\u59cb\u6e38\u620f", "\u8bfb\u53d6\u8fdb\u5ea6", "\u6e38\u620f\u5e2e\u52a9", "\u5173\u4e8e\u6e38\u620f", "\u9000\u51fa\u6e38\u620f"};
    /**
     * Page shown by showTextPage, 10 lines per page; reset to 0 when the text is closed.
     */
    public int dialogPage = 0;
    /**
     * Contest step: 0 intro text, 1, 3 and 5 the round texts, 2, 4 and 6 the score panels, 7 the
     * scrolling ending.
     */
    public byte stageIndex = 0;
    /**
     * Score shown on the result panel while it counts up to resultScore; in the ending it is the
     * number of frames the text has scrolled.
     */
    public int score = 0;
    /**
     * Score of the latest contest round: 0..100 for the first two rounds, unbounded for the third.
     */
    public int resultScore = 0;
    /**
     * Message in the score box, later the whole ending text.
     */
    public String resultText = "";
    /**
     * Frames waited in the slow final part of the score count-up.
     */
    public byte tickCounter = 0;
    /**
     * Contest texts: 0 the intro, 1..3 the round intros, 4 the ending for a final score of 100 or
     * more, 5 the ending for a lower final pass, 6 the start of the ending after any failed round,
     * 7 the joining phrase put before one of 8..13, which the best stat picks, and 14 the fallback
     * used alone.
     */
    public String[] stageTexts = new String[] {"\n\n\n\n\u5927\u5bb6\u597d\uff0c\u6fc0\u52a8\u4eba\u5fc3\u7684\u4e00\u5929\u7ec8\u4e8e\u5230\u4e86\uff0c\u8d85\u7ea7\u5973\u751f\u5927\u8d5b\u9a6c\u4e0a\u5c31\u8981\u5f00\u59cb\u4e86\uff01\u7a76\u7adf\u8bc4\u9009\u7ed3\u679c\u5982\u4f55\u5462\uff1f\u8ba9\u6211\u4eec\u671f\u5f85\u9009\u624b\u4eec\u7684\u8868\u73b0\u5427\uff01",
                                               "\n\n\n\n\u7b2c\u4e00\u5173 \u7efc\u5408\u7d20\u8d28\n\u9009\u624b\u4eec\u5c06\u5411\u5927\u5bb6\u5c55\u793a\u5979\u4eec\u7684\u4e2a\u4eba\u9b45\u529b\u3001\u667a\u529b\u3001\u529b\u91cf\u3001\u60c5\u611f\u3002\u4e0d\u53ca\u683c\u7684\u9009\u624b\u6ca1\u6709\u8d44\u683c\u8fdb\u5165\u4e0b\u4e00\u5173",
                                               "\n\n\n\n\u7b2c\u4e8c\u5173 \u624d\u827a\u6280\u80fd\n\u5728\u8fd9\u4e00\u5173\uff0c\u9009\u624b\u4eec\u5c55\u793a\u7684\u662f\u5979\u4eec\u7684\u6b4c\u58f0\u3001\u4e50\u5668\u3001\u821e\u8e48\u3002\u4e0d\u53ca\u683c\u7684\u9009\u624b\u6ca1\u6709\u8d44\u683c\u8fdb\u5165\u4e0b\u4e00\u5173",
                                               "\n\n\n\n\u7b2c\u4e09\u5173 \u4eba\u6c14\u8bc4\u6bd4\n\u8d85\u5973\u51a0\u519b\u8fd8\u662f\u89c2\u4f17\u8bf4\u4e86\u7b97\uff0c\u8fd9\u5c06\u53d6\u51b3\u4e8e\u4f60\u7684\u540d\u6c14\uff01",
                                               "\u4ee5\u81ea\u5df1\u8d85\u5f3a\u7684\u4e2a\u4eba\u7d20\u8d28\u548c\u975e\u51e1\u7684\u624d\u827a\u80fd\u529b\u8d62\u5f97\u4e86\u89c2\u4f17\u4eec\u7684\u9752\u7750\uff0c\u6210\u4e3a\u5927\u4f17\u5fc3\u76ee\u4e2d\u7684\u5076\u50cf\uff0c\u5979\u7684\u4eba\u751f\u4ece\u6b64\u4e0d\u518d\u5e73\u51e1\uff0c\u4e4b\u540e\u9042\u4e0e\u8d85\u7ea7\u5531\u7247\u516c\u53f8\u7b7e\u7ea6\uff0c\u7b49\u5f85\u5979\u7684\u5c06\u6765\u53c8\u4f1a\u662f\u4ec0\u4e48\u5462\uff1f\u5c3d\u8bf7\u5173\u6ce8\u8d85\u7ea7\u5973\u751f\u68a6\u5de5\u573a\u6210\u540d\u7bc7",
                                               "\u52aa\u529b\u4e86\u4e00\u5e74\uff0c\u6700\u7ec8\u5374\u6ca1\u80fd\u8fdb\u5165\u524d\u4e09\u540d\uff0c\u4f46\u5979\u4e5f\u8d62\u5f97\u4e86\u5f88\u591a\u89c2\u4f17\u7684\u70ed\u60c5\u652f\u6301\uff0c\u8fd9\u52a8\u529b\u4f7f\u5979\u51b3\u5b9a\u518d\u6b21\u52aa\u529b\u53c2\u52a0\u660e\u5e74\u7684\u8d85\u5973\u5927\u8d5b\uff01",
                                               "\u5728\u6b8b\u9177\u7684\u6bd4\u8d5b\u4e2d\u88ab\u6dd8\u6c70\u4e86\uff0c\u8d85\u5973\u68a6\u60f3\u4e5f\u968f\u4e4b\u7834\u706d\uff0c\u5979\u56de\u5230\u4e86\u5e73\u51e1\u7684\u751f\u6d3b\u4e2d\uff0c",
                                               "\u4f46\u4e4b\u540e\u7531\u4e8e\u5979", "\u667a\u529b\u8d85\u7fa4\uff0c\u5728\u751f\u7269\u9886\u57df\u505a\u51fa\u4e86\u4e0d\u5c11\u7814\u7a76\u8d21\u732e\uff0c\u6700\u540e\u6210\u4e3a\u4e86\u4e2d\u5916\u95fb\u540d\u7684\u8d85\u7ea7\u751f\u7269\u6559\u6388",
                                               "\u9b45\u529b\u975e\u51e1\uff0c\u88ab\u56fd\u9645\u540d\u6a21\u516c\u53f8\u770b\u4e2d\uff0c\u6700\u7ec8\u6210\u4e3a\u4e86\u4e16\u754c\u8d85\u7ea7\u540d\u6a21",
                                               "\u529b\u91cf\u60ca\u4eba\uff0c\u52a0\u4e0a\u81ea\u8eab\u7684\u82e6\u7ec3\uff0c\u6210\u4e86\u56fd\u5bb6\u4e00\u7ea7\u8fd0\u52a8\u5458\uff0c\u6700\u540e\u83b7\u5f97\u4e86\u8d85\u7ea7\u4e3e\u91cd\u5973\u751f\u7684\u79f0\u53f7",
                                               "\u6709\u7740\u5546\u4eba\u7684\u5934\u8111\uff0c\u4e0d\u65ad\u4f5c\u4e9b\u5c0f\u6295\u8d44\uff0c\u540e\u6765\u4e0e\u8de8\u56fd\u516c\u53f8\u5408\u4f5c\u878d\u8d44\u6210\u529f\u5e76\u501f\u58f3\u4e0a\u5e02\uff0c\u6700\u540e\u6210\u4e3a\u8d85\u7ea7\u5bcc\u8c6a",
                                               "\u611f\u60c5\u4e30\u5bcc\uff0c\u4e50\u4e8e\u52a9\u4eba\uff0c\u5de5\u4f5c\u540e\u8fdb\u533b\u9662\u505a\u4e86\u62a4\u58eb\uff0c\u6700\u540e\u83b7\u5f97\u8d85\u7ea7\u62a4\u58eb\u79f0\u53f7",
                                               "\u7efc\u5408\u7d20\u8d28\u6781\u5f3a\uff0c\u540e\u79fb\u6c11\u7c73\u56fd\uff0c\u5e76\u53c2\u4e0e\u653f\u6cbb\uff0c\u7ecf\u8fc7\u591a\u5e74\u7684\u653f\u6cbb\u751f\u6daf\u540e\uff0c\u5f53\u4e0a\u4e86\u8ff7\u56fd\u603b\u7edf\uff0c\u83b7\u5f97\u8d85\u7ea7\u5973\u603b\u7edf\u7684\u79f0\u53f7",
                                               "\u5e73\u5eb8\u7684\u5979\u4e0d\u5f97\u4e0d\u9762\u5bf9\u73b0\u5b9e\uff0c\u52aa\u529b\u5b66\u4e60\u3002\u5de5\u4f5c\u540e\u8fdb\u5165\u4e86\u624b\u673a\u6e38\u620f\u516c\u53f8\uff0c\u540e\u5c06\u81ea\u5df1\u7684\u7ecf\u5386\u5199\u6210\u6e38\u620f\uff0c\u8d77\u540d\uff1a\u8d85\u7ea7\u5973\u751f\u68a6\u5de5\u573a"
    };
    /**
     * Start points of the five floating hearts on the result panel; paintResultPanel moves them in
     * place every frame.
     */
    public int[][] petalPositions = new int[][] {{15, 200}, {52, 130}, {88, 70}, {125, 170}, {150, 30}};
    /**
     * Room screen page: 0 and 1 the two status pages, 2 the wardrobe, 3 the shoe rack, 4 and 5 the
     * wear confirmations for those two.
     */
    public byte wardrobeMode = 0;
    /**
     * Toggles between 0 and 1 to animate hearts.
     */
    public byte animFrame = 0;
    /**
     * Position of the highlight among the owned items shown in the wardrobe or shoe rack.
     */
    public byte cursorIndex = 0;
    public String[] pauseMenuItems = new String[] {"\u8fd4\u56de\u6e38\u620f", "\u8bfb\u53d6\u8fdb\u5ea6", "\u6e38\u620f\u5e2e\u52a9", "\u5173\u4e8e\u6e38\u620f", "\u56de\u4e3b\u83dc\u5355"};
    /**
     * Pause menu step: 0 shows the list, 1..5 run entry menuCursor + 1.
     */
    public byte subMenuState = 0;
    /**
     * Map slide: 0 idle. -1 starts a move to the next location and +1 to the previous one; each
     * frame moves the value one step further until it passes 4 or -4, when the location changes.
     */
    public byte slideDirection = 0;
    /**
     * Cloud positions in tenths of a pixel, so the first cloud drifts 0.1 and the second 0.2
     * pixels per frame.
     */
    public short cloudX = 0;
    public short cloud2X = 1000;
    /**
     * Car x position; carFrame picks the car sprite and a speed of 2, 4 or 6 pixels per frame.
     */
    public short carX = -10;
    public byte carFrame = 0;
    /**
     * Reset to the starting day on every map frame and then advanced by playerStats[5] days to
     * show the date.
     */
    public Calendar calendar;
    public Date currentDate;
    public String[] locationNames = new String[] {"\u6253\u5de5\u4e2d\u4ecb", "\u5546\u4e1a\u4e2d\u5fc3", "\u5e7f\u544a\u516c\u53f8", "\u8d85\u7ea7\u5b66\u56ed", "\u6211\u7684\u5c0f\u5c4b"};
    /**
     * Number of action menu entries shown so far while the menu slides in; -1 once all are shown
     * and the menu takes keys.
     */
    public byte textRevealIndex = -1;
    /**
     * Selection state of the action menu and the shops: 0 browsing the action menu, 1 browsing a
     * shop list, 2 showing the yes/no choice, 4 showing the not enough money text.
     */
    public byte selectState = 0;
    /**
     * Yes/no choice: 0 is the left option, which confirms, and 1 the right option, which cancels.
     */
    public byte confirmState = 0;
    public Image currentChoice;
    /**
     * Hair style bought today; paintDay puts it into playerStats[2] when the day ends.
     */
    public byte pendingItem;
    /**
     * Which of the 12 ringPoints the heart sits on: dayProgress % 12.
     */
    public short pathIndex = 0;
    /**
     * Frame of the current day, 0..36; the day ends when it reaches 36.
     */
    public short dayProgress = 0;
    /**
     * Stat whose change was last applied, so the same stat is not applied again while dayProgress
     * still points at it.
     */
    public byte lastShownStat = -1;
    /**
     * Gain computed on the first frame of a stat's four frames and reused on the other three.
     */
    public int lastGain;
    /**
     * Twelve positions around the round day image, visited in order by the heart.
     */
    public short[][] ringPoints = new short[][] {{100, 44}, {122, 65}, {127, 85}, {122, 104}, {100, 126}, {80, 130}, {61, 126}, {41, 104}, {34, 84}, {41, 65}, {61, 44},
                                                 {80, 39}};
    /**
     * Shown in a shop while selectState is 4.
     */
    public String noMoneyText = "\u62b1\u6b49\uff0c\u60a8\u7684\u94b1\u4e0d\u591f\uff0c\u6b22\u8fce\u4e0b\u6b21\u518d\u6765\u3002";
    /**
     * Appended to an item's effect text in the shops; the leading '&' restarts the per-line
     * character count.
     */
    public String payQuestion = "&,\u4ed8\u6b3e\u5417\uff1f";
    /**
     * Shown in a shop when nothing is on sale.
     */
    public String noStockText = "\u975e\u5e38\u62b1\u6b49\uff0c\u672c\u5e97\u76ee\u524d\u6ca1\u6709\u65b0\u6837\u5f0f\u3002";
    /**
     * Position of the highlight in a shop list, counted among items on sale only.
     */
    public byte itemCursor = 0;
    /**
     * Number of on-sale hair styles scrolled above the four-line hair list.
     */
    public int scrollIndex = 0;
    /**
     * 1 while the action menu shows the not enough money notice; cleared when the highlight moves
     * or the right soft key is pressed.
     */
    public byte noMoneyFlag = 0;
    /**
     * Frame counter for eye blinks, cycling 1..26.
     */
    public byte blinkCounter = 0;
    public byte blinkOn;
    /**
     * Edge of one lace frame tile in pixels.
     */
    public int tileSize = 16;
    public String dialogText = "";
    /**
     * Screen of the open message; paintDialog skips this many screens of text.
     */
    public int dialogScreen;
    public int dialogSpeaker;
    /**
     * Characters per line in message boxes.
     */
    public static int charsPerLine = 8;
    public Random random;

    /**
     * Fixes the screen size and starts the game thread at once; field initializers have already
     * run, so run sees every table, while images load later in the splash steps.
     */
    public SuperGirlCanvas() {
        this.random = new Random();
        this.calendar = Calendar.getInstance();
        running = true;
        this.keyCode = 8888;
        // Fixed size; getWidth and getHeight of the canvas are not used.
        screenHeight = 208;
        screenWidth = 176;
        new Thread(this).start();
    }

    /**
     * Builds an item's effect text from its (stat, amount) pairs. At each even column it appends
     * the label of the stat in the column before, the amount and a space. For row 0 the pairs (10,
     * 300) and (11, 150) give statNames[10] + "300 " + statNames[11] + "150 ".
     */
    public final void buildItemEffectText(int item) {
        this.itemNames[item][1] = "";
        this.index = 1;
        while (this.index < this.itemData[item].length) {
            // A zero entry, stat or amount, ends the text.
            if (this.itemData[item][this.index] == 0) {
                return;
            }
            if (this.index % 2 == 0) {
                String[] ss = this.itemNames[item];
                ss[1] = new StringBuffer().append(ss[1]).append(this.statNames[this.itemData[item][this.index - 1]]).append(this.itemData[item][this.index]).append(" ").toString();
            }
            ++this.index;
        }
    }

    /**
     * Fills the stat labels and the item table; run calls it once before the splash.
     */
    public final void initItemData() {
        this.statNames[0] = "";
        this.statNames[6] = "\u5fc3\u60c5";
        this.statNames[7] = "\u4f53\u529b";
        this.statNames[8] = "\u6210\u7ee9";
        this.statNames[9] = "\u91d1\u94b1";
        this.statNames[10] = "\u9b45\u529b";
        this.statNames[11] = "\u667a\u529b";
        this.statNames[12] = "\u540d\u6c14";
        this.statNames[13] = "\u529b\u91cf";
        this.statNames[14] = "\u60c5\u611f";
        this.statNames[15] = "\u4f53\u91cd";
        this.statNames[16] = "\u6b4c\u58f0";
        this.statNames[17] = "\u4e50\u5668";
        this.statNames[18] = "\u821e\u8e48";

        // Hair rows 0..7: price in column 0, then (stat, amount) pairs.
        this.itemNames[0][0] = "\u5b66\u751f\u77ed\u53d1";
        this.itemData[0][0] = 188;
        this.itemData[0][1] = 10;
        this.itemData[0][2] = 300;
        this.itemData[0][3] = 11;
        this.itemData[0][4] = 150;
        this.itemNames[1][0] = "\u539f\u6765\u7684\u53d1\u578b";
        // Row 1 is the starting style: price only, no effect, and its own prompt in paintHairShop.
        this.itemData[1][0] = 20;
        this.itemNames[2][0] = "\u7d2b\u8272\u6dd1\u5973";
        this.itemData[2][0] = 299;
        this.itemData[2][1] = 10;
        this.itemData[2][2] = 350;
        this.itemData[2][3] = 14;
        this.itemData[2][4] = 180;
        this.itemNames[3][0] = "\u9152\u7ea2\u8bf1\u60d1";
        this.itemData[3][0] = 318;
        this.itemData[3][1] = 10;
        this.itemData[3][2] = 500;
        this.itemData[3][3] = 13;
        this.itemData[3][4] = 180;
        this.itemNames[4][0] = "\u53ef\u7231\u53d1\u9afb";
        this.itemData[4][0] = 448;
        this.itemData[4][1] = 10;
        this.itemData[4][2] = 420;
        this.itemData[4][3] = 18;
        this.itemData[4][4] = 100;
        this.itemNames[5][0] = "\u9b45\u529b\u6dd1\u5973";
        this.itemData[5][0] = 716;
        this.itemData[5][1] = 12;
        this.itemData[5][2] = 450;
        this.itemData[5][3] = 14;
        this.itemData[5][4] = 110;
        this.itemData[5][5] = 11;
        this.itemData[5][6] = 110;
        this.itemNames[6][0] = "\u5c0f\u751c\u751c";
        this.itemData[6][0] = 788;
        this.itemData[6][1] = 10;
        this.itemData[6][2] = 488;
        this.itemData[6][3] = 13;
        this.itemData[6][4] = 100;
        this.itemData[6][5] = 11;
        this.itemData[6][6] = 100;
        this.itemNames[7][0] = "\u9752\u6625\u6d3b\u529b";
        this.itemData[7][0] = 788;
        this.itemData[7][1] = 12;
        this.itemData[7][2] = 488;
        this.itemData[7][3] = 16;
        this.itemData[7][4] = 120;
        this.itemData[7][5] = 17;
        this.itemData[7][6] = 120;
        // Rows 8..14 are outfits 0..6, with empty names since the shop and wardrobe show icons.
        // Row 8 is the outfit worn from the start: no price and no effect, so swapping it out
        // removes nothing.
        this.itemNames[8][0] = "";
        this.itemNames[9][0] = "";
        this.itemData[9][0] = 499;
        this.itemData[9][1] = 10;
        this.itemData[9][2] = 600;
        this.itemData[9][3] = 13;
        this.itemData[9][4] = 200;
        this.itemData[9][5] = 11;
        this.itemData[9][6] = 200;
        this.itemNames[10][0] = "";
        this.itemData[10][0] = 599;
        this.itemData[10][1] = 10;
        this.itemData[10][2] = 610;
        this.itemData[10][3] = 12;
        this.itemData[10][4] = 600;
        this.itemData[10][5] = 14;
        this.itemData[10][6] = 230;
        this.itemNames[11][0] = "";
        this.itemData[11][0] = 666;
        this.itemData[11][1] = 11;
        this.itemData[11][2] = 200;
        this.itemData[11][3] = 12;
        this.itemData[11][4] = 620;
        this.itemData[11][5] = 13;
        this.itemData[11][6] = 200;
        this.itemNames[12][0] = "";
        this.itemData[12][0] = 999;
        this.itemData[12][1] = 10;
        this.itemData[12][2] = 888;
        this.itemData[12][3] = 12;
        this.itemData[12][4] = 888;
        this.itemData[12][5] = 18;
        this.itemData[12][6] = 288;
        this.itemNames[13][0] = "";
        this.itemData[13][0] = 888;
        this.itemData[13][1] = 10;
        this.itemData[13][2] = 600;
        this.itemData[13][3] = 14;
        this.itemData[13][4] = 200;
        this.itemData[13][5] = 16;
        this.itemData[13][6] = 200;
        this.itemNames[14][0] = "";
        this.itemData[14][0] = 888;
        this.itemData[14][1] = 16;
        this.itemData[14][2] = 180;
        this.itemData[14][3] = 17;
        this.itemData[14][4] = 180;
        this.itemData[14][5] = 18;
        this.itemData[14][6] = 180;
        this.itemNames[15][0] = "";
        // Rows 15..20 are shoes 0..5.
        this.itemData[15][0] = 488;
        this.itemData[15][1] = 10;
        this.itemData[15][2] = 800;
        this.itemData[15][3] = 11;
        this.itemData[15][4] = 200;
        this.itemData[15][5] = 13;
        this.itemData[15][6] = 200;
        this.itemNames[16][0] = "";
        this.itemData[16][0] = 568;
        this.itemData[16][1] = 10;
        this.itemData[16][2] = 800;
        this.itemData[16][3] = 12;
        this.itemData[16][4] = 800;
        this.itemData[16][5] = 14;
        this.itemData[16][6] = 200;
        this.itemNames[17][0] = "";
        this.itemData[17][0] = 888;
        this.itemData[17][1] = 16;
        this.itemData[17][2] = 140;
        this.itemData[17][3] = 17;
        this.itemData[17][4] = 140;
        this.itemData[17][5] = 18;
        this.itemData[17][6] = 140;
        this.itemNames[18][0] = "";
        this.itemData[18][0] = 988;
        this.itemData[18][1] = 10;
        this.itemData[18][2] = 888;
        this.itemData[18][3] = 12;
        this.itemData[18][4] = 888;
        this.itemData[18][5] = 18;
        this.itemData[18][6] = 200;
        this.itemNames[19][0] = "";
        this.itemData[19][0] = 888;
        this.itemData[19][1] = 11;
        this.itemData[19][2] = 130;
        this.itemData[19][3] = 13;
        this.itemData[19][4] = 130;
        this.itemData[19][5] = 16;
        this.itemData[19][6] = 160;
        this.itemNames[20][0] = "";
        this.itemData[20][0] = 888;
        this.itemData[20][1] = 10;
        this.itemData[20][2] = 600;
        this.itemData[20][3] = 12;
        this.itemData[20][4] = 600;
        this.itemData[20][5] = 17;
        this.itemData[20][6] = 160;
        // Website rows 21..23 carry only a price; their effect text is set here because the fame
        // they give is written into actionTable by paintWebsiteShop, not applied through itemData.
        this.itemNames[21][0] = "HTML\u9875\u9762";
        this.itemNames[21][1] = "\u589e\u52a0\u540d\u6c14200";
        this.itemData[21][0] = 200;
        this.itemNames[22][0] = "FLASH\u9875\u9762";
        this.itemNames[22][1] = "\u589e\u52a0\u540d\u6c14400";
        this.itemData[22][0] = 350;
        this.itemNames[23][0] = "\u95e8\u6237\u7f51\u7ad9";
        this.itemNames[23][1] = "\u589e\u52a0\u540d\u6c14600";
        this.itemData[23][0] = 500;
        this.slot = 0;

        // Effect texts are built for rows 0..20, the hair, clothes and shoe rows.
        while (this.slot < 21) {
            this.buildItemEffectText(this.slot);
            this.slot++;
        }

    }

    /**
     * Resets the player to the starting state: location, look, stats, ownership tables and the
     * action table. It runs when loading finishes and again for a new game, so the shop overrides
     * of columns 9 and 12 are cleared too.
     */
    public final void initStatTables() {
        // Start at location 5 with the first action entry highlighted.
        this.playerStats[0] = 5;
        this.playerStats[1] = 0;
        // Hair style 1 worn, matching hairOwned[1] = -1 below.
        this.playerStats[2] = 1;
        this.playerStats[3] = 0;
        // No shoes worn.
        this.playerStats[4] = -1;
        this.playerStats[5] = 0;
        // Stats 6, 7 and 8 start close to their cap of 100.
        this.playerStats[6] = 90;
        this.playerStats[7] = 99;
        this.playerStats[8] = 90;
        // Starting money.
        this.playerStats[9] = 300;
        this.playerStats[10] = 10;
        this.playerStats[11] = 20;
        this.playerStats[12] = 10;
        this.playerStats[13] = 30;
        this.playerStats[14] = 15;
        // 9200 in 1/200 units shows as 46 on the status page.
        this.playerStats[15] = 9200;
        this.playerStats[16] = 8;
        this.playerStats[17] = 8;
        this.playerStats[18] = 8;
        this.playerStats[19] = 0;
        this.playerStats[20] = 0;
        this.playerStats[21] = 0;
        this.playerStats[22] = 0;
        // Styles 0, 2, 3 and 4 on sale; 5..7 are never offered.
        this.hairOwned[0] = 1;
        this.hairOwned[1] = -1;
        this.hairOwned[2] = 1;
        this.hairOwned[3] = 1;
        this.hairOwned[4] = 1;
        this.hairOwned[5] = 0;
        this.hairOwned[6] = 0;
        this.hairOwned[7] = 0;
        // Outfit 0 worn, 1..3 on sale, 4..6 never offered.
        this.clothesOwned[0] = -1;
        this.clothesOwned[1] = 1;
        this.clothesOwned[2] = 1;
        this.clothesOwned[3] = 1;
        this.clothesOwned[4] = 0;
        this.clothesOwned[5] = 0;
        this.clothesOwned[6] = 0;
        // Shoes 0 and 1 on sale.
        this.shoesOwned[0] = 1;
        this.shoesOwned[1] = 1;
        this.shoesOwned[2] = 0;
        this.shoesOwned[3] = 0;
        this.shoesOwned[4] = 0;
        this.shoesOwned[5] = 0;
        // Row 0 is location 0, entry 0. Every row goes on with column 2 the scene image, 5 the
        // days used and 6..18 the stat changes; columns 19..24 stay zero here.
        this.actionTable[0][0] = 0;
        this.actionTable[0][1] = 0;
        this.actionTable[0][2] = 15;
        this.actionTable[0][3] = 0;
        this.actionTable[0][4] = 0;
        this.actionTable[0][5] = 2;
        this.actionTable[0][6] = -3;
        this.actionTable[0][7] = -4;
        this.actionTable[0][8] = -3;
        this.actionTable[0][9] = 20;
        this.actionTable[0][10] = 0;
        this.actionTable[0][11] = 0;
        this.actionTable[0][12] = 0;
        this.actionTable[0][13] = 5;
        this.actionTable[0][14] = 0;
        this.actionTable[0][15] = 0;
        this.actionTable[0][16] = 0;
        this.actionTable[0][17] = 0;
        this.actionTable[0][18] = 0;
        this.actionTable[1][0] = 0;
        this.actionTable[1][1] = 1;
        this.actionTable[1][2] = 13;
        this.actionTable[1][3] = 0;
        this.actionTable[1][4] = 0;
        this.actionTable[1][5] = 3;
        this.actionTable[1][6] = -3;
        this.actionTable[1][7] = -3;
        this.actionTable[1][8] = 1;
        this.actionTable[1][9] = 25;
        this.actionTable[1][10] = 0;
        this.actionTable[1][11] = 5;
        this.actionTable[1][12] = 0;
        this.actionTable[1][13] = 0;
        this.actionTable[1][14] = 0;
        this.actionTable[1][15] = 30;
        this.actionTable[1][16] = 0;
        this.actionTable[1][17] = 0;
        this.actionTable[1][18] = 0;
        this.actionTable[2][0] = 0;
        this.actionTable[2][1] = 2;
        this.actionTable[2][2] = 5;
        this.actionTable[2][3] = 0;
        this.actionTable[2][4] = 0;
        this.actionTable[2][5] = 3;
        this.actionTable[2][6] = -2;
        this.actionTable[2][7] = -5;
        this.actionTable[2][8] = -5;
        this.actionTable[2][9] = 30;
        this.actionTable[2][10] = 0;
        this.actionTable[2][11] = 0;
        this.actionTable[2][12] = 2;
        this.actionTable[2][13] = 0;
        this.actionTable[2][14] = 0;
        this.actionTable[2][15] = 20;
        this.actionTable[2][16] = 0;
        this.actionTable[2][17] = 0;
        this.actionTable[2][18] = 0;
        this.actionTable[3][0] = 0;
        this.actionTable[3][1] = 3;
        this.actionTable[3][2] = 3;
        this.actionTable[3][3] = 0;
        this.actionTable[3][4] = 0;
        this.actionTable[3][5] = 2;
        this.actionTable[3][6] = 6;
        this.actionTable[3][7] = -4;
        this.actionTable[3][8] = -4;
        this.actionTable[3][9] = 0;
        this.actionTable[3][10] = 1;
        this.actionTable[3][11] = 0;
        this.actionTable[3][12] = 3;
        this.actionTable[3][13] = 0;
        this.actionTable[3][14] = 4;
        this.actionTable[3][15] = 5;
        this.actionTable[3][16] = 0;
        this.actionTable[3][17] = 0;
        this.actionTable[3][18] = 0;
        // Row 4 is location 1 entry 0, the hair shop: its money column is set by paintHairShop,
        // and column 2 of -1 makes the day draw the character instead of a scene.
        this.actionTable[4][0] = 1;
        this.actionTable[4][1] = 0;
        this.actionTable[4][2] = -1;
        this.actionTable[4][3] = 0;
        this.actionTable[4][4] = 0;
        this.actionTable[4][5] = 1;
        this.actionTable[4][6] = 3;
        this.actionTable[4][7] = -3;
        this.actionTable[4][8] = -4;
        this.actionTable[4][9] = 0;
        this.actionTable[4][10] = 0;
        this.actionTable[4][11] = 0;
        this.actionTable[4][12] = 0;
        this.actionTable[4][13] = 0;
        this.actionTable[4][14] = 0;
        this.actionTable[4][15] = 10;
        this.actionTable[4][16] = 0;
        this.actionTable[4][17] = 0;
        this.actionTable[4][18] = 0;
        // Row 5 has a fixed cost of 300 money, checked by paintActionScreen before the day starts.
        this.actionTable[5][0] = 1;
        this.actionTable[5][1] = 1;
        this.actionTable[5][2] = 0;
        this.actionTable[5][3] = 0;
        this.actionTable[5][4] = 0;
        this.actionTable[5][5] = 2;
        this.actionTable[5][6] = 3;
        this.actionTable[5][7] = -2;
        this.actionTable[5][8] = -4;
        this.actionTable[5][9] = -300;
        this.actionTable[5][10] = 55;
        this.actionTable[5][11] = 0;
        this.actionTable[5][12] = 0;
        this.actionTable[5][13] = 0;
        this.actionTable[5][14] = 0;
        this.actionTable[5][15] = 15;
        this.actionTable[5][16] = 0;
        this.actionTable[5][17] = 0;
        this.actionTable[5][18] = 0;
        // Rows 6 and 7 are the clothes and shoe shops; their money columns are set by the shop
        // when an item is bought.
        this.actionTable[6][0] = 1;
        this.actionTable[6][1] = 2;
        this.actionTable[6][2] = 8;
        this.actionTable[6][3] = 0;
        this.actionTable[6][4] = 0;
        this.actionTable[6][5] = 1;
        this.actionTable[6][6] = 3;
        this.actionTable[6][7] = -4;
        this.actionTable[6][8] = -4;
        this.actionTable[6][9] = 0;
        this.actionTable[6][10] = 0;
        this.actionTable[6][11] = 0;
        this.actionTable[6][12] = 0;
        this.actionTable[6][13] = 0;
        this.actionTable[6][14] = 0;
        this.actionTable[6][15] = 12;
        this.actionTable[6][16] = 0;
        this.actionTable[6][17] = 0;
        this.actionTable[6][18] = 0;
        this.actionTable[7][0] = 1;
        this.actionTable[7][1] = 3;
        this.actionTable[7][2] = 8;
        this.actionTable[7][3] = 0;
        this.actionTable[7][4] = 0;
        this.actionTable[7][5] = 1;
        this.actionTable[7][6] = 2;
        this.actionTable[7][7] = -3;
        this.actionTable[7][8] = -4;
        this.actionTable[7][9] = 0;
        this.actionTable[7][10] = 0;
        this.actionTable[7][11] = 0;
        this.actionTable[7][12] = 0;
        this.actionTable[7][13] = 0;
        this.actionTable[7][14] = 0;
        this.actionTable[7][15] = 13;
        this.actionTable[7][16] = 0;
        this.actionTable[7][17] = 0;
        this.actionTable[7][18] = 0;
        // Row 8 has a fixed cost of 80 money.
        this.actionTable[8][0] = 1;
        this.actionTable[8][1] = 4;
        this.actionTable[8][2] = 4;
        this.actionTable[8][3] = 0;
        this.actionTable[8][4] = 0;
        this.actionTable[8][5] = 1;
        this.actionTable[8][6] = 30;
        this.actionTable[8][7] = 30;
        this.actionTable[8][8] = -3;
        this.actionTable[8][9] = -80;
        this.actionTable[8][10] = 0;
        this.actionTable[8][11] = 0;
        this.actionTable[8][12] = 0;
        this.actionTable[8][13] = 0;
        this.actionTable[8][14] = 0;
        this.actionTable[8][15] = 100;
        this.actionTable[8][16] = 0;
        this.actionTable[8][17] = 0;
        this.actionTable[8][18] = 0;
        // Row 9 is the website shop; paintWebsiteShop sets its money and fame columns.
        this.actionTable[9][0] = 2;
        this.actionTable[9][1] = 0;
        this.actionTable[9][2] = 14;
        this.actionTable[9][3] = 0;
        this.actionTable[9][4] = 0;
        this.actionTable[9][5] = 5;
        this.actionTable[9][6] = -1;
        this.actionTable[9][7] = -3;
        this.actionTable[9][8] = -3;
        this.actionTable[9][9] = 0;
        this.actionTable[9][10] = 0;
        this.actionTable[9][11] = 0;
        this.actionTable[9][12] = 0;
        this.actionTable[9][13] = 0;
        this.actionTable[9][14] = 0;
        this.actionTable[9][15] = 20;
        this.actionTable[9][16] = 0;
        this.actionTable[9][17] = 0;
        this.actionTable[9][18] = 0;
        // Row 10 has a fixed cost of 150 money.
        this.actionTable[10][0] = 2;
        this.actionTable[10][1] = 1;
        this.actionTable[10][2] = 6;
        this.actionTable[10][3] = 0;
        this.actionTable[10][4] = 0;
        this.actionTable[10][5] = 2;
        this.actionTable[10][6] = -1;
        this.actionTable[10][7] = -2;
        this.actionTable[10][8] = -3;
        this.actionTable[10][9] = -150;
        this.actionTable[10][10] = 0;
        this.actionTable[10][11] = 0;
        this.actionTable[10][12] = 40;
        this.actionTable[10][13] = 0;
        this.actionTable[10][14] = 0;
        this.actionTable[10][15] = 20;
        this.actionTable[10][16] = 0;
        this.actionTable[10][17] = 0;
        this.actionTable[10][18] = 0;
        // Rows 11..15 belong to location 3; rows 12, 13 and 14 get extra growth for stats 16, 17
        // and 18 in paintDay.
        this.actionTable[11][0] = 3;
        this.actionTable[11][1] = 0;
        this.actionTable[11][2] = 12;
        this.actionTable[11][3] = 0;
        this.actionTable[11][4] = 0;
        this.actionTable[11][5] = 3;
        this.actionTable[11][6] = -3;
        this.actionTable[11][7] = -3;
        this.actionTable[11][8] = 15;
        this.actionTable[11][9] = 0;
        this.actionTable[11][10] = 1;
        this.actionTable[11][11] = 5;
        this.actionTable[11][12] = 1;
        this.actionTable[11][13] = 0;
        this.actionTable[11][14] = 2;
        this.actionTable[11][15] = 20;
        this.actionTable[11][16] = 0;
        this.actionTable[11][17] = 0;
        this.actionTable[11][18] = 0;
        this.actionTable[12][0] = 3;
        this.actionTable[12][1] = 1;
        this.actionTable[12][2] = 9;
        this.actionTable[12][3] = 0;
        this.actionTable[12][4] = 0;
        this.actionTable[12][5] = 2;
        this.actionTable[12][6] = -1;
        this.actionTable[12][7] = -1;
        this.actionTable[12][8] = -2;
        this.actionTable[12][9] = 0;
        this.actionTable[12][10] = 1;
        this.actionTable[12][11] = 0;
        this.actionTable[12][12] = 0;
        this.actionTable[12][13] = 0;
        this.actionTable[12][14] = 1;
        this.actionTable[12][15] = 20;
        this.actionTable[12][16] = 15;
        this.actionTable[12][17] = 0;
        this.actionTable[12][18] = 0;
        this.actionTable[13][0] = 3;
        this.actionTable[13][1] = 2;
        this.actionTable[13][2] = 5;
        this.actionTable[13][3] = 0;
        this.actionTable[13][4] = 0;
        this.actionTable[13][5] = 2;
        this.actionTable[13][6] = -1;
        this.actionTable[13][7] = -1;
        this.actionTable[13][8] = -2;
        this.actionTable[13][9] = 0;
        this.actionTable[13][10] = 1;
        this.actionTable[13][11] = 1;
        this.actionTable[13][12] = 0;
        this.actionTable[13][13] = 0;
        this.actionTable[13][14] = 0;
        this.actionTable[13][15] = 20;
        this.actionTable[13][16] = 0;
        this.actionTable[13][17] = 15;
        this.actionTable[13][18] = 0;
        this.actionTable[14][0] = 3;
        this.actionTable[14][1] = 3;
        this.actionTable[14][2] = 2;
        this.actionTable[14][3] = 0;
        this.actionTable[14][4] = 0;
        this.actionTable[14][5] = 2;
        this.actionTable[14][6] = -1;
        this.actionTable[14][7] = -1;
        this.actionTable[14][8] = -2;
        this.actionTable[14][9] = 0;
        this.actionTable[14][10] = 1;
        this.actionTable[14][11] = 0;
        this.actionTable[14][12] = 0;
        this.actionTable[14][13] = 1;
        this.actionTable[14][14] = 0;
        this.actionTable[14][15] = -50;
        this.actionTable[14][16] = 0;
        this.actionTable[14][17] = 0;
        this.actionTable[14][18] = 15;
        this.actionTable[15][0] = 3;
        this.actionTable[15][1] = 4;
        this.actionTable[15][2] = 11;
        this.actionTable[15][3] = 0;
        this.actionTable[15][4] = 0;
        this.actionTable[15][5] = 1;
        this.actionTable[15][6] = -1;
        this.actionTable[15][7] = -4;
        this.actionTable[15][8] = -2;
        this.actionTable[15][9] = -50;
        this.actionTable[15][10] = 1;
        this.actionTable[15][11] = 0;
        this.actionTable[15][12] = 0;
        this.actionTable[15][13] = 2;
        this.actionTable[15][14] = 0;
        this.actionTable[15][15] = -300;
        this.actionTable[15][16] = 0;
        this.actionTable[15][17] = 0;
        this.actionTable[15][18] = 0;
        // Rows 16..18 belong to location 4; row 18 also saves the game when its day ends.
        this.actionTable[16][0] = 4;
        this.actionTable[16][1] = 0;
        this.actionTable[16][2] = 10;
        this.actionTable[16][3] = 0;
        this.actionTable[16][4] = 0;
        this.actionTable[16][5] = 1;
        this.actionTable[16][6] = 4;
        this.actionTable[16][7] = 12;
        this.actionTable[16][8] = -3;
        this.actionTable[16][9] = 0;
        this.actionTable[16][10] = -1;
        this.actionTable[16][11] = -1;
        this.actionTable[16][12] = 0;
        this.actionTable[16][13] = -1;
        this.actionTable[16][14] = 0;
        this.actionTable[16][15] = 120;
        this.actionTable[16][16] = 0;
        this.actionTable[16][17] = 0;
        this.actionTable[16][18] = 0;
        this.actionTable[17][0] = 4;
        this.actionTable[17][1] = 1;
        this.actionTable[17][2] = 1;
        this.actionTable[17][3] = 0;
        this.actionTable[17][4] = 0;
        this.actionTable[17][5] = 2;
        this.actionTable[17][6] = 20;
        this.actionTable[17][7] = -1;
        this.actionTable[17][8] = -2;
        this.actionTable[17][9] = -15;
        this.actionTable[17][10] = 0;
        this.actionTable[17][11] = 2;
        this.actionTable[17][12] = 2;
        this.actionTable[17][13] = 0;
        this.actionTable[17][14] = 4;
        this.actionTable[17][15] = 40;
        this.actionTable[17][16] = 0;
        this.actionTable[17][17] = 0;
        this.actionTable[17][18] = 0;
        this.actionTable[18][0] = 4;
        this.actionTable[18][1] = 2;
        this.actionTable[18][2] = 7;
        this.actionTable[18][3] = 0;
        this.actionTable[18][4] = 0;
        this.actionTable[18][5] = 1;
        this.actionTable[18][6] = 1;
        this.actionTable[18][7] = 1;
        this.actionTable[18][8] = 1;
        this.actionTable[18][9] = 0;
        this.actionTable[18][10] = 1;
        this.actionTable[18][11] = 1;
        this.actionTable[18][12] = 1;
        this.actionTable[18][13] = 1;
        this.actionTable[18][14] = 1;
        this.actionTable[18][15] = 0;
        this.actionTable[18][16] = 0;
        this.actionTable[18][17] = 0;
        this.actionTable[18][18] = 0;
    }

    public final void paint(Graphics g) {
        this.paintScreen(g);
    }

    /**
     * Game thread: loads the item table, then renders frames until running is cleared.
     */
    public final void run() {
        this.initItemData();
        this.gameState = 0;
        this.subState = 0;

        while (running) {
            try {
                this.refreshScreen();
                // Sleep what is left of a 139 ms frame: 100 ms of drawing gives a 39 ms sleep. If
                // drawing took 139 ms or more, or on the first frame when lastFrameTime is still
                // 0, it sleeps 20 ms anyway.
                this.frameDelay = 139L - (System.currentTimeMillis() - this.lastFrameTime);
                if (this.frameDelay <= 0L) {
                    this.frameDelay = 20L;
                }

                Thread.sleep(this.frameDelay);
                this.lastFrameTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Once the loop ends, destroyApp(true) is called on sg.midlet if it is set.
        if (sg.midlet != null) {
            sg.midlet.destroyApp(true);
        }

    }

    /**
     * serviceRepaints waits until paint has run, so the frame's logic finishes before the thread
     * sleeps.
     */
    private void refreshScreen() {
        this.repaint();
        this.serviceRepaints();
    }

    /**
     * Draws one frame and runs its logic: the screen for gameState, then any active event, then
     * any message box, which is drawn last so it stays on top.
     */
    private void paintScreen(Graphics g) {
        // While a message box is open, the screen below must not see the key
        if (this.messageActive) {
            this.savedKey = this.keyCode;
            this.keyCode = 8888;
        }

        switch (this.gameState) {
        case 0:
            this.paintSplash(g);
            break;
        case 1:
            this.paintMenu(g);
            break;
        case 2:
            this.paintGameState(g);
            break;
        default:
            break;
        }

        // The event is drawn after the screen so it covers it.
        if (this.eventActive) {
            this.eventList[this.currentEvent].paint(this, g);
        }

        if (this.messageActive) {
            // Hand the held key back so updateDialog, not the screen below, consumes it.
            if (this.savedKey != 8888) {
                this.keyCode = this.savedKey;
            }

            this.updateDialog();
            this.paintDialog(g);
            this.savedKey = 8888;
        }

    }

    /**
     * Runs one loading step per frame. The post-increment moves subState to the next step before
     * the step runs, and the last step overwrites it to enter the menu. Steps 1..3 each sleep
     * until 3 seconds have passed since their start mark, so each lasts at least that long however
     * fast loading is.
     */
    private void paintSplash(Graphics g) {
        switch (this.subState++) {
        case 0:
            try {
                System.gc();
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(16777215);
                g.fillRect(0, 0, screenWidth, screenHeight);
                this.logoImage = Image.createImage("/logo1.png");
                // Centered as (176 - width) >> 1, since - binds tighter than >>; a logo 100 pixels
                // wide lands at x 38.
                g.drawImage(this.logoImage, screenWidth - this.logoImage.getWidth() >> 1,
                        screenHeight - this.logoImage.getHeight() >> 1, 20);
                this.timerStart = System.currentTimeMillis();
            } catch (Exception e) {
                // A missing logo is ignored; the step still advances.
                ;
            }
            break;
        case 1:
            try {
                this.timerStart = System.currentTimeMillis();
                // Frame tiles, hearts and the other shared images load first; initStatTables then
                // sets up the starting player.
                this.loadRoomImages();
                this.initStatTables();
                g.setColor(16777215);
                g.fillRect(0, 0, screenWidth, screenHeight);
                this.logoImage = Image.createImage("/logo2.png");
                g.drawImage(this.logoImage, screenWidth - this.logoImage.getWidth() >> 1,
                        screenHeight - this.logoImage.getHeight() >> 1, 20);
                // If the step has taken 1200 ms so far, the thread sleeps the remaining 1800 ms.
                if (3000L - (System.currentTimeMillis() - this.timerStart) > 0L) {
                    Thread.sleep(3000L - (System.currentTimeMillis() - this.timerStart));
                }

                // The mark restarts after the sleep, so event loading counts toward the next
                // step's 3 seconds.
                this.timerStart = System.currentTimeMillis();
                System.gc();
                // The argument is above -1, so the events are read straight from their file.
                this.loadEvents(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 2:
            try {
                this.loadTitleImages();
                if (3000L - (System.currentTimeMillis() - this.timerStart) > 0L) {
                    Thread.sleep(3000L - (System.currentTimeMillis() - this.timerStart));
                }

                this.timerStart = System.currentTimeMillis();
                // Both logos are done; drop the reference.
                this.logoImage = null;
                System.gc();
                g.drawImage(this.titleImage, 0, 0, 20);
                g.drawImage(this.titleBottomImage, 0, 0, 20);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 3:
            try {
                // Character sheets and day scenes load last.
                this.loadClothesImages();
                this.loadPhotos();
                if (3000L - (System.currentTimeMillis() - this.timerStart) > 0L) {
                    Thread.sleep(3000L - (System.currentTimeMillis() - this.timerStart));
                }

                // Enter the main menu; this overrides the post-increment.
                this.gameState = 1;
                this.subState = 0;
                this.menuCursor = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }

    }

    /**
     * Main menu. subState 0 draws the five boards and moves the cursor; choosing entry n sets
     * subState n + 1, which runs on the next frame: 1 resets the player and shows
     * sg.midlet.nameEntry, 2 loads, 3 and 4 page introText and sponsorText, 5 quits.
     */
    private void paintMenu(Graphics g) {
        switch (this.subState) {
        case 0:
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(this.titleImage, 0, 0, 20);
            g.setClip(0, 0, screenWidth, screenHeight);
            this.setSmallFont(g);
            this.index = 0;

            while (this.index < 5) {
                // Boards stack 29 pixels apart from y 38; the highlighted entry gets a different
                // text color.
                g.drawImage(this.boardImage, 73, 38 + this.index * 29, 20);
                if (this.index == this.menuCursor) {
                    this.drawShadowText(g, this.mainMenuItems[this.index], 92, 42 + this.index * 29, 16777215, 7884831, 20);
                } else {
                    this.drawShadowText(g, this.mainMenuItems[this.index], 92, 42 + this.index * 29, 16765271, 7884831, 20);
                }

                ++this.index;
            }

            // -6 is the left soft key, -1 and -2 up and down
            switch (this.keyCode) {
            case -6:
            case KEY_NUM5:
                this.subState = this.menuCursor + 1;
                this.keyCode = 8888;
                break;
            // Down wraps from the last entry back to the first; up below does the reverse.
            case -2:
                if (this.menuCursor < 4) {
                    ++this.menuCursor;
                } else {
                    this.menuCursor = 0;
                }

                this.keyCode = 8888;
                break;
            case -1:
                if (this.menuCursor > 0) {
                    --this.menuCursor;
                } else {
                    this.menuCursor = 4;
                }

                this.keyCode = 8888;
                break;
            default:
                break;
            }

            return;
        case 1:
            // subState 6 matches no case here, so the menu draws nothing while the display shows
            // sg.midlet.nameEntry.
            this.initStatTables();
            this.subState = 6;
            Display.getDisplay(sg.midlet).setCurrent(sg.midlet.nameEntry);
            return;
        case 2:
            // On success loadGame has already switched to gameState 2; when there is no save, its
            // message box shows over the menu.
            if (this.loadGame() == 0) {
                this.subState = 0;
                return;
            }
            break;
        case 3:
            // The text pages until the right soft key closes it.
            if (this.showTextPage(g, this.introText, 1) != 0) {
                this.subState = 0;
                return;
            }
            break;
        case 4:
            if (this.showTextPage(g, this.sponsorText, 1) != 0) {
                this.subState = 0;
                return;
            }
            break;
        case 5:
            // Ends the run loop, which then calls destroyApp.
            running = false;
            break;
        default:
            break;
        }

    }

    /**
     * Draws one page of text in a full-screen lace frame and handles paging. Returns 1 on the
     * frame the right soft key (-7) closes it and 0 otherwise. Mode 1 adds the soft-key labels at
     * the bottom; mode 0, used by the contest, adds a npcImage frame and a blinking heart. The
     * page comes from dialogPage, which closing resets to 0 for the next text.
     */
    public final byte showTextPage(Graphics g, String text, int mode) {
        byte result = 0;
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(242, 233, 192);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(16777215);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // 11 by 13 tiles of 16 pixels cover the whole 176 by 208 screen.
        this.drawTiledFrame(g, 0, 0, 11, 13, 0);
        g.setClip(0, 0, screenWidth, screenHeight);
        this.setSmallFont(g);
        int lines = 0;
        int col = 0;
        int pos;

        // Skip the pages before the current one, ten lines of twelve characters each
        for (pos = 0; pos < text.length() && lines / 10 < this.dialogPage; pos++) {
            // Same line rule as drawWrappedTextColored, so the skip ends where the page's first
            // line starts; a '&' restarts the column count.
            if (++col >= 12 || text.charAt(pos) == '\n') {
                ++lines;
                col = 0;
            }

            if (text.charAt(pos) == '&') {
                col = 0;
            }
        }

        // Paging past the end leaves nothing to draw, so the page number steps back and the next
        // frame shows the last page again.
        if (pos < text.length()) {
            // Ten lines of 12 characters from the page start.
            this.drawWrappedTextColored(g, text, 15, 17, pos, 10, 12, 20592, 16777215);
        } else {
            --this.dialogPage;
        }

        switch (this.keyCode) {
        // The right soft key closes the text and resets the page; returning here skips the footer
        // for this frame.
        case -7:
            result = 1;
            this.keyCode = 8888;
            this.dialogPage = 0;
            return result;
        case -6:
        // Left soft key, down and 5 all turn the page forward.
        case -2:
        case KEY_NUM5:
            if (pos < text.length()) {
                ++this.dialogPage;
            }
            break;
        case -1:
            if (this.dialogPage > 0) {
                --this.dialogPage;
            }
            break;
        default:
            break;
        }

        // Any key is consumed, handled or not.
        this.keyCode = 8888;
        if (mode == 1) {
            // Four 21 by 23 slices of barImage, placed by clip and shifted draw position, form the
            // two soft-key buttons.
            g.setClip(5, 181, 21, 23);
            g.drawImage(this.barImage, -31, 181, 20);
            g.setClip(26, 181, 21, 23);
            g.drawImage(this.barImage, -60, 181, 20);
            g.setClip(129, 181, 21, 23);
            g.drawImage(this.barImage, 93, 181, 20);
            g.setClip(150, 181, 21, 23);
            g.drawImage(this.barImage, 64, 181, 20);
            g.setColor(0);
            this.setSmallFont(g);
            g.setClip(0, 0, screenWidth, screenHeight);
            this.drawShadowText(g, "\u7ffb\u9875", 16, 186, 7880720, 16777215, 20);
            this.drawShadowText(g, "\u8fd4\u56de", 139, 186, 7880720, 16777215, 20);
        }

        if (mode == 0) {
            g.setClip(60, 12, 44, 60);
            g.drawImage(this.npcImage, -28, 12, 20);
            // Alternating frames make the heart blink.
            this.animFrame = (byte) ((this.animFrame + 1) % 2);
            // The draw x of 79 puts the variant 60 pixels into heartImage under the clip at x 139.
            g.setClip(139, 181, 15, 14);
            g.drawImage(this.heartImage, 79 - 15 * this.animFrame, 181, 20);
        }

        return result;
    }

    /**
     * Dispatch for gameState 2: 0 the map, 1..4 the shops whose numbers come from getActionCode, 5
     * the action menu, 6 the pause menu, 7 the room, 8 a day being played, 9 nothing, 10 the
     * contest.
     */
    private void paintGameState(Graphics g) {
        switch (this.subState) {
        case 0:
            this.paintLocationMap(g, 0);
            return;
        case 1:
            this.paintClothesShop(g);
            return;
        case 2:
            this.paintHairShop(g);
            return;
        case 3:
            this.paintShoeShop(g);
            return;
        case 4:
            this.paintWebsiteShop(g);
            return;
        case 5:
            this.paintActionScreen(g);
            return;
        case 6:
            this.paintSystemMenu(g);
            return;
        case 7:
            this.paintRoom(g);
            return;
        case 8:
            this.paintDay(g);
            return;
        case 9:
            return;
        case 10:
            this.paintStageContest(g);
            break;
        default:
            break;
        }

    }

    /**
     * Runs the contest one frame at a time. Closing a round text computes that round's score; on
     * the score panel, confirming moves to the next round or, after a score below 60 or after the
     * third round, builds the ending text and goes to step 7.
     */
    public final void paintStageContest(Graphics g) {
        switch (this.stageIndex) {
        case 0:
            if (this.showTextPage(g, this.stageTexts[0], 0) != 0) {
                ++this.stageIndex;
                return;
            }
            break;
        case 1:
        case 3:
        case 5:
            // Steps 1, 3 and 5 show round texts 1, 2 and 3.
            if (this.showTextPage(g, this.stageTexts[1 + this.stageIndex / 2], 0) != 0) {
                // Passing message by default; replaced below when the score is under 60.
                this.resultText = "\u606d\u559c\u4f60\u987a\u5229\u8fc7\u5173\uff01";
                switch (this.stageIndex) {
                case 1:
                    // Round one averages four parts, each a stat divided by its own factor and
                    // capped at 100. Starting stats 10, 20, 30 and 15 give 1 + 4 + 7 + 3 = 15,
                    // then 3 after dividing by 4; stat 10 under 300 removes 3 / 4 = 0 more, so the
                    // score is 3.
                    this.amount = this.playerStats[10] / 9;
                    if (this.amount > 100) {
                        this.amount = 100;
                    }

                    this.resultScore = this.amount;
                    this.amount = this.playerStats[11] / 5;
                    if (this.amount > 100) {
                        this.amount = 100;
                    }

                    this.resultScore += this.amount;
                    this.amount = this.playerStats[13] / 4;
                    if (this.amount > 100) {
                        this.amount = 100;
                    }

                    this.resultScore += this.amount;
                    this.amount = this.playerStats[14] / 5;
                    if (this.amount > 100) {
                        this.amount = 100;
                    }

                    this.resultScore += this.amount;
                    this.resultScore /= 4;
                    // Any stat under its threshold costs a quarter of the score, rounded down: 80
                    // becomes 60.
                    if (this.playerStats[10] < 300 || this.playerStats[11] < 100 || this.playerStats[13] < 90 || this.playerStats[14] < 100) {
                        this.resultScore -= this.resultScore / 4;
                    }

                    if (this.resultScore > 100) {
                        this.resultScore = 100;
                    }

                    if (this.resultScore < 60) {
                        this.resultText = "\u5bf9\u4e0d\u8d77,\u4f60\u88ab\u6dd8\u6c70\u4e86\uff01";
                    }
                    break;
                case 3:
                    // Round two averages three capped parts, each stat/6 limited to 100. If any
                    // stat is below 150, the average loses a quarter. With all three stats at 600
                    // the score is 100.
                    this.amount = this.playerStats[16] / 6;
                    if (this.amount > 100) {
                        this.amount = 100;
                    }

                    this.resultScore = this.amount;
                    this.amount = this.playerStats[17] / 6;
                    if (this.amount > 100) {
                        this.amount = 100;
                    }

                    this.resultScore += this.amount;
                    this.amount = this.playerStats[18] / 6;
                    if (this.amount > 100) {
                        this.amount = 100;
                    }

                    this.resultScore += this.amount;
                    this.resultScore /= 3;
                    if (this.playerStats[16] < 150 || this.playerStats[17] < 150 || this.playerStats[18] < 150) {
                        this.resultScore -= this.resultScore / 4;
                    }

                    if (this.resultScore < 60) {
                        this.resultText = "\u5bf9\u4e0d\u8d77,\u4f60\u88ab\u6dd8\u6c70\u4e86\uff01";
                    }
                    break;
                case 5:
                    // The final round is fame / 30 with no cap, so scores of 100 and above mean
                    // the champion branch below. For example, fame 3000 gives 100.
                    this.resultScore = this.playerStats[12] / 30;
                    if (this.resultScore < 60) {
                        this.resultText = "\u5bf9\u4e0d\u8d77,\u4f60\u88ab\u6dd8\u6c70\u4e86\uff01";
                    }
                    break;
                default:
                    break;
                }

                // Show the panel next, counting up from 0.
                ++this.stageIndex;
                this.score = 0;
                return;
            }
            break;
        case 2:
        case 4:
        case 6:
            // Steps 2, 4 and 6 give panel modes 0, 1 and 2.
            this.paintResultPanel(g, this.stageIndex / 2 - 1);
            // Count the shown score up towards the result, slowing down near the end
            if (this.score < this.resultScore) {
                // Step size is an eighth of the target, at least 1. While the gap is at least one
                // step, the score rises 1 per frame; below that, each point waits until
                // tickCounter passes value minus the gap. For a target of 80 the step is 10: the
                // score climbs 1 per frame to 71, then 72 takes 2 frames, 73 takes 3 and 80 takes
                // 10.
                this.value = this.resultScore / 8;
                if (this.value == 0) {
                    this.value = 1;
                }

                this.slot = (this.resultScore - this.score) / this.value;
                if (this.slot > 0) {
                    this.slot = 1;
                    this.score += this.slot;
                    return;
                }

                ++this.tickCounter;
                if (this.tickCounter > this.score + this.value - this.resultScore) {
                    this.tickCounter = 0;
                    ++this.score;
                    this.keyCode = 8888;
                    return;
                }
                // Still counting, so the result box and the keys wait.
                break;
            }

            // The count has reached the score: show the result box and accept the confirm keys.
            this.drawTiledFrame(g, 38, 60, 6, 4, 2);
            g.setClip(0, 0, screenWidth, screenHeight);
            // Result box of 6 by 4 tiles, text in 2 lines of 5 characters.
            this.drawWrappedTextColored(g, this.resultText, 54, 75, 0, 2, 5, 12068920, 16777215);
            switch (this.keyCode) {
            case -7:
            case KEY_NUM5:
                // A failed round ends the contest here with the ending that starts with
                // stageTexts[6].
                if (this.resultScore < 60) {
                    this.resultText = this.statNames[0];
                    this.resultText = new StringBuffer().append(this.resultText).append(this.stageTexts[6]).toString();
                    this.scrollOffset = 0;
                    // The career part reuses the round-one average without the threshold penalty:
                    // above 95 picks text 13; otherwise the first stat past its limit decides, in
                    // this order: stat 10 over 2000 text 9, stat 11 over 800 text 8, stat 13 over
                    // 500 text 10, stat 14 over 1000 text 12, money over 9999 text 11. If none
                    // applies, text 14 is used alone, without the joining phrase.
                    this.amount = this.playerStats[10] / 9;
                    if (this.amount > 100) {
                        this.amount = 100;
                    }

                    this.resultScore = this.amount;
                    this.amount = this.playerStats[11] / 5;
                    if (this.amount > 100) {
                        this.amount = 100;
                    }

                    this.resultScore += this.amount;
                    this.amount = this.playerStats[13] / 4;
                    if (this.amount > 100) {
                        this.amount = 100;
                    }

                    this.resultScore += this.amount;
                    this.amount = this.playerStats[14] / 5;
                    if (this.amount > 100) {
                        this.amount = 100;
                    }

                    this.resultScore += this.amount;
                    this.resultScore /= 4;
                    if (this.resultScore > 95) {
                        this.resultText = new StringBuffer().append(this.resultText).append(this.stageTexts[7]).append(this.stageTexts[13]).toString();
                        this.scrollOffset = 1;
                        this.statNames[1] = "\u8d85\u7ea7\u653f\u6cbb\u5bb6";
                    } else if (this.playerStats[10] > 2000) {
                        this.resultText = new StringBuffer().append(this.resultText).append(this.stageTexts[7]).append(this.stageTexts[9]).toString();
                        this.statNames[1] = "\u8d85\u7ea7\u6a21\u7279";
                    } else if (this.playerStats[11] > 800) {
                        this.resultText = new StringBuffer().append(this.resultText).append(this.stageTexts[7]).append(this.stageTexts[8]).toString();
                        this.statNames[1] = "\u8d85\u7ea7\u6559\u6388";
                    } else if (this.playerStats[13] > 500) {
                        this.resultText = new StringBuffer().append(this.resultText).append(this.stageTexts[7]).append(this.stageTexts[10]).toString();
                        this.statNames[1] = "\u8d85\u7ea7\u8fd0\u52a8\u5458";
                    } else if (this.playerStats[14] > 1000) {
                        this.resultText = new StringBuffer().append(this.resultText).append(this.stageTexts[7]).append(this.stageTexts[12]).toString();
                        this.statNames[1] = "\u8d85\u7ea7\u62a4\u58eb";
                    } else if (this.playerStats[9] > 9999) {
                        this.resultText = new StringBuffer().append(this.resultText).append(this.stageTexts[7]).append(this.stageTexts[11]).toString();
                        this.statNames[1] = "\u8d85\u7ea7\u5bcc\u8c6a";
                    } else {
                        this.resultText = new StringBuffer().append(this.resultText).append(this.stageTexts[14]).toString();
                        this.statNames[1] = "\u8d85\u7ea7\u7a0b\u5e8f\u5458";
                    }

                    this.resultText = new StringBuffer().append(this.resultText).append("\n\n\n\n").append(this.sponsorText).toString();
                    // Jump straight to the ending; break skips the increment below.
                    this.stageIndex = 7;
                    this.score = 0;
                    break;
                }

                // After the third round the fame score sets the ending: 100 or more uses text 4,
                // 60..99 text 5 with a place number.
                if (this.stageIndex == 6) {
                    if (this.resultScore >= 100) {
                        this.resultText = new StringBuffer().append(this.statNames[0]).append(this.stageTexts[4]).append("\n\n\n\n").append(this.sponsorText).toString();
                        this.statNames[1] = "\u8d85\u5973\u51a0\u519b";
                    } else {
                        // A final score of 60..99 maps to a place. For example, a score of 60
                        // gives 10th place and a score of 96 gives 1st.
                        this.resultText = new StringBuffer().append(this.statNames[0]).append(this.stageTexts[5]).append("\n\n\n\n").append(this.sponsorText).toString();
                        this.statNames[1] = new StringBuffer().append("\u8d85\u5973\u7b2c").append(10 - (this.resultScore - 60) / 4).append("\u540d").toString();
                    }

                    this.score = 0;
                }

                // After rounds one and two this moves to the next round text; after round three,
                // to the ending.
                ++this.stageIndex;
                break;
            default:
                break;
            }

            this.keyCode = 8888;
            return;
        case 7:
            // Ending screen: a card with statNames[0], a fixed line and the title in statNames[1],
            // and the ending text scrolling up one pixel per frame from y 185 inside a clip from y
            // 105 to 185.
            this.drawTiledFrame(g, 0, 0, 11, 13, 1);
            this.setSmallFont(g);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(181, 0, 56);
            g.drawRect(23, 16, 66, 82);
            g.setColor(255, 217, 218);
            g.fillRect(24, 17, 65, 81);
            g.setColor(224, 102, 139);
            g.drawRect(25, 18, 62, 78);
            this.drawShadowText(g, this.statNames[0], 97, 26, 11796793, 16777215, 20);
            this.drawShadowText(g, "18\u5c81", 97, 51, 11796793, 16777215, 20);
            this.drawShadowText(g, this.statNames[1], 97, 76, 11796793, 16777215, 20);
            this.paintCharacter(g, 28, 37, 2);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(this.queenImage, 35, 17, 20);
            g.setClip(0, 105, screenWidth, 80);
            // maxLines 1000 draws the whole text; the clip hides what lies outside the window.
            this.drawWrappedTextColored(g, this.resultText, 40, 185 - this.score, 0, 1000, 7, 10320686, 16777215);
            ++this.score;
            // After 240 frames the blinking heart appears and the right soft key returns to the
            // main menu.
            if (this.score > 240) {
                this.animFrame = (byte) ((this.animFrame + 1) % 2);
                g.setClip(139, 181, 15, 14);
                g.drawImage(this.heartImage, 79 - 15 * this.animFrame, 181, 20);
                if (this.keyCode == -7) {
                    this.gameState = 1;
                    this.subState = 0;
                    this.menuCursor = 0;
                    this.subMenuState = 0;
                }
            }
            break;
        default:
            break;
        }

    }

    /**
     * Draws the score panel for one contest round: backdrop, the character, the score box, a bar
     * of score, the round's decorations and five floating hearts. mode 0, 1 or 2 stands for rounds
     * one to three and also picks the bar colors and the heart variant.
     */
    public final void paintResultPanel(Graphics g, int mode) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(this.stageImage, 0, 0, 20);
        this.paintCharacter(g, 60, 67, 0);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(181, 0, 82);
        g.drawRect(70, 2, 31, 16);
        g.drawRect(70, 20, 31, 16);
        g.setColor(255, 189, 206);
        g.fillRect(71, 3, 30, 15);
        g.fillRect(71, 21, 30, 15);
        this.setSmallFont(g);
        this.drawShadowText(g, "\u5f97\u5206", 74, 4, 8850745, 16777215, 20);
        this.drawShadowText(g, new StringBuffer().append("").append(this.score).toString(), 81, 23, 8850745, 16777215, 20);
        // score is used as the percent of the bar.
        this.drawProgressBar(g, 50, 41, 75, this.score, mode);
        g.setClip(0, 0, screenWidth, screenHeight);
        switch (mode) {
        case 0:
            g.drawImage(this.flower0Image, 55, 97, 20);
            break;
        case 1:
            g.drawImage(this.mImage, 59, 90, 20);
            g.drawImage(this.flower1Image, 95, 97, 20);
            break;
        case 2:
            g.drawImage(this.flower0Image, 55, 97, 20);
            g.drawImage(this.flower1Image, 95, 97, 20);
            g.drawImage(this.queenImage, 67, 47, 20);
            break;
        default:
            break;
        }

        this.index = 0;

        // Each heart moves 2 pixels left or right as animFrame alternates and rises 4 pixels a
        // frame; once it is above y 30 it jumps back to y 188.
        while (this.index < this.petalPositions.length) {
            g.setClip(this.petalPositions[this.index][0], this.petalPositions[this.index][1], 15, 14);
            g.drawImage(this.heartImage, this.petalPositions[this.index][0] - mode * 30 - 15 * this.animFrame, this.petalPositions[this.index][1], 20);
            if (this.animFrame == 0) {
                this.petalPositions[this.index][0] -= 2;
            } else {
                this.petalPositions[this.index][0] += 2;
            }

            if (this.petalPositions[this.index][1] >= 30) {
                this.petalPositions[this.index][1] -= 4;
            } else {
                this.petalPositions[this.index][1] = screenHeight - 20;
            }

            ++this.index;
        }

        this.animFrame = (byte) ((this.animFrame + 1) % 2);
    }

    /**
     * Pause menu over the map. subMenuState 0 shows the five boards and moves the cursor; entries
     * run as subMenuState 1..5: back to the map, load, the two texts, and back to the main menu.
     * The key is cleared at the end of every frame.
     */
    public final void paintSystemMenu(Graphics g) {
        switch (this.subMenuState) {
        case 0:
            this.paintLocationMap(g, 2);
            g.setClip(0, 0, screenWidth, screenHeight);
            this.setSmallFont(g);
            this.index = 0;

            while (this.index < 5) {
                g.drawImage(this.boardImage, 45, 18 + this.index * 29, 20);
                if (this.index == this.menuCursor) {
                    this.drawShadowText(g, this.pauseMenuItems[this.index], 64, 22 + this.index * 29, 16777215, 7884831, 20);
                } else {
                    this.drawShadowText(g, this.pauseMenuItems[this.index], 64, 22 + this.index * 29, 16765271, 7884831, 20);
                }

                ++this.index;
            }

            switch (this.keyCode) {
            // Right soft key closes the menu back to the map.
            case -7:
                this.menuCursor = 0;
                this.subMenuState = 0;
                this.subState = 0;
                this.keyCode = 8888;
                break;
            case -6:
            case KEY_NUM5:
                this.subMenuState = (byte) (this.menuCursor + 1);
                this.keyCode = 8888;
                break;
            case -2:
                if (this.menuCursor < 4) {
                    ++this.menuCursor;
                } else {
                    this.menuCursor = 0;
                }

                this.keyCode = 8888;
                break;
            case -1:
                if (this.menuCursor > 0) {
                    --this.menuCursor;
                } else {
                    this.menuCursor = 4;
                }

                this.keyCode = 8888;
                break;
            default:
                break;
            }
            break;
        case 1:
            this.menuCursor = 0;
            this.subMenuState = 0;
            this.subState = 0;
            break;
        case 2:
            // A successful load switches to the room screen itself; either way the pause menu
            // returns to its list.
            if (this.loadGame() != 0) {
                this.menuCursor = 0;
            }

            this.subMenuState = 0;
            break;
        case 3:
            if (this.showTextPage(g, this.introText, 1) != 0) {
                this.subMenuState = 0;
            }
            break;
        case 4:
            if (this.showTextPage(g, this.sponsorText, 1) != 0) {
                this.subMenuState = 0;
            }
            break;
        case 5:
            this.gameState = 1;
            this.subState = 0;
            this.menuCursor = 0;
            this.subMenuState = 0;
            break;
        default:
            break;
        }

        this.keyCode = 8888;
    }

    /**
     * Draws a rounded bar whose fill covers percent of width - 4 pixels. colorType 0, 1 or 2 picks
     * the border, fill and highlight colors; any other value leaves all three at 0.
     */
    public final void drawProgressBar(Graphics g, int x, int y, int width, int percent, int colorType) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(16777215);
        g.fillRoundRect(x, y, width, 7, 8, 8);
        int borderColor = 0;
        int fillColor = 0;
        int highlightColor = 0;
        switch (colorType) {
        case 0:
            borderColor = 2518196;
            fillColor = 5741020;
            highlightColor = 7982831;
            break;
        case 1:
            borderColor = 5646004;
            fillColor = 8673244;
            highlightColor = 11834101;
            break;
        case 2:
            borderColor = 10038016;
            fillColor = 14171136;
            highlightColor = 16164974;
            break;
        default:
            break;
        }

        g.setColor(borderColor);
        g.drawRoundRect(x + 1, y + 1, width - 3, 4, 4, 4);
        g.setColor(fillColor);
        // The fill width is proportional to percent. For example, percent 50 on a width of 75
        // gives 35 pixels.
        g.fillRect(x + 2, y + 3, percent * (width - 4) / 100, 2);
        g.setColor(highlightColor);
        // A one-pixel highlight line runs along the top of the fill.
        g.drawLine(x + 2, y + 2, x + 2 + percent * (width - 4) / 100 - 1, y + 2);
    }

    /**
     * Draws and drives the yes/no pair: left (-3) selects 0 and right (-4) selects 1, consuming
     * the key. Both halves come from one image drawn at x 67 through two 21-pixel clips, the
     * selected half from choicePressImage and the other from choiceImage.
     */
    public final void paintChoiceArrows(Graphics g) {
        switch (this.keyCode) {
        case -4:
            this.confirmState = 1;
            this.keyCode = 8888;
            break;
        case -3:
            this.confirmState = 0;
            this.keyCode = 8888;
            break;
        default:
            break;
        }

        g.setClip(67, 145, 21, 22);
        this.currentChoice = this.confirmState == 0 ? this.choicePressImage : this.choiceImage;
        g.drawImage(this.currentChoice, 67, 145, 20);
        g.setClip(88, 145, 21, 22);
        this.currentChoice = this.confirmState == 0 ? this.choiceImage : this.choicePressImage;
        g.drawImage(this.currentChoice, 67, 145, 20);
    }

    /**
     * Draws the action list of the current location with the highlighted entry's description and
     * day cost. While selectState is 0, up and down move the highlight, stopping at the ends, and
     * the right soft key returns to the map. Other keys stay pending for paintActionScreen.
     */
    public final void paintActionMenu(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        // Menu entries slide in one per frame before the menu takes input
        if (this.textRevealIndex >= 0) {
            // The first entry is drawn highlighted and entries 1..textRevealIndex - 1 follow, one
            // more each frame; no keys are read until the reveal ends.
            g.drawImage(this.boardImage, 0, 30, 20);
            this.drawShadowText(g, this.actionMenus[this.playerStats[0] - 1][0], 11, 33, 16777215, 7884831, 20);
            this.index = 1;

            while (this.index < this.textRevealIndex) {
                g.drawImage(this.boardImage, -8, 30 + this.index * 22, 20);
                this.drawShadowText(g, this.actionMenus[this.playerStats[0] - 1][this.index], 3, 30 + this.index * 22 + 3, 16765271, 7884831, 20);
                ++this.index;
            }

            ++this.textRevealIndex;
            if (this.textRevealIndex >= this.actionMenus[this.playerStats[0] - 1].length) {
                this.textRevealIndex = -1;
            }
            return;
        }

        if (this.selectState == 0) {
            switch (this.keyCode) {
            case -7:
                this.subState = 0;
                this.keyCode = 8888;
                break;
            case -2:
                // Clamped at the last entry; unlike the main menu there is no wrap.
                if (this.playerStats[1] < this.actionMenus[this.playerStats[0] - 1].length - 1) {
                    ++this.playerStats[1];
                }

                this.keyCode = 8888;
                this.noMoneyFlag = 0;
                break;
            case -1:
                if (this.playerStats[1] > 0) {
                    --this.playerStats[1];
                }

                this.keyCode = 8888;
                this.noMoneyFlag = 0;
                break;
            default:
                break;
            }
        }

        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(14481151);
        g.fillRect(82, 32, 87, 117);
        g.setColor(20592);
        g.drawRoundRect(80, 30, 90, 120, 20, 20);
        g.setColor(7319537);
        g.drawRoundRect(81, 31, 88, 118, 20, 20);
        this.index = 0;

        while (this.index < this.actionMenus[this.playerStats[0] - 1].length) {
            if (this.playerStats[1] == this.index) {
                g.drawImage(this.boardImage, 0, 30 + this.index * 22, 20);
                this.drawShadowText(g, this.actionMenus[this.playerStats[0] - 1][this.index], 11, 30 + this.index * 22 + 3, 16777215, 7884831, 20);
            } else {
                g.drawImage(this.boardImage, -8, 30 + this.index * 22, 20);
                this.drawShadowText(g, this.actionMenus[this.playerStats[0] - 1][this.index], 3, 30 + this.index * 22 + 3, 16765271, 7884831, 20);
            }

            ++this.index;
        }

        this.setSmallFont(g);
        this.drawWrappedTextColored(g, this.actionDescriptions[this.playerStats[0] - 1][this.playerStats[1]], 90, 55, 0, 10, 6, 20592, 16777215);
        // Day count from column 5 of the action's row; an entry with no row, such as the last one,
        // shows row 0's value.
        this.value = this.actionTable[this.findActionIndex()][5];
        this.drawShadowText(g, new StringBuffer().append("\u6d88\u8017").append(this.value).append("\u5929\u65f6\u95f4").toString(), 93, 37,
                16765271, 7884831, 20);
    }

    // Row of actionTable for the current location and menu entry
    public final int findActionIndex() {
        // Linear scan: the first row whose columns 0 and 1 match wins, and 0 is returned when none
        // does, so an unmatched entry reads row 0.
        this.index = 0;

        while (this.index < this.actionTable.length) {
            if (this.actionTable[this.index][0] == this.playerStats[0] - 1 && this.actionTable[this.index][1] == this.playerStats[1]) {
                return this.index;
            }

            ++this.index;
        }

        return 0;
    }

    /**
     * Draws the character from layered sheets at (x, y): body, then face, shoes, clothes and hair,
     * each through a clip that selects one frame. clipType sets the clip size that crops the
     * figure: 0 the whole screen, 1 a 57 by 29 window, 2 full width and 60 pixels high.
     */
    public final void paintCharacter(Graphics g, int x, int y, int clipType) {
        this.blinkOn = 0;
        // Eyes close when blinkCounter is 20 or 23, twice in each 26-frame cycle.
        if (this.blinkCounter == 20 || this.blinkCounter == 23) {
            this.blinkOn = 1;
        }

        if (this.blinkCounter > 25) {
            this.blinkCounter = 0;
        }

        ++this.blinkCounter;
        switch (clipType) {
        case 0:
            this.amount = screenWidth;
            this.randomValue = screenHeight;
            break;
        case 1:
            this.amount = 57;
            this.randomValue = 29;
            break;
        case 2:
            this.amount = screenWidth;
            this.randomValue = 60;
            break;
        default:
            break;
        }

        g.setClip(x, y, this.amount, this.randomValue);
        g.drawImage(this.bodyImage, x, y, 20);
        // Face row from stat 6: above 85 row 1, 60..85 row 0, below 60 row 2.
        if (this.playerStats[6] > 85) {
            this.value = 1;
        } else if (this.playerStats[6] >= 60) {
            this.value = 0;
        } else {
            this.value = 2;
        }

        // Face column is row * 2 - 1 + blinkOn, 23 pixels each: row 1 open is column 1, closed
        // column 2. Row 0 with open eyes draws no face at all and leaves the body's own.
        if (this.value != 0 || this.blinkOn != 0) {
            g.setClip(x + 17, y + 9, 23, this.randomValue);
            g.drawImage(this.faceImage, x + 17 - (-1 + this.blinkOn + this.value * 2) * 23, y + 9, 20);
        }

        // Shoes 0..2 come from the first sheet, 3 and up from the second, 19 pixels per frame; -1
        // draws none.
        if (this.playerStats[4] >= 0) {
            if (this.playerStats[4] < 3) {
                g.setClip(x + 19, y + 98 + 3, 19, this.randomValue - 98);
                g.drawImage(this.shoesImage0, x + 19 - 19 * this.playerStats[4], y + 98 + 3, 20);
            } else {
                g.setClip(x + 19, y + 79, 19, this.randomValue - 79);
                g.drawImage(this.shoesImage1, x + 19 - 19 * (this.playerStats[4] - 3), y + 79 + 3, 20);
            }
        }

        // Outfits 0..3 are 43-pixel frames of clothImage0, 4 and up 56-pixel frames of
        // clothImage1.
        if (this.playerStats[3] <= 3) {
            g.setClip(x + 7, y + 27, 43, this.randomValue - 27);
            g.drawImage(this.clothImage0, x + 7 - 43 * this.playerStats[3], y + 27, 20);
        } else {
            g.setClip(x, y + 27, 56, this.randomValue - 27);
            g.drawImage(this.clothImage1, x - 56 * (this.playerStats[3] - 4), y + 27, 20);
        }

        g.setClip(x + 4, y - 9, 49, this.randomValue + 9);
        // Hair frame playerStats[2], 49 pixels per frame; it is 8 during a day with a hair change.
        g.drawImage(this.hairImage, x + 4 - 49 * this.playerStats[2], y - 9, 20);
    }

    /**
     * Adds the item's three (stat, amount) pairs times multiplier to playerStats: 1 puts the
     * effect on, -1 takes it off. Unused pairs are stat 0 with amount 0 and change nothing.
     * Nothing is capped, so a wear swap has to remove the old item's effect before adding the new
     * one's for the totals to stay right.
     */
    public final void applyItemEffect(int item, int multiplier) {
        this.playerStats[this.itemData[item][1]] += this.itemData[item][2] * multiplier;
        this.playerStats[this.itemData[item][3]] += this.itemData[item][4] * multiplier;
        this.playerStats[this.itemData[item][5]] += this.itemData[item][6] * multiplier;
    }

    /**
     * Draws a cols by rows frame of 16-pixel lace tiles at (x, y): corner tiles 2, 3, 0 and 1, top
     * and bottom edges 5 and 4, left and right edges 6 and 7, and fill tile 8 inside, with style
     * choosing the tile row. A 6 by 4 frame covers 96 by 64 pixels. Overwrites index and count.
     */
    public final void drawTiledFrame(Graphics g, int x, int y, int cols, int rows, int style) {
        // From here cols and rows are the last tile positions, not counts.
        --cols;
        --rows;
        this.drawTileAt(g, x, y, 2, style);
        this.drawTileAt(g, x, y + rows * this.tileSize, 0, style);
        this.drawTileAt(g, x + cols * this.tileSize, y, 3, style);
        this.drawTileAt(g, x + cols * this.tileSize, y + rows * this.tileSize, 1, style);
        this.index = 1;

        while (this.index < cols) {
            this.drawTileAt(g, x + this.index * this.tileSize, y, 5, style);
            this.drawTileAt(g, x + this.index * this.tileSize, y + rows * this.tileSize, 4, style);
            ++this.index;
        }

        this.index = 1;

        while (this.index < rows) {
            this.drawTileAt(g, x, y + this.index * this.tileSize, 6, style);
            this.drawTileAt(g, x + cols * this.tileSize, y + this.index * this.tileSize, 7, style);
            ++this.index;
        }

        this.index = 1;

        while (this.index < cols) {
            this.count = 1;

            while (this.count < rows) {
                this.drawTileAt(g, x + this.index * this.tileSize, y + this.count * this.tileSize, 8, style);
                ++this.count;
            }

            ++this.index;
        }

    }

    /**
     * Copies tile (srcX, srcY) of laceImage to (x, y) by clipping to one tile and offsetting the
     * sheet; srcX is the tile kind and srcY the style row.
     */
    public final void drawTileAt(Graphics g, int x, int y, int srcX, int srcY) {
        g.setClip(x, y, this.tileSize, this.tileSize);
        g.drawImage(this.laceImage, x - this.tileSize * srcX, y - this.tileSize * srcY, 20);
    }

    /**
     * Opens a message box that paintScreen draws over every screen until it is paged past; paging
     * restarts at the first screen.
     */
    public final void showMessage(String text, int speaker) {
        this.dialogText = text;
        this.dialogSpeaker = speaker;
        this.messageActive = true;
        this.dialogScreen = 0;
    }

    /**
     * Pages the open message box: left soft key, down or 5 go forward and up goes back. Every key
     * is consumed, so the right soft key does nothing while a message is open.
     */
    public final void updateDialog() {
        switch (this.keyCode) {
        case -6:
        case -2:
        case KEY_NUM5:
            ++this.dialogScreen;
            break;
        case -1:
            if (this.dialogScreen > 0) {
                --this.dialogScreen;
            }
            break;
        default:
            break;
        }

        this.keyCode = 8888;
    }

    /**
     * Reads the event list. With groupIndex -1 or below it opens a pack file and walks its entries
     * (name length byte, ISO-8859-1 name, int length, data) until the one named groupName, leaving
     * the stream at that entry's data; otherwise it opens groupName directly. The records start
     * with a signed byte count, so at most 127 events, then per event its fields, its conditions,
     * texts and effects, each list led by a byte count, and an int of flags.
     */
    public final void loadEvents(int groupIndex) {
        InputStream is = null;
        String groupFile = "/a.dat";
        String groupName = "/a.dat";

        try {
            DataInputStream in;

            if (groupIndex <= -1) {
                is = sg.midlet.getClass().getResourceAsStream(groupFile);
                in = new DataInputStream(is);
                // Pack header: 4 skipped bytes, then the entry count.
                in.skipBytes(4);
                byte count = in.readByte();

                for (int entry = 0; entry < count; ++entry) {
                    byte nameLength = in.readByte();
                    byte[] nameBytes = new byte[nameLength];
                    in.readFully(nameBytes, 0, nameLength);
                    String filename = new String(nameBytes, "ISO8859_1");
                    int filelen = in.readInt();
                    // The stream now sits at the start of the wanted entry's data.
                    if (filename.equals(groupName)) {
                        break;
                    }

                    in.skipBytes(filelen);
                }
            } else {
                is = sg.midlet.getClass().getResourceAsStream(groupName);
                in = new DataInputStream(is);
            }

            this.eventList = new GameEvent[in.readByte()];
            this.index = 0;

            while (this.index < this.eventList.length) {
                GameEvent event = new GameEvent();
                event.locationFilter = in.readByte();
                event.eventId = in.readInt();
                event.priority = in.readInt();
                event.chance = in.readInt();
                // Stored as an int but kept as a byte.
                event.state = (byte) in.readInt();
                this.slot = in.readByte();
                // Conditions: two ints each.
                event.loadConditions(this.slot);
                this.count = 0;

                while (this.count < this.slot) {
                    event.addCondition(in.readInt(), in.readInt());
                    ++this.count;
                }

                this.slot = in.readByte();
                // Texts: per text an int byte length, that many UTF-8 bytes, and one more int
                // passed along with the text.
                event.loadTexts(this.slot);
                this.count = 0;

                while (this.count < this.slot) {
                    this.randomValue = in.readInt();
                    byte[] textBytes = new byte[this.randomValue];
                    in.readFully(textBytes, 0, this.randomValue);
                    event.addText(new String(textBytes, "UTF-8"), in.readInt());
                    ++this.count;
                }

                this.slot = in.readByte();
                // Effects: two ints each.
                event.loadEffects(this.slot);
                this.count = 0;

                while (this.count < this.slot) {
                    event.addEffect(in.readInt(), in.readInt());
                    ++this.count;
                }

                event.flags = in.readInt();
                this.eventList[this.index] = event;
                ++this.index;
            }

            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any key pressed during loading is dropped.
        this.keyCode = 8888;
        System.gc();
    }

    /**
     * Draws the town map with sky, clouds, car, ground, the character and a bottom frame, and in
     * mode 0 also runs the map controls. Mode 0 is the map screen with arrows and its question
     * line, 1 a backdrop with the date and a board with the location name for the action menu and
     * the day, 2 a backdrop for the shops and pause menu with a different frame and no date or
     * name.
     */
    public final void paintLocationMap(Graphics g, int mode) {
        g.setClip(0, 0, screenWidth, screenHeight);
        // Keys are read only on the map screen and not during a slide: right soft key opens the
        // room, left soft key the pause menu, right and left start a slide to the next or previous
        // location within 1..5, and 5 opens the action menu with its entries sliding in.
        if (this.slideDirection == 0 && mode == 0) {
            switch (this.keyCode) {
            case -7:
                this.wardrobeMode = 0;
                this.subState = 7;
                break;
            case -6:
                this.confirmState = 0;
                this.subState = 6;
                break;
            case -4:
                if (this.playerStats[0] < 5) {
                    this.slideDirection = -1;
                }
                break;
            case -3:
                if (this.playerStats[0] > 1) {
                    this.slideDirection = 1;
                }
                break;
            case KEY_NUM5:
                this.subState = 5;
                this.playerStats[1] = 0;
                this.textRevealIndex = 0;
                this.selectState = 0;
                break;
            default:
                break;
            }
        }

        if (mode == 0) {
            // The map screen drops every key each frame, including ones pressed during a slide.
            this.keyCode = 8888;
        }

        g.setColor(206, 233, 247);
        g.fillRect(0, this.index, screenWidth, screenHeight);
        this.index = 0;

        // Sky gradient
        while (this.index < 15) {
            // 15 bands of 4 pixels step from (70, 161, 207) by (9, 5, 3) per band, ending at (196,
            // 231, 249).
            g.setColor(70 + 9 * this.index, 161 + 5 * this.index, 207 + 3 * this.index);
            g.fillRect(0, this.index * 4, screenWidth, 4);
            ++this.index;
        }

        g.drawImage(this.cloudImage, this.cloudX / 10, 10, 20);
        // Each location lies 100 pixels further along the map and each slide step shifts it 20
        // pixels: location 3 with slideDirection -2 is drawn at -40 - 200 = -240.
        g.drawImage(this.mapImage, this.slideDirection * 20 - (this.playerStats[0] - 1) * 100, 14, 20);
        g.drawImage(this.cloudImage, this.cloud2X / 10, 50, 20);
        ++this.cloudX;
        this.cloud2X += 2;
        // A cloud past the right edge restarts just left of the screen, again in tenths of a
        // pixel.
        if (this.cloudX > screenWidth * 10) {
            this.cloudX = (short) (-this.cloudImage.getWidth() * 10);
        }

        if (this.cloud2X > screenWidth * 10) {
            this.cloud2X = (short) (-this.cloudImage.getWidth() * 10);
        }

        // The car moves left 2, 4 or 6 pixels a frame for carFrame 0, 1 or 2; past x -25 it
        // returns to the right edge as the next sprite.
        if (this.carX > -25) {
            this.carX -= (this.carFrame + 1) * 2;
        } else {
            this.carX = (short) screenWidth;
            this.carFrame = (byte) ((this.carFrame + 1) % 3);
        }

        // Each car sprite is 25 pixels wide in carImage.
        g.setClip(this.carX, 151, 25, 100);
        g.drawImage(this.carImage, this.carX - this.carFrame * 25, 151, 20);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(155, 230, 30);
        g.fillRect(0, 174, screenWidth, screenHeight - 174);
        if (mode == 0 || mode == 1) {
            this.drawTiledFrame(g, 0, 160, 11, 3, 2);
        }

        // Mode 2 uses lace style 1 for the bottom frame instead of 2.
        if (mode == 2) {
            this.drawTiledFrame(g, 0, 160, 11, 3, 1);
        }

        g.setClip(0, 0, screenWidth, screenHeight);
        this.setSmallFont(g);
        if (mode == 0) {
            this.drawShadowText(g, "\u4eca\u5929\u8981\u53bb\u54ea\u91cc\u5462\uff1f", 66, 171, 12068920, 16777215, 20);
        }

        if (mode == 0 || mode == 1) {
            // The game calendar starts on 1 January 2006
            this.calendar.set(Calendar.YEAR, 2006);
            this.calendar.set(Calendar.MONTH, Calendar.JANUARY);
            this.calendar.set(Calendar.DATE, 1);
            long time = this.calendar.getTime().getTime();
            // One day is 86400000 ms, so playerStats[5] days are added to the start time.
            long elapsed = this.playerStats[5] * 86400000L;
            this.currentDate = new Date(time + elapsed);
            this.calendar.setTime(this.currentDate);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; (d + 5) % 7 + 1 turns Monday
            // into 1 and Sunday into 7.
            this.drawShadowText(g,
                    new StringBuffer().append(this.calendar.get(Calendar.MONTH) + 1).append("\u6708").append(this.calendar.get(Calendar.DATE)).append("\u65e5  ")
                    .append("\u661f\u671f").append((this.calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1).toString(), 80, 186, 12068920, 16777215, 20);
        }

        // The character is cropped to the 57 by 29 window of clipType 1 at the bottom left.
        this.paintCharacter(g, 4, 174, 1);
        if (mode == 0) {
            g.setClip(34, 6, 18, 23);
            // While sliding, the arrow on the side being moved toward is drawn from the piece 23
            // pixels further down in barImage.
            g.drawImage(this.barImage, 34, 6 - (this.slideDirection > 0 ? 23 : 0), 20);
            g.setClip(52, 6, 71, 23);
            g.drawImage(this.barImage, 16, 6, 20);
            g.setClip(124, 6, 18, 23);
            g.drawImage(this.barImage, 106, 6 - (this.slideDirection < 0 ? 23 : 0), 20);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(16777215);
            // The ripple below circles the left arrow (offset 0) for a slide to the previous
            // location and the right one (100) otherwise.
            this.scrollOffset = this.slideDirection > 0 ? 0 : 100;
            this.value = 8073729;
        } else if (mode == 1) {
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(this.boardImage, 45, 8, 20);
            this.value = 16765271;
        }

        // Ripple around the pressed arrow while the map slides
        switch (this.slideDirection) {
        // The ripple grows with the slide step: one ring at step 1, two at steps 2 and 3, two
        // wider ones at step 4, where value -1 also hides the location name; steps 1 and 2 also
        // set the name color.
        case -4:
        case 4:
            this.value = -1;
            g.setColor(11918575);
            g.drawArc(36 + this.scrollOffset - 4, 7, 16, 16, 0, 360);
            g.setColor(9685733);
            g.drawArc(36 + this.scrollOffset - 6, 5, 20, 20, 0, 360);
            break;
        case -3:
        case 3:
            g.drawArc(36 + this.scrollOffset - 2, 9, 12, 12, 0, 360);
            g.setColor(11918575);
            g.drawArc(36 + this.scrollOffset - 4, 7, 16, 16, 0, 360);
            break;
        case -2:
        case 2:
            this.value = 15763504;
            g.drawArc(36 + this.scrollOffset, 11, 8, 8, 0, 360);
            g.drawArc(36 + this.scrollOffset - 2, 9, 12, 12, 0, 360);
            break;
        case -1:
        case 1:
            this.value = 16777215;
            g.drawArc(36 + this.scrollOffset, 11, 8, 8, 0, 360);
            break;
        default:
            break;
        }

        if (this.value != -1 && mode != 2) {
            if (this.value == 16765271) {
                this.drawShadowText(g, this.locationNames[this.playerStats[0] - 1], 62, 11, this.value, 7884831, 20);
            } else {
                this.drawShadowText(g, this.locationNames[this.playerStats[0] - 1], 62, 11, this.value, 16777215, 20);
            }
        }

        // Slides move the clouds and car along with the map and end after step 4: the value
        // reaches 5 or -5, resets to 0 and the location changes by one.
        if (this.slideDirection != 0) {
            if (this.slideDirection > 0) {
                this.cloudX += 30;
                this.cloud2X += 30;
                this.carX += 10;
                ++this.slideDirection;
                if (this.slideDirection > 4) {
                    this.slideDirection = 0;
                    --this.playerStats[0];
                    return;
                }
            } else {
                this.cloudX -= 30;
                this.cloud2X -= 30;
                this.carX -= 10;
                --this.slideDirection;
                if (this.slideDirection < -4) {
                    this.slideDirection = 0;
                    ++this.playerStats[0];
                }
            }
        }
    }

    /**
     * Room screen: a header with statNames[0], the character on the left and, by wardrobeMode, one
     * of two status pages, the wardrobe or the shoe rack; then it handles keys and draws the
     * yes/no choice in the wear confirmations. The key is cleared at the end of every frame.
     */
    public final void paintRoom(Graphics g) {
        this.setSmallFont(g);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(this.titleImage, 0, 0, 20);
        g.drawImage(this.boardImage, -9, 18, 20);
        this.drawShadowText(g, this.statNames[0], 18, 22, 16766569, 5779480, 20);
        g.setClip(92, 18, 71, 23);
        g.drawImage(this.barImage, 56, 18, 20);
        g.setClip(0, 0, screenWidth, screenHeight);
        switch (this.wardrobeMode) {
        case 0:
        case 1:
            this.drawShadowText(g, "\u6211\u7684\u72b6\u6001", 103, 23, 7880720, 16777215, 20);
            break;
        case 2:
        case 4:
            this.drawShadowText(g, "\u6211\u7684\u8863\u67dc", 103, 23, 7880720, 16777215, 20);
            break;
        case 3:
        case 5:
            this.drawShadowText(g, "\u6211\u7684\u978b\u67b6", 103, 23, 7880720, 16777215, 20);
            break;
        default:
            break;
        }

        // Frame around the character, with a filled ellipse drawn under the figure.
        this.drawTiledFrame(g, 0, 60, 5, 9, 1);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(13613404);
        g.fillArc(15, 176, 50, 20, 0, 360);
        this.paintCharacter(g, 11, 79, 0);
        switch (this.wardrobeMode) {
        case 0:
            this.drawTiledFrame(g, 80, 60, 6, 9, 2);
            g.setClip(0, 0, screenWidth, screenHeight);
            this.index = 6;

            // Stats 6..8 show only a label here, with a bar drawn later; 9..12 show a label and a
            // number.
            while (this.index < 13) {
                if (this.index < 9) {
                    this.drawShadowText(g, this.statNames[this.index], 94, 70 + (this.index - 6) * 16, 12068920, 16777215, 20);
                } else {
                    this.drawShadowText(g, this.statNames[this.index], 94, 70 + (this.index - 6) * 16, 12068920, 16777215, 20);
                    this.drawShadowText(g, new StringBuffer().append("").append(this.playerStats[this.index]).toString(), 127, 70 + (this.index - 6) * 16 + 1, 12068920, 16777215, 20);
                }

                ++this.index;
            }

            g.setClip(146, 178, 18, 23);
            g.drawImage(this.barImage, 128, 178, 20);
            this.animFrame = (byte) ((this.animFrame + 1) % 2);
            this.index = 0;

            while (this.index < 3) {
                // Bars for stats 6, 7 and 8 use colors 2, 1 and 0 and the heart variant of the
                // same number.
                this.drawProgressBar(g, 136, 69 + 16 * this.index + 4, 32, this.playerStats[6 + this.index], 2 - this.index);
                g.setClip(121, 69 + 16 * this.index, 15, 14);
                g.drawImage(this.heartImage, 121 - (2 - this.index) * 30 - 15 * this.animFrame, 69 + 16 * this.index, 20);
                ++this.index;
            }
            break;
        case 1:
            this.drawTiledFrame(g, 80, 60, 6, 9, 2);
            g.setClip(0, 0, screenWidth, screenHeight);
            this.index = 13;

            while (this.index < 19) {
                this.drawShadowText(g, this.statNames[this.index], 94, 70 + (this.index - 13) * 16, 12068920, 16777215, 20);
                // Weight is stored in units of 1/200
                if (this.index == 15) {
                    this.drawShadowText(g, new StringBuffer().append("").append(this.playerStats[this.index] / 200).toString(), 127, 70 + (this.index - 13) * 16 + 1, 12068920, 16777215, 20);
                } else {
                    this.drawShadowText(g, new StringBuffer().append("").append(this.playerStats[this.index]).toString(), 127, 70 + (this.index - 13) * 16 + 1, 12068920, 16777215, 20);
                }

                ++this.index;
            }

            g.setClip(92, 178, 18, 23);
            g.drawImage(this.barImage, 92, 178, 20);
            break;
        case 2:
        case 4:
            this.drawTiledFrame(g, 89, 60, 5, 5, 1);
            this.drawTiledFrame(g, 89, 140, 5, 4, 1);
            g.setClip(0, 0, screenWidth, screenHeight);
            // targetNum 0 finds the first owned outfit; -1 means none is owned and the empty text
            // shows instead.
            if (this.indexOfValue(this.clothesOwned, 0, -2) == -1) {
                this.drawWrappedTextColored(g, "\u8863\u67dc\u91cc\u6ca1\u6709\u8863\u670d\uff0c\u5feb\u6512\u94b1\u53bb\u4e70\u4e00\u4ef6\u5427", 99,
                        69, 0, 10, 5, 10320686, 16777215);
                break;
            }

            this.animFrame = (byte) ((this.animFrame + 1) % 2);
            this.index = 0;

            // Up to nine owned items in a 3 by 3 grid, 21 pixels across and 34 down: the fifth,
            // index 4, sits at (120, 117).
            while (this.index < 9) {
                this.value = this.indexOfValue(this.clothesOwned, this.index, -2);
                if (this.value < 0) {
                    break;
                }

                int iconX = 99 + this.index % 3 * 21;
                int iconY = 83 + this.index / 3 * 34;
                this.drawItemIcon(g, this.value, iconX, iconY);
                if (this.index == this.cursorIndex) {
                    g.setClip(iconX + 1, iconY - 13, 15, 14);
                    g.drawImage(this.heartImage, iconX + 1 - 60 - 15 * this.animFrame, iconY - 13, 20);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    // Effect text of the highlighted outfit, item row 8 plus the outfit number.
                    this.drawWrappedTextColored(g, this.itemNames[8 + this.value][1], 106, 149, 0, 10, 6, 10320686, 16777215);
                }

                ++this.index;
            }
            break;
        case 3:
        case 5:
            this.drawTiledFrame(g, 89, 60, 5, 5, 1);
            this.drawTiledFrame(g, 89, 140, 5, 4, 1);
            g.setClip(0, 0, screenWidth, screenHeight);
            if (this.indexOfValue(this.shoesOwned, 0, -2) == -1) {
                this.drawWrappedTextColored(g, "\u978b\u67dc\u91cc\u6ca1\u6709\u978b\u5b50\uff0c\u5feb\u6512\u94b1\u53bb\u4e70\u4e00\u53cc\u5427", 99,
                        69, 0, 10, 5, 10320686, 16777215);
                break;
            }

            this.animFrame = (byte) ((this.animFrame + 1) % 2);
            this.index = 0;

            while (this.index < 9) {
                this.value = this.indexOfValue(this.shoesOwned, this.index, -2);
                if (this.value < 0) {
                    break;
                }

                int iconX = 99 + this.index % 3 * 21;
                int iconY = 83 + this.index / 3 * 34;
                this.drawShoeIcon(g, this.value, iconX, iconY);
                if (this.index == this.cursorIndex) {
                    g.setClip(iconX + 2, iconY - 13, 15, 14);
                    g.drawImage(this.heartImage, iconX + 2 - 60 - 15 * this.animFrame, iconY - 13, 20);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    // Effect text of the highlighted pair, item row 15 plus the shoe number.
                    this.drawWrappedTextColored(g, this.itemNames[15 + this.value][1], 106, 149, 0, 10, 6, 10320686, 16777215);
                }

                ++this.index;
            }
            break;
        default:
            break;
        }

        g.setClip(120, 1, 17, 18);
        // Up and down pieces of barUpDownImage beside the page title.
        g.drawImage(this.barUpDownImage, 103, 1, 20);
        g.setClip(120, 39, 17, 18);
        g.drawImage(this.barUpDownImage, 120, 39, 20);
        switch (this.keyCode) {
        // Right soft key returns to the map with the room state reset.
        case -7:
            this.wardrobeMode = 0;
            this.animFrame = 0;
            this.cursorIndex = 0;
            this.subState = 0;
            break;
        // Right turns to status page 1, or moves the highlight when another owned item follows.
        case -4:
            switch (this.wardrobeMode) {
            case 0:
                this.wardrobeMode = 1;
                break;
            case 2:
                if (this.indexOfValue(this.clothesOwned, this.cursorIndex + 1, -2) >= 0) {
                    ++this.cursorIndex;
                }
                break;
            case 3:
                if (this.indexOfValue(this.shoesOwned, this.cursorIndex + 1, -2) >= 0) {
                    ++this.cursorIndex;
                }
                break;
            default:
                break;
            }
            break;
        case -3:
            switch (this.wardrobeMode) {
            case 1:
                this.wardrobeMode = 0;
                break;
            case 2:
            case 3:
                if (this.cursorIndex > 0) {
                    --this.cursorIndex;
                }
                break;
            default:
                break;
            }
            break;
        // Down cycles status, wardrobe, shoe rack and back to status page 0; up goes the other
        // way.
        case -2:
            switch (this.wardrobeMode) {
            case 0:
            case 1:
                this.wardrobeMode = 2;
                this.cursorIndex = 0;
                break;
            case 2:
                this.wardrobeMode = 3;
                this.cursorIndex = 0;
                break;
            case 3:
                this.wardrobeMode = 0;
                break;
            default:
                break;
            }
            break;
        case -1:
            switch (this.wardrobeMode) {
            case 0:
            case 1:
                this.wardrobeMode = 3;
                break;
            case 2:
                this.wardrobeMode = 0;
                this.cursorIndex = 0;
                break;
            case 3:
                this.wardrobeMode = 2;
                this.cursorIndex = 0;
                break;
            default:
                break;
            }
            break;
        // 5 opens the wear confirmation when an owned item is under the highlight.
        case KEY_NUM5:
            switch (this.wardrobeMode) {
            case 2:
                if (this.indexOfValue(this.clothesOwned, this.cursorIndex, -2) < 0) {
                    break;
                }

                this.wardrobeMode = 4;
                this.confirmState = 0;
                break;
            case 3:
                if (this.indexOfValue(this.shoesOwned, this.cursorIndex, -2) < 0) {
                    break;
                }

                this.confirmState = 0;
                this.wardrobeMode = 5;
                break;
            case 4:
                // Swap the worn clothes: -1 is worn, -2 is owned
                if (this.confirmState == 0) {
                    // The new outfit is looked up before the highlight resets. The old outfit's
                    // effect comes off and it goes back to owned, then the new one is marked worn
                    // and its effect goes on.
                    this.value = this.indexOfValue(this.clothesOwned, this.cursorIndex, -2);
                    this.cursorIndex = 0;
                    this.applyItemEffect(8 + this.playerStats[3], -1);
                    this.clothesOwned[this.playerStats[3]] = -2;
                    this.playerStats[3] = this.value;
                    this.clothesOwned[this.playerStats[3]] = -1;
                    this.applyItemEffect(8 + this.playerStats[3], 1);
                }

                this.wardrobeMode = 2;
                break;
            case 5:
                // Same swap for shoes, except that with none worn (-1) there is nothing to remove.
                if (this.confirmState == 0) {
                    this.value = this.indexOfValue(this.shoesOwned, this.cursorIndex, -2);
                    this.cursorIndex = 0;
                    if (this.playerStats[4] >= 0) {
                        this.applyItemEffect(15 + this.playerStats[4], -1);
                        this.shoesOwned[this.playerStats[4]] = -2;
                    }

                    this.playerStats[4] = this.value;
                    this.shoesOwned[this.playerStats[4]] = -1;
                    this.applyItemEffect(15 + this.playerStats[4], 1);
                }

                this.wardrobeMode = 3;
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }

        // In modes 4 and 5 the switch above ignores left and right, so those keys are still
        // pending for paintChoiceArrows.
        if (this.wardrobeMode > 3) {
            this.paintChoiceArrows(g);
        }

        this.keyCode = 8888;
    }

    /**
     * Switches to the day screen (subState 8) with its counters cleared. Callers set any
     * actionTable overrides first, since paintDay copies the row on its first frame.
     */
    public final void resetDayState() {
        this.subState = 8;
        this.pathIndex = 0;
        this.dayProgress = 0;
        this.lastShownStat = -1;
    }

    /**
     * Plays one day of the chosen action over 36 frames. Frame 0 copies the action's row into
     * deltaStats and frame 1 may fire an event. From frame 4, each group of four frames shows one
     * changed stat among 6..18 and applies it on the group's last frame, so at most eight fit.
     * Frame 36 applies the remaining columns, advances the day count and goes to the room or the
     * contest.
     */
    public final void paintDay(Graphics g) {
        // Row of the action being played; playerStats[0] and [1] still hold the location and entry
        // chosen in the menu.
        this.amount = this.findActionIndex();
        if (this.dayProgress == 0) {
            for (int i = 0; i < this.deltaStats.length; i++) {
                this.deltaStats[i] = this.actionTable[this.amount][i];
            }
        }

        // Events with a chance above 1000 fire whenever their conditions hold
        if (this.dayProgress == 1) {
            this.slot = 0;
            this.index = 0;

            while (this.index < this.eventList.length) {
                // locationFilter is compared with the action's row number, not the location; -1
                // matches every row. Events with chance 1000 or less are only counted here as
                // candidates for the random pass.
                if (this.eventList[this.index].locationFilter == -1 || this.eventList[this.index].locationFilter == this.amount) {
                    if (this.eventList[this.index].chance > 1000) {
                        // A non-negative result is turned by GameEvent.findEventIndex into the
                        // eventList index that is shown.
                        this.value = this.eventList[this.index].checkConditions(this);
                        if (this.value >= 0) {
                            this.value = GameEvent.findEventIndex(this.value, this);
                            this.eventList[this.value].paint(this, g);
                            this.currentEvent = (byte) this.value;
                            // Moving to frame 2 here skips the random pass below.
                            ++this.dayProgress;
                            break;
                        }
                    } else {
                        ++this.slot;
                    }
                }

                ++this.index;
            }
        }

        // Otherwise one of the random events is picked and rolled
        if (this.dayProgress == 1 && this.slot > 0) {
            this.randomValue = Math.abs(this.random.nextInt());
            System.out.println(new StringBuffer().append("p1:").append(this.slot).append(" t1:").append(this.randomValue).toString());
            // One candidate is picked by draw % count: with 4 candidates and a draw of 10, slot 2
            // selects the third. Only that candidate rolls its chance out of 1000 and checks its
            // conditions; the loop stops right after it, so at most one random event is tried per
            // day.
            this.slot = this.randomValue % this.slot;
            System.out.println(new StringBuffer().append("p:").append(this.slot).toString());

            for (int i = 0; i < this.eventList.length; i++) {
                if ((this.eventList[i].locationFilter == -1 || this.eventList[i].locationFilter == this.amount) && this.eventList[i].chance <= 1000) {
                    if (this.slot == 0 && this.rollChance(this.eventList[i].chance)) {
                        this.value = this.eventList[i].checkConditions(this);
                        if (this.value >= 0) {
                            this.value = GameEvent.findEventIndex(this.value, this);
                            this.eventList[this.value].paint(this, g);
                            this.currentEvent = (byte) this.value;
                            ++this.dayProgress;
                            break;
                        }
                    }

                    --this.slot;
                    if (this.slot < 0) {
                        break;
                    }
                }
            }
        }

        // The map is the backdrop, with the heart stepping round the ring one point per frame.
        this.paintLocationMap(g, 1);
        this.pathIndex = (short) (this.dayProgress % 12);
        g.setClip(0, 0, screenWidth, screenHeight);
        // Anchor 3 is HCENTER | VCENTER, so roundImage is centered on (88, 89).
        g.drawImage(this.roundImage, screenWidth / 2, 89, 3);
        g.setClip(this.ringPoints[this.pathIndex][0], this.ringPoints[this.pathIndex][1], 15, 14);
        g.drawImage(this.heartImage, this.ringPoints[this.pathIndex][0], this.ringPoints[this.pathIndex][1], 20);
        this.value = this.deltaStats[2];
        if (this.value >= 0) {
            // Scene sheets wider than 90 pixels hold four frames, others two, and the frame
            // changes every two day frames: a 120 pixel sheet gives 30 pixel frames, showing frame
            // (dayProgress % 8) / 2.
            this.amount = this.sceneImages[this.value].getWidth() > 90 ? this.sceneImages[this.value].getWidth() / 4 : this.sceneImages[this.value].getWidth() / 2;
            this.randomValue = this.sceneImages[this.value].getHeight();
            g.setClip(screenWidth / 2 - this.amount / 2, 89 - this.randomValue / 2, this.amount, this.randomValue);
            g.drawImage(this.sceneImages[this.value], screenWidth / 2 - this.amount / 2 - (this.sceneImages[this.value].getWidth() > 90 ? this.dayProgress % 8 / 2 : this.dayProgress % 4 / 2) * this.amount,
                    89 - this.randomValue / 2, 20);
        }

        // Column 2 of -1 shows the character instead of a scene.
        if (this.value == -1) {
            this.paintCharacter(g, screenWidth / 2 - 29, 79, 1);
        }

        // Every four frames the next changed stat is shown and, on the last frame, applied
        if (this.dayProgress > 0) {
            this.count = 0;
            this.slot = -1;
            this.index = 6;

            // dayProgress >> 2 is the group number; the loop stops after that many nonzero changes
            // among stats 6..18, so slot ends on the group's stat. Frames 0..3 are group 0 and
            // show nothing, and once the changes run out slot stays on the last one, which
            // lastShownStat then blocks.
            while (this.index < 19 && this.count < this.dayProgress >> 2) {
                if (this.deltaStats[this.index] != 0) {
                    ++this.count;
                    this.slot = this.index;
                }

                ++this.index;
            }

            if (this.slot >= 0 && this.lastShownStat != this.slot) {
                if (this.dayProgress % 4 == 3) {
                    this.lastShownStat = (byte) this.slot;
                }

                // The gain is computed once, on the group's first frame.
                if (this.dayProgress % 4 == 0) {
                    this.value = this.findActionIndex();
                    this.index = this.deltaStats[this.slot];
                    // Rows 0, 1 and 2 add stat-based pay to money; rows 12, 13 and 14 add
                    // stat-based growth to stats 16, 17 and 18. Row 0 with stat 13 at 30 earns 20
                    // + 30 / 4 = 27.
                    if (this.value == 0 && this.slot == 9) {
                        this.index += this.playerStats[13] / 4;
                    }

                    if (this.value == 1 && this.slot == 9) {
                        this.index += this.playerStats[11] / 7;
                    }

                    if (this.value == 2 && this.slot == 9) {
                        this.index += this.playerStats[12] / 60 + this.playerStats[16] / 20 + this.playerStats[17] / 20 + this.playerStats[18] / 20;
                    }

                    if (this.value == 12 && this.slot == 16) {
                        this.index += this.playerStats[10] / 20 + this.playerStats[14] / 6;
                    }

                    if (this.value == 13 && this.slot == 17) {
                        this.index += this.playerStats[10] / 20 + this.playerStats[11] / 8;
                    }

                    if (this.value == 14 && this.slot == 18) {
                        this.index += this.playerStats[10] / 20 + this.playerStats[13] / 6;
                    }

                    // Mood scales the gain of the other stats
                    if (this.slot != 6 && this.slot != 15 && this.slot != 8 && this.slot != 7) {
                        // spread = gain * (mood - 60) / 50, and only gains above zero change: a
                        // random amount in 0..spread is added, or with mood under 60 taken away,
                        // keeping at least 1. Gain 20 at mood 90 has spread 12; at mood 40 spread
                        // -8.
                        this.scrollOffset = this.index * (this.playerStats[6] - 60) / 5 / 10;
                        if (this.index > 0) {
                            if (this.scrollOffset > 0) {
                                this.index += Math.abs(this.random.nextInt()) % (this.scrollOffset + 1);
                            }

                            if (this.scrollOffset < 0) {
                                this.index -= Math.abs(this.random.nextInt()) % (-this.scrollOffset + 1);
                                if (this.index <= 0) {
                                    this.index = 1;
                                }
                            }
                        }
                    }

                    // Being too heavy or too light costs extra stamina
                    if (this.slot == 7) {
                        // Each 200 units of weight above 11000 or below 8000 costs one more point:
                        // weight 12000 loses 5.
                        if (this.playerStats[15] - 11000 > 0) {
                            this.index -= (this.playerStats[15] - 11000) / 200;
                        }

                        if (this.playerStats[15] < 8000) {
                            this.index -= (8000 - this.playerStats[15]) / 200;
                        }
                    }

                    // No stat goes below 0: the change is cut to minus the current value.
                    if (this.playerStats[this.slot] + this.index < 0) {
                        this.index = -this.playerStats[this.slot];
                    }

                    switch (this.slot) {
                    case 6:
                    case 7:
                    case 8:
                        // Stats 6, 7 and 8 stop at 100: stamina 98 with +5 gains only 2.
                        if (this.playerStats[this.slot] + this.index > 100) {
                            this.index = 100 - this.playerStats[this.slot];
                        }
                        break;
                    default:
                        break;
                    }

                    System.out.println(new StringBuffer().append("i:").append(this.index).toString());
                    this.lastGain = this.index;
                } else {
                    // Frames 1..3 of a group reuse the gain computed on frame 0.
                    this.index = this.lastGain;
                }

                g.setClip(0, 0, screenWidth, screenHeight);
                // The color fades over the group's four frames, blue shades for gains and red for
                // losses, and the gain is added to the stat only on frame 3.
                switch (this.dayProgress % 4) {
                case 0:
                    if (this.index > 0) {
                        g.setColor(38, 108, 180);
                    }
                    break;
                case 1:
                    if (this.index > 0) {
                        g.setColor(38, 108, 180);
                        break;
                    }

                    g.setColor(186, 44, 81);
                    break;
                case 2:
                    if (this.index > 0) {
                        g.setColor(87, 153, 220);
                        break;
                    }

                    g.setColor(186, 44, 81);
                    break;
                case 3:
                    if (this.index > 0) {
                        g.setColor(120, 183, 237);
                    } else {
                        g.setColor(243, 140, 167);
                    }

                    // Applied once, on the group's last frame; lastShownStat was set on this same
                    // frame, so the next group moves on.
                    this.playerStats[this.slot] += this.index;
                    break;
                default:
                    break;
                }

                String text;
                if (this.index > 0) {
                    text = new StringBuffer().append(this.statNames[this.slot]).append(" +").append(this.index).toString();
                } else {
                    text = new StringBuffer().append(this.statNames[this.slot]).append(" ").append(this.index).toString();
                }

                // A zero change shows nothing.
                if (this.index == 0) {
                    text = "";
                }

                // Weight changes are shown in display units. A change under 200 is shown as a
                // fraction built from index / 2, in two digits. For example, +30 is shown as "+0.15",
                // +10 as "+0.05".
                if (this.slot == 15) {
                    if (this.index > 0) {
                        if (this.index / 200 == 0) {
                            text = new StringBuffer().append(this.statNames[this.slot]).append(" +0.").append(this.index < 20 ? "0" : "").append(this.index / 2).toString();
                        } else {
                            text = new StringBuffer().append(this.statNames[this.slot]).append(" +").append(this.index / 200).toString();
                        }
                    } else if (this.index / 200 == 0) {
                        text = new StringBuffer().append(this.statNames[this.slot]).append(" -0.").append(this.index > -20 ? "0" : "").append(Math.abs(this.index / 2)).toString();
                    } else {
                        text = new StringBuffer().append(this.statNames[this.slot]).append(" ").append(this.index / 200).toString();
                    }
                }

                this.setSmallFont(g);
                // The text rises 5 pixels per frame of the group.
                g.drawString(text, 65, 67 - this.dayProgress % 4 * 5, 20);
            }
        }

        // The day is held while an event is shown.
        if (this.dayProgress < 36 && !this.eventActive) {
            ++this.dayProgress;
        }

        if (this.dayProgress >= 36) {
            // Row 4 finishes the hair change and row 18 saves; saveGame runs before the day's days
            // are added and before the location is reset.
            switch (this.findActionIndex()) {
            case 4:
                this.playerStats[2] = this.pendingItem;
                break;
            case 18:
                this.saveGame();
                break;
            default:
                break;
            }

            // Columns 19 and up are added once, without any read-out.
            this.index = 19;

            while (this.index < this.playerStats.length) {
                if (this.deltaStats[this.index] != 0) {
                    this.playerStats[this.index] += this.deltaStats[this.index];
                }

                ++this.index;
            }

            this.playerStats[5] += this.deltaStats[5];
            // Every day ends at location 5 in the room screen.
            this.playerStats[0] = 5;
            this.subState = 7;
            // With no days left the contest starts; otherwise a notice shows the days remaining.
            if (this.totalDays - this.playerStats[5] <= 0) {
                this.stageIndex = 0;
                this.score = 0;
                this.subState = 10;
            } else {
                this.showMessage(new StringBuffer()
                        .append("\u65b0\u7684\u4e00\u5929\u5f00\u59cb\u4e86\n\u8ddd\u79bb\u8d85\u5973\u6bd4\u8d5b\u8fd8\u6709")
                        .append(this.totalDays - this.playerStats[5]).append("\u5929").toString(), -1);
            }

            this.keyCode = 8888;
        }
    }

    /**
     * Builds a 16 by 16 outfit icon: part of the outfit's frame from the character clothes sheets,
     * with clothesImage drawn over it.
     */
    public final void drawItemIcon(Graphics g, int itemIndex, int x, int y) {
        g.setClip(x, y, 16, 16);
        if (itemIndex <= 3) {
            g.drawImage(this.clothImage0, x - 13 - 43 * itemIndex, y - 4, 20);
        } else {
            g.drawImage(this.clothImage1, x - 19 - 56 * (itemIndex - 4), y - 3, 20);
        }

        g.drawImage(this.clothesImage, x, y, 20);
    }

    /**
     * Shows a 19 by 11 shoe frame; frames from the second sheet are taken 20 pixels further down.
     */
    public final void drawShoeIcon(Graphics g, int shoeIndex, int x, int y) {
        g.setClip(x, y, 19, 11);
        if (shoeIndex < 3) {
            g.drawImage(this.shoesImage0, x - 19 * shoeIndex, y, 20);
            return;
        }

        g.drawImage(this.shoesImage1, x - 19 * (shoeIndex - 3), y - 20, 20);
    }

    // Position of the targetNum-th entry equal to targetValue, or -1
    public final byte indexOfValue(byte[] table, int targetNum, int targetValue) {
        // targetNum counts from 0 among matches. For hairOwned at the start, value 1 with
        // targetNum 1 gives 2, the second style on sale. Writes count and slot.
        this.count = -1;

        for (this.slot = 0; this.slot < table.length; ++this.slot) {
            if (table[this.slot] == targetValue) {
                ++this.count;
                if (targetNum == this.count) {
                    return (byte) this.slot;
                }
            }
        }

        return -1;
    }

    /**
     * Clothes shop: lists up to four outfits on sale with prices, handles the yes/no purchase and
     * starts the day that pays for it. A purchase marks the outfit owned at once and writes its
     * negative price into the money column of the shop's own actionTable row, so the money leaves
     * during paintDay. Not enough money sets selectState 4, which shows noMoneyText.
     */
    public final void paintClothesShop(Graphics g) {
        switch (this.keyCode) {
        // Right soft key backs out of the choice, or else leaves the shop for the action menu.
        case -7:
            if (this.selectState == 2) {
                this.selectState = 1;
                break;
            }

            this.selectState = 0;
            this.subState = 5;
            this.itemCursor = 0;
            break;
        case -2:
            this.selectState = 1;
            // The highlight moves down only when another on-sale outfit follows.
            if (this.indexOfValue(this.clothesOwned, this.itemCursor + 1, 1) >= 0) {
                ++this.itemCursor;
            }
            break;
        case -1:
            this.selectState = 1;
            if (this.itemCursor - 1 >= 0) {
                --this.itemCursor;
            }
            break;
        case KEY_NUM5:
            if (this.selectState != 2) {
                // 5 opens the choice only when something is on sale.
                if (this.indexOfValue(this.clothesOwned, 0, 1) < 0) {
                    break;
                }

                this.confirmState = 0;
                this.selectState = 2;
                break;
            }

            if (this.confirmState == 0) {
                // Position of the chosen outfit in clothesOwned; its price is item row 8 plus that
                // position.
                this.value = this.indexOfValue(this.clothesOwned, this.itemCursor, 1);
                if (this.itemData[this.value + 8][0] > this.playerStats[9]) {
                    this.selectState = 4;
                    break;
                }

                this.clothesOwned[this.value] = -2;
                // findActionIndex still finds the shop entry's own row, since playerStats[0] and
                // [1] still point at it.
                this.actionTable[this.findActionIndex()][9] = (short) (-this.itemData[this.value + 8][0]);
                this.itemCursor = 0;
                // The day plays at once; the outfit is already owned while its price leaves during
                // the day.
                this.resetDayState();
                break;
            }

            // The right-hand option cancels back to the list.
            this.selectState = 1;
            break;
        default:
            break;
        }

        // Drawn after the keys, so this frame already shows the new state.
        this.paintLocationMap(g, 2);
        this.drawTiledFrame(g, 7, 14, 10, 9, 1);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(this.boardImage, 45, 8, 20);
        this.drawShadowText(g, this.locationNames[this.playerStats[0] - 1], 62, 11, 16765271, 7884831, 20);

        for (this.index = 0; this.index < 4; ++this.index) {
            this.value = this.indexOfValue(this.clothesOwned, this.index, 1);
            if (this.value >= 0) {
                // Icons 25 pixels apart from y 35.
                this.drawItemIcon(g, this.value, 28, 35 + this.index * 25);
                g.setClip(0, 0, screenWidth, screenHeight);
                if (this.index == this.itemCursor) {
                    this.drawShadowText(g, new StringBuffer().append(this.itemData[8 + this.value][0]).append("\u5143").toString(), 49, 35 + this.index * 25 + 3, 15563566, 16777215, 20);
                    if (this.selectState == 4) {
                        this.drawWrappedText(g, this.noMoneyText, 66, 168, 0, 2, 10);
                    } else {
                        this.drawWrappedText(g, new StringBuffer().append(this.itemNames[8 + this.value][1]).append(this.payQuestion).toString(), 66, 168, 0, 2, 12);
                    }
                } else {
                    this.drawShadowText(g, new StringBuffer().append(this.itemData[8 + this.value][0]).append("\u5143").toString(), 49, 35 + this.index * 25 + 3, 10320686, 16777215, 20);
                }
            }
        }

        this.drawShadowText(g, new StringBuffer().append("\u91d1\u94b1  ").append(this.playerStats[9]).toString(), 25, 133, 10320686, 16777215, 20);
        // Nothing on sale shows noStockText.
        if (this.indexOfValue(this.clothesOwned, 0, 1) < 0) {
            this.drawWrappedTextColored(g, this.noStockText, 25, 40, 0, 5, 6, 15563566, 16777215);
        }

        g.setClip(130, 102, 44, 60);
        g.drawImage(this.npcImage, 86, 102, 20);
        if (this.selectState == 2) {
            this.paintChoiceArrows(g);
        }

        this.keyCode = 8888;
    }

    /**
     * Shoe shop: works like paintClothesShop over shoesOwned, with prices and texts from item rows
     * 15 and up.
     */
    public final void paintShoeShop(Graphics g) {
        switch (this.keyCode) {
        case -7:
            if (this.selectState == 2) {
                this.selectState = 1;
                break;
            }

            this.selectState = 0;
            this.subState = 5;
            this.itemCursor = 0;
            break;
        case -2:
            this.selectState = 1;
            if (this.indexOfValue(this.shoesOwned, this.itemCursor + 1, 1) >= 0) {
                ++this.itemCursor;
            }
            break;
        case -1:
            this.selectState = 1;
            if (this.itemCursor - 1 >= 0) {
                --this.itemCursor;
            }
            break;
        case KEY_NUM5:
            if (this.selectState != 2) {
                if (this.indexOfValue(this.shoesOwned, 0, 1) < 0) {
                    break;
                }

                this.confirmState = 0;
                this.selectState = 2;
                break;
            }

            if (this.confirmState == 0) {
                this.value = this.indexOfValue(this.shoesOwned, this.itemCursor, 1);
                if (this.itemData[this.value + 15][0] > this.playerStats[9]) {
                    this.selectState = 4;
                    break;
                }

                this.shoesOwned[this.value] = -2;
                this.actionTable[this.findActionIndex()][9] = (short) (-this.itemData[this.value + 15][0]);
                this.itemCursor = 0;
                this.resetDayState();
                break;
            }

            this.selectState = 1;
            break;
        default:
            break;
        }

        this.paintLocationMap(g, 2);
        this.drawTiledFrame(g, 7, 14, 10, 9, 1);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(this.boardImage, 45, 8, 20);
        this.drawShadowText(g, this.locationNames[this.playerStats[0] - 1], 62, 11, 16765271, 7884831, 20);

        for (this.index = 0; this.index < 4; ++this.index) {
            this.value = this.indexOfValue(this.shoesOwned, this.index, 1);
            if (this.value >= 0) {
                this.drawShoeIcon(g, this.value, 26, 38 + this.index * 25);
                g.setClip(0, 0, screenWidth, screenHeight);
                if (this.index == this.itemCursor) {
                    this.drawShadowText(g, new StringBuffer().append(this.itemData[15 + this.value][0]).append("\u5143").toString(), 49, 35 + this.index * 25 + 3, 15563566, 16777215, 20);
                    if (this.selectState == 4) {
                        this.drawWrappedText(g, this.noMoneyText, 66, 168, 0, 2, 8);
                    } else {
                        this.drawWrappedText(g, new StringBuffer().append(this.itemNames[15 + this.value][1]).append(this.payQuestion).toString(), 66, 168, 0, 2, 12);
                    }
                } else {
                    this.drawShadowText(g, new StringBuffer().append(this.itemData[15 + this.value][0]).append("\u5143").toString(), 49, 35 + this.index * 25 + 3, 10320686, 16777215, 20);
                }
            }
        }

        this.drawShadowText(g, new StringBuffer().append("\u91d1\u94b1  ").append(this.playerStats[9]).toString(), 25, 133, 10320686, 16777215, 20);
        if (this.indexOfValue(this.shoesOwned, 0, 1) < 0) {
            this.drawWrappedTextColored(g, this.noStockText, 25, 40, 0, 5, 6, 15563566, 16777215);
        }

        g.setClip(130, 102, 44, 60);
        g.drawImage(this.npcImage, 86, 102, 20);
        if (this.selectState == 2) {
            this.paintChoiceArrows(g);
        }

        this.keyCode = 8888;
    }

    /**
     * Hair shop: a four-line window over the styles on sale, scrolled by scrollIndex. Buying
     * applies the new style's effect at once, puts the old style back on sale and sets
     * playerStats[2] to 8 until paintDay installs pendingItem at the end of the day. The price
     * goes into the shop row's money column like in the other shops.
     */
    public final void paintHairShop(Graphics g) {
        switch (this.keyCode) {
        case -7:
            if (this.selectState == 2) {
                this.selectState = 1;
                break;
            }

            this.selectState = 0;
            this.subState = 5;
            this.itemCursor = 0;
            this.scrollIndex = 0;
            break;
        case -2:
            this.selectState = 1;
            if (this.indexOfValue(this.hairOwned, this.scrollIndex + this.itemCursor + 1, 1) >= 0) {
                ++this.itemCursor;
            }

            if (this.itemCursor > 3) {
                ++this.scrollIndex;
                this.itemCursor = 3;
            }
            break;
        case -1:
            this.selectState = 1;
            // Moving up past the first line scrolls the window back.
            if (this.itemCursor - 1 + this.scrollIndex >= 0) {
                --this.itemCursor;
            }

            if (this.itemCursor < 0) {
                --this.scrollIndex;
                this.itemCursor = 0;
            }
            break;
        case KEY_NUM5:
            if (this.selectState != 2) {
                if (this.indexOfValue(this.hairOwned, 0, 1) < 0) {
                    break;
                }

                this.confirmState = 0;
                this.selectState = 2;
                break;
            }

            if (this.confirmState == 0) {
                this.value = this.indexOfValue(this.hairOwned, this.itemCursor, 1);
                if (this.itemData[this.value][0] > this.playerStats[9]) {
                    this.selectState = 4;
                    break;
                }

                // The new hair style is applied at the end of the day
                this.pendingItem = (byte) this.value;
                this.actionTable[this.findActionIndex()][9] = (short) (-this.itemData[this.value][0]);
                this.itemCursor = 0;
                this.scrollIndex = 0;
                // The old style's effect comes off and it goes back on sale; the new style's
                // effect is added now, not at the end of the day.
                this.applyItemEffect(this.playerStats[2], -1);
                this.hairOwned[this.playerStats[2]] = 1;
                this.applyItemEffect(this.pendingItem, 1);
                this.hairOwned[this.pendingItem] = -1;
                // 8 marks a style change in progress, so paintCharacter draws hair frame 8 during
                // the day.
                this.playerStats[2] = 8;
                this.resetDayState();
                break;
            }

            this.selectState = 1;
            break;
        default:
            break;
        }

        this.paintLocationMap(g, 2);
        this.drawTiledFrame(g, 7, 14, 10, 9, 1);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(this.boardImage, 45, 8, 20);
        this.drawShadowText(g, this.locationNames[this.playerStats[0] - 1], 62, 11, 16765271, 7884831, 20);

        for (this.index = 0; this.index < 4; ++this.index) {
            this.value = this.indexOfValue(this.hairOwned, this.index + this.scrollIndex, 1);
            if (this.value >= 0) {
                g.setClip(0, 0, screenWidth, screenHeight);
                if (this.index == this.itemCursor) {
                    this.drawShadowText(g, new StringBuffer().append(this.itemNames[this.value][0]).append(" ").append(this.itemData[this.value][0]).append("\u5143")
                                              .toString(), 20, 35 + this.index * 25 + 3, 15563566, 16777215, 20);
                    if (this.selectState == 4) {
                        this.drawWrappedText(g, this.noMoneyText, 66, 168, 0, 2, 8);
                    } else if (this.value != 1) {
                        this.drawWrappedText(g, new StringBuffer().append(this.itemNames[this.value][1]).append(this.payQuestion).toString(), 66, 168, 0, 2, 12);
                    } else {
                        this.drawWrappedText(g, "\u8981\u6062\u590d\u539f\u6765\u7684\u53d1\u578b\u5417?", 66, 168, 0, 2, 8);
                    }
                } else {
                    this.drawShadowText(g, new StringBuffer().append(this.itemNames[this.value][0]).append(" ").append(this.itemData[this.value][0]).append("\u5143")
                                              .toString(), 20, 35 + this.index * 25 + 3, 10320686, 16777215, 20);
                }
            }
        }

        this.drawShadowText(g, new StringBuffer().append("\u91d1\u94b1  ").append(this.playerStats[9]).toString(), 25, 133, 10320686, 16777215, 20);
        if (this.indexOfValue(this.hairOwned, 0, 1) < 0) {
            this.drawWrappedTextColored(g, this.noStockText, 25, 40, 0, 5, 6, 15563566, 16777215);
        }

        // Scroll arrows: up when styles are hidden above, down when a fifth one follows.
        if (this.scrollIndex > 0) {
            g.setClip(1, 39, 17, 18);
            g.drawImage(this.barUpDownImage, -16, 39, 20);
        }

        if (this.indexOfValue(this.hairOwned, this.scrollIndex + 4, 1) >= 0) {
            g.setClip(1, 118, 17, 18);
            g.drawImage(this.barUpDownImage, 1, 118, 20);
        }

        g.setClip(130, 102, 44, 60);
        g.drawImage(this.npcImage, 86, 102, 20);
        if (this.selectState == 2) {
            this.paintChoiceArrows(g);
        }

        this.keyCode = 8888;
    }

    /**
     * Website shop: three fixed offers from item rows 21..23; 5 always opens the choice since they
     * never sell out.
     */
    public final void paintWebsiteShop(Graphics g) {
        switch (this.keyCode) {
        case -7:
            if (this.selectState == 2) {
                this.selectState = 1;
                break;
            }

            this.selectState = 0;
            this.subState = 5;
            this.itemCursor = 0;
            break;
        case -2:
            this.selectState = 1;
            if (this.itemCursor < 2) {
                ++this.itemCursor;
            }
            break;
        case -1:
            this.selectState = 1;
            if (this.itemCursor - 1 >= 0) {
                --this.itemCursor;
            }
            break;
        case KEY_NUM5:
            if (this.selectState != 2) {
                this.confirmState = 0;
                this.selectState = 2;
                break;
            }

            if (this.confirmState == 0) {
                // Website entries are fixed item rows 21..23. The day charges the price and adds
                // the fame their texts promise: 200, 400 or 600.
                if (this.itemData[this.itemCursor + 21][0] > this.playerStats[9]) {
                    this.selectState = 4;
                    break;
                }

                this.actionTable[this.findActionIndex()][9] = (short) (-this.itemData[this.itemCursor + 21][0]);
                this.actionTable[this.findActionIndex()][12] = (short) (200 * (this.itemCursor + 1));
                this.itemCursor = 0;
                this.resetDayState();
                break;
            }

            this.selectState = 1;
            break;
        default:
            break;
        }

        this.paintLocationMap(g, 2);
        this.drawTiledFrame(g, 7, 14, 10, 9, 1);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(this.boardImage, 45, 8, 20);
        this.drawShadowText(g, this.locationNames[this.playerStats[0] - 1], 62, 11, 16765271, 7884831, 20);

        for (this.index = 0; this.index < 3; ++this.index) {
            this.value = this.index + 21;
            if (this.value >= 0) {
                g.setClip(0, 0, screenWidth, screenHeight);
                if (this.index == this.itemCursor) {
                    this.drawShadowText(g, new StringBuffer().append(this.itemNames[this.value][0]).append(" ").append(this.itemData[this.value][0]).append("\u5143")
                                              .toString(), 20, 35 + this.index * 25 + 3, 15563566, 16777215, 20);
                    if (this.selectState == 4) {
                        this.drawWrappedText(g, this.noMoneyText, 66, 168, 0, 2, 8);
                    } else {
                        this.drawWrappedText(g, new StringBuffer().append(this.itemNames[this.value][1]).append(this.payQuestion).toString(), 66, 168, 0, 2, 12);
                    }
                } else {
                    this.drawShadowText(g, new StringBuffer().append(this.itemNames[this.value][0]).append(" ").append(this.itemData[this.value][0]).append("\u5143")
                                              .toString(), 20, 35 + this.index * 25 + 3, 10320686, 16777215, 20);
                }
            }
        }

        this.drawShadowText(g, new StringBuffer().append("\u91d1\u94b1  ").append(this.playerStats[9]).toString(), 25, 133, 10320686, 16777215, 20);
        g.setClip(130, 102, 44, 60);
        g.drawImage(this.npcImage, 86, 102, 20);
        if (this.selectState == 2) {
            this.paintChoiceArrows(g);
        }

        this.keyCode = 8888;
    }

    // Shop screen opened by the selected action, or 0 for a plain action
    public final byte getActionCode() {
        // Location index 1 entries 2, 0 and 3 open the clothes, hair and shoe shops (subState 1,
        // 2, 3), and location index 2 entry 0 the website shop (4).
        if (this.playerStats[0] - 1 == 1 && this.playerStats[1] == 2) {
            return 1;
        } else if (this.playerStats[0] - 1 == 1 && this.playerStats[1] == 0) {
            return 2;
        } else if (this.playerStats[0] - 1 == 1 && this.playerStats[1] == 3) {
            return 3;
        } else {
            return this.playerStats[0] - 1 == 2 && this.playerStats[1] == 0 ? (byte) 4 : 0;
        }
    }

    /**
     * Action menu screen: map backdrop, the menu, the not enough money notice, the yes/no choice,
     * and handling of 5 and the right soft key. 5 on a plain action checks that money plus the
     * action's money column is not negative before offering the choice; 5 on a shop entry opens
     * that shop; 5 on the last entry returns to the map.
     */
    public final void paintActionScreen(Graphics g) {
        this.paintLocationMap(g, 1);
        this.paintActionMenu(g);
        if (this.noMoneyFlag == 1) {
            this.drawWrappedText(g, "\u62b1\u6b49\uff0c\u60a8\u7684\u94b1\u4e0d\u591f", 66, 168, 0, 2, 8);
        }

        // The choice is drawn before the key switch, so paintChoiceArrows takes left and right
        // first.
        if (this.selectState == 2) {
            this.paintChoiceArrows(g);
        }

        switch (this.keyCode) {
        case -7:
            // Right soft key backs out of the choice, to the menu for a plain action or to
            // selectState 1 for a shop entry.
            switch (this.selectState) {
            case 1:
                this.selectState = 0;
                break;
            case 2:
                if (this.getActionCode() == 0) {
                    this.selectState = 0;
                } else {
                    this.selectState = 1;
                }
                break;
            default:
                break;
            }

            this.noMoneyFlag = 0;
            break;
        case KEY_NUM5:
            switch (this.selectState) {
            case 0:
                if (this.playerStats[1] < this.actionMenus[this.playerStats[0] - 1].length - 1) {
                    if (this.getActionCode() == 0) {
                        System.out.println(new StringBuffer().append(this.findActionIndex()).append(":").append(this.actionTable[this.findActionIndex()][9]).toString());
                        // Money 250 with row 5's -300 gives -50, so the notice shows instead of
                        // the choice.
                        if (this.playerStats[9] + this.actionTable[this.findActionIndex()][9] >= 0) {
                            this.confirmState = 0;
                            this.selectState = 2;
                        } else {
                            this.noMoneyFlag = 1;
                        }
                    } else {
                        this.selectState = 1;
                        // subState becomes the shop's screen number.
                        this.subState = this.getActionCode();
                    }
                } else {
                    // The last entry leaves to the map.
                    this.subState = 0;
                }
                break;
            case 2:
                if (this.confirmState == 0) {
                    // Yes starts the day; no goes back to the menu.
                    this.resetDayState();
                } else if (this.getActionCode() == 0) {
                    this.selectState = 0;
                } else {
                    this.selectState = 1;
                }
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }

        this.keyCode = 8888;
    }

    /**
     * Draws the open message box and closes it once paged past the end. A notice is an 8 by 4 tile
     * box low on the screen with 3 lines per screen; other speakers get an 11 by 6 box with 4
     * lines and a picture.
     */
    public final void paintDialog(Graphics g) {
        int maxLines = 3;
        int frameY = 137;
        int frameX = 27;
        int rows = 4;
        int cols = 8;
        int textX = 42;
        int textY = 145;
        int maxCharsPerLine = charsPerLine;
        // Speaker -1 is a plain notice box, 0..9 an NPC portrait, 10 the player
        if (this.dialogSpeaker >= 0) {
            maxLines = 4;
            frameY = 57;
            frameX = 0;
            rows = 6;
            cols = 11;
            textX = 15;
            textY = 73;
        }

        if (this.dialogSpeaker == 10) {
            // Text moves 70 pixels right to leave room for the character.
            textX = frameX + 70;
        }

        g.setClip(0, 0, screenWidth, screenHeight);
        this.setSmallFont(g);
        if (this.dialogSpeaker == -1) {
            this.drawTiledFrame(g, frameX, frameY, cols, rows, 1);
        } else {
            this.drawTiledFrame(g, frameX, frameY, cols, rows, 0);
        }

        if (this.dialogSpeaker >= 0 && this.dialogSpeaker < 10) {
            g.setClip(120, 74, 44, 60);
            // Pictures are 44-pixel frames of npcImage, one per speaker number.
            g.drawImage(this.npcImage, 120 - 44 * this.dialogSpeaker, 74, 20);
        }

        if (this.dialogSpeaker == 10) {
            // Character cropped to 60 pixels high.
            this.paintCharacter(g, 12, 82, 2);
        }

        g.setClip(0, 0, screenWidth, screenHeight);
        int line = 0;
        int col = 0;

        int i;
        // Skips dialogScreen screens of maxLines lines each. Once the skip runs off the end,
        // the dialog closes and clears itself, so paging past the last screen dismisses it.
        for (i = 0; i < this.dialogText.length() && line / maxLines < this.dialogScreen; ++i) {
            ++col;
            // Lines break after charsPerLine characters or at '\n'.
            if (col >= maxCharsPerLine || this.dialogText.charAt(i) == '\n') {
                ++line;
                col = 0;
            }
        }

        if (i < this.dialogText.length()) {
            if (this.dialogSpeaker == -1) {
                this.drawWrappedTextColored(g, this.dialogText, textX, textY, i, maxLines, maxCharsPerLine, 12068920, 16777215);
                return;
            }

            this.drawWrappedTextColored(g, this.dialogText, textX, textY, i, maxLines, maxCharsPerLine, 20592, 16777215);
            return;
        }

        this.dialogScreen = 0;
        this.dialogText = "";
        this.messageActive = false;
    }

    public final void setSmallFont(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }

    /**
     * drawWrappedTextColored with fixed default colors.
     */
    public final void drawWrappedText(Graphics g, String text, int x, int y, int textIndex, int maxLines, int maxChars) {
        this.drawWrappedTextColored(g, text, x, y, textIndex, maxLines, maxChars, 12068920, 16777215);
    }

    // '&' marks a soft break point and is not drawn
    public final void drawWrappedTextColored(Graphics g, String text, int x, int y, int textIndex, int maxLines, int maxChars, int fgColor, int bgColor) {
        // Draws from textIndex up to maxLines lines, 16 pixels apart and 2 pixels down. A line is
        // drawn when it reaches maxChars counted characters, at '\n', or at the last character. A
        // '&' restarts the count without breaking, so the text after it gets a fresh maxChars on
        // the same line. With maxChars 12, "ab\ncd" gives the lines "ab" and "cd".
        String line = "";
        int lineCount = 0;
        int charsOnLine = 0;

        while (textIndex < text.length() && lineCount < maxLines) {
            if (text.charAt(textIndex) != '\n' && text.charAt(textIndex) != '&') {
                line = new StringBuffer().append(line).append(text.charAt(textIndex)).toString();
            }

            ++charsOnLine;
            if (charsOnLine >= maxChars || text.charAt(textIndex) == '\n' || textIndex >= text.length() - 1) {
                this.drawShadowText(g, line, x, y + (lineCount << 4) + 2, fgColor, bgColor, 20);
                ++lineCount;
                charsOnLine = 0;
                line = "";
            }

            if (text.charAt(textIndex) == '&') {
                charsOnLine = 0;
            }

            ++textIndex;
        }

    }

    /**
     * Writes the game as one record: the text in statNames[0], all 25 playerStats ints, the hair,
     * clothes and shoe tables as bytes, then each event's state byte and chance int. The first
     * save adds the record and later ones overwrite record 1. Errors are swallowed after closing
     * the store if it was opened.
     */
    public final void saveGame() {
        RecordStore rs = null;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream daos = new DataOutputStream(baos);
            daos.writeUTF(this.statNames[0]);
            this.index = 0;

            while (this.index < this.playerStats.length) {
                daos.writeInt(this.playerStats[this.index]);
                ++this.index;
            }

            this.index = 0;

            while (this.index < this.hairOwned.length) {
                daos.writeByte(this.hairOwned[this.index]);
                ++this.index;
            }

            this.index = 0;

            while (this.index < this.clothesOwned.length) {
                daos.writeByte(this.clothesOwned[this.index]);
                ++this.index;
            }

            this.index = 0;

            while (this.index < this.shoesOwned.length) {
                daos.writeByte(this.shoesOwned[this.index]);
                ++this.index;
            }

            this.index = 0;

            while (this.index < this.eventList.length) {
                daos.writeByte(this.eventList[this.index].state);
                daos.writeInt(this.eventList[this.index].chance);
                ++this.index;
            }

            byte[] data = baos.toByteArray();
            daos.close();
            baos.close();
            // The store is created if it does not exist yet.
            rs = RecordStore.openRecordStore("sunx_sg", true);
            if (rs.getNumRecords() <= 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                // Record 1 is the only record used.
                rs.setRecord(1, data, 0, data.length);
            }

            rs.closeRecordStore();
            System.gc();
        } catch (Exception e) {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }
            } catch (Exception e2) {
                ;
            }
        }

    }

    /**
     * Reads the record written by saveGame in the same field order, then opens the room screen, or
     * the contest when no days remain, and returns 1. A read error partway leaves the fields read
     * so far replaced.
     */
    public final byte loadGame() {
        try {
            RecordStore rs = RecordStore.openRecordStore("sunx_sg", true);
            // Returns 0 when there is no save or it can't be read, so the caller stays on its
            // menu.
            if (rs.getNumRecords() <= 0) {
                rs.closeRecordStore();
                this.showMessage("\n    \u6ca1\u6709\u8fdb\u5ea6", -1);
                return 0;
            } else {
                byte[] data = rs.getRecord(1);
                rs.closeRecordStore();
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream dais = new DataInputStream(bais);
                this.statNames[0] = dais.readUTF();
                this.index = 0;

                while (this.index < this.playerStats.length) {
                    this.playerStats[this.index] = dais.readInt();
                    ++this.index;
                }

                this.index = 0;

                while (this.index < this.hairOwned.length) {
                    this.hairOwned[this.index] = dais.readByte();
                    ++this.index;
                }

                this.index = 0;

                while (this.index < this.clothesOwned.length) {
                    this.clothesOwned[this.index] = dais.readByte();
                    ++this.index;
                }

                this.index = 0;

                while (this.index < this.shoesOwned.length) {
                    this.shoesOwned[this.index] = dais.readByte();
                    ++this.index;
                }

                this.index = 0;

                // The event list must already be loaded; its length decides how many event entries
                // are read.
                while (this.index < this.eventList.length) {
                    this.eventList[this.index].state = dais.readByte();
                    this.eventList[this.index].chance = dais.readInt();
                    ++this.index;
                }

                dais.close();
                bais.close();
                System.gc();
                // Enter the game at the room screen with its page and cursor reset.
                this.gameState = 2;
                this.subState = 7;
                this.wardrobeMode = 0;
                this.animFrame = 0;
                this.cursorIndex = 0;

                if (this.totalDays - this.playerStats[5] <= 0) {
                    this.stageIndex = 0;
                    this.score = 0;
                    this.subState = 10;
                    return 1;
                }

                this.showMessage(new StringBuffer()
                        .append("\u65b0\u7684\u4e00\u5929\u5f00\u59cb\u4e86\n\u8ddd\u79bb\u8d85\u5973\u6bd4\u8d5b\u8fd8\u6709")
                        .append(this.totalDays - this.playerStats[5]).append("\u5929").toString(), -1);
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Draws the text twice: the shadow one pixel down and right first, then the text on top.
     */
    public final void drawShadowText(Graphics g, String text, int x, int y, int fgColor, int shadowColor, int anchor) {
        g.setColor(shadowColor);
        g.drawString(text, x + 1, y + 1, anchor);
        g.setColor(fgColor);
        g.drawString(text, x, y, anchor);
    }

    /**
     * Loads the day scene sheets from a pack file in the same entry format as the event pack. Each
     * entry name is a decimal number used as the sceneImages index, so the names must run 0..count
     * - 1; a bad name stops loading and leaves the rest null.
     */
    public final void loadPhotos() {
        InputStream is = null;
        DataInputStream in = null;

        try {
            is = sg.midlet.getClass().getResourceAsStream("/m.d");
            in = new DataInputStream(is);
            in.skipBytes(4);
            byte count = in.readByte();
            this.sceneImages = new Image[count];
            int index = 0;

            while (index < count) {
                byte idlen = in.readByte();
                byte[] idbytes = new byte[idlen];
                in.readFully(idbytes, 0, idlen);
                String id = new String(idbytes, "ISO8859_1");
                int datalen = in.readInt();
                byte[] imagebytes = new byte[datalen];
                in.readFully(imagebytes, 0, datalen);
                this.value = Integer.parseInt(id);
                this.sceneImages[this.value] = Image.createImage(imagebytes, 0, imagebytes.length);
                ++index;
            }

            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the character and npcImage sheets from a pack file, keeping each image by its entry
     * name; every entry is decoded, even one whose name is not listed.
     */
    public final void loadClothesImages() {
        InputStream is = null;
        DataInputStream in = null;
        Image img = null;

        try {
            is = sg.midlet.getClass().getResourceAsStream("/r.d");
            in = new DataInputStream(is);
            in.skipBytes(4);
            byte count = in.readByte();
            int index = 0;

            while (index < count) {
                byte idlen = in.readByte();
                byte[] idbytes = new byte[idlen];
                in.readFully(idbytes, 0, idlen);
                String id = new String(idbytes, "ISO8859_1");
                int datalen = in.readInt();
                byte[] imagebytes = new byte[datalen];
                in.readFully(imagebytes, 0, datalen);
                img = Image.createImage(imagebytes, 0, imagebytes.length);
                if (id.equals("body.png")) {
                    this.bodyImage = img;
                }

                if (id.equals("face.png")) {
                    this.faceImage = img;
                }

                if (id.equals("cloth00.png")) {
                    this.clothImage0 = img;
                }

                if (id.equals("cloth01.png")) {
                    this.clothImage1 = img;
                }

                if (id.equals("shoes00.png")) {
                    this.shoesImage0 = img;
                }

                if (id.equals("shoes01.png")) {
                    this.shoesImage1 = img;
                }

                if (id.equals("hair.png")) {
                    this.hairImage = img;
                }

                if (id.equals("npc.png")) {
                    this.npcImage = img;
                }

                ++index;
            }

            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the frame tiles, boards, hearts, choice buttons and other shared images from a pack
     * file, matched by entry name.
     */
    public final void loadRoomImages() {
        InputStream is = null;
        DataInputStream in = null;
        Image img = null;

        try {
            is = sg.midlet.getClass().getResourceAsStream("/o.d");
            in = new DataInputStream(is);
            in.skipBytes(4);
            byte count = in.readByte();
            int index = 0;

            while (index < count) {
                byte idlen = in.readByte();
                byte[] idbytes = new byte[idlen];
                in.readFully(idbytes, 0, idlen);
                String id = new String(idbytes, "ISO8859_1");
                int datalen = in.readInt();
                byte[] imagebytes = new byte[datalen];
                in.readFully(imagebytes, 0, datalen);
                img = Image.createImage(imagebytes, 0, imagebytes.length);
                if (id.equals("lace.png")) {
                    this.laceImage = img;
                }

                if (id.equals("board.png")) {
                    this.boardImage = img;
                }

                if (id.equals("bar.png")) {
                    this.barImage = img;
                }

                if (id.equals("cloud.png")) {
                    this.cloudImage = img;
                }

                if (id.equals("car.png")) {
                    this.carImage = img;
                }

                if (id.equals("choice.png")) {
                    this.choiceImage = img;
                }

                if (id.equals("choicepress.png")) {
                    this.choicePressImage = img;
                }

                if (id.equals("round.png")) {
                    this.roundImage = img;
                }

                if (id.equals("heart.png")) {
                    this.heartImage = img;
                }

                if (id.equals("cloths.png")) {
                    this.clothesImage = img;
                }

                if (id.equals("barupdown.png")) {
                    this.barUpDownImage = img;
                }

                if (id.equals("flower00.png")) {
                    this.flower0Image = img;
                }

                if (id.equals("flower01.png")) {
                    this.flower1Image = img;
                }

                if (id.equals("m.png")) {
                    this.mImage = img;
                }

                if (id.equals("queen.png")) {
                    this.queenImage = img;
                }

                ++index;
            }

            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the title, map and stage backdrops the same way.
     */
    public final void loadTitleImages() {
        InputStream is = null;
        DataInputStream in = null;
        Image img = null;

        try {
            is = sg.midlet.getClass().getResourceAsStream("/ma.d");
            in = new DataInputStream(is);
            in.skipBytes(4);
            byte count = in.readByte();
            int index = 0;

            while (index < count) {
                byte idlen = in.readByte();
                byte[] idbytes = new byte[idlen];
                in.readFully(idbytes, 0, idlen);
                String id = new String(idbytes, "ISO8859_1");
                int datalen = in.readInt();
                byte[] imagebytes = new byte[datalen];
                in.readFully(imagebytes, 0, datalen);
                img = Image.createImage(imagebytes, 0, imagebytes.length);
                if (id.equals("titlebottom.png")) {
                    this.titleBottomImage = img;
                }

                if (id.equals("title.png")) {
                    this.titleImage = img;
                }

                if (id.equals("map.png")) {
                    this.mapImage = img;
                }

                if (id.equals("stage.png")) {
                    this.stageImage = img;
                }

                ++index;
            }

            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // chance is out of 1000
    public final boolean rollChance(int chance) {
        // nextInt() % 1000 lies in -999..999, so the roll is 0..999 and succeeds when below
        // chance: 1000 or more always succeeds and 0 or less never does.
        return Math.abs(this.random.nextInt() % 1000) < chance;
    }

    /**
     * Stores only the latest key; a second press before a frame reads the first replaces it.
     */
    public final void keyPressed(int keyCode) {
        this.keyCode = keyCode;
        // The select keys act like the 5 key
        if (keyCode == -10 || keyCode == -5) {
            this.keyCode = KEY_NUM5;
        }

    }

    /**
     * Releases are ignored; screens act on presses only.
     */
    public final void keyReleased(int i) {
    }

}
