/*
 * Checks the status screens. It registers one complaint and one request for the same account, then
 * checks that the list shows both in that order with their numbers and labels, and that tapping
 * each opens its details screen. It also checks the messages for a blank and an unknown account,
 * and that the request details screen shows each of its nine extras in its own TextView.
 */
package in.co.Zenrivo.zenrivo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import in.co.Zenrivo.zenrivo.request.ViewRequestDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ViewStatusTest extends StubbedAppTest {

    @Test
    public void complaintsAndRequestsOfAnAccountAreListedAndOpen() {
        // Each registration goes through the full pick and OTP path. The closing dialogs give the
        // numbers to look for in the list.
        registerFromHome(R.id.btn_complain, R.id.spn_problem, R.id.spn_sub_problem);
        String complaintNo = dialogMessage();
        registerFromHome(R.id.btn_request, R.id.spn_request, R.id.spn_sub_request);
        String requestNo = dialogMessage();

        // A new home screen is started here to reach the status screen.
        Activity view = next(click(startHome(), R.id.btn_view_status));
        type(view, R.id.et_ac_no, ACCOUNT);
        click(view, R.id.get);
        ListView list = view.findViewById(R.id.list);
        // The adapter is set only once the stub's answer has been handled, so its presence marks
        // the end of the lookup.
        idleUntil(() -> list.getAdapter() != null);
        // The count is exactly the two registrations made above, because each test starts with a
        // fresh stub.
        assertEquals(2, list.getAdapter().getCount());

        // A null convertView makes the adapter inflate a new row, which is then read directly.
        View complaintRow = list.getAdapter().getView(0, null, list);
        assertEquals(complaintNo, text(complaintRow, R.id.complain_no));
        assertEquals("Complaint", text(complaintRow, R.id.type_text));
        assertEquals("No supply in house", text(complaintRow, R.id.tv_complaint));
        View requestRow = list.getAdapter().getView(1, null, list);
        assertEquals(requestNo, text(requestRow, R.id.complain_no));
        assertEquals("Request", text(requestRow, R.id.type_text));
        assertEquals("Request No.", text(requestRow, R.id.number_text));

        // performItemClick calls the list's item click listener with the row, position and id, as
        // a tap would. next then opens the screen it started.
        list.performItemClick(complaintRow, 0, 0);
        Activity complaint = next(view);
        assertEquals("View Complaint", text(complaint, R.id.tv_header));
        assertEquals("Complaint number :", text(complaint, R.id.complaint_no));
        assertEquals(complaintNo, text(complaint, R.id.tv_comp_no));
        // The consumer name shown here is not typed anywhere in this test.
        assertEquals("Asha Verma", text(complaint, R.id.tv_consumername));

        list.performItemClick(requestRow, 1, 1);
        Activity request = next(view);
        assertEquals("View Request", text(request, R.id.tv_header));
        assertEquals("Request Resolve Status :", text(request, R.id.request_resolve));
        assertEquals(requestNo, text(request, R.id.tv_comp_no));
    }

    @Test
    public void blankOrUnregisteredAccountIsReportedWithADialog() {
        Activity view = next(click(startHome(), R.id.btn_view_status));
        click(view, R.id.get);
        assertEquals("Account number field can't be blank", dialogMessage());
        pressOk();

        // An account number for which the stub has no complaints or requests.
        type(view, R.id.et_ac_no, "1001234568");
        click(view, R.id.get);
        assertEquals("You don't have any Complaint for this account Number", dialogMessage());
    }

    @Test
    public void requestDetailsShowTheExtrasTheyAreStartedWith() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewRequestDetailsActivity.class);
        String[] keys = {"A", "B", "C", "D", "E", "F", "G", "H", "I"};
        int[] ids = {R.id.tv_ac_no, R.id.tv_comp_no, R.id.tv_status, R.id.tv_name, R.id.tv_feeder_name,
                R.id.tv_description, R.id.tv_consumername, R.id.tv_address, R.id.tv_mobileno};
        for (String key : keys)
            intent.putExtra(key, "value " + key);
        Activity details = Robolectric.buildActivity(ViewRequestDetailsActivity.class, intent).setup().get();

        assertEquals("View Request", text(details, R.id.tv_header));
        for (int i = 0; i < keys.length; i++)
            assertEquals("value " + keys[i], text(details, ids[i]));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
