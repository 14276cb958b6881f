package org.a.a.a;

import java.util.Random;

/**
 * Random strings (RandomStringUtils style).
 */
public final class l {

    private static final Random RANDOM = new Random();

    private l() {
    }

    /**
     * A string of count random decimal digits.
     */
    public static String a(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int k = 0; k < count; k++) {
            sb.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return sb.toString();
    }
}
