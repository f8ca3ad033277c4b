import processing.core.PApplet;

public class Sierpinski extends PApplet {
    /*
     * The level changes on mouse clicks and is drawn with 'redraw' rather than a
     * continuous draw loop. While a key is held down, a click decreases the level
     * instead of increasing it.
     */

    // The deepest recursion level allowed
    final int numMax = 8;

    // Current recursion level
    int num = 3;

    // Coordinates of the initial triangle
    float X1, Y1, X2, Y2, X3, Y3;

    // True while a key is held down: a click then decreases the level
    boolean scende = false;

    public void setup() {
        size(500, 500);
        smooth();
        noStroke();
        fill(0);
        X1 = 0;
        Y1 = height - 1;
        X2 = width - 1;
        Y2 = height - 1;
        // Integer division: 500 / 2 puts the apex at x = 250.
        X3 = width / 2;
        Y3 = 0;

        // draw still runs once after setup, showing level 3.
        noLoop();
    }

    public void keyPressed() {
        /*
         * Any key held down selects the execution path corresponding to a
         * decrease in the value of 'num'.
         */
        scende = true;
    }

    public void keyReleased() {
        // The key is released, the execution path inside the
        // 'mousePressed' function belongs to the case an
        // increase of 'num'.
        scende = false;
    }

    public void mousePressed() {
        // select the execution path
        if (scende && num > 1) {
            // The level stays within 1..numMax; a click at a limit changes nothing but still
            // redraws.
            num--;
        } else if (!scende && num < numMax) {
            num++;
        }
        // request a single call of 'draw'
        redraw();
    }

    /*
     * Since the draw loop is stopped with noLoop(), draw() runs only when
     * redraw() is called.
     */
    public void draw() {
        background(255);
        sierpinski(num, X1, Y1, X2, Y2, X3, Y3);

    }

    // The recursive function
    public void sierpinski(int num, float x1, float y1, float x2, float y2, float x3, float y3) {

        // Level n draws 3^(n-1) filled triangles, so level 8 draws 2187. num must stay at least 1,
        // as mousePressed ensures, or this case is never reached.
        if (num == 1) {
            // Base case
            triangle(x1, y1, x2, y2, x3, y3);
        } else {
            // Calculate midpoints
            float x12 = (x1 + x2) / 2;
            float y12 = (y1 + y2) / 2;
            float x23 = (x2 + x3) / 2;
            float y23 = (y2 + y3) / 2;
            float x13 = (x1 + x3) / 2;
            float y13 = (y1 + y3) / 2;
            // Recursively draw three triangles
            sierpinski(num - 1, x1, y1, x12, y12, x13, y13);
            // Each corner keeps its two neighbouring midpoints; the middle triangle is never
            // filled, which leaves the hole.
            sierpinski(num - 1, x2, y2, x12, y12, x23, y23);
            sierpinski(num - 1, x3, y3, x23, y23, x13, y13);
        }
    }

    public static void main(String[] args) {
        PApplet.main(new String[] { "--bgcolor=#F0F0F0", "Sierpinski" });
    }
}
