package in.co.Zenrivo.zenrivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.Map;

import org.junit.Test;

public class ComplaintTest extends StubbedAppTest {

    @Test
    public void complaintWithAccountNumberIsRegisteredAndItsNumberShown() {
        Activity otp = registerFromHome(R.id.btn_complain, R.id.spn_problem, R.id.spn_sub_problem);

        String number = dialogMessage();
        Map<String, String> registered = stub.registrations().get(0);
        assertEquals(registered.get("complaintNo"), number);
        assertEquals('C', number.charAt(5));
        assertEquals(ACCOUNT, registered.get("accountno"));
        assertEquals(MOBILE, registered.get("mobileno"));
        assertEquals("No supply in house", registered.get("Name"));
        assertEquals("Since this morning", registered.get("description"));

        pressOk();
        assertEquals(Dashboard_Activity.class.getName(),
                shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
    }
}
