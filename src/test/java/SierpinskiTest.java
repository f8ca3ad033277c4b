/*
 * Tests a Sierpinski sketch by starting it through its main method, finding its component among
 * the open frames, and driving it with synthetic mouse presses and key events. Each check compares
 * the sketch's level field with a level estimated from the dark pixels drawn and with one pixel in
 * the middle hole.
 */
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SierpinskiTest {
    Sierpinski sketch;

    @Before
    public void start() throws InterruptedException {
        Sierpinski.main(new String[0]);
        for (Frame frame : Frame.getFrames()) {
            for (Component c : ((JFrame) frame).getContentPane().getComponents()) {
                // Disposed frames from earlier tests stay listed by getFrames, so the displayable
                // check picks the newly started sketch.
                if (frame.isDisplayable() && c instanceof Sierpinski) {
                    sketch = (Sierpinski) c;
                }
            }
        }
        awaitFrame(2);
    }

    @After
    public void close() {
        sketch.dispose();
        sketch.frame.dispose();
    }

    // The level whose filled area, 3/4 of the level above's, is nearest the black pixels drawn.
    int drawnLevel() {
        int black = 0;
        for (int x = 0; x < 500; x++) {
            for (int y = 0; y < 500; y++) {
                // Only the low eight bits of each pixel are read, and values below 128 count as
                // dark.
                if ((sketch.get(x, y) & 0xFF) < 128) {
                    black++;
                }
            }
        }
        // A fully filled level 1 gives 124500 dark pixels, and each level keeps 3/4 of that. For
        // example, 70031 dark pixels gives a ratio of about 0.5625, log base 0.75 of 2, and so
        // level 3.
        return 1 + Math.round((float) (Math.log(black / 124500.0) / Math.log(0.75)));
    }

    void assertLevel(int level) {
        assertEquals(level, sketch.num);
        assertEquals(level, drawnLevel());
        // The middle hole stays white from level 2 on.
        assertEquals(level > 1, (sketch.get(290, 333) & 0xFF) > 128);
    }

    // frameCount grows when a draw has ended: 1 after setup, 2 after the first draw.
    void awaitFrame(int frameCount) throws InterruptedException {
        // The wait gives up after 5 seconds without failing, so a missed draw shows up as a failed
        // assertion.
        for (int i = 0; i < 100 && sketch.frameCount < frameCount; i++) {
            Thread.sleep(50);
        }
    }

    void click() throws InterruptedException {
        // The count is read before dispatching, so the wait is for the draw that follows this
        // click.
        int frameCount = sketch.frameCount;
        sketch.dispatchEvent(new MouseEvent(sketch, MouseEvent.MOUSE_PRESSED, 0,
                InputEvent.BUTTON1_DOWN_MASK, 250, 250, 1, false, MouseEvent.BUTTON1));
        awaitFrame(frameCount + 1);
    }

    void key(int id) {
        sketch.dispatchEvent(new KeyEvent(sketch, id, 0, 0, KeyEvent.VK_A, 'a'));
    }

    @Test
    public void startDrawsLevelThree() {
        assertLevel(3);
    }

    @Test
    public void clicksGoDeeperUpToEight() throws InterruptedException {
        for (int level = 4; level <= 8; level++) {
            click();
            assertLevel(level);
        }
        // A click beyond level 8 must leave the level at 8.
        click();
        assertLevel(8);
    }

    @Test
    public void clicksWithKeyHeldGoBackDownToOne() throws InterruptedException {
        // The key stays held until the release below, so every click in between lowers the level.
        key(KeyEvent.KEY_PRESSED);
        click();
        assertLevel(2);
        click();
        click();
        assertLevel(1);
        key(KeyEvent.KEY_RELEASED);
        click();
        assertLevel(2);
    }
}
