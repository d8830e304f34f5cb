/*
 * Walks complaint registration from the home screen end to end, both with and without an account
 * number. It compares what ServiceStub recorded for the registration with the number shown in the
 * closing dialog.
 */
package in.co.Zenrivo.zenrivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import java.util.Map;

import org.junit.Test;

public class ComplaintTest extends StubbedAppTest {

    @Test
    public void complaintWithAccountNumberIsRegisteredAndItsNumberShown() {
        Activity otp = registerFromHome(R.id.btn_complain, R.id.spn_problem, R.id.spn_sub_problem);

        // The whole message of the closing dialog is the new complaint number.
        String number = dialogMessage();
        Map<String, String> registered = stub.registrations().get(0);
        assertEquals(registered.get("complaintNo"), number);
        // The sixth character of a complaint number is C; RequestTest checks R for requests.
        assertEquals('C', number.charAt(5));
        assertEquals(ACCOUNT, registered.get("accountno"));
        assertEquals(MOBILE, registered.get("mobileno"));
        // Name holds a catalog name from the pick, not a person's name. description holds the
        // details typed on the pick screen.
        assertEquals("No supply in house", registered.get("Name"));
        assertEquals("Since this morning", registered.get("description"));

        pressOk();
        // Pressing OK takes the app back to the home screen.
        assertEquals(Dashboard_Activity.class.getName(),
                shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void complaintWithoutAccountNumberIsRegisteredWithNameAndAddress() {
        Activity select = next(click(startHome(), R.id.btn_complain));
        Activity complain = next(pick(select, R.id.spn_problem, 1, R.id.spn_sub_problem, 1));
        Activity without = next(click(complain, R.id.btn_without_ac));
        type(without, R.id.et_name, "Kiran Rao");
        type(without, R.id.et_address, "3 Canal Road");
        type(without, R.id.et_mobile_no, MOBILE);
        Activity otp = next(click(without, R.id.submit));
        // Waits for the first OTP SMS before resending, so the two messages can be told apart by
        // count.
        idleUntil(() -> stub.messages(MOBILE).size() == 1);
        click(otp, R.id.tv_resend_otp);
        idleUntil(() -> stub.messages(MOBILE).size() == 2);
        // After the resend, only the latest code is typed, which is the one otpSentTo returns.
        type(otp, R.id.et_otp, otpSentTo(MOBILE));
        click(otp, R.id.proceed);

        String number = dialogMessage();
        Map<String, String> registered = stub.registrations().get(0);
        assertEquals(registered.get("complaintNo"), number);
        assertEquals("Kiran Rao", registered.get("consumername"));
        assertEquals("3 Canal Road", registered.get("address"));
        assertEquals("No supply in house", registered.get("Name"));
    }

    @Test
    public void withoutAccountButtonIsHiddenForARequest() {
        // When FROM names the request pick screen, the without-account button is hidden.
        assertEquals(View.GONE, complainScreen("Select_Request_Activity").findViewById(R.id.btn_without_ac).getVisibility());
    }
}
