/* Money sums for the stub server (see StubServer): amounts are decimal strings. */
package stubserver;

import java.math.BigDecimal;

class Money {
    static String add(String a, String b) {
        return of(a).add(of(b)).stripTrailingZeros().toPlainString();
    }

    static String subtract(String a, String b) {
        return of(a).subtract(of(b)).stripTrailingZeros().toPlainString();
    }

    static BigDecimal of(String amount) {
        return amount == null || amount.isEmpty() ? BigDecimal.ZERO : new BigDecimal(amount);
    }
}
