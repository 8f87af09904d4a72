import javax.microedition.lcdui.Graphics;

/**
 * One event of /a.dat. Conditions and effects are (stat index, value) pairs on playerStats;
 * each text comes with its speaker (-1 a notice box, 0..9 an NPC portrait, 10 the player).
 */
public class GameEvent {
    // -1 for any action, else the actionTable row that the day runs
    public byte locationFilter;
    public int eventId;
    public int priority;
    // Out of 1000; above 1000 the event fires whenever its conditions hold
    public int chance;
    // 0 while the event may still happen
    public byte state;
    // 1 for an event that happens once
    public int flags;
    private int[] conditions;
    private int conditionCount;
    private String[] texts;
    private int[] speakers;
    private int textCount;
    private int[] effects;
    private int effectCount;
    // Texts shown so far while the event is open
    private int shownTexts;

    /**
     * Sizes the pairs for count conditions and restarts filling; adding more than count overruns
     * the array.
     */
    public final void loadConditions(int count) {
        this.conditions = new int[count * 2];
        this.conditionCount = 0;
    }

    public final void addCondition(int stat, int value) {
        // Pair i is stored as [2i] for the stat index and [2i+1] for its value.
        this.conditions[this.conditionCount * 2] = stat;
        this.conditions[this.conditionCount * 2 + 1] = value;
        ++this.conditionCount;
    }

    public final void loadTexts(int count) {
        this.texts = new String[count];
        this.speakers = new int[count];
        this.textCount = 0;
    }

    public final void addText(String text, int speaker) {
        this.texts[this.textCount] = text;
        this.speakers[this.textCount] = speaker;
        ++this.textCount;
    }

    public final void loadEffects(int count) {
        this.effects = new int[count * 2];
        this.effectCount = 0;
    }

    public final void addEffect(int stat, int amount) {
        this.effects[this.effectCount * 2] = stat;
        this.effects[this.effectCount * 2 + 1] = amount;
        ++this.effectCount;
    }

    /**
     * The event's id when it is still open and every condition holds, else -1. A value of 0 or
     * more asks for stat >= value, a negative value for stat < -value.
     */
    public final int checkConditions(SuperGirlCanvas canvas) {
        if (this.state != 0) {
            return -1;
        }

        for (int i = 0; i < this.conditionCount; i++) {
            int stat = canvas.playerStats[this.conditions[i * 2]];
            int value = this.conditions[i * 2 + 1];
            // Example: value 50 passes for stat 50 or more; value -50 passes only for stat 49 or
            // less. With no conditions an open event always passes.
            if (value >= 0 ? stat < value : stat >= -value) {
                return -1;
            }
        }

        return this.eventId;
    }

    /**
     * The first match wins; -1 when no event has this id.
     */
    public static int findEventIndex(int id, SuperGirlCanvas canvas) {
        for (int i = 0; i < canvas.eventList.length; i++) {
            if (canvas.eventList[i].eventId == id) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Called on the frame the event fires and then on every frame while canvas.eventActive is
     * set. Shows the texts one message at a time; once the last is closed, adds the effects to
     * the day's deltaStats and lets the day go on.
     */
    public final void paint(SuperGirlCanvas canvas, Graphics g) {
        // The first call opens the event and restarts its texts, so a repeatable event shows them
        // all again.
        if (!canvas.eventActive) {
            canvas.eventActive = true;
            this.shownTexts = 0;
        }

        // The next text goes up only once the previous message is closed.
        if (canvas.messageActive) {
            return;
        }

        if (this.shownTexts < this.textCount) {
            canvas.showMessage(this.texts[this.shownTexts], this.speakers[this.shownTexts]);
            ++this.shownTexts;
            return;
        }

        // Effects go into deltaStats, not playerStats, and only after the last text is closed.
        for (int i = 0; i < this.effectCount; i++) {
            canvas.deltaStats[this.effects[i * 2]] += this.effects[i * 2 + 1];
        }

        // Only flags 1 closes the event for good, after which checkConditions returns -1.
        if (this.flags == 1) {
            this.state = 1;
        }

        canvas.eventActive = false;
    }
}
