/*
 * Sends values to the Checked route that either pass or break each of its constraint annotations,
 * and checks the reply status for each case.
 */
package com.renronor.server;

import org.junit.Test;

import static com.renronor.server.I3.get;
import static com.renronor.server.WiringTest.assertHas;

public class ValidationTest {

    @Test
    public void constraintAnnotationsRejectBadValues() throws Exception {
        assertHas(get("/i3/checked?must=m&code=ab&day=2024-02-29&price=1.25"), "\"d\":\"m|ab|2024-02-29|1.25\",", "\"s\":0,");
        // A missing must and codes of 5 or 1 characters, outside StringLength {2, 4}, all give
        // -109; only the missing case also checks the message, which names the parameter must.
        assertHas(get("/i3/checked?code=ab"), "\"m\":\"参数must值不能为null\",\"s\":-109,");
        assertHas(get("/i3/checked?must=m&code=abcde"), "\"s\":-109,");
        assertHas(get("/i3/checked?must=m&code=a"), "\"s\":-109,");
        // 2023 is no leap year, so its 29 February fails yyyy-MM-dd; it gets -107, like the
        // trailing x and 1.234, which has one decimal more than the 0.00 pattern.
        assertHas(get("/i3/checked?must=m&day=2023-02-29"), "\"s\":-107,");
        assertHas(get("/i3/checked?must=m&day=2024-02-29x"), "\"s\":-107,");
        assertHas(get("/i3/checked?must=m&price=1.234"), "\"s\":-107,");
    }
}
