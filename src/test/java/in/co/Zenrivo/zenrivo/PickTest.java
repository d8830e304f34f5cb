/*
 * Checks what the complaint and request pick screens hand on as SUB_P_ID. While the placeholder
 * row is selected they hand on nothing. Once the dropdown has drawn its rows, they hand on the
 * chosen sub problem's id.
 */
package in.co.Zenrivo.zenrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;

public class PickTest extends StubbedAppTest {

    @Test
    public void complaintPickSendsTheChosenSubProblemOnly() {
        Activity select = next(click(startHome(), R.id.btn_complain));
        choose(select, R.id.spn_problem, 1);
        choose(select, R.id.spn_sub_problem, 2);
        // problem 4 has no sub problems: the rows of the one chosen before are gone
        choose(select, R.id.spn_problem, 4);
        // submitted returns null because no next screen was started.
        assertNull(submitted(select));

        // "11" is the SUB_P_ID expected for sub problem position 1 after problem position 1 is
        // chosen again.
        assertSendsChosenSubProblem(select, R.id.spn_problem, R.id.spn_sub_problem, "11");
    }

    @Test
    public void requestPickSendsTheChosenSubRequestOnly() {
        Activity select = next(click(startHome(), R.id.btn_request));
        assertSendsChosenSubProblem(select, R.id.spn_request, R.id.spn_sub_request, "511");
    }

    /** The placeholder is refused; after the dropdown has drawn every row, the row chosen is sent. */
    private void assertSendsChosenSubProblem(Activity select, int spinner, int subSpinner, String first) {
        choose(select, spinner, 1);
        assertNull(submitted(select));
        assertEquals("Please select sub problem", snackbarText(select));

        choose(select, subSpinner, 1);
        select.findViewById(subSpinner).performClick();
        idle();
        assertEquals(first, submitted(select));
    }

    private static void choose(Activity select, int spinner, int position) {
        ((Spinner) select.findViewById(spinner)).setSelection(position);
        // Spinner selection callbacks are posted to the main looper, so idling lets them refill
        // dependent lists before the next step.
        idle();
    }

    /** Submits the pick screen; returns the sub problem id handed on, or null when none was. */
    private static String submitted(Activity select) {
        // click returns the screen itself, so shadowOf reads the Intent that this same screen
        // started.
        Intent next = shadowOf(click(select, R.id.submit)).getNextStartedActivity();
        return next == null ? null : next.getStringExtra("SUB_P_ID");
    }
}
