/*
 * Prints the adjusted score for one sample number with score "7", using the shared adjuster.
 */
package a.b.c.plugcmb;

public class Main {

    public static void main(String[] args) {
        NumberAdjuster.getInstance();
        String dest = NumberAdjuster.getInstance().adjustSingle("13800001234", "7");
        System.out.println(dest);
    }
}
