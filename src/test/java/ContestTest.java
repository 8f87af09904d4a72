/*
 * Drives the year's-end contest through the Phone helper and checks how it ends. Three passed
 * rounds lead to stage 7, the champion title and credits that then return to the main menu. An
 * elimination's ending title depends on stat 11, and a final-round score gives a placing or the
 * crown. Round two's score comes from the three talent stats. Stats are set straight into
 * playerStats instead of playing the year.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 11: the contest at the year's end, its rounds and its endings. */
public class ContestTest {
    /**
     * These are compared with resultText to tell a passed round from a failed one.
     */
    static final String PASSED = "\u606d\u559c\u4f60\u987a\u5229\u8fc7\u5173\uff01";
    static final String FAILED = "\u5bf9\u4e0d\u8d77,\u4f60\u88ab\u6dd8\u6c70\u4e86\uff01";
    static SuperGirlCanvas game;

    /** Leaves a round's intro, counts its score and leaves its result panel; returns the result. */
    static String playRound() {
        // The result text is read two frames after the intro closes, before the score has finished
        // counting up.
        Phone.press(-7);
        String result = game.resultText;
        // countScore waits until score reaches resultScore, so the next key closes a finished
        // panel.
        Phone.countScore();
        Phone.press(Canvas.KEY_NUM5);
        return result;
    }

    @BeforeClass
    public static void start() {
        game = Phone.start();
    }

    static void talents(int singing, int instrument, int dance) {
        game.playerStats[16] = singing;
        game.playerStats[17] = instrument;
        game.playerStats[18] = dance;
    }

    @Test
    public void yearsEndRunsThreeRoundsToTheChampionAndTheCredits() {
        Phone.newGame("\u5c0f\u7f8e");
        // Stats 10 to 18 get these nine values. Stat 5 at 364 lets the one-day action at place 5
        // end the year and open the contest, subState 10.
        int[] stats = {1000, 600, 3300, 500, 600, 9200, 600, 600, 600};
        System.arraycopy(stats, 0, game.playerStats, 10, stats.length);
        game.playerStats[5] = 364;
        Phone.doAction(5, 0);
        assertEquals(10, game.subState);
        assertTrue(Phone.screen().contains("\u5927\u5bb6\u597d"));
        // Closes the opening greeting so the first playRound starts at a round's intro.
        Phone.press(-7);
        for (int round = 0; round < 3; round++) {
            assertEquals(PASSED, playRound());
        }

        assertEquals(7, game.stageIndex);
        assertEquals("\u8d85\u5973\u51a0\u519b", game.statNames[1]);
        assertTrue(game.resultText.startsWith("\u5c0f\u7f8e" + game.stageTexts[4]));
        long end = System.currentTimeMillis() + 60000;
        // The credits count score upward, and the exit key is pressed only after it passes 240 or
        // 60 seconds go by.
        while (game.score <= 240 && System.currentTimeMillis() < end) {
            Phone.pause(100);
        }

        Phone.press(-7);
        assertEquals(1, game.gameState);
    }

    @Test
    public void eliminationPicksItsEndingByTheStats() {
        Phone.newGame("\u5c0f\u7f8e");
        // With stat 11 at 900 the elimination ending uses stageTexts 8; later, at 20, it uses
        // stageTexts 14.
        game.playerStats[11] = 900;
        Phone.contestAt(1);
        assertEquals(FAILED, playRound());
        assertEquals(7, game.stageIndex);
        assertEquals("\u8d85\u7ea7\u6559\u6388", game.statNames[1]);
        assertTrue(game.resultText.contains(game.stageTexts[8]));
        game.playerStats[11] = 20;
        Phone.contestAt(1);
        playRound();
        assertEquals("\u8d85\u7ea7\u7a0b\u5e8f\u5458", game.statNames[1]);
        assertTrue(game.resultText.contains(game.stageTexts[14]));
    }

    @Test
    public void finalRoundBelowTheCrownGivesAPlace() {
        Phone.newGame("\u5c0f\u7f8e");
        // Stat 12 at 2400 scores 80 and fifth place, while 3000 scores 100 and the crown.
        game.playerStats[12] = 2400;
        Phone.contestAt(5);
        playRound();
        assertEquals(80, game.resultScore);
        assertEquals(7, game.stageIndex);
        assertEquals("\u8d85\u5973\u7b2c5\u540d", game.statNames[1]);
        assertTrue(game.resultText.startsWith("\u5c0f\u7f8e" + game.stageTexts[5]));
        assertTrue(game.resultText.endsWith(game.sponsorText));
        game.playerStats[12] = 3000;
        Phone.contestAt(5);
        playRound();
        assertEquals(100, game.resultScore);
        assertEquals("\u8d85\u5973\u51a0\u519b", game.statNames[1]);
    }

    @Test
    public void roundTwoAveragesTheThreeTalents() {
        Phone.newGame("\u5c0f\u7f8e");
        // Three talents of 600 score 100 and pass, moving the stage from 3 to 4. Lowering only
        // dance to 149 drops the score to 56 and fails.
        talents(600, 600, 600);
        Phone.contestAt(3);
        Phone.press(-7);
        assertEquals(4, game.stageIndex);
        assertEquals(100, game.resultScore);
        assertEquals(PASSED, game.resultText);
        talents(600, 600, 149);
        Phone.contestAt(3);
        Phone.press(-7);
        assertEquals(56, game.resultScore);
        assertEquals(FAILED, game.resultText);
    }
}
