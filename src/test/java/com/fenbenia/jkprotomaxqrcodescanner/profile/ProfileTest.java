/*
 * Profile report tests. Scans are sent straight to the server with verifyQR; the profile screen is
 * then opened from the scanner, and its rows, total, spinners and error dialogs are checked
 * against those scans. rows() waits for the progress dialog to close before reading the adapter.
 */
package com.fenbenia.jkprotomaxqrcodescanner.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.fenbenia.jkprotomaxqrcodescanner.AppTest;
import com.fenbenia.jkprotomaxqrcodescanner.MainActivity;
import com.fenbenia.jkprotomaxqrcodescanner.R;
import com.fenbenia.jkprotomaxqrcodescanner.api.APIInterface;
import com.fenbenia.jkprotomaxqrcodescanner.api.ApiClient;
import com.fenbenia.jkprotomaxqrcodescanner.model.ScanQRModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

public class ProfileTest extends AppTest {

    private final LocalDate today = LocalDate.now();
    private ProfileActivity profile;

    private void scan(String userId, String qrCode, String qrNumber) throws Exception {
        // execute runs the call on the test thread and waits, so the server has counted the scan
        // before the screen loads; the reply is ignored.
        ApiClient.getClient().create(APIInterface.class).verifyQR(new ScanQRModel(userId, qrCode, qrNumber)).execute();
    }

    private ProfileActivity openProfile(String userId) throws Exception {
        logIn(userId);
        grantCamera();
        Activity scanner = launch();
        click(scanner.getWindow().getDecorView(), "Profile");
        return profile = (ProfileActivity) next(scanner);
    }

    /** The report's rows once the server's answer has arrived, each "date count". */
    private List<String> rows() throws InterruptedException {
        waitFor(() -> !profile.progressBar.progressDialog.isShowing());
        List<UserData> items = ((ReportAdapter) profile.reportRecyclerView.getAdapter()).items;
        // In this report, getName holds a row's date and getOrg holds its count.
        return items.stream().map(row -> row.getName() + " " + row.getOrg()).toList();
    }

    private String row(int day) {
        // The day is unpadded and the month is padded to two digits, so day 5 of month 3 gives
        // "5-03-" followed by the year.
        return day + "-" + String.format("%02d", today.getMonthValue()) + "-" + today.getYear();
    }

    @Test
    public void theReportShowsThisMonthsCountsPerDay() throws Exception {
        scan("DLR001", "JKP0001", "JKPSR250001AB");
        scan("DLR001", "JKP0002", "JKPSR100000AB");
        scan("DLR002", "JKP0003", "JKPSR000042AB");

        openProfile("DLR001");
        List<String> rows = rows();

        assertEquals("DLR001", ((TextView) profile.findViewById(R.id.userId_Text)).getText().toString());
        // Spinner positions start at 0, so the current month sits at its number less one.
        assertEquals(today.getMonthValue() - 1, profile.monthSpinner.getSelectedItemPosition());
        assertEquals(Integer.toString(today.getYear()), profile.yearSpinner.getSelectedItem());
        assertEquals(31, rows.size());
        for (int day = 1; day <= 31; day++) {
            // Both DLR001 scans fall on today; the DLR002 scan is not counted for this user.
            assertEquals(row(day) + (day == today.getDayOfMonth() ? " 2" : " 0"), rows.get(day - 1));
        }
        assertEquals("Count (Total => 2)", profile.countText.getText().toString());
    }

    @Test
    public void searchShowsTheChosenPointMonthAndYear() throws Exception {
        scan("DLR001", "JKP0001", "JKPSR250001AB");
        scan("DLR001", "JKP0002", "JKPSR100000AB");
        openProfile("DLR001");
        rows();

        profile.pointSpinner.setSelection(1);
        // The selection reaches the listener through the main looper, so the test waits for
        // selectedPoint before searching.
        waitFor(() -> profile.selectedPoint.equals("20"));
        click(profile.getWindow().getDecorView(), "Search");
        assertEquals(row(today.getDayOfMonth()) + " 1", rows().get(today.getDayOfMonth() - 1));
        assertEquals("Count (Total => 1)", profile.countText.getText().toString());

        // The position equal to the month's number is the next month, wrapping in December: month
        // 12 gives 12 % 12 = 0, which is January.
        profile.monthSpinner.setSelection(today.getMonthValue() % 12);
        // row(1) starts with "1-MM-", so characters 2 and 3 are the current month.
        waitFor(() -> !profile.selectedMonth.equals(row(1).substring(2, 4)));
        click(profile.getWindow().getDecorView(), "Search");
        // No scan falls in the next month, so every day shows 0.
        assertTrue(rows().stream().allMatch(row -> row.endsWith(" 0")));
        assertEquals("Count (Total => 0)", profile.countText.getText().toString());
    }

    @Test
    public void refreshClearsTheRowsAndLoadsThemAgain() throws Exception {
        openProfile("DLR001");
        // Lets the first load finish, so the scan below is seen only after Refresh.
        rows();
        scan("DLR001", "JKP0001", "JKPSR250001AB");

        click(profile.getWindow().getDecorView(), "Refresh");
        assertTrue(((ReportAdapter) profile.reportRecyclerView.getAdapter()).items.isEmpty());

        assertEquals(31, rows().size());
        assertEquals("Count (Total => 1)", profile.countText.getText().toString());
    }

    @Test
    public void failuresShowTheirMessageInAnErrorDialog() throws Exception {
        openProfile("NOBODY");
        waitFor(() -> !profile.progressBar.progressDialog.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Error", ((TextView) dialog.findViewById(R.id.dialog_text1)).getText().toString());
        assertEquals("User Not Found", ((TextView) dialog.findViewById(R.id.dialog_text2)).getText().toString());

        // The changed base URL takes effect for this Search, whose calls then get an error status.
        System.setProperty("api.base.url", "http://localhost:" + server.port() + "/missing/");
        click(profile.getWindow().getDecorView(), "Search");
        waitFor(() -> !profile.progressBar.progressDialog.isShowing());
        assertEquals("Failed to fetch data", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text2)).getText().toString());

        // With the server down, the first call to fail is the point fetch, and its message carries
        // that prefix.
        server.stop();
        openProfile("DLR001");
        waitFor(() -> !profile.progressBar.progressDialog.isShowing());
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text2)).getText().toString();
        assertTrue(message, message.startsWith("Unable to Fetch Point Data : "));
    }

    @Test
    public void backReturnsToTheScanner() throws Exception {
        openProfile("DLR001");

        profile.onBackPressed();

        assertTrue(profile.isFinishing());
        // Back also starts MainActivity again, rather than only returning to it.
        assertTrue(next(profile) instanceof MainActivity);
    }
}
