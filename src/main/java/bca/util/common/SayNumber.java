/*
 * Spells a non-negative number below 10^12 in Indonesian words by recursion. Each range appends
 * the words for its leading part and a scale word such as "ribu" or "juta", then recurses on the
 * remainder. All calls share one StringBuffer and a depth counter, so calls on one instance must
 * not overlap.
 */
package bca.util.common;

public class SayNumber {

    /**
     * Words for 0 to 11, each with a trailing space; entry 0 is empty, so a zero part adds
     * nothing.
     */
    String bilangan[] = {"", "satu ", "dua ", "tiga ", "empat ", "lima ",
        "enam ", "tujuh ", "delapan ", "sembilan ",
        "sepuluh ", "sebelas "};
    private StringBuffer sb;
    private int depth;

    public SayNumber() {
        sb = new StringBuffer();
    }

    public String sayInIndonesian(double number) {
        int idx;
        // the buffer is cleared on the outermost call only, not on the recursive ones
        if (depth++ == 0) {
            sb.setLength(0);
        }
        if (number < 12) {
            idx = (int) number;
            sb.append(bilangan[idx]);
        }
        if ((number >= 12) && (number < 20)) {
            // 12 to 19 recurse on number - 10, so 16 gives "enam belas".
            sayInIndonesian(number - 10);
            sb.append("belas ");
        }
        if ((number >= 20) && (number < 100)) {
            // Division leaves fractions, which the int cast later drops. For 25 this recurses with
            // 2.5, giving "dua", then appends "puluh", then 5 gives "lima".
            sayInIndonesian(number / 10);
            sb.append("puluh ");
            sayInIndonesian(number % 10);
        }
        if ((number >= 100) && (number < 200)) {
            sb.append("seratus ");
            sayInIndonesian(number % 100);
        }
        if ((number >= 200) && (number < 1000)) {
            sayInIndonesian(number / 100);
            sb.append("ratus ");
            sayInIndonesian(number % 100);
        }
        if ((number >= 1000) && (number < 2000)) {
            sb.append("seribu ");
            sayInIndonesian(number % 1000);
        }
        if ((number >= 2000) && (number < 1000000)) {
            sayInIndonesian(number / 1000);
            sb.append("ribu ");
            sayInIndonesian(number % 1000);
        }
        if ((number >= 1000000) && (number < 1000000000)) {
            sayInIndonesian(number / 1000000);
            sb.append("juta ");
            sayInIndonesian(number % 1000000);
        }
        // Numbers of 10^12 or more match no branch and give "". main's 25000000516 gives "dua
        // puluh lima milyar lima ratus enam belas".
        if ((number >= 1000000000) && (number < 1000000000000L)) {
            sayInIndonesian(number / 1000000000);
            sb.append("milyar ");
            sayInIndonesian(number % 1000000000);
        }
        depth--;
        return sb.toString().trim();
    }

    public static void main(String args[]) {
        // testing method sayInIndonesian(double number), in this case number
        // convert to say = 25000000516
        SayNumber sayNumber = new SayNumber();
        System.out.println(sayNumber.sayInIndonesian(25000000516d));
    }
}
