/*
 * Plays plain actions through the map and checks what a day does to the stats. A two-day job at
 * place 1 is checked for its confirm screen, pay and changes. A sleep at place 5 is checked for
 * the caps, the floor and the weight rule.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 5: a plain action and the day it runs. */
public class DayTest {
    static SuperGirlCanvas game;

    @BeforeClass
    public static void start() {
        game = Phone.start();
    }

    @Test
    public void confirmedActionRunsTheDayWithItsPay() {
        Phone.newGame("\u5c0f\u7f8e");
        // Mood falls to 60 before the pay is counted, where it scales nothing
        game.playerStats[6] = 63;
        game.playerStats[13] = 40;
        Phone.walkTo(1);
        Phone.choose(0);
        // selectState 2 is the yes/no confirmation, which names the action's cost in days.
        assertEquals(2, game.selectState);
        String s = Phone.screen();
        assertTrue(s, s.contains("\u6d88\u80172\u5929\u65f6\u95f4"));
        assertTrue(s, s.contains("\u7ed9\u522b\u4eba\u5bb6\u91cc"));
        Phone.press(Canvas.KEY_NUM5);
        // subState 8 is the running day, and runDay returns once it falls back to 7, the room.
        assertEquals(8, game.subState);
        Phone.runDay();
        assertEquals(7, game.subState);
        // Stat 5 counts days used, 2 after this job, which is why the new day's text ends with
        // 363.
        assertEquals(2, game.playerStats[5]);
        // 钟点工 pays 20 and strength / 4
        assertEquals(330, game.playerStats[9]);
        assertEquals(60, game.playerStats[6]);
        assertEquals(95, game.playerStats[7]);
        assertEquals(87, game.playerStats[8]);
        assertEquals(45, game.playerStats[13]);
        assertTrue(game.dialogText.startsWith("\u65b0\u7684\u4e00\u5929\u5f00\u59cb\u4e86"));
        assertTrue(game.dialogText.endsWith("363\u5929"));
    }

    @Test
    public void capsFloorAndWeightCostStamina() {
        Phone.newGame("\u5c0f\u7f8e");
        game.playerStats[6] = 98;
        game.playerStats[7] = 50;
        game.playerStats[10] = 0;
        // Stat 15 at 12000 is the weight case, and stat 10 at 0 checks the floor.
        game.playerStats[15] = 12000;
        Phone.doAction(5, 0);
        // Mood at 98 plus the sleep's gain is held at 100.
        assertEquals(100, game.playerStats[6]);
        assertEquals(0, game.playerStats[10]);
        // Sleeping gives 12 stamina; 5 kilograms too heavy cost 5 of it
        assertEquals(57, game.playerStats[7]);
        Phone.closeMessage();
        game.playerStats[15] = 7000;
        // With stat 15 lowered to 7000, a second sleep still nets 7 stamina, from 57 to 64.
        Phone.doAction(5, 0);
        assertEquals(64, game.playerStats[7]);
    }
}
