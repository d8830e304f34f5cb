/*
 * Checks that each kind of bad input is refused. Most screens here are built straight from an
 * Intent rather than reached from home. A refusal means three things: a message in a dialog or
 * snackbar, no next screen started, and no SMS or registration reaching ServiceStub. Each test
 * gets the fresh stub that StubbedAppTest starts before it.
 */
package in.co.Zenrivo.zenrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import in.co.Zenrivo.zenrivo.complain.ComplainWithoutAccount;
import in.co.Zenrivo.zenrivo.complain.Complain_Activity;
import in.co.Zenrivo.zenrivo.request_new.Select_Request_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CheckedMistakesTest extends StubbedAppTest {

    @Test
    public void blankAccountOrMobileNumberIsRefusedWithADialog() {
        Complain_Activity complain = complainScreen();
        type(complain, R.id.et_mobile_no, MOBILE);
        // Only the mobile number has been typed, so the account field is still blank on this first
        // try.
        click(complain, R.id.btn_with_ac);
        assertEquals("Account number and mobile number can't be blank.", dialogMessage());
        // Closes the first dialog. Once dismissed it no longer counts as showing, so dialogMessage
        // below waits for the second dialog instead of reading this one again.
        pressOk();

        type(complain, R.id.et_ac_no, ACCOUNT);
        type(complain, R.id.et_mobile_no, "");
        click(complain, R.id.btn_with_ac);
        assertEquals("Account number and mobile number can't be blank.", dialogMessage());
        // Neither refused try led to an SMS being sent to the number.
        assertTrue(stub.messages(MOBILE).isEmpty());
    }

    @Test
    public void requestWithoutSubRequestIsRefusedWithASnackbar() {
        // before the sub request list is drawn, no sub request has been picked
        Select_Request_Activity select = Robolectric.buildActivity(Select_Request_Activity.class).create().get();
        // The submit click runs before any sub request row exists.
        click(select, R.id.submit);

        assertEquals("Please select sub problem", snackbarText(select));
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void blankNameAddressOrMobileNumberIsRefusedWithADialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplainWithoutAccount.class)
                .putExtra("SUB_P_ID", "11").putExtra("DETAILS", "Sparks");
        // The extras are the ones a pick screen hands on. setup runs create, start and resume, as
        // opening the screen normally would.
        ComplainWithoutAccount without = Robolectric.buildActivity(ComplainWithoutAccount.class, intent).setup().get();
        type(without, R.id.et_name, "Kiran Rao");
        type(without, R.id.et_mobile_no, MOBILE);
        click(without, R.id.submit);

        assertEquals("Name, Address and mobile number can't be blank.", dialogMessage());
        assertNull(shadowOf(without).getNextStartedActivity());
    }

    @Test
    public void wrongOtpIsRefusedWithASnackbar() {
        Activity otp = otpScreen(complainScreen(), ACCOUNT);
        String sent = otpSentTo(MOBILE);
        // Types a five-digit code that differs from the one sent: 54321 when 12345 was sent,
        // otherwise 12345.
        type(otp, R.id.et_otp, sent.equals("12345") ? "54321" : "12345");
        click(otp, R.id.proceed);

        assertEquals("Please enter correct otp", snackbarText(otp));
        assertTrue(stub.registrations().isEmpty());
    }

    @Test
    public void unknownAccountNumberIsReported() {
        // The OTP is entered correctly, so the refusal here comes from the account number alone.
        proceedWithOtp(complainScreen(), "999");

        assertEquals("Please check your account number", dialogMessage());
        assertTrue(stub.registrations().isEmpty());
    }
}
