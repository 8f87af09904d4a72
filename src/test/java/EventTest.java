/*
 * Runs sleeps at home and checks two events from /a.dat. Low stamina fires the illness event,
 * whose effects add to those of the day itself. A once-only event forced to fire shows three
 * texts, closes itself with state 1 and stays silent on the next day.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 8: the events of /a.dat during a day. */
public class EventTest {
    static SuperGirlCanvas game;

    @BeforeClass
    public static void start() {
        game = Phone.start();
    }

    @Test
    public void lowStaminaMakesHerIllAndCostsDaysAndMood() {
        Phone.newGame("\u5c0f\u7f8e");
        game.playerStats[7] = 10;
        String shown = Phone.doAction(5, 0);
        assertTrue(shown, shown.startsWith("\u4f60\u7684\u4f53\u529b\u900f\u652f\u4e86"));
        // Sleeping costs one day and lifts mood by 4; the illness adds 3 days and mood -10
        assertEquals(4, game.playerStats[5]);
        assertEquals(84, game.playerStats[6]);
        assertEquals(22, game.playerStats[7]);
    }

    @Test
    public void onceOnlyEventFiresOnceAndFailedConditionsStayQuiet() {
        Phone.newGame("\u5c0f\u7f8e");
        GameEvent online = game.eventList[2];
        // A chance of 1001 takes luck out of the test, so only its conditions decide.
        online.chance = 1001;
        String shown = Phone.doAction(5, 1);
        // runDay puts '|' after each text, so three texts split into three parts once the trailing
        // empty one is dropped.
        assertEquals(3, shown.split("\\|").length);
        assertTrue(shown, shown.startsWith("\u4f60\u597d"));
        assertEquals(1, online.state);
        assertEquals(1, game.playerStats[19]);
        Phone.closeMessage();
        // An empty result means no event text was shown on the second day, and stat 19 keeps the 1
        // the event gave.
        assertEquals("", Phone.doAction(5, 1));
        assertFalse(game.eventActive);
        assertEquals(1, game.playerStats[19]);
    }
}
