/*
 * Lowers a numeric score string for mobile numbers missing from a list loaded from a fixed local
 * file, while listed numbers keep their score. The first getInstance call builds the single
 * instance, whose constructor fills the shared number set line by line; every adjust method then
 * reads that set. Each adjust method subtracts the last character's code modulo 3, so 0 to 2, and
 * clamps the result at a floor. The variants differ in which scores pass through unchanged and
 * whether results are padded to two digits.
 */
package a.b.c.plugcmb;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public class NumberAdjuster {

    private static NumberAdjuster instance = null;
    /**
     * Holds each non-empty line exactly as read, so a mobile matches only if its text equals a
     * whole line.
     */
    private static Set<String> numberSet = null;
    private static final String FILE_PATH = "/home/hadoop/application/batch-bank/batch_bank/mob_acme/all_mob.txt";

    private NumberAdjuster() {
        init();
    }
    private void init() {
        if (null == numberSet) {
            numberSet = new HashSet<String>();
        }
        BufferedReader reader = null;
        InputStreamReader in = null;
        try {
            in = new InputStreamReader(new FileInputStream(FILE_PATH), "utf-8");// 从文件系统中的某个文件中获取字节
            reader = new BufferedReader(in);// BufferedReader是可以按行读取文件
            String str = null;
            while ((str = reader.readLine()) != null) {// 循环读取文件的每一行,将非空行放入号码集合
                if (null != str && !"".equals(str)) {
                    numberSet.add(str);
                }
            }
        } catch (Exception ex) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();// 关闭输入流,释放系统资源
                } catch (Exception e) {
                }
            }
            if (in != null) {
                try {
                    in.close();// 关闭输入流,释放系统资源
                } catch (Exception e) {
                }
            }
        }
    }
    /**
     * The instance is built only on the first call; later calls return the same object and do not
     * reread the file.
     */
    public static NumberAdjuster getInstance() {
        if (null == instance) {
            instance = new NumberAdjuster();
        }
        return instance;
    }
    /**
     * 号码不在名单中且分值不小于5时,按号码末位字符码对3取余减小分值,最小为1
     *
     * @param mobile 手机号
     * @param score 分值
     * @return 调整后的分值
     */
    public String adjustSingle(String mobile, String score) {
        // Listed numbers return before any parsing, so their score is never checked or changed.
        if (numberSet.contains(mobile)) {
            return score;
        }
        // A non-numeric score makes Integer.parseInt throw NumberFormatException here.
        if (Integer.parseInt(score) < 1) {
            return "1";
        }
        // Scores 1 to 4 come back as given, so only scores of 5 or more are lowered.
        if (Integer.parseInt(score) < 5) {
            return score;
        }
        char[] c = mobile.toCharArray();
        int k = c[c.length - 1];// 末位字符的字符码
        // Example: "13800001234" ends in '4' with code 52, and 52 % 3 = 1, so score 7 becomes 6,
        // which is what Main prints.
        int t = k % 3;
        int newVal = Integer.parseInt(score) - t;
        if (newVal < 1) {
            return "1";
        }
        return newVal + "";
    }
    /**
     * 号码不在名单中时,按号码末位字符码对3取余减小分值,最小为00,99不调整,结果补足两位
     *
     * @param mobile 手机号
     * @param score 分值
     * @return 调整后的分值
     */
    public String adjustFromZero(String mobile, String score) {
        if (numberSet.contains(mobile)) {
            return score;
        }
        // Only the exact text "99" is kept; "099" would be parsed and lowered like any other
        // score.
        if ("99".equals(score)) {
            return "99";
        }
        if (Integer.parseInt(score) < 0) {
            return "00";
        }
        char[] c = mobile.toCharArray();
        int k = c[c.length - 1];// 末位字符的字符码
        int t = k % 3;
        int newVal = Integer.parseInt(score) - t;
        if (newVal < 0) {
            return "00";
        }
        // Results below 10 get a leading zero, so score "05" with t = 2 gives "03"; results of 100
        // or more are returned without padding.
        return newVal < 10 ? "0" + newVal : newVal + "";
    }
    /**
     * 号码不在名单中时,按号码末位字符码对3取余减小分值,最小为01,99不调整,结果补足两位
     *
     * @param mobile 手机号
     * @param score 分值
     * @return 调整后的分值
     */
    public String adjustTwoDigit(String mobile, String score) {
        if (numberSet.contains(mobile)) {
            return score;
        }
        if ("99".equals(score)) {
            return "99";
        }
        // This variant uses "01" as its floor where adjustFromZero uses "00", so a score of 0
        // becomes "01".
        if (Integer.parseInt(score) < 1) {
            return "01";
        }
        char[] c = mobile.toCharArray();
        int k = c[c.length - 1];// 末位字符的字符码
        int t = k % 3;
        int newVal = Integer.parseInt(score) - t;
        if (newVal < 1) {
            return "01";
        }
        return newVal < 10 ? "0" + newVal : newVal + "";
    }
    /**
     * 与adjustTwoDigit相同的调整规则
     *
     * @param mobile 手机号
     * @param score 分值
     * @return 调整后的分值
     */
    public String adjustTwoDigitAlt(String mobile, String score) {
        // Same steps and floor as adjustTwoDigit, so both return the same result for the same
        // input.
        if (numberSet.contains(mobile)) {
            return score;
        }
        if ("99".equals(score)) {
            return "99";
        }
        if (Integer.parseInt(score) < 1) {
            return "01";
        }
        char[] c = mobile.toCharArray();
        int k = c[c.length - 1];
        int t = k % 3;
        int newVal = Integer.parseInt(score) - t;
        if (newVal < 1) {
            return "01";
        }
        return newVal < 10 ? "0" + newVal : newVal + "";
    }
}
