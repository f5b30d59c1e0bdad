/*
 * Checks NumberAdjuster's score rules: single-digit scores, zero-floored and one-floored two-digit
 * scores, and numbers exempted by a list file. The list file is written once before any test runs
 * and deleted after all of them. Every test shares the one instance from getInstance(), so the
 * file must already exist when the first test calls it. One extra test captures standard output to
 * check what Main prints.
 */
package a.b.c.plugcmb;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BiFunction;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The number list is read once per JVM, so every test stays in this class, behind the list
 * written at FILE_PATH before the first getInstance().
 */
public class NumberAdjusterTest {

    private static final String LISTED = "13900000004";
    private static final String SPACED = "13700000004";
    private static File file;

    @BeforeClass
    public static void writeNumberList() throws Exception {
        Field path = NumberAdjuster.class.getDeclaredField("FILE_PATH");
        path.setAccessible(true);
        file = new File((String) path.get(null));
        file.getParentFile().mkdirs();
        // The second line starts with a space, so the file lists " 13700000004" rather than SPACED
        // itself.
        Files.write(file.toPath(), Arrays.asList(LISTED, " " + SPACED), StandardCharsets.UTF_8);
    }

    @AfterClass
    public static void deleteNumberList() {
        file.delete();
    }

    private static NumberAdjuster adjuster() {
        return NumberAdjuster.getInstance();
    }

    @Test
    public void mainPrintsSix() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Output is redirected into a buffer, and the finally block puts the real stream back even
        // if main throws.
        System.setOut(new PrintStream(buffer));
        try {
            Main.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // trim() drops any trailing line break, so only the printed value is compared.
        assertEquals("6", buffer.toString().trim());
    }

    @Test
    public void adjustSingleReducesFromFivePassesOneToFourAndFloorsAtOne() {
        assertEquals("6", adjuster().adjustSingle("13800001234", "7"));
        assertEquals("3", adjuster().adjustSingle("13800001235", "5"));
        assertEquals("7", adjuster().adjustSingle("13800001233", "7"));
        assertEquals("4", adjuster().adjustSingle("13800001235", "4"));
        assertEquals("1", adjuster().adjustSingle("13800001235", "0"));
    }

    @Test
    public void adjustFromZeroKeeps99PadsAndFloorsAtZero() {
        assertEquals("99", adjuster().adjustFromZero("13800001235", "99"));
        assertEquals("04", adjuster().adjustFromZero("13800001234", "5"));
        assertEquals("18", adjuster().adjustFromZero("13800001235", "20"));
        // Results below zero are floored at "00" and padded to two digits; "-1" also gives "00".
        assertEquals("00", adjuster().adjustFromZero("13800001235", "1"));
        assertEquals("00", adjuster().adjustFromZero("13800001235", "-1"));
    }

    /**
     * Both two-digit variants must pass this same table; they differ from adjustFromZero only at
     * the floor, where "2" and "0" give "01" instead of "00".
     */
    private static void assertTwoDigitRules(BiFunction<String, String, String> adjust) {
        assertEquals("99", adjust.apply("13800001235", "99"));
        assertEquals("04", adjust.apply("13800001234", "5"));
        assertEquals("18", adjust.apply("13800001235", "20"));
        assertEquals("01", adjust.apply("13800001235", "2"));
        assertEquals("01", adjust.apply("13800001235", "0"));
    }

    @Test
    public void adjustTwoDigitKeeps99PadsAndFloorsAtOne() {
        assertTwoDigitRules(adjuster()::adjustTwoDigit);
    }

    @Test
    public void adjustTwoDigitAltKeeps99PadsAndFloorsAtOne() {
        assertTwoDigitRules(adjuster()::adjustTwoDigitAlt);
    }

    @Test
    public void listedNumberKeepsScoreAndSpacedLineExemptsOnlyItself() {
        assertEquals("abc", adjuster().adjustSingle(LISTED, "abc"));
        assertEquals("abc", adjuster().adjustFromZero(LISTED, "abc"));
        assertEquals("abc", adjuster().adjustTwoDigit(LISTED, "abc"));
        assertEquals("abc", adjuster().adjustTwoDigitAlt(LISTED, "abc"));
        // List lines are matched as written, with their space and not trimmed, so only the input
        // with the leading space is exempt.
        assertEquals("abc", adjuster().adjustSingle(" " + SPACED, "abc"));
        // The bare number is not on the list, so it is reduced like any unlisted number.
        assertEquals("6", adjuster().adjustSingle(SPACED, "7"));
    }

    /**
     * A listed number returns "abc" untouched, but an unlisted one has its score parsed, which
     * throws.
     */
    @Test(expected = NumberFormatException.class)
    public void nonNumericScoreOfUnlistedNumberThrows() {
        adjuster().adjustTwoDigit("13800001234", "abc");
    }
}
