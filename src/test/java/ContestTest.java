import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 11: the contest at the year's end, its rounds and its endings. */
public class ContestTest {
    static final String PASSED = "\u606d\u559c\u4f60\u987a\u5229\u8fc7\u5173\uff01";
    static final String FAILED = "\u5bf9\u4e0d\u8d77,\u4f60\u88ab\u6dd8\u6c70\u4e86\uff01";
    static SuperGirlCanvas game;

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
    public void roundTwoAveragesTheThreeTalents() {
        Phone.newGame("\u5c0f\u7f8e");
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
